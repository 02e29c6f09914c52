/*
 * Turns the MediaStore playlists cursor into a name-sorted list of Playlist objects for
 * PlaylistListFragment's adapter.
 */
package com.zalmenix.playerpro.playlists;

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
import java.util.List;

final class PlaylistsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final PlaylistListFragment fragment;

    PlaylistsLoaderCallbacks(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        final List<Playlist> playlists = new ArrayList<>();

        // A null or empty cursor skips the loop and the sort, and the adapter receives an empty
        // list.
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once, outside the loop; both columns are in PROJECTION.
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);

            do {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                playlists.add(new Playlist(id, name));
            } while (cursor.moveToNext());

            Collections.sort(playlists, new PlaylistNameComparator(this));
        }

        fragment.adapter.setPlaylists(playlists);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        // No sort order is passed here; the order comes from PlaylistNameComparator after loading.
        return new CursorLoader(fragment.getActivity(), uri, PlaylistListFragment.PROJECTION, null, null, null);
    }

    /**
     * The adapter holds only Playlist objects copied out of the cursor, so nothing needs releasing
     * when the loader resets.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
