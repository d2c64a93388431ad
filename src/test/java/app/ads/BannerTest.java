/*
 * Robolectric tests for banner choice, visibility and lifecycle. playStore fakes the Play Store's
 * presence and rebuilds the StoreEnvironment singleton, banner finds the view SDK attached inside
 * a GameActivity, and idle runs tasks posted to the main looper. The AdView classes used here
 * expose switches such as failNextLoad and isPaused, which the tests set to force failures and
 * read to check pause state.
 */
package app.ads;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.norladex.star.SDK;
import com.norladex.starpong.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest
{
    /**
     * A bare activity for banners built directly, outside GameActivity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Events in the order the listener hears them, compared whole at the end of a test.
     */
    private final List<String> heard = new ArrayList<>();
    private final BannerListener listener = new BannerListener()
    {
        public void onReceiveAd(AdBanner banner)
        {
            heard.add("received");
        }

        public void onFailedToReceiveAd(AdBanner banner, BannerError error)
        {
            heard.add("failed " + error.errorCode);
        }

        public void onDismissScreen(AdBanner banner)
        {
            heard.add("dismissed");
        }
    };

    /** Installs the Play Store or not, and makes StoreEnvironment look again. */
    static void playStore(boolean installed) throws Exception
    {
        if (installed)
        {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.android.vending";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // StoreEnvironment keeps its instance in a holder class, so reflection swaps in a fresh
        // one that checks the package manager again.
        java.lang.reflect.Field instance = StoreEnvironment.InstanceHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new StoreEnvironment());
    }

    static View banner(Activity game)
    {
        // Index 1 assumes the game's own view is child 0 and the banner was appended after it.
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
    }

    private static void idle()
    {
        // Runs pending main-looper tasks, such as SDK's posted attach, load and visibility
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkChoosesTheBannerByThePlayStoreAndShowsItOnceLoaded() throws Exception
    {
        // Without the Play Store SDK picks Facebook; setupActivity lets the posted load finish, so
        // the banner is already visible.
        playStore(false);
        View banner = banner(Robolectric.setupActivity(GameActivity.class));
        assertTrue(banner instanceof FacebookBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        playStore(true);
        banner = banner(Robolectric.setupActivity(GameActivity.class));
        assertTrue(banner instanceof AdmobBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void sdkHidesTheBannerAfterAFailedLoad() throws Exception
    {
        playStore(true);
        // The next AdMob load fails with code 3, which SDK's failure callback logs under the SDK
        // tag while hiding the view.
        AdView.failNextLoad = 3;
        View banner = banner(Robolectric.setupActivity(GameActivity.class));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("SDK").get(0).msg.contains("error=3"));
    }

    @Test
    public void admobBannerReportsLoadedFailedAndClosedThenDestroys()
    {
        AdmobBanner banner = new AdmobBanner(activity);
        banner.setListener(listener);
        banner.loadAd();
        idle();
        assertTrue(banner.isAdLoaded());
        // The second load fails, so isAdLoaded turns false and the listener hears code 2; clicking
        // the inner AdView then yields a dismissal.
        AdView.failNextLoad = 2;
        banner.loadAd();
        idle();
        assertFalse(banner.isAdLoaded());
        banner.getChildAt(0).performClick();
        idle();
        assertEquals(List.of("received", "failed 2", "dismissed"), heard);

        banner.destroy(activity);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void facebookBannerIs90HighForTheWideUnit()
    {
        // The 800 dp wide qualifier makes AdSize choose the 728 unit, whose Facebook banner
        // measures 90 high.
        SDK.onCreate(activity);
        FacebookBanner banner = new FacebookBanner(activity);
        banner.measure(0, 0);
        assertEquals(90, banner.getChildAt(0).getMeasuredHeight());
    }

    @Test
    public void facebookBannerIs50HighAndReportsFailureCodes()
    {
        SDK.onCreate(activity);
        FacebookBanner banner = new FacebookBanner(activity);
        banner.measure(0, 0);
        // The default Robolectric screen is under 728 dp wide, so the 320 unit applies and the
        // banner is 50 high.
        assertEquals(50, banner.getChildAt(0).getMeasuredHeight());
        banner.setListener(listener);
        com.facebook.ads.AdView.failNextLoad = true;
        com.facebook.ads.AdView.loadError = new AdError(1001);
        banner.loadAd();
        idle();
        com.facebook.ads.AdView.failNextLoad = true;
        banner.loadAd();
        idle();
        // The first failure carries code 1001; the second, with no new error set, is expected as
        // -1.
        assertEquals(List.of("failed 1001", "failed -1"), heard);
        assertFalse(banner.isAdLoaded());
    }

    @Test
    public void gameLifecycleAndRequestsPauseResumeAndDestroyTheBanner() throws Exception
    {
        playStore(true);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        AdmobBanner banner = (AdmobBanner) banner(game.get());
        AdView adView = (AdView) banner.getChildAt(0);
        // Expects GameActivity's pause and resume to reach the AdView, as do game requests 8 and
        // 9.
        game.pause();
        assertTrue(adView.isPaused());
        game.resume();
        assertFalse(adView.isPaused());
        game.get().onGameRequest(8);
        assertTrue(adView.isPaused());
        game.get().onGameRequest(9);
        assertFalse(adView.isPaused());
        // Ending the lifecycle must leave the banner destroyed and empty.
        game.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void hideAndShowAdRequestsHideAndShowTheBanner()
    {
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        View banner = banner(game);
        // Requests 7 and 6 hide and show; idle is needed because showBanner posts the change.
        game.onGameRequest(7);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        game.onGameRequest(6);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void storeEnvironmentMatchesTheLocaleAndFindsThePlayStore() throws Exception
    {
        StoreEnvironment store = new StoreEnvironment();
        // Expected matchesLocale results under Robolectric's default locale; the empty string
        // matches.
        assertTrue(store.matchesLocale("en_us", false));
        assertTrue(store.matchesLocale("gb,us", false));
        assertFalse(store.matchesLocale("fr,de", true));
        assertTrue(store.matchesLocale("", true));
        assertFalse(store.isChina());
        // Before playStore(true) the environment sees no Play Store; a new one sees it after.
        assertFalse(store.isPlayStoreInstalled());
        playStore(true);
        assertTrue(new StoreEnvironment().isPlayStoreInstalled());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void storeEnvironmentKnowsChina()
    {
        // The zh-rCN qualifier sets the locale that isChina reports on.
        assertTrue(new StoreEnvironment().isChina());
    }
}
