/*
 * Queries the media store album table on external storage and builds one Album per row. The
 * results can be narrowed to a single artist and filtered by a substring of the album name. Caller
 * selection, arguments and sort order come from the BaseCursorLoader setters, which must be called
 * before the load starts. queryMedia applies the permission check and the filter. Albums with a
 * missing or unknown name get a localized placeholder title and id -1. The result is an empty list
 * when no cursor comes back or it has no rows.
 */
package com.zalmenix.playerpro.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.support.v4.database.DatabaseUtilsCompat;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Album;

import java.util.ArrayList;
import java.util.List;

public final class AlbumLoader extends BaseCursorLoader {

    /**
     * This value is matched exactly against the ARTIST column. Null, which is what the
     * one-argument constructor leaves, means albums of every artist are returned.
     */
    private String artistFilter = null;

    public AlbumLoader(final Context context) {
        super(context);
    }

    public AlbumLoader(final Context context, final String artistFilter) {
        super(context);
        this.artistFilter = artistFilter;
    }

    /**
     * Values are read by column name, not by these positions, so reordering the array does not
     * change the mapping.
     */
    private static final String[] PROJECTION = new String[] {
            /* 0 */
            BaseColumns._ID,
            /* 1 */
            AlbumColumns.ALBUM,
            /* 2 */
            AlbumColumns.ARTIST,
            /* 3 */
            AlbumColumns.FIRST_YEAR,
            /* 4 */
            AlbumColumns.NUMBER_OF_SONGS };

    private List<Album> albums = null;

    @Override
    public final Object loadInBackground() {

        albums = new ArrayList<Album>();

        Cursor cursor = null;

        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String sel = getSelection();
        String[] args = getSelectionArgs();

        // The artist condition is joined to any caller selection with AND. Its argument is
        // appended after the caller's arguments so that the ? placeholders still line up in order.
        if (artistFilter != null) {
            sel = DatabaseUtilsCompat.concatenateWhere(sel, AlbumColumns.ARTIST
                    + " = ?");
            args = DatabaseUtilsCompat.appendSelectionArgs(args, new String[] { artistFilter });
        }

        String filter = getFilterText();
        // The text filter is applied as a LIKE test on the album name. The cursor is null when
        // read permission is missing or the filter is the empty string.
        cursor = queryMedia(uri, PROJECTION, sel, args,
                AlbumColumns.ALBUM, filter);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                final int idIndex = cursor
                        .getColumnIndex(BaseColumns._ID);
                final int albumIndex = cursor
                        .getColumnIndex(AlbumColumns.ALBUM);
                final int artistIndex = cursor
                        .getColumnIndex(AlbumColumns.ARTIST);
                final int yearIndex = cursor
                        .getColumnIndex(AlbumColumns.FIRST_YEAR);
                final int trackCountIndex = cursor
                        .getColumnIndex(AlbumColumns.NUMBER_OF_SONGS);

                do {
                    long id = cursor.getLong(idIndex);
                    String album = cursor.getString(albumIndex);
                    if (album == null || album.equals(MediaStore.UNKNOWN_STRING)) {
                        album = getContext().getString(R.string.unknown_album);
                        // The row id is replaced with -1 so that the placeholder entry does not
                        // carry a media store album id alongside the made-up title.
                        id = -1L;
                    }
                    final String artist = cursor.getString(artistIndex);
                    final int year = cursor.getInt(yearIndex);
                    final int trackCount = cursor.getInt(trackCountIndex);
                    albums.add(new Album(id, album, artist, year, trackCount));

                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return albums;
    }
}
