/*
 * Each constant carries the FrameLayout gravity SDK.adRequestBanner uses to place the banner in
 * the content frame.
 */
package com.norladex.star.ads;

import android.view.Gravity;

/**
 * Where a banner sits in the activity's content.
 */
public enum AdBannerType
{
    CENTER_BOTTOM(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    public final int gravity;

    AdBannerType(int gravity)
    {
        this.gravity = gravity;
    }
}
