/*
 * Reloads the playlists in PlaylistListFragment when the create-playlist dialog reports a new
 * playlist, so it appears in the sorted list.
 */
package com.zalmenix.playerpro.playlists;

import com.zalmenix.playerpro.dialog.OnPlaylistCreatedListener;

final class PlaylistCreateListener implements OnPlaylistCreatedListener {
    final PlaylistListFragment fragment;

    PlaylistCreateListener(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaylistCreated() {
        fragment.reloadPlaylists();
    }
}
