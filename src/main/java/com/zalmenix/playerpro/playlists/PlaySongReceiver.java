/*
 * Receives play-state broadcasts for PlaylistFragment, stores the playing song's ID from the
 * "songId" extra and highlights that row.
 */
package com.zalmenix.playerpro.playlists;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaySongReceiver extends BroadcastReceiver {
    final PlaylistFragment fragment;

    PlaySongReceiver(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A broadcast without the extra gives -1, which highlightSong treats as no song, so it
        // only redraws the list.
        fragment.playingSongId = intent.getLongExtra("songId", -1);
        fragment.highlightSong(fragment.playingSongId);
    }
}
