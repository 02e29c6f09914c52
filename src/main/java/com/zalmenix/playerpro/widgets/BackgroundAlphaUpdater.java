package com.zalmenix.playerpro.widgets;

import com.a.a.af;
import com.a.a.am;

/**
 * Applies the animated fade value to the bar and thumb alpha.
 */
final class BackgroundAlphaUpdater implements am {

    final FastScroller scroller;

    BackgroundAlphaUpdater(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void a(af animation) {
        scroller.backgroundAlpha = (Float) animation.f();
        scroller.invalidate();
    }

}
