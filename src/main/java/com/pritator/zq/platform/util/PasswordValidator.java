/*
 * Accepts a password whose trimmed length is 6 to 16 inclusive. Null or empty input counts as
 * length 0 and fails.
 */
package com.pritator.zq.platform.util;

import android.text.TextUtils;

public class PasswordValidator {
    public static boolean isValidPassword(String password){
        int length = 0;
        if (!TextUtils.isEmpty(password)){
            length = password.trim().length();
        }
        return length >= 6 && length <=16;
    }
}
