/*
 * Called when the exit prompt's More button is pressed.
 */
package com.norladex.star.ads.dialog.listener;

public interface OnMoreListener
{
    void onMoreClick();
}
