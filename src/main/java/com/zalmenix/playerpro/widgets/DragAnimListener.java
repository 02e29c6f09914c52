/*
 * Brackets the release animation of a dragged row: the snapshot keeps being drawn while it slides
 * back to its slot, and then the real row reappears.
 */
package com.zalmenix.playerpro.widgets;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DragAnimListener extends AnimatorListenerAdapter {

    final DragTouchListener touchListener;

    DragAnimListener(DragTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // dragging is cleared on release, so settling is what keeps dispatchDraw painting the
        // snapshot during the slide.
        touchListener.recyclerView.settling = true;
        touchListener.recyclerView.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        touchListener.recyclerView.settling = false;
        touchListener.recyclerView.invalidate();
        // Undoes the INVISIBLE set in startDrag.
        touchListener.recyclerView.dragView.setVisibility(View.VISIBLE);
    }

}
