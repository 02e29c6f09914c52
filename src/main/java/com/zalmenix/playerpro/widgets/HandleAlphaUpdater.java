/*
 * Copies each animated float into the scroller's handleAlpha and redraws, fading the section
 * bubble through the animator built when a thumb drag ends.
 */
package com.zalmenix.playerpro.widgets;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class HandleAlphaUpdater implements AnimatorUpdateListener {

    final FastScroller scroller;

    HandleAlphaUpdater(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        scroller.handleAlpha = (Float) animation.getAnimatedValue();
        scroller.invalidate();
    }

}
