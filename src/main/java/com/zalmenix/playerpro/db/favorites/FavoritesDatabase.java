/*
 * Stores favorite songs in one SQLite table inside Favorites.db, one row per MediaStore song id,
 * and reads them back as Song objects. FavoritesHelper inserts and deletes rows, while
 * loadFavorites and isFavorite here do the reads. The public column constants are what the two
 * classes share, so a renamed column must match both the CREATE statement and the inserts. Any
 * version change rebuilds the table empty.
 */
package com.zalmenix.playerpro.db.favorites;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Favorites.db";
    /**
     * Changing this value makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade
     * deletes every stored favorite.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String FAVORITES_TABLE = "favorites";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SONG_ID = "song_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ARTIST = "artist";
    public static final String COLUMN_ALBUM = "album";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_ALBUM_ID = "album_id";
    public static final String COLUMN_GENRE = "genre";
    public static final String COLUMN_DURATION = "duration";

    /**
     * Projection for the reads below. loadFavorites finds each column by name, so reordering this
     * array does not change its results.
     */
    private static final String[] COLUMNS = {
            COLUMN_ID,
            COLUMN_SONG_ID,
            COLUMN_TITLE,
            COLUMN_ARTIST,
            COLUMN_ALBUM,
            COLUMN_NUMBER,
            COLUMN_ALBUM_ID,
            COLUMN_GENRE,
            COLUMN_DURATION};

    public FavoritesDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {

        // The UNIQUE constraint on song_id allows at most one row per song. Because _id is an
        // INTEGER PRIMARY KEY, SQLite fills it in when an insert leaves it out.
        final String favoritesTable = "CREATE TABLE " + FAVORITES_TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_SONG_ID + " INTEGER UNIQUE,"
                + COLUMN_TITLE + " TEXT,"
                + COLUMN_ARTIST + " TEXT,"
                + COLUMN_ALBUM + " TEXT,"
                + COLUMN_NUMBER + " INTEGER,"
                + COLUMN_ALBUM_ID + " INTEGER,"
                + COLUMN_GENRE + " TEXT,"
                + COLUMN_DURATION + " INTEGER "
                + ")";

        db.execSQL(favoritesTable);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // oldVersion and newVersion are not consulted: every upgrade drops the table and recreates
        // it, and no data is carried over.
        db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE);
        onCreate(db);
    }

    /**
     * Returns favorites sorted by title, and a negative limit means no limit.
     */
    public final List<Song> loadFavorites(final int limit) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final List<Song> favorites = new ArrayList<>();
        final Cursor cursor;

        // Example: limit -1 queries every row; limit 5 passes "5" as the SQL LIMIT and returns at
        // most five songs; limit 0 yields an empty list.
        if(limit < 0) {
            cursor = db.query(FAVORITES_TABLE, COLUMNS, null, null, null,
                    null, COLUMN_TITLE);
        }  else {
            cursor = db.query(FAVORITES_TABLE, COLUMNS, null, null, null,
                    null, COLUMN_TITLE, String.valueOf(limit));
        }
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(COLUMN_SONG_ID);
            final int titleIndex = cursor.getColumnIndex(COLUMN_TITLE);
            final int artistIndex = cursor.getColumnIndex(COLUMN_ARTIST);
            final int albumIndex = cursor.getColumnIndex(COLUMN_ALBUM);
            final int albumIdIndex = cursor.getColumnIndex(COLUMN_ALBUM_ID);
            final int numberIndex = cursor.getColumnIndex(COLUMN_NUMBER);
            final int durationIndex = cursor.getColumnIndex(COLUMN_DURATION);

            do {
                // The Song id comes from song_id, which is the MediaStore id, not from the table's
                // own _id.
                final long id = cursor.getLong(idIndex);
                final String title = cursor.getString(titleIndex);
                final String artist = cursor.getString(artistIndex);
                final String album = cursor.getString(albumIndex);
                final long albumId = cursor.getLong(albumIdIndex);
                final int number = cursor.getInt(numberIndex);
                final long duration = cursor.getLong(durationIndex);

                favorites.add(new Song(id, title, artist, album,
                        albumId, number, duration));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        // The database is closed after each load, and later calls reopen it through
        // getReadableDatabase.
        db.close();

        return favorites;
    }

    public final boolean isFavorite(final long songID) {
        final SQLiteDatabase db = this.getReadableDatabase();
        // Only existence matters, so the "1" limit stops the query after one row.
        final Cursor cursor = db.query(FAVORITES_TABLE, COLUMNS, COLUMN_SONG_ID + "= ?",
                new String[]{
                        String.valueOf(songID)}, null, null, null, "1");

        // True exactly when a row with this song_id exists; a null cursor counts as not a
        // favorite.
        boolean isFavorite = cursor != null && cursor.moveToFirst();

        if (cursor != null) {
            cursor.close();
        }

        return isFavorite;
    }
}
