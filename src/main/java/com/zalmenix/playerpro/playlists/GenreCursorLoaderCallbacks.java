/*
 * Queries MediaStore for genres, turns each cursor row into a Genre, sorts them by name and hands
 * the list to the GenreListFragment adapter. The list lives in the fragment so GenreClickListener
 * can look up a tapped row by its position.
 */
package com.zalmenix.playerpro.playlists;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.model.Genre;

import java.util.Collections;

final class GenreCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final GenreListFragment fragment;

    GenreCursorLoaderCallbacks(GenreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Clearing first makes a reload replace the list rather than append to it. With a null or
        // empty cursor the adapter receives an empty list.
        fragment.genres.clear();
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are resolved by name from GenreListFragment.projection, which
            // requests exactly these two columns.
            int idPosition = cursor.getColumnIndex(BaseColumns._ID);
            int namePosition = cursor.getColumnIndex(MediaStore.Audio.GenresColumns.NAME);

            do {
                long id = cursor.getLong(idPosition);
                String name = cursor.getString(namePosition);
                fragment.genres.add(new Genre(id, name));
            } while (cursor.moveToNext());
            // Sorted before the adapter sees the list, so row positions and list indices agree;
            // see GenreNameComparator for the order.
            Collections.sort(fragment.genres, new GenreNameComparator(this));
        }
        fragment.adapter.setGenres(fragment.genres);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (!TimeFormatter.hasPermission(fragment.getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            return null;
        } else {
            // No selection, arguments or sort order are given, so every genre is returned, then
            // sorted by name in onLoadFinished.
            return new CursorLoader(fragment.getActivity(),
                    MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    GenreListFragment.projection, null, null, null);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
