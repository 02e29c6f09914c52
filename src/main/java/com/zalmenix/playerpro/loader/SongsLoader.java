/*
 * Queries media store audio rows flagged as music and maps each one to a Song. The caller's
 * selection and sort order are applied, along with a LIKE filter on the title through queryMedia.
 * Since loadInBackground is final, getUri is the only extension point. A subclass such as
 * GenreSongsLoader changes which table is read, while the projection, music condition and mapping
 * stay the same. The result is an empty list when there is no cursor or no rows.
 */
package com.zalmenix.playerpro.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.support.v4.database.DatabaseUtilsCompat;

import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

public class SongsLoader extends BaseCursorLoader {
    /**
     * The default source is all audio on external storage. An override must return a table that
     * serves the same columns as PROJECTION.
     */
    protected Uri getUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    public SongsLoader(final Context context) {
        super(context);
    }

    /**
     * Every URI returned by getUri must provide these columns, because rows are read by these
     * names.
     */
    private static final String[] PROJECTION = new String[] {
            BaseColumns._ID,
            AudioColumns.TITLE,
            AudioColumns.ARTIST,
            AudioColumns.ALBUM,
            AudioColumns.ALBUM_ID,
            AudioColumns.ARTIST_ID,
            AudioColumns.TRACK,
            AudioColumns.DURATION
    };

    private List<Song> songs = null;

    @Override
    public final Object loadInBackground() {

        songs = new ArrayList<Song>();

        Cursor cursor = null;

        Uri uri = getUri();
        String sel = getSelection();
        String[] args = getSelectionArgs();

        // Only rows whose IS_MUSIC flag equals 1 are kept, joined to the caller's selection with
        // AND. The caller's arguments need no change because this condition has no placeholder.
        sel = DatabaseUtilsCompat.concatenateWhere(sel, AudioColumns.IS_MUSIC + " = 1");

        String filter = getFilterText();
        // The search filter matches against the song title only.
        cursor = queryMedia(uri, PROJECTION, sel, args, AudioColumns.TITLE, filter);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int idIndex = cursor.getColumnIndex("audio_id");
                // Fall back to the plain row id when there is no audio_id column
                if (idIndex == -1) {
                    idIndex = cursor.getColumnIndex(BaseColumns._ID);
                }
                final int titleIndex = cursor.getColumnIndex(AudioColumns.TITLE);
                final int artistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
                final int albumIndex = cursor.getColumnIndex(AudioColumns.ALBUM);
                final int albumIdIndex = cursor.getColumnIndex(AudioColumns.ALBUM_ID);
                final int trackIndex = cursor.getColumnIndex(AudioColumns.TRACK);
                final int durationIndex = cursor.getColumnIndex(AudioColumns.DURATION);

                do {
                    long id = cursor.getLong(idIndex);
                    final String title = cursor.getString(titleIndex);
                    final String artist = cursor.getString(artistIndex);
                    final String album = cursor.getString(albumIndex);
                    final long albumId = cursor.getLong(albumIdIndex);
                    final int track = cursor.getInt(trackIndex);
                    final long duration = cursor.getLong(durationIndex);
                    // Null title, artist or album values are turned into "<unknown>" by the Song
                    // constructor.
                    songs.add(new Song(id, title, artist, album, albumId, track, duration));

                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return songs;
    }
}
