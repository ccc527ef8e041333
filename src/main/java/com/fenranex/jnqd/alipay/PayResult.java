/*
 * Extracts the text between the braces after resultStatus, found at the start or after a
 * semicolon; a null input or no match leaves the status null.
 */
package com.fenranex.jnqd.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果 "resultStatus={...};result={...};memo={...}" 的解析
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        Matcher m = Pattern.compile("(?:^|;)\\s*resultStatus=\\{([^}]*)\\}").matcher(rawResult);
        if (m.find()) resultStatus = m.group(1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
