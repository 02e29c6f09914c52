/*
 * Appends audio tracks to a MediaStore playlist on external storage through a ContentResolver.
 * Each new member gets a play_order one past the current member count, so songs go to the end.
 * addAlbumToPlaylist looks up every audio row of an album and inserts them with consecutive
 * orders.
 */
package com.zalmenix.playerpro.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

public final class PlaylistHelper {

    /**
     * Runs a count(*) projection on the members URI and expects a non-null cursor whose first row
     * holds the count.
     */
    private static int countMembers(final ContentResolver resolver,
                                                final Uri content) {
        final Cursor cursor = resolver.query(content,
                new String[] {"count(*)"}, null, null, null);
        cursor.moveToFirst();
        final int size = cursor.getInt(0);
        cursor.close();
        return size;
    }

    private static void insertMember(final ContentResolver resolver,
                                     final Uri content, final long audioId,
                                     final int playOrder) {
        final ContentValues map = new ContentValues();
        map.put("play_order", playOrder);
        map.put("audio_id", audioId);
        resolver.insert(content, map);
    }

    public static void addToPlaylist(final ContentResolver resolver,
                                     final long playlistId, final long audioId) {

        final Uri content =
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Example: a playlist with 3 members gives the new song play_order 4.
        insertMember(resolver, content, audioId, countMembers(resolver, content) + 1);
    }

    public static void addAlbumToPlaylist(final ContentResolver resolver,
                                          final long playlistId, final long albumId) {
        final String[] projection = {BaseColumns._ID};
        final Uri content =
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // The count is read once before the loop, then increased by one per song. With 5 members
        // and an album of 3 songs, the orders are 6, 7 and 8.
        int playOrder = countMembers(resolver, content) + 1;
        final Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, "album_id = " + albumId, null, null);
        // An album with no rows inserts nothing; the cursor is closed either way.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                insertMember(resolver, content, cursor.getInt(0), playOrder++);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
