package com.zalmenix.playerpro.adapters;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Runs when Delete is confirmed in a playlist's dialog. It removes the row's playlist from
 * MediaStore, matched by name, then removes the row from the adapter's list and updates the view.
 */
final class PlaylistDeleteListener implements DialogInterface.OnClickListener {
    final PlaylistViewHolder holder;

    PlaylistDeleteListener(PlaylistViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The position is read when the button is pressed, not when the dialog opened.
        int position = holder.getAdapterPosition();

        ContentResolver resolver = holder.adapter.context.getContentResolver();

        String name = holder.adapter.playlists.get(position).getName();

        Uri playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

        // Playlists are matched by NAME, so every playlist with this name is deleted.
        resolver.delete(playlistUri, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name});

        // The adapter's list must allow removal.
        holder.adapter.playlists.remove(position);

        holder.adapter.notifyItemRemoved(position);

        holder.adapter.notifyDataSetChanged();

    }
}
