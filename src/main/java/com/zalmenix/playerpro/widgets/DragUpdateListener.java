/*
 * Applies each animated integer as the new top of the dragged snapshot, keeps its left edge, and
 * redraws the list, so the snapshot slides to its slot after release.
 */
package com.zalmenix.playerpro.widgets;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class DragUpdateListener implements AnimatorUpdateListener {

    final DragTouchListener touchListener;

    DragUpdateListener(DragTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        touchListener.recyclerView.dragBounds.offsetTo(touchListener.recyclerView.dragBounds.left, (Integer) animation.getAnimatedValue());
        touchListener.recyclerView.dragDrawable.setBounds(touchListener.recyclerView.dragBounds);
        touchListener.recyclerView.invalidate();
    }

}
