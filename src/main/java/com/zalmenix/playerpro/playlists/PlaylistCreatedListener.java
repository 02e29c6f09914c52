/*
 * Tells PlaylistFragment to restart its song loader when the create-playlist dialog reports that a
 * playlist was created.
 */
package com.zalmenix.playerpro.playlists;

import com.zalmenix.playerpro.dialog.OnPlaylistCreatedListener;

final class PlaylistCreatedListener implements OnPlaylistCreatedListener {
    final PlaylistFragment fragment;

    PlaylistCreatedListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaylistCreated() {
        fragment.reloadSongs();
    }
}
