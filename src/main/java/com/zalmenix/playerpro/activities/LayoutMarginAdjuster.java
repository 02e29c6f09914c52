/*
 * Waits for the seek bar's first layout pass, when its height is known, then gives it negative top
 * and bottom margins of half that height.
 */
package com.zalmenix.playerpro.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class LayoutMarginAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean laidOut;
    final PlaybackActivity activity;

    LayoutMarginAdjuster(PlaybackActivity activity) {
        this.laidOut = false;
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onGlobalLayout() {
        // On platforms where the listener is not removed, it keeps firing on every layout, so this
        // flag stops repeated work.
        if (this.laidOut) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.activity.seekBar.getLayoutParams();
        // For example, a seek bar 40 px tall gets margins of -20 above and below.
        lp.setMargins(0, -this.activity.seekBar.getHeight() / 2, 0, -this.activity.seekBar.getHeight() / 2);
        this.activity.seekBar.setLayoutParams(lp);
        this.laidOut = true;
    }
}
