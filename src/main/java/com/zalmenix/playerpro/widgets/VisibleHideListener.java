package com.zalmenix.playerpro.widgets;

import com.a.a.a_2;
import com.a.a.c;

/**
 * Marks the scroller hidden once its fade-out ends.
 */
final class VisibleHideListener extends c {

    final FastScroller scroller;

    VisibleHideListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void a(a_2 animation) {
        scroller.visible = false;
        scroller.invalidate();
    }

}
