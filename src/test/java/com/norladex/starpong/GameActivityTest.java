/*
 * Launches GameActivity under Robolectric, feeds it engine callbacks, and checks the views,
 * started intents, toasts and leaderboard scores that result. GoogleApiClient.connect() posts its
 * result to the main looper, so the leaderboard tests look at the state both before and after
 * idle(). The score map behind Games.Leaderboards is one static object shared by all tests, so
 * each test that reads it clears it first.
 */
package com.norladex.starpong;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.AdBanner;

import com.feamber.util.GameView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /**
     * JUnit makes a fresh instance for each test, so every test gets its own activity that setup()
     * has taken through create, start, resume and visible.
     */
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final Map<String, Long> scores = Games.Leaderboards.bestScores;

    /**
     * Runs every task queued on the main looper, including posted connect results; until this
     * runs, a sign-in stays pending.
     */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String board()
    {
        return activity.getString(R.string.leaderboard_high_score);
    }

    @Test
    public void launchSetsUpTheFullScreenGameAndTheBanner()
    {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout root = (RelativeLayout) content.getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The root's first child is the game view, which launch sizes to the full display in both
        // directions.
        assertTrue(root.getChildAt(0) instanceof GameView);
        assertEquals(metrics.widthPixels, root.getChildAt(0).getWidth());
        assertEquals(metrics.heightPixels, root.getChildAt(0).getHeight());
        assertTrue(root.getChildAt(1) instanceof RelativeLayout);
        // Launch must have created the app's external files folder under the storage Robolectric
        // provides.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.norladex.starpong/files").isDirectory());
        View banner = content.getChildAt(1);
        assertTrue(banner instanceof AdBanner);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void moreGamesRequestOpensTheMoreGamesPage()
    {
        activity.onGameRequest(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://moregames.example/games/", intent.getDataString());
    }

    @Test
    public void rateRequestOpensTheAppsStorePage()
    {
        activity.onGameRequest(2);
        assertEquals("market://details?id=com.norladex.starpong", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void engineHelpersToastOpenLinksSnapAndCheckStorage()
    {
        activity.ShowToastText("Level up");
        idle();
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        activity.OpenURL("http://news.example/");
        assertEquals("http://news.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // SnapShot is run only to show that it completes without throwing; nothing about the
        // picture is checked.
        activity.SnapShot();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertTrue(activity.isExternalStorageReadable());
        assertFalse(activity.isExternalStorageWritable());
    }

    @Test
    public void leaderboardRequestSignsInFirstThenOpensTheBoard()
    {
        // The player is not signed in yet, so request 4 starts a connect and holds back opening
        // the board until the connect result runs.
        activity.onGameRequest(4);
        assertFalse(activity.isSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, opened.requestCode);
        assertEquals(board(), opened.intent.getStringExtra("leaderboardId"));

        // Once signed in, a second request opens the board at once, with no looper run in between.
        activity.onGameRequest(4);
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void scoreWaitsForSignInThenGoesToTheHighScoreBoard()
    {
        scores.clear();
        // Before sign-in the score is held back rather than sent, and the store stays empty until
        // the connect result runs.
        activity.onSubmitLeaderBoard("high", 120);
        assertTrue(scores.isEmpty());
        idle();
        assertEquals(Long.valueOf(120), scores.get(board()));

        // Already signed in, 150 goes straight through; the store keeps the larger of 120 and 150
        // for each board, so 150 is read back.
        activity.onSubmitLeaderBoard("high", 150);
        assertEquals(Long.valueOf(150), scores.get(board()));
    }

    @Test
    public void failedSignInDropsThePendingOpenAndScore()
    {
        scores.clear();
        // Each failNextConnect is spent by the next connect, so it is set again before the second
        // request.
        GoogleApiClient.failNextConnect = new ConnectionResult(4);
        activity.onGameRequest(4);
        idle();
        GoogleApiClient.failNextConnect = new ConnectionResult(4);
        activity.onSubmitLeaderBoard("high", 99);
        idle();
        // A sign-in the user starts with no failure set succeeds, yet neither the dropped board
        // open nor the score of 99 is sent afterwards.
        activity.beginUserInitiatedSignIn();
        idle();
        assertTrue(activity.isSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(scores.isEmpty());
    }
}
