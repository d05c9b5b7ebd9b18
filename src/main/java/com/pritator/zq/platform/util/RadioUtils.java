/*
 * Returns the label text of the checked button in a RadioGroup, or "" when none can be found.
 */
package com.pritator.zq.platform.util;

import android.app.Activity;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioUtils {
    //获取RadioGroup中选中的RadioButton的文字
    public static String getCheckedValue(RadioGroup textRadioGroup, Activity activity) {
        String typeKey = "";
        RadioButton radio = null;
        try {
            // With nothing checked the group reports -1 and findViewById gives null; a thrown
            // lookup or cast is logged, and both cases leave typeKey at "".
            radio = (RadioButton) activity.findViewById(textRadioGroup.getCheckedRadioButtonId());
        } catch (Exception e) {
            Log.i("RadioGroup", "没有选中的RadioButton");
        }
        if (radio != null) {
            typeKey = radio.getText().toString();
        }
        Log.i("RadioGroup", "getCheckedValue =" + typeKey);
        return typeKey;
    }
}
