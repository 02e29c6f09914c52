/*
 * Posted after scrolling goes idle, it animates the scroller's background alpha from 1 to 0, and
 * then VisibleHideListener hides the bar.
 */
package com.zalmenix.playerpro.widgets;

import com.nineoldandroids.animation.ValueAnimator;

final class FadeInTask implements Runnable {

    final FastScroller scroller;

    FadeInTask(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        // The animator is built once and reused; a running one is cancelled so that it restarts
        // from 1.
        if (scroller.showAnimator == null) {
            scroller.showAnimator = ValueAnimator.ofFloat(1f, 0f);
            scroller.showAnimator.addUpdateListener(scroller.backgroundAlphaUpdater);
            scroller.showAnimator.addListener(new VisibleHideListener(scroller));
        } else
            scroller.showAnimator.cancel();
        scroller.showAnimator.start();
    }

}
