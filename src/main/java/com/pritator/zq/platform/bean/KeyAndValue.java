/*
 * Immutable pair of two strings, fixed once by the constructor; either may be null because nothing
 * checks them.
 */
package com.pritator.zq.platform.bean;

/**
 * 键值对（如区域编码和名称）
 */
public class KeyAndValue {
    private final String key;
    private final String value;

    public KeyAndValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
