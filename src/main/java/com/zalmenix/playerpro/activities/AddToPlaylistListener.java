/*
 * Adds every track of one album to a playlist the user picks. The album is captured when the
 * listener is built, and the insert goes through the search activity's content resolver once a
 * playlist is chosen.
 */
package com.zalmenix.playerpro.activities;

import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.dialog.OnPlaylistSelectedListener;
import com.zalmenix.playerpro.media.PlaylistHelper;

final class AddToPlaylistListener implements OnPlaylistSelectedListener {

    final SearchActivity searchActivity;
    final Album album;

    AddToPlaylistListener(SearchActivity activity, Album album) {
        this.searchActivity = activity;
        this.album = album;
    }

    @Override
    public final void onPlaylistSelected(Playlist playlist) {
        PlaylistHelper.addAlbumToPlaylist(
                searchActivity.getContentResolver(),
                playlist.getId(),
                album.getId()
        );
    }
}
