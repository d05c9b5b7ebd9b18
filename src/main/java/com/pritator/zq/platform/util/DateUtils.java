/*
 * Converts between epoch milliseconds, Date objects and date strings in several patterns, and
 * compares year-month strings. The string converters share a pattern: parseDate returns null on a
 * parse failure, formatDate then throws on that null, and the caller's catch returns the input
 * string unchanged. formatDate and parseDate use the default locale, while the three millis
 * formatters fix Locale.CHINA.
 */
package com.pritator.zq.platform.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(timeMillis);
    }

    public static String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeMillis);
    }

    public static String formatCompactDate(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(timeMillis);
    }

    /**
     * Returns the part before the first space, or "" when the input is empty, has no space or
     * starts with one (index 0 fails the check).
     */
    public static String extractDate(String dateTime) {
        String date = "";
        if (!TextUtils.isEmpty(dateTime)) {
            int index = dateTime.indexOf(" ");
            if (index > 0) {
                date = dateTime.substring(0, index);
            }
        }
        return date;
    }

    /**
     * Turns yyyy-MM-dd into yyyyMMdd; empty input and input that fails to parse come back
     * unchanged.
     */
    public static String toCompactDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                date = formatDate(parseDate(date, "yyyy-MM-dd"), "yyyyMMdd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Turns yyyyMM into yyyy-MM, with the same fallback to the input.
     */
    public static String toYearMonth(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                date = formatDate(parseDate(date, "yyyyMM"), "yyyy-MM");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Unlike the two methods above, there is no empty check, so a null or empty srcDate goes to
     * the parser and comes back unchanged through the catch.
     */
    public static String convertDateFormat(String srcDate, String srcFormat, String dstFormat) {
        try {
            srcDate = formatDate(parseDate(srcDate, srcFormat), dstFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return srcDate;
    }

    public static String formatDate(Date srcDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(srcDate);
        return date;
    }

    /**
     * Returns null instead of throwing when the text does not match format.
     */
    public static Date parseDate(String originalDate, String format) {
        DateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Expects the year in the first four chars and digits after them; they are compared with the
     * current date formatted as yyyyMMdd and split the same way. A short or non-numeric input
     * throws from substring or parseInt, which is not caught.
     */
    public static boolean isBeforeCurrentMonth(String date) {
        boolean result = false;
        Date curDate = new Date();
        String curMonth = DateUtils.formatCompactDate(curDate.getTime());
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4));
        int curYear = Integer.parseInt(curMonth.substring(0, 4));
        int curMth = Integer.parseInt(curMonth.substring(4));
        if (year < curYear || (year == curYear && month < curMth))
            result = true;
        return result;
    }

    /**
     * Both arguments are split as four-digit year plus the remaining digits; equal values give
     * true, and a later year in secondDate gives true whatever the months are.
     */
    public static boolean isNotAfter(String firstDate, String secondDate) {

        int yearF = Integer.parseInt(firstDate.substring(0, 4));
        int monthF = Integer.parseInt(firstDate.substring(4));

        int yearS = Integer.parseInt(secondDate.substring(0, 4));
        int monthS = Integer.parseInt(secondDate.substring(4));


        return yearF < yearS || (yearF == yearS && monthF <= monthS);
    }


}
