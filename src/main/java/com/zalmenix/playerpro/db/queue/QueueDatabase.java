/*
 * Saves the playback queue in its own SQLite file, Queue.db, so it can be restored later.
 * saveQueue wipes the table and writes the given list inside one transaction, and loadQueue turns
 * every row back into a Song. Both methods close the database before returning, so each call opens
 * it anew. The schema is the same as the favorites table, and any version change drops the stored
 * queue.
 */
package com.zalmenix.playerpro.db.queue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class QueueDatabase extends SQLiteOpenHelper{

    private static final String DATABASE_NAME = "Queue.db";
    /**
     * Bumping this value makes onUpgrade discard the saved queue on the next open.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String QUEUE_TABLE = "queue";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SONG_ID = "song_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_ARTIST = "artist";
    private static final String COLUMN_ALBUM = "album";
    private static final String COLUMN_NUMBER = "number";
    private static final String COLUMN_ALBUM_ID = "album_id";
    private static final String COLUMN_GENRE = "genre";
    private static final String COLUMN_DURATION = "duration";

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

    public QueueDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {

        // song_id is UNIQUE, so the table holds each song at most once, and saveQueue relies on
        // this to drop repeats.
        final String queueTable = "CREATE TABLE " + QUEUE_TABLE + " ("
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

        db.execSQL(queueTable);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Upgrades ignore both version numbers and recreate an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + QUEUE_TABLE);
        onCreate(db);
    }

    /**
     * Returns an empty list when the table is empty or the cursor is null.
     */
    public final List<Song> loadQueue() {
        final SQLiteDatabase db = this.getReadableDatabase();
        final List<Song> queue = new ArrayList<>();

        final Cursor cursor = db.query(QUEUE_TABLE, COLUMNS, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(COLUMN_SONG_ID);
            final int titleIndex = cursor.getColumnIndex(COLUMN_TITLE);
            final int artistIndex = cursor.getColumnIndex(COLUMN_ARTIST);
            final int albumIndex = cursor.getColumnIndex(COLUMN_ALBUM);
            final int albumIdIndex = cursor.getColumnIndex(COLUMN_ALBUM_ID);
            final int numberIndex = cursor.getColumnIndex(COLUMN_NUMBER);
            final int durationIndex = cursor.getColumnIndex(COLUMN_DURATION);

            do {
                // song_id, not _id, becomes the Song id, so the loaded entries refer to MediaStore
                // songs.
                final long id = cursor.getLong(idIndex);
                final String title = cursor.getString(titleIndex);
                final String artist = cursor.getString(artistIndex);
                final String album = cursor.getString(albumIndex);
                final long albumId = cursor.getLong(albumIdIndex);
                final int number = cursor.getInt(numberIndex);
                final long duration = cursor.getLong(durationIndex);

                queue.add(new Song(id, title, artist, album, albumId, number, duration));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // Closes the connection opened above; the next load or save reopens it.
        db.close();
        return queue;
    }

    /**
     * Replaces the stored queue. Rows are inserted in queue order, which is the order loadQueue
     * reads them back in; a repeated song is kept once.
     */
    public final void saveQueue(final List<Song> queue) {
        final SQLiteDatabase db = this.getWritableDatabase();
        // The delete and the inserts form one unit. If anything throws before
        // setTransactionSuccessful, endTransaction rolls everything back and the previously saved
        // queue survives.
        db.beginTransaction();
        try {
            // Clearing every row first makes the save a full replacement, so an empty list leaves
            // an empty table.
            db.delete(QUEUE_TABLE, null, null);
            for (Song song : queue) {
                final ContentValues values = new ContentValues();
                values.put(COLUMN_SONG_ID, song.getId());
                values.put(COLUMN_TITLE, song.getTitle());
                values.put(COLUMN_ARTIST, song.getArtist());
                values.put(COLUMN_ALBUM, song.getAlbum());
                values.put(COLUMN_NUMBER, song.getTrack());
                values.put(COLUMN_ALBUM_ID, song.getAlbumId());
                values.put(COLUMN_GENRE, song.getPath());
                values.put(COLUMN_DURATION, song.getDuration());
                // With CONFLICT_IGNORE, a second row for the same song_id is skipped without an
                // error and the first position wins: a queue A, B, A is stored as A, B.
                db.insertWithOnConflict(QUEUE_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            // Without this mark, endTransaction would roll back the delete and all the inserts.
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is ended even when an insert throws.
            db.endTransaction();
        }
        db.close();
    }
}
