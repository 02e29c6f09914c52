/*
 * Persists artist pictures as PNG blobs in the "artist_images" table through ArtistDbHelper and
 * reads them back by artist name. store encodes the bitmap and inserts a row, load returns the raw
 * bytes of the first row whose artist_name matches, and reset empties the table by dropping it and
 * then handing the database to the helper's onCreate.
 */
package com.zalmenix.playerpro.artwork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ArtistImageStore {
    /**
     * Column order matters, because load reads the image by its index 2.
     */
    private static final String[] columns = new String[]{"_id", "artist_name", "artist_image"};
    private final ArtistDbHelper dbHelper;

    public ArtistImageStore(Context context) {
        this.dbHelper = new ArtistDbHelper(context);
    }

    /**
     * A null image stores nothing, and a clashing row is overwritten.
     */
    public final void store(String mbid, String artistName, Bitmap artistImage) {
        if (artistImage != null) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("mbid", mbid);
            values.put("artist_name", artistName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the stored bytes.
            artistImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
            values.put("artist_image", bos.toByteArray());
            db.insertWithOnConflict("artist_images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public final byte[] load(String artistName) {
        byte[] image;
        Cursor cursor = this.dbHelper.getReadableDatabase().query("artist_images", columns, "artist_name= ?", new String[]{artistName}, null, null, null);
        // When no row matches, the result is null, and the cursor is closed on both paths.
        if (cursor == null || !cursor.moveToFirst()) {
            image = null;
            if (cursor != null) {
                cursor.close();
            }
        } else {
            image = cursor.getBlob(2);
            cursor.close();
        }
        return image;
    }

    public final void reset() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS artist_images");
        this.dbHelper.onCreate(db);
    }
}
