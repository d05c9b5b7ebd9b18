/*
 * Hashes the UTF-8 text with MD5 and returns it as 32 lowercase hex characters.
 */
package com.pritator.zq.platform.util;

import java.security.MessageDigest;

/**
 * 密码加密：MD5（32位小写十六进制）
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255, so -1 prints as ff; %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
