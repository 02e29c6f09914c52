/*
 * When the bar's fade ends, marks the scroller invisible, so onDraw draws nothing until
 * showScroller runs again.
 */
package com.zalmenix.playerpro.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class VisibleHideListener extends AnimatorListenerAdapter {

    final FastScroller scroller;

    VisibleHideListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        scroller.visible = false;
        scroller.invalidate();
    }

}
