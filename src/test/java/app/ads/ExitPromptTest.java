/*
 * Robolectric tests of the exit prompt and the ad wall as a GameActivity triggers them through
 * onGameRequest and the back key. Each test starts from a fresh game and a re-read config, and the
 * helpers find views by the drawable they show rather than by id. onlyItems edits the shared
 * AdConfig to force the 102 or 101 prompt.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.feamber.util.GameFlags;
import com.norladex.starpong.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitPromptTest
{
    /**
     * Field initializer, so every test gets a new game launched after the config was dropped.
     */
    private GameActivity game = launch();

    private static GameActivity launch()
    {
        // Dropping the instance makes the next getInstance read the asset again.
        AdConfig.instance = null;
        return Robolectric.setupActivity(GameActivity.class);
    }

    @After
    public void restoreConfig()
    {
        AdConfig.file = "ad_config.json";
        AdConfig.instance = null;
        // Also clears GameFlags, which the back-key test sets.
        GameFlags.flags = 0;
    }

    /** The prompt that is showing. */
    private static ViewGroup prompt()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when the latest dialog was dismissed or never shown.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(android.R.id.content);
    }

    /** The image views under root that show the named drawable, in layout order. */
    private static List<ImageView> images(View root, String name)
    {
        List<ImageView> found = new ArrayList<>();
        // Matches by the resource id the drawable was created from, looked up through
        // AdUtils.getResId; a name with no drawable gives id 0.
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == AdUtils.getResId(root.getContext(), name))
            found.add((ImageView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            found.addAll(images(((ViewGroup) root).getChildAt(i), name));
        return found;
    }

    private static View the(View root, String name)
    {
        List<ImageView> found = images(root, name);
        // The name is the assertion message, so a failure says which image was missing or
        // repeated.
        assertEquals(name, 1, found.size());
        return found.get(0);
    }

    /** Where the plain prompt (101) has its invisible close button, beside its text and buttons. */
    private static View closeButton(ViewGroup prompt)
    {
        // The yes image's grandparent is the prompt box; its third child is a Button only in the
        // plain prompt.
        return ((ViewGroup) the(prompt, "norladex_btns_yes").getParent().getParent()).getChildAt(2);
    }

    private static boolean isPlain(ViewGroup prompt)
    {
        return closeButton(prompt) instanceof Button;
    }

    private String nextOpened()
    {
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Null when nothing was started since the last call, since each call consumes one intent.
        return intent == null ? null : intent.getDataString();
    }

    private void onlyItems(int count)
    {
        // An empty package rules out type 103, and cutting the live list leaves count items for
        // 102, or 101 at zero.
        AdConfig.getInstance().appPackage = "";
        AdConfig.getAdItems().subList(count, AdConfig.getAdItems().size()).clear();
    }

    @Test
    public void exitRequestShowsThePromptAndYesEndsTheProcess() throws Exception
    {
        BannerTest.playStore(true);
        // Relaunches so the game builds its banner with the Play Store present.
        game = launch();
        game.onGameRequest(0);
        the(prompt(), "norladex_btns_yes").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Yes is expected to destroy the banner and kill the process, beyond closing the prompt.
        assertEquals(0, ((ViewGroup) BannerTest.banner(game)).getChildCount());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelAndTheCloseButtonOnlyCloseThePrompt()
    {
        // No app and no items give the plain 101 prompt, the one with the close button.
        onlyItems(0);
        game.onGameRequest(0);
        the(prompt(), "norladex_btns_cancel").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        game.onGameRequest(0);
        assertTrue(isPlain(prompt()));
        closeButton(prompt()).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void moreOpensTheMoreGamesLinkAndShowsOnlyWhenAdSwitchIsOn()
    {
        game.onGameRequest(0);
        the(prompt(), "norladex_btns_more").performClick();
        assertEquals("http://moregames.example/games/", nextOpened());
        ShadowDialog.getLatestDialog().dismiss();

        // An empty link turns AdSwitch off, and the prompt then has no More image.
        AdConfig.getInstance().moreUrl = "";
        game.onGameRequest(0);
        assertTrue(images(prompt(), "norladex_btns_more").isEmpty());
    }

    @Test
    public void backKeyAndOnBackPressedOpenThePromptAndYesFinishes()
    {
        // With bit 27 of GameFlags set the prompt is opened through onKeyDown, and with flags 0
        // through a dispatched down and up pair.
        GameFlags.flags = 1L << 27;
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt();
        ShadowDialog.getLatestDialog().dismiss();

        GameFlags.flags = 0;
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        prompt();
        ShadowDialog.getLatestDialog().dismiss();

        // Yes after onBackPressed is expected to finish the activity.
        game.onBackPressed();
        the(prompt(), "norladex_btns_yes").performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void promptTypeFollowsTheConfig()
    {
        game.onGameRequest(0);
        // The asset names a promoted app, so the first prompt is 103 with the exit title.
        the(prompt(), "norladex_title_exit");
        onlyItems(2);
        game.onGameRequest(0);
        assertEquals(2, images(prompt(), "norladex_btns_free").size());
        onlyItems(0);
        game.onGameRequest(0);
        assertTrue(isPlain(prompt()));
        the(prompt(), "norladex_btns_yes").performClick();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void oneItemPromptIsShorter()
    {
        onlyItems(1);
        game.onGameRequest(0);
        View box = (View) the(prompt(), "norladex_btns_yes").getParent().getParent();
        // With one item the box is expected to be 230 dp tall, converted with AdSize's scale; at
        // scale 2 that is 460 px.
        assertEquals((int) (230 * com.norladex.star.ads.AdSize.getScale()), box.getLayoutParams().height);
        the(prompt(), "norladex_btns_free").performClick();
        assertEquals("market://details?id=com.example.moongolf", nextOpened());
    }

    @Test
    public void twoItemPromptOpensEachItemsOwnPage() throws Exception
    {
        onlyItems(2);
        Bitmap icon = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        // Names the file as AdConfig does, img- plus the hashCode of the name after the last
        // slash, so the Moon Golf row finds a cached 7 by 7 icon.
        try (FileOutputStream out = new FileOutputStream(AdUtils.cacheFile("img-" + "moongolf.png".hashCode())))
        {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        game.onGameRequest(0);
        List<String> opened = new ArrayList<>();
        for (ImageView free : images(prompt(), "norladex_btns_free"))
        {
            free.performClick();
            opened.add(nextOpened());
            // Row child 1 is the icon and child 2 the title; the row without a cached image falls
            // back to norladex_more_icon.
            ViewGroup row = (ViewGroup) free.getParent();
            String title = ((TextView) row.getChildAt(2)).getText().toString();
            ImageView shown = (ImageView) row.getChildAt(1);
            if (title.equals("Moon Golf"))
                assertEquals(7, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
            else
                assertEquals(shown, the(row, "norladex_more_icon"));
        }
        // Click order need not match config order, so only membership is checked.
        assertTrue(opened.containsAll(List.of("market://details?id=com.example.moongolf", "market://details?id=com.example.orbitdash")));
    }

    @Test
    public void promotedAppPromptIsABannerInPortraitAndOpensTheApp()
    {
        game.onGameRequest(0);
        // In portrait the clickable banner is the first child of the backdrop's third child.
        ViewGroup backdrop = (ViewGroup) the(prompt(), "norladex_title_exit").getParent();
        ((ViewGroup) backdrop.getChildAt(2)).getChildAt(0).performClick();
        assertEquals("http://store.example/apps/cometrally", nextOpened());
    }

    @Test
    public void promotedAppPromptIsFullInLandscapeAndOpensTheApp()
    {
        // The qualifier change needs a relaunch so the new game measures a landscape screen.
        RuntimeEnvironment.setQualifiers("+land");
        game = launch();
        game.onGameRequest(0);
        the(prompt(), "norladex_btns_get").performClick();
        assertEquals("http://store.example/apps/cometrally", nextOpened());
        assertTrue(images(prompt(), "norladex_title_exit").isEmpty());
    }

    @Test
    public void unknownPromptTypeBuildsNothing()
    {
        // Null listeners are never touched because nothing is built for 104.
        assertEquals(0, new ExitDialogView(game, 104, null, null, null).getChildCount());
    }

    @Test
    public void adWallRequestOpensTheMoreGamesLink()
    {
        // Request 10 reaches the ad wall, which opens the more-games link while AdSwitch is on.
        game.onGameRequest(10);
        assertEquals("http://moregames.example/games/", nextOpened());
    }

    @Test
    public void missingConfigGivesThePlainPrompt()
    {
        // A missing asset makes AdConfig log an IOException and leave every field empty: plain
        // prompt, no More image, and an ad wall that opens nothing.
        AdConfig.file = "missing.json";
        AdConfig.instance = null;
        game.onGameRequest(0);
        assertTrue(isPlain(prompt()));
        assertTrue(images(prompt(), "norladex_btns_more").isEmpty());
        game.onGameRequest(10);
        assertNull(nextOpened());
    }
}
