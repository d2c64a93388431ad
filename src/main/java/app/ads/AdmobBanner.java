/*
 * Wraps a Google Mobile Ads AdView in a RelativeLayout so it can act as an AdBanner. The view
 * exists only when the configured API level is 9 or higher, and every method checks for that, so
 * on lower levels loadAd reports failure at once and the other calls do nothing. Load results
 * reach adLoaded and the BannerListener only through the AdListener that setListener installs, so
 * setListener has to run before loadAd.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norladex.star.BaseApplication;

public class AdmobBanner extends RelativeLayout implements AdBanner
{
    private AdView adView = null;
    private boolean adLoaded = false;
    private BannerListener listener = null;

    public AdmobBanner(Activity activity)
    {
        super(activity);

        if (BaseApplication.getInstance().getConfiguration().getApiLevel() >= 9)
        {
            adView = new AdView(activity);
            adView.setAdUnitId(AdConfig.adUnitId);

            // AdConfig.smartBanner chooses between the adaptive SMART_BANNER size and the fixed
            // BANNER size.
            if (AdConfig.smartBanner)
            {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
            else
            {
                adView.setAdSize(AdSize.BANNER);
            }
            addView(adView);
        }
    }

    @Override
    public void loadAd()
    {
        AdLog.log("Admob loadAd", "Banner");

        if(adView != null)
        {
            // Cleared before each request, so isAdLoaded stays false until onAdLoaded fires for
            // this request.
            adLoaded = false;
            adView.loadAd(new AdRequest.Builder().build());
        }
        else
        {
        	// With no AdView there is nothing to request, so failure is reported straight away
        	// with a null BannerError. If no listener has been set, the call has no effect.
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
            adView.destroy();
        }
        // Also detaches the AdView, leaving this layout empty.
        removeAllViews();
    }

    @Override
    public void setListener(final BannerListener listener)
    {
        // A null listener is ignored and any earlier one is kept. Below level 9 the listener is
        // stored but no AdListener is attached, so only the failure in loadAd reaches it.
        if (listener != null)
        {
            this.listener = listener;
            if (adView != null)
            {
                adView.setAdListener(new com.google.android.gms.ads.AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        listener.onDismissScreen(AdmobBanner.this);
                        AdLog.log("Admob Closed", "Banner");
                    }

                    @Override
                    public void onAdFailedToLoad(int error)
                    {
                        adLoaded = false;
                        // The AdMob integer error code is carried in a BannerError whose first
                        // argument is null.
                        listener.onFailedToReceiveAd(AdmobBanner.this, new BannerError(null, error));
                        AdLog.log("Admob Load error=" + error, "Banner");
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        adLoaded = true;
                        listener.onReceiveAd(AdmobBanner.this);
                        AdLog.log("Admob onAdLoaded", "Banner");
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

    public void pause()
    {
        if (adView != null)
        {
            adView.pause();
        }
    }

    public void resume()
    {
        if (adView != null)
        {
            adView.resume();
        }
    }
}
