/*
 * Converts density-independent (dp) and scale-independent (sp) sizes to pixels using the display
 * metrics of the given context's resources.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtils
{

    public static Integer dipToPixels(Context context, Integer dipValue) {
        if (dipValue == null) return null;
        Resources r = context.getResources();
        // The float result is truncated toward zero, so 1.5 dp at density 1.5 (2.25 px) gives 2; a
        // null dipValue returns null before any lookup.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
        return px;
    }

    public static float spToPixels(Context context, float spSize) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return spSize * displayMetrics.scaledDensity;
    }
}
