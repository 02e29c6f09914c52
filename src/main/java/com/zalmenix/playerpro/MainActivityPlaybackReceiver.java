/*
 * Keeps MainActivity in step with the playback service's broadcasts. A play-state change refreshes
 * the play/pause button and starts or stops the one-second progress loop on the activity's
 * handler. A metadata change refreshes the track info. Broadcasts that arrive before the service
 * is bound are dropped.
 */
package com.zalmenix.playerpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainActivityPlaybackReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    MainActivityPlaybackReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.playbackService != null) {
            String action = intent.getAction();
            if (action.equals("com.hpv.mp3player.PLAYSTATE_CHANGED")) {
                activity.updatePlayPauseButton();
                if (activity.playbackService.isPlaying()) {
                    // A pending update is removed first, so a broadcast while already playing does
                    // not start a second update loop.
                    activity.handler.removeCallbacks(activity.progressRunnable);
                    activity.handler.post(activity.progressRunnable);
                } else {
                    // Removing the callback is enough to stop the loop, because progressRunnable
                    // keeps running only by posting itself again.
                    activity.handler.removeCallbacks(activity.progressRunnable);
                }
            } else if (action.equals("com.hpv.mp3player.META_CHANGED")) {
                activity.updateTrackInfo();
            }
        }
    }
}
