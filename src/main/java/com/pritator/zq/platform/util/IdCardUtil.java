/*
 * Validates resident ID numbers and masks them for display. Input is trimmed and upper-cased
 * first, so a final lowercase x is accepted.
 */
package com.pritator.zq.platform.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 身份证号码：校验与脱敏显示
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 15 位（全数字，yyMMdd 出生日期）或 18 位（前 17 位数字，yyyyMMdd 出生日期，末位为 GB 11643 校验码）
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            // The 15-digit form has a two-digit year, which gets 19 prepended before the date
            // check; this form has no check character.
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weighted sum of the first 17 digits, taken mod 11, indexes CHECK_CODES.
            // Remainder 0 expects '1' and remainder 2 expects 'X'.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 保留前 3 位和后 4 位，中间每一位换成一个 *，长度不变（性别位仍可读出）
     */
    public static String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        // With seven characters or fewer nothing would be masked, so the input is returned
        // unchanged. An 18-character number becomes 3 characters, 11 stars and 4 characters.
        if (idCard.length() <= 7) {
            return idCard;
        }
        StringBuilder masked = new StringBuilder(idCard.substring(0, 3));
        for (int i = 3; i < idCard.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
