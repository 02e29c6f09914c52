/*
 * Deletes the song behind a long-pressed row once the user confirms. A favorite is removed through
 * FavoritesHelper, and a playlist entry is deleted from the MediaStore playlist members table. In
 * both cases the row is then dropped from the fragment's song list and the adapter is told.
 */
package com.zalmenix.playerpro.playlists;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalmenix.playerpro.media.FavoritesHelper;

final class DeleteSongListener implements android.content.DialogInterface.OnClickListener {
    final SongViewHolder holder;

    DeleteSongListener(SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is read when the button is pressed, so it is the row the dialog was opened
        // from. It indexes both the fragment's songs list and, for a playlist, the members cursor.
        final int position = holder.getAdapterPosition();
        if (holder.fragment.favorites) {
            FavoritesHelper.removeFavorite(holder.fragment.getContext(),
                    holder.fragment.songs.get(position).getId());
            holder.fragment.songs.remove(position);
            holder.fragment.adapter.notifyItemRemoved(position);


            // notifyDataSetChanged after the removal rebinds every remaining row.
            holder.fragment.adapter.notifyDataSetChanged();
        } else {
            final ContentResolver resolver = holder.fragment.getContext().getContentResolver();
            final long playlistId = holder.fragment.playlist.getId();
            final long songId = holder.fragment.songs.get(position).getId();

            final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
            // Only the entry at this row is deleted, found in play order as the list was loaded,
            // so a song that appears twice in the playlist keeps its other entry.
            final Cursor entries = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members._ID},
                    null, null, "play_order");
            entries.moveToPosition(position);
            // The delete matches on the member _ID and the audio ID together, so it removes
            // nothing if the cursor row at this position holds a different song.
            resolver.delete(uri, MediaStore.Audio.Playlists.Members._ID + " = ? AND "
                            + MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?",
                    new String[]{entries.getString(0), String.valueOf(songId)});
            entries.close();

            holder.fragment.songs.remove(position);
            holder.fragment.adapter.notifyItemRemoved(position);

            holder.fragment.adapter.notifyDataSetChanged();
        }

    }
}
