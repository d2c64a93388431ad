/*
 * Reads the launcher class from the launch intent that the package manager builds from the
 * manifest, and creates that activity through setup(). It then drains the main looper so that
 * posted callbacks have run, and prints the window's view tree depth-first, two spaces deeper per
 * level.
 */
package com.norladex.starpong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android starts it: Robolectric launches the manifest's launcher activity,
 * runs the main looper and prints what the screen holds. Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A manifest with no launcher gives a null launch intent and so a NullPointerException
        // here; a launcher that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(context.getClass().getName() + " started " + launcher.getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent)
    {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Both INVISIBLE and GONE print as hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight() + text + shown);
        if (view instanceof ViewGroup)
        {
            // Children print in index order, which is the order a ViewGroup draws them in by
            // default.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
