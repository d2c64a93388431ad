// Stand-in for Facebook Audience Network's AdSize (audience-network-sdk, not served here): a banner's
// height in dp; it spans the width it is given.
package com.facebook.ads;

public final class AdSize
{
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    private final int height;

    private AdSize(int height)
    {
        this.height = height;
    }

    public int getHeight()
    {
        return height;
    }
}
