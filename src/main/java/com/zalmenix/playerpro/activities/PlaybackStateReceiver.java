/*
 * Updates the playback activity from playback broadcasts: play-state changes redraw the play/pause
 * button and start or stop the progress updater, metadata changes refresh the track info, and
 * queue, position, add and order changes reload the queue.
 */
package com.zalmenix.playerpro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaybackStateReceiver extends BroadcastReceiver {

    final PlaybackActivity activity;

    PlaybackStateReceiver(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.service != null) {
            String action = intent.getAction();
            if (action.equals("com.hpv.mp3player.PLAYSTATE_CHANGED")) {
                this.activity.updatePlayPauseButton();
                if (this.activity.service.isPlaying()) {
                    // Removing before posting keeps at most one pending copy of the progress
                    // runnable, so repeated play-state broadcasts do not queue it more than once.
                    this.activity.handler.removeCallbacks(this.activity.progressRunnable);
                    this.activity.handler.post(this.activity.progressRunnable);
                } else {
                    // When playback is not running, any pending progress update is cancelled.
                    this.activity.handler.removeCallbacks(this.activity.progressRunnable);
                }
            } else if (action.equals("com.hpv.mp3player.META_CHANGED")) {
                this.activity.updateTrackInfo();
            } else if (action.equals("com.hpv.mp3player.QUEUE_CHANGED") || action.equals("com.hpv.mp3player.POSITION_CHANGED") || action.equals("com.hpv.mp3player.ITEM_ADDED") || action.equals("com.hpv.mp3player.ORDER_CHANGED")) {
                this.activity.updateQueue();
            }
        }
    }
}
