/*
 * Banner contract: SDK casts every implementation to View, attaches it to the content frame, then
 * calls loadAd and later reads isAdLoaded.
 */
package app.ads;

import android.app.Activity;

/**
 * A banner view that loads its ad and reports to a BannerListener.
 */
public interface AdBanner
{
    void loadAd();

    void destroy(Activity activity);

    void setListener(BannerListener listener);

    boolean isAdLoaded();
}
