package com.zalmenix.playerpro;

import com.zalmenix.playerpro.model.Song;

import java.util.List;

/**
 * Keeps a list that was asked to play before the service was bound, and plays it once bound.
 */
final class MainActivityPendingPlayback {

    private final MainActivity activity;
    private List<Song> pendingSongs;
    private int pendingPosition;

    MainActivityPendingPlayback(MainActivity activity) {
        this.activity = activity;
    }

    void setPending(List<Song> songs, int position) {
        pendingSongs = songs;
        pendingPosition = position;
    }

    void playPending() {
        if (pendingSongs != null) {
            activity.playbackService.setQueue(pendingSongs, pendingPosition, true);
            pendingSongs = null;
        }
    }
}
