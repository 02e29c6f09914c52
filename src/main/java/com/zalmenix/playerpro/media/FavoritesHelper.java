/*
 * Adds, removes and checks favorite songs. Adding copies a song's current metadata from the
 * MediaStore audio table into the favorites table, so later reads do not need MediaStore. Removing
 * deletes by song id alone. Each method creates its own FavoritesDatabase and closes it before
 * returning, so nothing is shared between calls.
 */
package com.zalmenix.playerpro.media;

import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_ALBUM;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_ALBUM_ID;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_ARTIST;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_DURATION;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_GENRE;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_NUMBER;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_SONG_ID;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.COLUMN_TITLE;
import static com.zalmenix.playerpro.db.favorites.FavoritesDatabase.FAVORITES_TABLE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalmenix.playerpro.db.favorites.FavoritesDatabase;
import com.zalmenix.playerpro.model.Song;

public final class FavoritesHelper {

    /**
     * Does nothing when the song id has no MediaStore row or the query returns a null cursor.
     */
    public static void addFavorite(final Context context, final long songId) {

        final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.DURATION};
        // Matches a single song, since the id is bound to the _ID placeholder.
        final String selection = MediaStore.Audio.Media._ID + "= ?";
        final String[] selectionArgs = new String[]{String.valueOf(songId)};

        Cursor songCursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, null);

        if (songCursor != null && songCursor.moveToFirst()) {
            final int idColumn = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            final int titleColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            final int artistColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            final int albumColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            final int albumIDColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            final int numberColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.TRACK);
            final int durationColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            long id = songCursor.getLong(idColumn);
            final String title = songCursor.getString(titleColumn);
            final String artist = songCursor.getString(artistColumn);
            final String album = songCursor.getString(albumColumn);
            long albumId = songCursor.getLong(albumIDColumn);
            int number = songCursor.getInt(numberColumn);
            long duration = songCursor.getLong(durationColumn);

            // Building a Song first lets the insert below read every value through the same
            // getters that QueueDatabase.saveQueue uses, so both tables are filled the same way.
            final Song favSong = new Song(id, title, artist, album,
                    albumId,
                    number, duration);

            // A fresh helper is created on each call, and its onCreate or onUpgrade runs here if
            // the file is new or outdated.
            final FavoritesDatabase favDB = new FavoritesDatabase(context);
            final SQLiteDatabase db = favDB.getWritableDatabase();

            final ContentValues values = new ContentValues();
            values.put(COLUMN_SONG_ID, favSong.getId());
            values.put(COLUMN_TITLE, favSong.getTitle());
            values.put(COLUMN_ARTIST, favSong.getArtist());
            values.put(COLUMN_ALBUM, favSong.getAlbum());
            values.put(COLUMN_NUMBER, favSong.getTrack());
            values.put(COLUMN_ALBUM_ID, favSong.getAlbumId());
            values.put(COLUMN_GENRE, favSong.getPath());
            values.put(COLUMN_DURATION, favSong.getDuration());

            // song_id is UNIQUE, so re-adding an existing favorite replaces its row with fresh
            // metadata instead of failing. The replacement row gets a new _id because none is
            // supplied.
            db.insertWithOnConflict(FAVORITES_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // The SQLiteDatabase is closed before its helper, in the reverse of the order they
            // were opened.
            db.close();
            favDB.close();
        }

        // Closed on every path where a cursor exists, including when no song matched.
        if (songCursor != null)
            songCursor.close();
    }

    /**
     * Deletion needs no MediaStore lookup, so songs that have since vanished from the device can
     * still be removed. An id that is not a favorite deletes zero rows without error.
     */
    public static void removeFavorite(final Context context, final long songId) {

        FavoritesDatabase favDB = new FavoritesDatabase(context);
        SQLiteDatabase db = favDB.getWritableDatabase();

        db.delete(FavoritesDatabase.FAVORITES_TABLE, FavoritesDatabase.COLUMN_SONG_ID + "= ?",
                new String[]{
                        String.valueOf(songId)
                });

        db.close();
        favDB.close();
    }

    /**
     * Delegates to FavoritesDatabase.isFavorite and closes the helper afterwards.
     */
    public static boolean isFavorite(final Context context, final long songId) {
        FavoritesDatabase favDB = new FavoritesDatabase(context);
        boolean isFavorite = favDB.isFavorite(songId);
        favDB.close();

        return isFavorite;
    }
}
