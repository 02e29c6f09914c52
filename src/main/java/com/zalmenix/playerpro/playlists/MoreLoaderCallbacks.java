/*
 * Queries MediaStore genres for MoreFragment and rebuilds its items list from the result: one
 * Category per row, holding the row's id and name, sorted with MoreNameComparator. onCreateLoader
 * builds the query and onLoadFinished does the conversion.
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
import com.zalmenix.playerpro.model.Category;

import java.util.Collections;

final class MoreLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final MoreFragment fragment;

    MoreLoaderCallbacks(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Clearing first makes each reload replace the earlier rows. A null or empty cursor leaves
        // items empty.
        fragment.items.clear();
        if (cursor != null && cursor.moveToFirst()) {
            // Indexes are resolved by name from MoreFragment.projection.
            int idPosition = cursor.getColumnIndex(BaseColumns._ID);
            int namePosition = cursor.getColumnIndex(MediaStore.Audio.GenresColumns.NAME);

            do {
                // The id is read as an int to match the Category constructor.
                int id = cursor.getInt(idPosition);
                String name = cursor.getString(namePosition);
                fragment.items.add(new Category(id, name));
            } while (cursor.moveToNext());
            // Names that differ only in case or accents compare equal and keep cursor order,
            // because Collections.sort is stable.
            Collections.sort(fragment.items, new MoreNameComparator(this));
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (!TimeFormatter.hasPermission(fragment.getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            return null;
        } else {
            // Queries the whole genre table, with no filter or sort order.
            return new CursorLoader(fragment.getActivity(),
                    MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    MoreFragment.projection, null, null, null);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
