/*
 * Static string helpers for form values. They clear prompt placeholders, join and reformat fields
 * of selected items, read sex from an ID number, check numeric text, and mask names, numbers and
 * ID numbers with asterisks. The space-separated output of joinTypeField is the shape formatIds
 * turns into comma-delimited form.
 */
package com.pritator.zq.platform.util;

import android.text.TextUtils;

import com.pritator.zq.platform.bean.TypeBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtils {
    /**
     * 清除输入提示占位的值
     *
     * @param value
     * @return
     */
    public static String clearPlaceholder(String value) {
        // Null, or any text containing either prompt phrase, becomes "". A real value that happens
        // to contain one of the phrases is cleared as well.
        return value == null || value.contains("请输入") || value.contains("请选择") ? "" : value;
    }

    /**
     * 获取二级多选内容
     *
     * @param row1
     * @param name
     * @return
     */
    public static String joinTypeField(List<TypeBean> row1, String name) {
        // name must be "name" or "id", and any other value yields "". Each item is followed by a
        // space, so ids 1 and 2 give "1 2 " with a trailing space.
        String s = "";
        for (int i = 0; i < row1.size(); i++) {
            if (name.equals("name")) {
                s += row1.get(i).getName() + " ";
            } else if (name.equals("id")) {
                s += row1.get(i).getId() + " ";
            }
        }
        return s;
    }

    /**
     * 格式化二级数据
     *
     * @param pjpz
     * @return
     */
    public static String formatIds(String pjpz) {
        // Example: "1 2 " becomes ",1,2,", so with joinTypeField output every id ends up between
        // commas.
        return "," + pjpz.replace(" ", ",");
    }

    /**
     * 根据身份证号提取性别
     *
     * @param certNumber
     * @return
     */
    public static String genderFromIdCard(String certNumber) {
        String str = "";

        // The argument is trimmed before the length check, so surrounding spaces are tolerated. A
        // null argument throws here, at trim.
        String trim = certNumber.trim();
        // Any length other than 15 or 18 returns the empty string.
        if (trim == null || !(trim.length() == 15 || trim.length() == 18)) {
            return str;
        } else if (trim.length() == 15 || trim.length() == 18) {
            String substring;
            if (trim.length() == 15) {
                // A 15-digit number carries the sex in its last digit. A non-digit there makes
                // parseInt throw NumberFormatException.
                substring = trim.substring(trim.length() - 1);
                System.out.println(substring);
            } else {
                // Example: an 18-character string ending in "3X" gives the substring "3". parseInt
                // throws for a non-digit here, as it does in the 15-character case.
                substring = trim.substring(trim.length() - 2, trim.length() - 1);
                System.out.println(substring);
            }
            //性别代码：18位为倒数第二位，15位为末位，偶数为女，奇数为男
            int i = Integer.parseInt(substring);
            // Continuing the example, 3 % 2 == 1, so the else branch sets the male label.
            if (i % 2 == 0) {
                str = "女";
            } else {
                str = "男";
            }
        }

        return str;
    }

    public static boolean isNumeric(String str) {
        // An empty string skips the loop and returns true. The loop prints each character and
        // returns false at the first non-digit. Character.isDigit also accepts digits from other
        // scripts, such as full-width digits.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否为小数
     */
    public static boolean isDecimal(String str) {
        // Plain integers match too.
        Pattern pattern = Pattern.compile("-?([0-9]+\\.?[0-9]*|\\.[0-9]+)");
        // The pattern allows an optional minus, then digits with an optional point and fraction,
        // or a point followed by digits. matches() needs the whole string to fit, so "5.", ".5"
        // and "-3.25" pass while ".", "-" and "" fail.
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    /**
     * 姓名 中间字符变为*
     *
     * @param input
     * @return
     */
    public static String maskName(String input) {

        // Null or empty input gives "", and a one-character name comes back unchanged.
        if (TextUtils.isEmpty(input)) return "";
        String result = input;
        // For two characters, the second one is replaced by a single asterisk.
        if (input.length() == 2) {
            result = input.replace(input.substring(1, 2), "*");
        } else if (input.length() > 2) {
            // Longer names keep the first and last characters and star every character between
            // them, so "abcd" becomes "a**d".
            String stars = "";
            String xing = input.substring(1, input.length() - 1);
            for (int i = 0; i < xing.length(); i++) {
                stars += "*";
            }
            result = input.replace(xing, stars);
        }
        return result;
    }

    public static String maskAllButLast4(String input){
        if (TextUtils.isEmpty(input)) return "";
        String result = input;
        // Strings of four characters or fewer come back unchanged. Longer ones have all but the
        // last four characters starred, so "12345678" becomes "****5678".
        if (input.length() > 4){
            String stars = "";
            String s = input.substring(0, input.length() - 4);
            for (int i = 0; i < s.length(); i++) {
                stars += "*";
            }
            result = input.replace(s, stars);
        }
        return result;
    }

    public static String maskAllButEdges(String input){
        if (TextUtils.isEmpty(input)) return "";
        String result = input;
        // Only strings longer than four characters are masked. The first two and last two
        // characters stay, so "abcde" becomes "ab*de" and "abcdef" becomes "ab**ef".
        if (input.length() > 4){
            String stars = "";
            String s = input.substring(2, input.length() - 2);
            for (int i = 0; i < s.length(); i++) {
                stars += "*";
            }
            result = input.replace(s, stars);
        }
        return result;

    }

    /**
     * 身份证并不固定为18位，但只需取前3位和后4位，中间信息不放出来。
     * @param idNumber
     * @return new idNumber
     */
    public static String maskIdNumber(String idNumber){
        // The pattern needs at least eight consecutive digits: three kept, one or more hidden,
        // four kept. The hidden run becomes exactly four asterisks whatever its length, so an
        // 18-digit number becomes its first three digits, ****, and its last four. A trailing
        // non-digit stays after the match, and null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(idNumber)) idNumber = idNumber.replaceAll("(\\d{3})(?:\\d+)(\\d{4})","$1****$2");
            return idNumber;
    }
}
