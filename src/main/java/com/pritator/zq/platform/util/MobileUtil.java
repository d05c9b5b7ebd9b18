/*
 * Validates mainland mobile numbers and, for contact phones, also landlines with an area code.
 * Both checks trim the input, and null or empty input fails.
 */
package com.pritator.zq.platform.util;

import android.text.TextUtils;

/**
 * 电话号码校验
 */
public class MobileUtil {

    /**
     * 大陆手机号：1 开头、第二位 3-9 的 11 位数字
     */
    public static boolean isValidMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.trim().matches("1[3-9]\\d{9}");
    }

    /**
     * 联系电话：手机号或固定电话（区号 0 开头 3-4 位，可带 -，号码 7-8 位）
     */
    public static boolean isPhoneNumber(String phone) {
        return isValidMobile(phone) || (!TextUtils.isEmpty(phone) && phone.trim().matches("0\\d{2,3}-?\\d{7,8}"));
    }
}
