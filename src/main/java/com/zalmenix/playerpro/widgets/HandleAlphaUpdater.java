package com.zalmenix.playerpro.widgets;

import com.a.a.af;
import com.a.a.am;

/**
 * Applies the animated fade value to the bubble alpha.
 */
final class HandleAlphaUpdater implements am {

    final FastScroller scroller;

    HandleAlphaUpdater(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void a(af animation) {
        scroller.handleAlpha = (Float) animation.f();
        scroller.invalidate();
    }

}
