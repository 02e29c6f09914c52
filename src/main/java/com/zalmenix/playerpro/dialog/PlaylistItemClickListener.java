/*
 * Handles a tap on a picker row by looking up the playlist at that position in the adapter,
 * passing it to the selection listener if one is set, and closing the picker.
 */
package com.zalmenix.playerpro.dialog;

import android.view.View;

import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.model.Playlist;

final class PlaylistItemClickListener implements OnItemClickListener {
    final PlaylistPickerDialog owner;

    PlaylistItemClickListener(PlaylistPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(int position, View view) {
        Playlist playlist = this.owner.adapter.getPlaylist(position);
        if (this.owner.listener != null) {
            this.owner.listener.onPlaylistSelected(playlist);
        }
        this.owner.dismiss();
    }
}
