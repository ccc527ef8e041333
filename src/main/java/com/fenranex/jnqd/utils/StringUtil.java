/*
 * Checks mobile numbers against a precompiled, anchored regex; null returns false instead of
 * throwing.
 */
package com.fenranex.jnqd.utils;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 大陆手机号：11 位，1 开头，第二位 3-9 */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
