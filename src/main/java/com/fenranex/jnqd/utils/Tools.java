/*
 * Static helpers for text checks, date and number formatting, and mapping integer codes to Chinese
 * labels through fixed arrays. Out-of-range codes give "未知". The list getters return fresh mutable
 * copies, so callers can change them without touching the arrays.
 */
package com.fenranex.jnqd.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Tools {

    /** 跟单状态，下标即状态值 */
    private static final String[] TRACK_STATUS = {"待跟进", "已联系", "未接通", "有意向", "无意向", "已上门", "已签约", "已放款"};
    /** 退单审核状态：0 审核中，1 退单成功，2 订单驳回 */
    private static final String[] AUDIT_STATUS = {"审核中", "退单成功", "订单驳回"};
    /** 退单原因，下标即原因值 */
    private static final String[] GIVE_BACK_REASON = {"空号/错号", "联系不上客户", "客户无贷款需求", "客户资质不符", "重复订单", "其他"};

    public static boolean isNull(String s) {
        // Whitespace-only strings and the word "null" (after trimming) count as empty, as well as
        // null itself.
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean containsEmoji(String s) {
        if (s == null) return false;
        // Steps by code point so that a surrogate pair is tested as one character. The ranges
        // include emoji and symbol blocks, variation selector FE0F and zero-width joiner 200D.
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            i += Character.charCount(c);
            if ((c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F || c == 0x200D) {
                return true;
            }
        }
        return false;
    }

    /**
     * 服务端时间 "yyyy-MM-dd HH:mm:ss" 显示为 "yyyy-MM-dd HH:mm"
     */
    public static String date2TimeStamp2(String date) {
        if (isNull(date)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getDecimalFormat(double value) {
        // Always two decimals, e.g. 3.5 gives "3.50"; DecimalFormat rounds HALF_EVEN by default.
        return new DecimalFormat("0.00").format(value);
    }

    public static String getValue1(String s) {
        return isNull(s) ? "无" : s;
    }

    public static String getTrackStatus(int status) {
        return status >= 0 && status < TRACK_STATUS.length ? TRACK_STATUS[status] : "未知";
    }

    public static List<String> getUpdateStatus() {
        return new ArrayList<>(Arrays.asList(TRACK_STATUS));
    }

    public static String getAuditStatus(int status) {
        return status >= 0 && status < AUDIT_STATUS.length ? AUDIT_STATUS[status] : "未知";
    }

    public static List<String> getGiveBackReason() {
        return new ArrayList<>(Arrays.asList(GIVE_BACK_REASON));
    }
}
