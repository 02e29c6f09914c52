/*
 * Edits a song's title, artist, album, track number and genre in two places: the tag inside the
 * audio file, through jaudiotagger, and the MediaStore record of the track. updateTrackTags
 * compares each requested value with the Song's current one and writes only the values that differ
 * into the tag. It gathers the matching MediaStore columns into one update. Genre goes through
 * MediaStore's genre membership tables, so the private helpers map genre names to ids and find
 * which genre lists a track. getGenreName answers that question by name for other callers.
 */
package com.zalmenix.playerpro.media;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zalmenix.playerpro.model.Song;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

public final class TrackTagEditor {

    /**
     * Reads the whole genres table into an id-to-name map; positions 0 and 1 follow the projection
     * order. Returns an empty map when there are no genres or the cursor is null.
     */
    private static Map<Long, String> getGenres(final Context context) {
        final Map<Long, String> genres = new HashMap<>();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                genres.put(cursor.getLong(0), cursor.getString(1));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return genres;
    }

    /**
     * Searches the genres one by one for exactly this name, case-sensitively, and returns the
     * first match's id, or -1 when none exists. genreName must not be null, since equals is called
     * on it.
     */
    private static long getGenreId(final Context context, final String genreName) {
        long id = -1;

        final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (genreName.equals(cursor.getString(1))) {
                    id = cursor.getLong(0);
                    break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    /**
     * Queries each genre's members table for this audio id and returns the name of the first genre
     * that lists it, or an empty string when none does. HashMap iteration order is unspecified, so
     * a track in several genres may report any of them.
     */
    public final static String getGenreName(final Context context, final long audioId) {
        String result = "";
        Map<Long, String> genres = getGenres(context);
        for (Long genreId : genres.keySet()) {
            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                            new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID},
                            MediaStore.Audio.Genres.Members.AUDIO_ID + " = " + audioId,
                            null,
                            null);
            if (cursor.getCount() != 0) {
                result = genres.get(genreId);
                if (cursor != null)
                    cursor.close();
                break;
            }
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Unlike getGenreName, it does not stop at a hit, so with several genres the last one visited
     * wins; -1 means the track is in no genre.
     */
    private static long findGenreIdForTrack(final Context context, final long audioId) {
        long result = -1;
        final Map<Long, String> genres = getGenres(context);
        for (Long genreId : genres.keySet()) {
            final Cursor cursor = context.getContentResolver().
                    query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                            new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID},
                            MediaStore.Audio.Genres.Members.AUDIO_ID + " = " + audioId,
                            null,
                            null);
            if (cursor.getCount() != 0) {
                result = genreId;
            }
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Writes changed tags into the audio file and the media store. It returns false only
     * when the file or its tag could not be read.
     */
    public static final boolean updateTrackTags(final Context context, final Song song, final Map<String, String> tags) {
        boolean successful;
        // fall back to the song's values for missing tags
        final String title = tags.get("title") == null ? song.getTitle() : tags.get("title");
        final String artist = tags.get("artist") == null ? song.getArtist() : tags.get("artist");
        final String album = tags.get("album") == null ? song.getAlbum() : tags.get("album");
        // Track is handled as text: a song with track 3 and a tag value "03" differ as strings, so
        // that counts as a change.
        final String track = tags.get("track") == null ? String.valueOf(song.getTrack()) : tags.get("track");
        final String genre = tags.get("genre") == null ? song.getPath() : tags.get("genre");

        // read the audio file of the track
        final Uri trackUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                song.getId());
        // UriPathResolver turns the content Uri into a file path, since jaudiotagger reads from a
        // File.
        final File file = new File(UriPathResolver.resolvePath(context, trackUri));
        org.jaudiotagger.audio.AudioFile audioFile = null;
        // Any read failure is logged and leaves audioFile null, which leads to a false result
        // below.
        try {
            audioFile = org.jaudiotagger.audio.AudioFileIO.read(file);
        } catch (org.jaudiotagger.audio.exceptions.CannotReadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (org.jaudiotagger.tag.TagException e) {
            e.printStackTrace();
        } catch (org.jaudiotagger.audio.exceptions.ReadOnlyFileException e) {
            e.printStackTrace();
        } catch (org.jaudiotagger.audio.exceptions.InvalidAudioFrameException e) {
            e.printStackTrace();
        }

        Tag tag = null;
        if(audioFile != null)
            tag = audioFile.getTag();
        else
            Log.d("tag", "audiofile null");

        if (tag != null) {
            Log.d("tag", "not null");
            // values collects only the MediaStore columns whose value changed, and it drives the
            // single update at the end.
            final ContentValues values = new ContentValues();
            // set the tags
            if (!song.getTitle().equals(title)) {
                try {
                    tag.setField(FieldKey.TITLE, title);
                } catch (org.jaudiotagger.tag.FieldDataInvalidException e) {
                    e.printStackTrace();
                }
                values.put(MediaStore.Audio.AudioColumns.TITLE, title);
                Log.d("tag", "title");
            }
            if (!song.getArtist().equals(artist)) {
                try {
                    tag.setField(FieldKey.ARTIST, artist);
                } catch (org.jaudiotagger.tag.FieldDataInvalidException e) {
                    e.printStackTrace();
                }
                values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
                Log.d("tag", "artist");
            }
            if (!song.getAlbum().equals(album)) {
                try {
                    tag.setField(FieldKey.ALBUM, album);
                } catch (org.jaudiotagger.tag.FieldDataInvalidException e) {
                    e.printStackTrace();
                }
                // Matching is by exact album name only, so when several albums share the name, the
                // first in ALBUM_KEY order is used.
                Cursor albumCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_KEY, MediaStore.Audio.Albums.ARTIST},
                        MediaStore.Audio.Albums.ALBUM + " = ?",
                        new String[]{album},
                        MediaStore.Audio.Albums.ALBUM_KEY);
                // With a match, the track is relinked through ALBUM_ID; otherwise only the ALBUM
                // text column is written.
                if (albumCursor != null && albumCursor.moveToFirst()) {
                    long albumId = albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                    values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, albumId);
                    Log.d("er", String.valueOf(albumId));
                } else
                    values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
                if (albumCursor != null)
                    albumCursor.close();
                Log.d("tag", "album");
            }
            if (!String.valueOf(song.getTrack()).equals(track)) {
                try {
                    tag.setField(FieldKey.TRACK, track);
                } catch (org.jaudiotagger.tag.FieldDataInvalidException e) {
                    e.printStackTrace();
                }
                values.put(MediaStore.Audio.AudioColumns.TRACK, track);
            }
            // Genre changes in three steps: the track leaves its old genre, then joins an existing
            // genre with the new name, or that genre is created first.
            if (!song.getPath().equals(genre)) {
                try {
                    tag.setField(FieldKey.GENRE, genre);
                } catch (org.jaudiotagger.tag.FieldDataInvalidException e) {
                    e.printStackTrace();
                }
                long oldGenreId = findGenreIdForTrack(context, song.getId());
                // Removes the track only from the genre that findGenreIdForTrack returned, so
                // membership in any other genre stays.
                if (oldGenreId != -1) {
                    context.getContentResolver().delete(MediaStore.Audio.Genres.Members.getContentUri("external", oldGenreId),
                            MediaStore.Audio.Genres.Members.AUDIO_ID + " = " + song.getId(),
                            null);
                }
                long id = getGenreId(context, genre);
                ContentValues cv = new ContentValues();
                if (id != -1) {
                    cv.put(MediaStore.Audio.Genres.Members.AUDIO_ID, song.getId());
                    cv.put(MediaStore.Audio.Genres.Members.GENRE_ID, id);
                    context.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", id), cv);
                } else {
                    // The Uri returned by the insert is not read; the new genre's id is looked up
                    // again by name, and if that lookup fails no membership row is added.
                    cv.put(MediaStore.Audio.Genres.NAME, genre);
                    context.getContentResolver().insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, cv);
                    long newId = getGenreId(context, genre);
                    if (newId != -1) {
                        cv.clear();
                        cv.put(MediaStore.Audio.Genres.Members.AUDIO_ID, song.getId());
                        cv.put(MediaStore.Audio.Genres.Members.GENRE_ID, newId);
                        context.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", newId), cv);
                    }
                }
            }

            // The tag object only holds the changes until it is committed to the file.
            try {
                // Commits even when no field changed. A write failure is only logged, the
                // MediaStore update still runs and the method still returns true.
                audioFile.commit();
            } catch (org.jaudiotagger.audio.exceptions.CannotWriteException e) {
                e.printStackTrace();
            }

            // Skips the update when no MediaStore column changed, and the _ID selection limits it
            // to this one track.
            if (values.size() > 0)
                context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                        MediaStore.Audio.Media._ID + "=" + song.getId(), null);
            successful = true;
        } else {
            successful = false;
        }
        return successful;
    }
}
