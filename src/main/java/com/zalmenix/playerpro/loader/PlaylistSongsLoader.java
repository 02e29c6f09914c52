/*
 * Reads the songs of one playlist from the media store playlist members table, in play order, into
 * Song objects. Unlike the other media loaders it calls the ContentResolver directly rather than
 * queryMedia. As a result, filter text and sort order settings have no effect here, while the
 * caller's selection and arguments still apply. The result is an empty list when read permission
 * is missing, when the query returns no cursor, or when there are no rows.
 */
package com.zalmenix.playerpro.loader;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistSongsLoader extends BaseCursorLoader {

    /**
     * This is the id of the playlist whose members are listed. It is fixed by the constructor and
     * used to build the members URI.
     */
    private long playlistId;

    /**
     * audio_id is the members table's reference to the audio file, so each Song gets the track's
     * id rather than the membership row's own id.
     */
    private static final String[] PROJECTION = new String[] {
            /* 0 */
            "audio_id",
            /* 1 */
            AudioColumns.TITLE,
            /* 2 */
            AudioColumns.ARTIST,
            /* 3 */
            AudioColumns.ALBUM,
            /* 4 */
            AudioColumns.ALBUM_ID,
            /* 5 */
            AudioColumns.ARTIST_ID,
            /* 6 */
            AudioColumns.TRACK,
            /* 7 */
            AudioColumns.DURATION };

    @Override
    public final Object loadInBackground() {

        // This list is returned empty, without any query, when read permission is missing.
        List songs = new ArrayList();

        Cursor cursor = null;

        if (!TimeFormatter.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return songs;
        } else {

            Uri uri = MediaStore.Audio.Playlists.Members
                    .getContentUri("external", playlistId);

            // Sorting on play_order lists the members by their position in the playlist rather
            // than by title.
            cursor = getContext().getContentResolver().query(uri, PROJECTION,
                    getSelection(), getSelectionArgs(),
                    "play_order");

        }

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int idIndex = cursor
                        .getColumnIndex("audio_id");
                // Fall back to the plain row id when there is no audio_id column
                if (idIndex == -1) {
                    idIndex = cursor.getColumnIndex(BaseColumns._ID);
                }
                final int titleIndex = cursor
                        .getColumnIndex(AudioColumns.TITLE);
                final int artistIndex = cursor
                        .getColumnIndex(AudioColumns.ARTIST);
                final int albumIndex = cursor
                        .getColumnIndex(AudioColumns.ALBUM);
                final int albumIdIndex = cursor
                        .getColumnIndex(AudioColumns.ALBUM_ID);
                final int trackIndex = cursor
                        .getColumnIndex(AudioColumns.TRACK);
                final int durationIndex = cursor
                        .getColumnIndex(AudioColumns.DURATION);

                // Null title, artist or album strings become "<unknown>" inside the Song
                // constructor, so they are not checked here.
                do {
                    long id = cursor.getLong(idIndex);
                    final String title = cursor.getString(titleIndex);
                    final String artist = cursor.getString(artistIndex);
                    final String album = cursor.getString(albumIndex);
                    final long albumId = cursor.getLong(albumIdIndex);
                    final int track = cursor.getInt(trackIndex);
                    final long duration = cursor.getLong(durationIndex);
                    songs.add(new Song(id, title, artist, album, albumId,
                            track, duration));

                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return songs;
    }

    public PlaylistSongsLoader(Context context, long playlistId) {
        super(context);
        this.playlistId = playlistId;
    }
}
