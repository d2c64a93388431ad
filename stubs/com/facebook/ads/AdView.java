// Stand-in for Facebook Audience Network's AdView (audience-network-sdk, not served here). No ad network
// is reached: a load shows a plain bar with the word "Ad" and reports onAdLoaded on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Facebook's AdView is a RelativeLayout that holds the served ad, while this one is a TextView
 * with no children.
 */
public class AdView extends TextView implements Ad
{
    /** Set by a test: the next load fails and passes loadError, which may be null. */
    public static boolean failNextLoad = false;
    public static AdError loadError = null;

    private final AdSize adSize;
    private AdListener listener = null;

    public AdView(Context context, String placementId, AdSize adSize)
    {
        super(context);
        this.adSize = adSize;
        setContentDescription(placementId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        final boolean fail = failNextLoad;
        final AdError error = loadError;
        failNextLoad = false;
        loadError = null;
        if (!fail)
        {
            setText("Ad");
            setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (listener == null)
                    return;
                if (fail)
                    listener.onError(AdView.this, error);
                else
                    listener.onAdLoaded(AdView.this);
            }
        });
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
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (adSize.getHeight() * density));
    }
}
