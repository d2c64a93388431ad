/*
 * Wraps a Facebook AdView in a RelativeLayout so it can act as an AdBanner. The constructor always
 * creates the view and sizes it from the shared banner-size setting. loadAd clears adLoaded and
 * starts a request. The outcome reaches adLoaded and the BannerListener only through the
 * AdListener that setListener installs, so setListener must run first. Clicks are only logged.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.norladex.star.ads.AdSize;

public class FacebookBanner extends RelativeLayout implements AdBanner
{
    private AdView adView;
    private boolean adLoaded = false;
    private BannerListener listener = null;

    public FacebookBanner(Activity activity)
    {
        super(activity);

        // Only the 728-unit banner size gets BANNER_HEIGHT_90. Every other size falls back to
        // BANNER_HEIGHT_50.
        if(AdSize.getBannerSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728)
        {
            adView = new AdView(activity, AdConfig.facebookPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        }
        else
        {
            adView = new AdView(activity, AdConfig.facebookPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }
        addView(adView);
    }

    @Override
    public void loadAd()
    {
        AdLog.log("FB loadAd", "Banner");

        if(adView != null)
        {
            adLoaded = false;
            // An exception thrown while starting the request is swallowed. No failure callback
            // follows it, so adLoaded simply stays false.
            try
            {
                adView.loadAd();
            }
            catch (Exception ignored)
            {

            }
        }
        else
        {
        	if(listener != null)
        	{
        		listener.onFailedToReceiveAd(this, null);
        	}
        }
    }

    @Override
    public void destroy(Activity activity)
    {
        if (adView != null)
        {
            // Only the ad view is destroyed. It stays a child of this layout.
            adView.destroy();
        }
    }

    @Override
    public void setListener(BannerListener listener)
    {
        if (listener != null)
        {
            this.listener = listener;
            if (adView != null)
            {
                adView.setAdListener(new com.facebook.ads.AdListener()
                {
                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        AdLog.log("Facebook onAdClicked", "Banner");
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                        adLoaded = true;
                        FacebookBanner.this.listener.onReceiveAd(FacebookBanner.this);
                        AdLog.log("Facebook onAdLoaded", "Banner");
                    }

                    @Override
                    public void onError(Ad ad, AdError e)
                    {
                        adLoaded = false;
                        // Starts at -1, so a null AdError still produces a BannerError with code
                        // -1. Otherwise the SDK's code replaces it.
                        BannerError bannerError = new BannerError(null, -1);
                        if (e != null)
                        {
                            bannerError.errorCode = e.getErrorCode();
                        }
                        FacebookBanner.this.listener.onFailedToReceiveAd(FacebookBanner.this, bannerError);
                        // The log line reads e without a null check. The try keeps an exception
                        // from it inside this callback, and by then the listener has already been
                        // told.
                        try
                        {
                            AdLog.log("Facebook load failed error=" + e.getErrorCode(), "Banner");
                        }
                        catch (Exception ignored)
                        {

                        }
                    }
                });
            }
        }
   }

    @Override
    public boolean isAdLoaded()
    {
        return adLoaded;
    }
}
