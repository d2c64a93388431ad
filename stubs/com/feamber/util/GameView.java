// Stand-in for the native engine's Java side (libgame.so can't be had): the view that the engine
// renders into, here a plain dark view of the screen's size.
package com.feamber.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.norladex.starpong.GameActivity;

public class GameView extends View
{
    public static int mRotation = 0;

    public GameView(Context context)
    {
        super(context);
        setBackgroundColor(Color.rgb(0x10, 0x10, 0x28));
    }

    public void SetScreenSize(int width, int height)
    {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    /** Hands a picture of the view to the game. */
    public void SnapShot()
    {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bmp));
        GameActivity.OnScreenShot(bmp);
    }
}
