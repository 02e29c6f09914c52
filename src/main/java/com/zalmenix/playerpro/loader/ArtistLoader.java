/*
 * Reads the media store artist table into Artist objects, each with its album and track counts.
 * Caller selection, sort order and a LIKE filter on the artist name are applied through
 * queryMedia. A missing or unknown name is replaced by a localized placeholder, but unlike in the
 * album loader the row id is kept. When there is no cursor or no rows, the result is an empty
 * list.
 */
package com.zalmenix.playerpro.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.ArtistColumns;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all artists found in the database.
 */
public final class ArtistLoader extends BaseCursorLoader {

    /**
     * Columns are looked up by name below, so their order here is not relied on.
     */
    private static final String[] PROJECTION = new String[] {
            /* 0 */
            BaseColumns._ID,
            /* 1 */
            ArtistColumns.ARTIST,
            /* 2 */
            ArtistColumns.NUMBER_OF_ALBUMS,
            /* 3 */
            ArtistColumns.NUMBER_OF_TRACKS
    };

    /**
     * This field is replaced with a fresh list on every load, so a result delivered earlier is
     * never appended to.
     */
    private List<Artist> artists = null;

    @Override
    public final Object loadInBackground() {

        artists = new ArrayList<Artist>();

        Cursor cursor = null;

        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String sel = getSelection();
        String[] args = getSelectionArgs();
        String filter = getFilterText();
        // A null filter returns every artist. An empty filter yields a null cursor and therefore
        // an empty list.
        cursor = queryMedia(uri, PROJECTION, sel, args, ArtistColumns.ARTIST, filter);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                final int artistIndex = cursor.getColumnIndex(ArtistColumns.ARTIST);
                final int numAlbumsIndex = cursor
                        .getColumnIndex(ArtistColumns.NUMBER_OF_ALBUMS);
                final int numTracksIndex = cursor
                        .getColumnIndex(ArtistColumns.NUMBER_OF_TRACKS);

                do {
                    long id = cursor.getLong(idIndex);
                    String artist = cursor.getString(artistIndex);
                    // Only the displayed name is substituted here; the id keeps the row's real
                    // value.
                    if (artist == null || artist.equals(MediaStore.UNKNOWN_STRING)) {
                        artist = getContext().getString(R.string.unknown_artist);
                    }
                    int numAlbums = cursor.getInt(numAlbumsIndex);
                    int numTracks = cursor.getInt(numTracksIndex);
                    artists.add(new Artist(id, artist, numAlbums, numTracks));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return artists;
    }

    /**
     * Constructor of <code>ArtistLoader</code>
     *
     * @param context The {@link Context} to use
     */
    public ArtistLoader(final Context context) {
        super(context);
    }
}
