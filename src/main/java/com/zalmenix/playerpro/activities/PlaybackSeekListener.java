/*
 * Lets the user seek with the playback screen's progress bar. The periodic progress updates are
 * paused while the thumb is held, so they do not move the bar under the finger.
 */
package com.zalmenix.playerpro.activities;

import android.widget.SeekBar;

final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The owning activity.
     */
    final PlaybackActivity activity;

    /**
     * Constructor of <code>PlaybackSeekListener</code>.
     * @param playbackActivity The owning activity.
     */
    PlaybackSeekListener(PlaybackActivity playbackActivity) {
        activity = playbackActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // A seek is sent only when the service reference is set and a track is playing or
            // paused. Otherwise a drag only moves the bar.
            if (activity.service != null && (activity.service.isPlaying() || activity.service.isPaused())) {
                activity.service.seekTo(seekBar.getProgress());
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Disable periodic progress updates.
        activity.handler.removeCallbacks(activity.progressRunnable);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Reenable periodic progress updates.
        if (activity.service != null && activity.service.isPlaying()) {
            // Updates resume only while playing, so a paused track's bar stays where the user left
            // it.
            activity.handler.post(activity.progressRunnable);
        }
    }
}
