/*
 * Called when the exit prompt is cancelled without leaving.
 */
package com.norladex.star.ads.dialog.listener;

public interface OnNoListener
{
    void onCancelEvent();
}
