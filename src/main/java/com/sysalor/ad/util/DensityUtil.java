/*
 * Reads the display metrics from a context's resources to report the screen density and the screen
 * width and height, either in raw pixels or in density-independent units. INSTANCE is one shared
 * object that keeps no state.
 */
package com.sysalor.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtil {
    public static final DensityUtil INSTANCE = new DensityUtil();

    // 获取屏幕密度
    public final float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    // 获取屏幕宽px
    public final int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    // 获取屏幕高px
    public final int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // 获取屏幕宽dp
    public final float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density: a 1080-pixel-wide screen at density 3.0 gives 1080 / 3.0 =
        // 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    // 获取屏幕高dp
    public final float getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Float division, so the result can be fractional, for example 2340 / 2.75 ≈ 850.9 dp.
        return metrics.heightPixels / metrics.density;
    }
}
