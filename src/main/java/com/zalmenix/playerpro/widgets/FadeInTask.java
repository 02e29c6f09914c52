package com.zalmenix.playerpro.widgets;

import com.a.a.af;

/**
 * Despite the name, fades the scroller out from alpha 1 to 0 and then marks it hidden.
 */
final class FadeInTask implements Runnable {

    final FastScroller scroller;

    FadeInTask(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        // The animator is created once and reset on later runs.
        if (scroller.showAnimator == null) {
            scroller.showAnimator = af.b(1f, 0f);
            scroller.showAnimator.a(scroller.backgroundAlphaUpdater);
            scroller.showAnimator.a(new VisibleHideListener(scroller));
        } else
            scroller.showAnimator.b();
        scroller.showAnimator.a();
    }

}
