// Stand-in for the native engine's Java side (libgame.so can't be had): holds the context and the
// listener for the engine's calls.
package com.feamber.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JniProxy
{
    private static Context context;
    private static OnJniListener listener;

    public JniProxy(Context context, OnJniListener listener)
    {
        JniProxy.context = context;
        JniProxy.listener = listener;
    }

    /** Opens this app's page in the store. */
    public static void RateGame()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
