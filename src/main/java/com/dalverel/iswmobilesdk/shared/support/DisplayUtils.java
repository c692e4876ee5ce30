package com.dalverel.iswmobilesdk.shared.support;

import android.content.Context;
import android.content.res.Resources;

/**
 * Provides common utilities for displaying sizes that depend on the runtime display parameters.
 */
public final class DisplayUtils {

    public static float dpToPixels(Context context, float dp) {
        Resources r = context.getResources();
        int density = r.getDisplayMetrics().densityDpi; // get dp per inch
        // Float division keeps fractions. For example, 10 dp at 240 dpi gives 10 * 1.5 = 15
        // pixels.
        return dp * (density / 160f); // 160 dpi is baseline
    }
}
