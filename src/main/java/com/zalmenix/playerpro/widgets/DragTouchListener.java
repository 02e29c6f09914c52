/*
 * Turns touch events into drag steps once DragRecyclerView.startDrag has set dragging. While the
 * finger moves, the snapshot's vertical centre follows it. When the finger crosses into another
 * row, the item is moved there one position at a time through the ItemMoveListener. On release or
 * cancel, DragUpdateListener and DragAnimListener animate the snapshot to the top of its final
 * slot.
 */
package com.zalmenix.playerpro.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class DragTouchListener implements RecyclerView.OnItemTouchListener {

    final DragRecyclerView recyclerView;

    DragTouchListener(DragRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView.dragging) {
            final float y = e.getY();
            // Rows are found at the horizontal centre, so only y matters; when no row is under the
            // finger a move is ignored, and a release drops the item where it last settled.
            View child = rv.findChildViewUnder(rv.getWidth() / 2, y);
            boolean released = e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL;
            if (child != null || released) {
                int toPosition = child != null ? rv.getChildAdapterPosition(child) : recyclerView.fromPosition;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Centres the snapshot on the finger: with a height of 80 and y at 300,
                        // its top becomes 260.
                        recyclerView.dragBounds.offsetTo(recyclerView.dragBounds.left, (int) (y - recyclerView.dragBounds.height()/2));
                        recyclerView.dragDrawable.setBounds(recyclerView.dragBounds);
                        // The finger must also leave the slot's band, so movement inside the
                        // current row does not trigger a move.
                        if (recyclerView.fromPosition != toPosition && (y < recyclerView.draggedTop || y > recyclerView.draggedBottom)) {
                            // Moves are reported one step at a time: going from 2 to 5 the
                            // listener gets (2,3), (3,4), (4,5); going from 5 to 2 it gets (5,4),
                            // (4,3), (3,2).
                            if (toPosition > recyclerView.fromPosition) {
                                for (int i = recyclerView.fromPosition; i < toPosition; i++)
                                    if (recyclerView.moveListener != null)
                                        recyclerView.moveListener.onItemMove(i, i + 1);
                            } else {
                                for (int i = recyclerView.fromPosition; i > toPosition; i--)
                                    if (recyclerView.moveListener != null)
                                        recyclerView.moveListener.onItemMove(i, i-1);
                            }
                            // The row under the finger becomes the slot that later events are
                            // compared against.
                            recyclerView.fromPosition = toPosition;
                            recyclerView.draggedTop = child.getTop();
                            recyclerView.draggedBottom = child.getBottom();
                        }
                        recyclerView.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (recyclerView.fromPosition != toPosition) {
                            recyclerView.draggedTop = child.getTop();
                        }
                        // Slides the snapshot from where the finger left it to the slot's top over
                        // the short animation duration.
                        ValueAnimator animator = ValueAnimator.ofInt(recyclerView.dragBounds.top, recyclerView.draggedTop)
                                .setDuration(recyclerView.animDuration);
                        animator.addListener(new DragAnimListener(this));
                        animator.addUpdateListener(new DragUpdateListener(this));
                        animator.start();

                        // A crossing that was not reported during moves is reported here, in the
                        // same step-by-step order.
                        if (recyclerView.fromPosition != toPosition) {
                            if (toPosition > recyclerView.fromPosition) {
                                for (int i = recyclerView.fromPosition; i < toPosition; i++)
                                    if (recyclerView.moveListener != null)
                                        recyclerView.moveListener.onItemMove(i, i + 1);
                            } else {
                                for (int i = recyclerView.fromPosition; i > toPosition; i--)
                                    if (recyclerView.moveListener != null)
                                        recyclerView.moveListener.onItemMove(i, i-1);
                            }
                        }
                        recyclerView.fromPosition = toPosition;

                        // The snapshot is still drawn after this, through the settling flag that
                        // DragAnimListener manages.
                        recyclerView.dragging = false;
                        recyclerView.invalidate();
                        break;
                }
            }
        }
    }

    /**
     * Returning true while dragging routes the gesture to onTouchEvent instead of letting the
     * RecyclerView scroll.
     */
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return recyclerView.dragging;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
