/*
 * When the bubble fade ends, hides the section text, so onDraw stops drawing the bubble until a
 * new drag shows it.
 */
package com.zalmenix.playerpro.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class TextHideListener extends AnimatorListenerAdapter {
    final FastScroller scroller;

    TextHideListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        scroller.textVisible = false;
        scroller.invalidate();
    }

}
