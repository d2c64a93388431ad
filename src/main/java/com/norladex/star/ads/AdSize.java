/*
 * Static screen metrics filled once by measure and read by the banner and prompt code; before
 * measure they describe a zero-size screen at scale 1.
 */
package com.norladex.star.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen as the ads see it, measured by measure (SDK.onCreate) from the activity's display.
 */
public class AdSize
{
    public enum AdBannerSize
    {
        ADSIZE_UNIT_320, ADSIZE_UNIT_728
    }

    /** The smallest width is at least 600 dp. */
    public static boolean largeScreen = false;

    private static float scale = 1;
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static void measure(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scale = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Smallest side in dp, e.g. 1200 px at density 2 is 600 dp, which counts as large.
        largeScreen = Math.min(screenWidth, screenHeight) / scale >= 600;
    }

    public static float getScale()
    {
        return scale;
    }

    public static int getScreenHeight()
    {
        return screenHeight;
    }

    public static boolean isLandscape()
    {
        return screenWidth > screenHeight;
    }

    public static AdBannerSize getBannerSize()
    {
        // Width in dp picks the unit: an 800 dp wide screen gives the 728 unit, a 320 dp one the
        // 320 unit.
        return screenWidth / scale >= 728 ? AdBannerSize.ADSIZE_UNIT_728 : AdBannerSize.ADSIZE_UNIT_320;
    }
}
