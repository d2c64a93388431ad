// Stand-in for AdMob's AdView (play-services-ads, not served here). No ad network is reached: a load
// shows a plain bar with the word "Ad" and reports onAdLoaded on the main looper, as a served ad would;
// a tap on it stands for an ad opened and closed again.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * AdMob's AdView is a ViewGroup that holds the served ad, while this one is a TextView.
 */
public class AdView extends TextView
{
    /** Set by a test: the next load fails with this error code instead. */
    public static Integer failNextLoad = null;

    private AdSize adSize = AdSize.BANNER;
    private AdListener listener = null;
    private boolean paused = false;

    public AdView(Context context)
    {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // A tap opens the ad; the player's return from it closes it.
        setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                if (listener != null)
                    listener.onAdClosed();
            }
        });
    }

    public void setAdUnitId(String adUnitId)
    {
        setContentDescription(adUnitId);
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    /**
     * AdMob's AdView throws IllegalStateException when loadAd comes before the ad size and unit id
     * are set; here the size defaults to BANNER and nothing is checked.
     */
    public void loadAd(AdRequest request)
    {
        final Integer error = failNextLoad;
        failNextLoad = null;
        if (error == null)
        {
            setText("Ad");
            setBackgroundColor(Color.rgb(0x1E, 0x63, 0xC8));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (listener == null)
                    return;
                if (error == null)
                    listener.onAdLoaded();
                else
                    listener.onAdFailedToLoad(error);
            }
        });
    }

    public void pause()
    {
        paused = true;
    }

    public void resume()
    {
        paused = false;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void destroy()
    {
        listener = null;
        setText("");
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.widthDp < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.widthDp * density);
        setMeasuredDimension(width, (int) (adSize.heightDp * density));
    }
}
