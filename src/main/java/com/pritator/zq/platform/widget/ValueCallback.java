/*
 * Single-method listener through which a wheel picker reports the chosen item's index; CardTest
 * calls it directly to pick a year or month.
 */
package com.pritator.zq.platform.widget;

/**
 * 滚轮选择回调：滚轮停下时回调选中项的下标
 */
public interface ValueCallback {
    void onValueChanged(int index);
}
