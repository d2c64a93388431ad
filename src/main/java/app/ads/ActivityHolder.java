/*
 * Keeps one static activity for callers that get no activity passed in.
 */
package app.ads;

import android.app.Activity;

/**
 * The game's activity, set by SDK.onCreate.
 */
public class ActivityHolder
{
    public static Activity activity;
}
