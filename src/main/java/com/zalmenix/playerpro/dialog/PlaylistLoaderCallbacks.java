/*
 * Loads every playlist id and name from the external audio media store through a CursorLoader,
 * turns the rows into Playlist objects sorted by name, and hands the list to the picker's adapter.
 * The picker starts it in onActivityCreated and restarts it on reload, so each finished load
 * replaces the whole list.
 */
package com.zalmenix.playerpro.dialog;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.model.Playlist;

import java.util.ArrayList;
import java.util.Collections;

final class PlaylistLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PlaylistPickerDialog fragment;

    PlaylistLoaderCallbacks(PlaylistPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor    cursor = (Cursor) data;
        ArrayList list = new ArrayList();

        // A null or empty cursor skips the loop and sets an empty list, clearing the adapter.
        if (cursor != null && cursor.moveToFirst()) {
            // Column indices are looked up once, since the projection is fixed to id and name.
            int idIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
            int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);

            do {
                long   playlistId   = cursor.getLong(idIndex);
                String playlistName = cursor.getString(nameIndex);
                Playlist playlist = new Playlist(playlistId, playlistName);
                list.add(playlist);
            } while (cursor.moveToNext());

            // Sorting happens only when rows were read; an empty list needs no order.
            Collections.sort(list, new PlaylistNameComparator(this));
        }

        this.fragment.adapter.setPlaylists(list);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        return new CursorLoader(fragment.getActivity(), uri, PlaylistPickerDialog.PROJECTION, null, null, null);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
