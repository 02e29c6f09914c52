/*
 * Copies each animated float into the fast scroller's backgroundAlpha and redraws it, so the bar
 * and thumb fade while the animator built in FadeInTask runs.
 */
package com.zalmenix.playerpro.widgets;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class BackgroundAlphaUpdater implements AnimatorUpdateListener {

    final FastScroller scroller;

    BackgroundAlphaUpdater(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        scroller.backgroundAlpha = (Float) animation.getAnimatedValue();
        scroller.invalidate();
    }

}
