/*
 * Called when the user confirms leaving on the exit prompt.
 */
package com.norladex.star.ads.dialog.listener;

public interface OnExitListener
{
    void onExitEvent();
}
