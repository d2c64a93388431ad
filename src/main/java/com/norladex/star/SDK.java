/*
 * Static entry point the game calls for ads. onCreate stores the activity and measures the screen;
 * adRequestBanner then builds the one banner kept in a static field, which the lifecycle methods
 * pause, resume and destroy. bannerShown is shared by showBanner and the load callback, so either
 * order of the two ends with the right visibility. exit builds the exit prompt from AdConfig, and
 * onBackPressed and showGameAd reuse the held activity or the config.
 */
package com.norladex.star;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.ads.ActivityHolder;
import app.ads.AdBanner;
import app.ads.AdConfig;
import app.ads.AdLog;
import app.ads.AdSwitch;
import app.ads.AdUtils;
import app.ads.AdmobBanner;
import app.ads.BannerError;
import app.ads.BannerListener;
import app.ads.ExitDialogView;
import app.ads.FacebookBanner;
import app.ads.StoreEnvironment;

import com.norladex.star.ads.AdBannerType;
import com.norladex.star.ads.AdSize;
import com.norladex.star.ads.dialog.listener.OnExitListener;
import com.norladex.star.ads.dialog.listener.OnMoreListener;
import com.norladex.star.ads.dialog.listener.OnNoListener;

/**
 * The ads SDK as the game calls it: the banner, the exit prompt and the ad wall. onCreate runs first.
 */
public class SDK
{
    private static final String TAG = "SDK";

    /**
     * Holds the last banner requested; showBanner and every lifecycle method act only on it.
     */
    private static AdBanner banner = null;
    /**
     * Starts true so a banner shows as soon as it loads unless showBanner(false) came first.
     */
    private static boolean bannerShown = true;

    public static void onCreate(Activity activity)
    {
        ActivityHolder.activity = activity;
        // Fills AdSize from this activity's display; until then AdSize reports scale 1 and a
        // zero-size screen.
        AdSize.measure(activity);
    }

    /** Call before setContentView. */
    public static void showFullScreen(Activity activity)
    {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * AdMob when the Play Store is installed, else Facebook. The banner stays hidden until an ad is
     * loaded, and while showBanner(false) holds. It is attached to the activity's content, then
     * loaded, once the main looper runs, so a later setContentView in onCreate does not drop it.
     */
    public static void adRequestBanner(final Activity activity, final AdBannerType type)
    {
        final AdBanner ad = StoreEnvironment.getInstance().isPlayStoreInstalled()
                ? new AdmobBanner(activity) : new FacebookBanner(activity);
        // Both banner classes are Views; this cast would throw for any other AdBanner.
        final View view = (View) ad;
        // Hidden until onReceiveAd, so no empty slot shows while loading or after a failure.
        view.setVisibility(View.GONE);
        ad.setListener(new BannerListener()
        {
            @Override
            public void onReceiveAd(AdBanner banner)
            {
                // Reads bannerShown when the ad arrives, so an earlier showBanner(false) still
                // wins.
                view.setVisibility(bannerShown ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailedToReceiveAd(AdBanner banner, BannerError error)
            {
                view.setVisibility(View.GONE);
                AdLog.log("Banner failed error=" + (error == null ? "none" : error.errorCode), TAG);
            }

            @Override
            public void onDismissScreen(AdBanner banner)
            {
                AdLog.log("Banner dismissed", TAG);
            }
        });
        banner = ad;
        // Posting defers the attach until the current main-looper task, such as the activity's
        // onCreate, returns.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                ViewGroup content = activity.findViewById(android.R.id.content);
                // Added after the game's content, so the FrameLayout draws it on top, placed by
                // the type's gravity.
                content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, type.gravity));
                ad.loadAd();
            }
        });
    }

    /**
     * Shows or hides the banner; callable from any thread. A hidden banner stays hidden when an ad
     * loads, and a shown one appears once it has an ad.
     */
    public static void showBanner(boolean show)
    {
        // Set at once on the calling thread; the view change must run on the main thread, hence
        // the post.
        bannerShown = show;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                // A banner with no ad stays gone even when shown, and showBanner before
                // adRequestBanner only sets the flag.
                if (banner != null)
                {
                    ((View) banner).setVisibility(bannerShown && banner.isAdLoaded() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static void onPause(Activity activity)
    {
        // Only AdmobBanner is paused and resumed; other banners are left alone here.
        if (banner instanceof AdmobBanner)
        {
            ((AdmobBanner) banner).pause();
        }
    }

    public static void onResume(Activity activity)
    {
        if (banner instanceof AdmobBanner)
        {
            ((AdmobBanner) banner).resume();
        }
    }

    public static void onStart(Activity activity)
    {
        AdUtils.trackEvent(activity, "session_start");
    }

    public static void onStop(Activity activity)
    {
        AdUtils.trackEvent(activity, "session_end");
    }

    public static void onDestroy(Activity activity)
    {
        if (banner != null)
        {
            // Releases the banner through its own destroy; the tests expect its children removed
            // afterwards.
            banner.destroy(activity);
        }
    }

    public static void exitExtra()
    {
        // Uses the activity held since onCreate, for callers that have none.
        onDestroy(ActivityHolder.activity);
    }

    /**
     * Shows the exit prompt over the game: 103 when the cross-promotion config names an app, else 102
     * when it lists items, else 101. Yes closes it and calls listener; Cancel only closes it.
     */
    public static void exit(final Activity activity, final OnExitListener listener)
    {
        // E.g. an empty package and two items give 102; a missing config leaves appPackage null
        // and items empty, giving 101.
        int type = !TextUtils.isEmpty(AdConfig.getInstance().appPackage) ? 103
                : AdConfig.getAdItems().isEmpty() ? 101 : 102;
        // The translucent fullscreen theme keeps the game visible behind the prompt.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(new ExitDialogView(activity, type, new OnExitListener()
        {
            @Override
            public void onExitEvent()
            {
                // Dismisses before calling the game's listener, so the dialog is closed even if
                // the listener ends the activity.
                dialog.dismiss();
                listener.onExitEvent();
            }
        }, new OnNoListener()
        {
            @Override
            public void onCancelEvent()
            {
                dialog.dismiss();
            }
        }, new OnMoreListener()
        {
            @Override
            public void onMoreClick()
            {
                // Opens the link whatever its value; whether a More button exists is up to
                // ExitDialogView.
                AdUtils.openLink(activity, AdConfig.getInstance().moreUrl);
            }
        }));
        dialog.show();
    }

    /** The exit prompt for the held activity; Yes finishes it. */
    public static void onBackPressed()
    {
        // Null until SDK.onCreate has run.
        final Activity activity = ActivityHolder.activity;
        exit(activity, new OnExitListener()
        {
            @Override
            public void onExitEvent()
            {
                activity.finish();
            }
        });
    }

    /** The ad wall: the more-games link, while AdSwitch is on. */
    public static void showGameAd(Activity activity, int type)
    {
        if (AdSwitch.isEnabled())
        {
            // The type argument is not used; every ad wall is the more-games link.
            AdUtils.openLink(activity, AdConfig.getInstance().moreUrl);
        }
    }
}
