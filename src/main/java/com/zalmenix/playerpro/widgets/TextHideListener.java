package com.zalmenix.playerpro.widgets;

import com.a.a.a_2;
import com.a.a.c;

/**
 * Hides the section bubble once the handle fade ends.
 */
final class TextHideListener extends c {
    final FastScroller scroller;

    TextHideListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void a(a_2 animation) {
        scroller.textVisible = false;
        scroller.invalidate();
    }

}
