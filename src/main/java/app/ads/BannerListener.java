/*
 * Callbacks from an AdBanner; SDK uses them to show the view on load and hide it on failure.
 */
package app.ads;

public interface BannerListener
{
    void onReceiveAd(AdBanner banner);

    /** error is null when the banner could not make a request at all. */
    void onFailedToReceiveAd(AdBanner banner, BannerError error);

    void onDismissScreen(AdBanner banner);
}
