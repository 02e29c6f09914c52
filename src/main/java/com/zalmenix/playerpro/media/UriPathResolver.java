package com.zalmenix.playerpro.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind a media store content URI.
 */
final class UriPathResolver {

    /**
     * Returns the _data column of the row, or null when the row or the column is missing.
     */
    static String resolvePath(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            // Only the first row is read, so an empty result leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
