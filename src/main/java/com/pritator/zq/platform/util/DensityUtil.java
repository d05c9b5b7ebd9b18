/*
 * Converts dp and sp to pixels by multiplying by the display density factors; for example, 10 dp
 * at density 3.0 gives 30 px.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/sp 与 px 换算
 */
public class DensityUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
