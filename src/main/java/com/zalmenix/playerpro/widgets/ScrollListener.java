/*
 * Keeps the fast scroller in step with its RecyclerView: scroll offsets move the thumb, and
 * changes in scroll state show the bar or schedule its hiding.
 */
package com.zalmenix.playerpro.widgets;

import android.support.v7.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener {

    final FastScroller scroller;

    ScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int childCount = recyclerView.getChildCount();
        int itemCount = recyclerView.getAdapter().getItemCount();

        // With 10 items and 6 rows on screen the ratio is about 1.67, which is below 2, so the
        // scroller is disabled.
        float dataRatio = itemCount / (float) childCount;
        if (dataRatio < 2.0f) {
            scroller.enabled = false;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                !scroller.dragging) {
            // Skipped during a thumb drag; the drag's release feeds an idle state back in.
            scroller.postDelayed(scroller.fadeInTask, 1500);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            scroller.removeCallbacks(scroller.fadeInTask);
            if (!scroller.visible)
                scroller.showScroller();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!scroller.dragging && scroller.enabled) {
            int extent = recyclerView.computeVerticalScrollExtent();
            // With offset 500, range 3000 and extent 1000 the proportion is 0.25, which places the
            // thumb a quarter of the way down its travel.
            float proportion = recyclerView.computeVerticalScrollOffset() / (float)(recyclerView.computeVerticalScrollRange() - extent);
            scroller.thumbTop = (scroller.getHeight() - scroller.thumbHeight) * proportion;
            scroller.invalidate();
        }
    }

}
