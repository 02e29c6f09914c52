/*
 * Callback told of each single-step move of a dragged row.
 */
package com.zalmenix.playerpro.widgets;

public interface ItemMoveListener {
    void onItemMove(final int fromPosition, final int toPosition);
}
