package com.zalmenix.playerpro.artwork;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store behind ArtistImageStore: one PNG image per artist name.
 */
final class ArtistDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ArtistImages.db";
    /**
     * onUpgrade drops the table, so raising this number empties the image cache.
     */
    private static final int DATABASE_VERSION = 1;

    ArtistDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Public because ArtistImageStore.reset calls it after dropping the table. The UNIQUE artist
     * name lets a new image replace the stored one.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE artist_images ("
                + "_id INTEGER PRIMARY KEY,"
                + "mbid TEXT,"
                + "artist_name TEXT UNIQUE,"
                + "artist_image BLOB"
                + ")");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS artist_images");
        onCreate(db);
    }
}
