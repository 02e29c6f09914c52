/*
 * Forwards drag-and-drop move events from the queue list widget to the playback activity's queue
 * adapter, which swaps the two positions.
 */
package com.zalmenix.playerpro.activities;

import com.zalmenix.playerpro.widgets.ItemMoveListener;

final class ItemMoveForwarder implements ItemMoveListener {

    final PlaybackActivity activity;

    ItemMoveForwarder(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        this.activity.adapter.moveItem(fromPosition, toPosition);
    }
}
