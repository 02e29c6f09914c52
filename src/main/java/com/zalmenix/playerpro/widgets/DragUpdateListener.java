package com.zalmenix.playerpro.widgets;

import com.a.a.af;
import com.a.a.am;

/**
 * Moves the drag snapshot to each animated top value during settling.
 */
final class DragUpdateListener implements am {

    final DragTouchListener touchListener;

    DragUpdateListener(DragTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void a(af animation) {
        // The animator was built from int values, so the current value is an Integer.
        touchListener.recyclerView.dragBounds.offsetTo(touchListener.recyclerView.dragBounds.left, (Integer) animation.f());
        touchListener.recyclerView.dragDrawable.setBounds(touchListener.recyclerView.dragBounds);
        touchListener.recyclerView.invalidate();
    }

}
