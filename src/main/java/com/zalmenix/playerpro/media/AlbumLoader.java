/*
 * Looks up one album in the MediaStore albums table by its id and builds an Album from its name,
 * artist, first year and song count. It returns null in three cases: TimeFormatter.hasPermission
 * reports that READ_EXTERNAL_STORAGE is not granted, the query returns a null cursor, or no album
 * has that id.
 */
package com.zalmenix.playerpro.media;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalmenix.playerpro.model.Album;

public final class AlbumLoader {

    /**
     * Columns fetched for the Album constructor. Each is located by name below, so their order
     * does not matter.
     */
    private static final String[] ALBUM_COLUMNS = {
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Albums.ALBUM,
            MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.FIRST_YEAR,
            MediaStore.Audio.Albums.NUMBER_OF_SONGS,
    };

    public static Album loadAlbum(final Context context, final long id) {
        Album album = null;

        if (TimeFormatter.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            // The id is bound as a selection argument, so only the row with that _ID can match.
            Cursor cursor = context.getContentResolver().query(uri,
                    ALBUM_COLUMNS,
                    MediaStore.Audio.Albums._ID + " = ?",
                    new String[] {String.valueOf(id)},
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int idIndex = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                    final int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                    final int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
                    final int firstYearIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.FIRST_YEAR);
                    final int numberOfSongsIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

                    long albumId = cursor.getLong(idIndex);
                    String albumName = cursor.getString(albumIndex);
                    String artist = cursor.getString(artistIndex);
                    int firstYear = cursor.getInt(firstYearIndex);
                    int numberOfSongs = cursor.getInt(numberOfSongsIndex);

                    album = new Album(albumId, albumName, artist, firstYear, numberOfSongs);
                }
                // Closed whenever the cursor is non-null, whether or not a row was found.
                cursor.close();
            }
        }

        return album;
    }
}
