/*
 * Builds a list of KeyAndValue pairs from two string-array resources read through the application
 * context. It is a lazily created singleton; the instance holds no state, so any caller gets the
 * same result for the same ids.
 */
package com.pritator.zq.platform.util;

import com.pritator.zq.platform.bean.KeyAndValue;
import com.pritator.zq.platform.global.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class KeyValueLoader {
    private static KeyValueLoader instance = null;

    private KeyValueLoader() {
    }

    public static KeyValueLoader getInstance() {
        // Double-checked creation, so the lock is only taken while the instance is still null.
        if (instance == null) {
            synchronized (KeyValueLoader.class) {
                if (instance == null) {
                    instance = new KeyValueLoader();
                }
            }
        }
        return instance;
    }

    public List<KeyAndValue> buildKeyValueList(int keyArrayId, int valueArrayId) {
        List<KeyAndValue> datalist = new ArrayList<>();

        // Needs AppApplication.appContext to be set before the first call.
        String[] keys = AppApplication.appContext.getResources().getStringArray(keyArrayId);
        String[] values = AppApplication.appContext.getResources().getStringArray(valueArrayId);

        // Pairs index by index up to the shorter array; 5 keys and 3 values give 3 pairs, and the
        // last 2 keys are dropped.
        int size = (keys.length >= values.length) ? values.length : keys.length;
        for (int i = 0; i < size; i++) {
            datalist.add(new KeyAndValue(keys[i], values[i]));
        }
        return datalist;
    }
}
