/*
 * Applies a drag on the playlist screen. It swaps the two songs in the fragment's list, writes the
 * new play order to MediaStore for a real playlist, and moves the row in the adapter.
 */
package com.zalmenix.playerpro.playlists;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalmenix.playerpro.widgets.ItemMoveListener;

import java.util.Collections;

final class PlaylistMoveListener implements ItemMoveListener {
    final PlaylistFragment fragment;

    PlaylistMoveListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        PlaylistSongAdapter adapter = fragment.adapter;
        // Positions outside the current list are ignored, so no swap, write or adapter call
        // happens; with 3 songs, a move to position 3 does nothing.
        if (fromPosition >= 0 && fromPosition < adapter.fragment.songs.size()
                && toPosition >= 0 && toPosition < adapter.fragment.songs.size()) {
            Collections.swap(adapter.fragment.songs, fromPosition, toPosition);
            if (!adapter.fragment.favorites) {
                // Persist the new order in the MediaStore playlist
                ContentResolver resolver = adapter.fragment.getActivity().getContentResolver();
                // This is the path and "move" parameter that MediaStore's Members.moveItem builds,
                // giving the member at fromPosition the play_order toPosition; favorites are only
                // reordered in memory.
                Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", adapter.fragment.playlist.getId()).buildUpon()
                        .appendEncodedPath(String.valueOf(fromPosition)).appendQueryParameter("move", "true").build();
                ContentValues values = new ContentValues();
                values.put("play_order", toPosition);
                resolver.update(uri, values, null, null);
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }
}
