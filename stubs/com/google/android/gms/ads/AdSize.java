// Stand-in for AdMob's AdSize (play-services-ads, not served here): a banner's size in dp.
package com.google.android.gms.ads;

public final class AdSize
{
    /** 320 by 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The full width of the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp)
    {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
