/*
 * Stores a queue replacement with its start index and play flag, plus a song to add and a song to
 * remove, and passes them to the playback activity's service once one is bound.
 */
package com.zalmenix.playerpro.activities;

import com.zalmenix.playerpro.model.Song;

import java.util.List;

final class PendingActions {

    private List<Song> pendingQueue;
    private Song pendingAdd;
    private Song pendingRemove;
    private int pendingIndex;
    private boolean pendingStartPlayback;
    final PlaybackActivity activity;

    PendingActions(PlaybackActivity activity) {
        this.activity = activity;
    }

    public final void applyPending() {
        // With no service bound, all pending values are kept for a later call.
        if (this.activity.service != null) {
            if (this.pendingQueue != null) {
                // The queue is replaced before the add and remove run against it, and each slot is
                // nulled after use so a second call does not reapply it.
                this.activity.service.setQueue(this.pendingQueue, this.pendingIndex, this.pendingStartPlayback);
                this.pendingQueue = null;
            }
            if (this.pendingAdd != null) {
                this.activity.service.addSong(this.pendingAdd);
                this.pendingAdd = null;
            }
            if (this.pendingRemove != null) {
                this.activity.service.removeSong(this.pendingRemove);
                this.pendingRemove = null;
            }
        }
    }
}
