/*
 * Runs when deleting a genre is confirmed. It deletes the matching rows from the external
 * MediaStore genre table by name, then drops the entry from the adapter's list and redraws it.
 */
package com.zalmenix.playerpro.adapters;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.MediaStore;

/**
 * Listener for dialog deleting genre.
 */
final class GenreDeleteListener implements DialogInterface.OnClickListener {

    final GenreViewHolder holder;

    GenreDeleteListener(GenreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Read at click time, so it reflects any changes to the list since the dialog opened.
        int position = holder.getAdapterPosition();

        ContentResolver resolver = holder.adapter.context.getContentResolver();
        String name = holder.adapter.genres.get(position).getName();
        resolver.delete(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, "name=?",
                new String[]{name});

        holder.adapter.genres.remove(position);
        holder.adapter.notifyDataSetChanged();
    }
}
