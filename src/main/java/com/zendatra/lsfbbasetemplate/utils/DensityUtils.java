/*
 * Converts dp to pixels by the display density and truncates: 3dp at density 1.5 gives 4.5,
 * returned as 4.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 单位转换
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
