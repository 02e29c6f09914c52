// Stand-in for the device's media library (Android's media provider, authority "media"), used by the runs and tests:
// Robolectric has no MediaStore, so this answers the app's queries with real SQL over its own in-memory SQLite tables.
package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaStoreProvider extends ContentProvider {

    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ARTISTS = 4, GENRES = 5, GENRE_MEMBERS = 6,
            PLAYLISTS = 7, PLAYLIST_MEMBERS = 8, PLAYLIST_MEMBER = 9, ALBUM_ART = 10;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", AUDIO);
        MATCHER.addURI("media", "external/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/genres", GENRES);
        MATCHER.addURI("media", "external/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/playlists/#/members", PLAYLIST_MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists/#/members/#", PLAYLIST_MEMBER);
        MATCHER.addURI("media", "external/audio/albumart/#", ALBUM_ART);
    }

    /** Songs keep album and artist by id; the names live once in album_names and artist_names. */
    private static final String[] SCHEMA = {
            "CREATE TABLE album_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE, album_key TEXT)",
            "CREATE TABLE artist_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE, artist_key TEXT)",
            "CREATE TABLE audio_files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, title_key TEXT,"
                    + " album_id INTEGER, artist_id INTEGER, track INTEGER, duration INTEGER, is_music INTEGER, year INTEGER)",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE genre_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER, genre_id INTEGER)",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER, playlist_id INTEGER,"
                    + " play_order INTEGER)",
            "CREATE VIEW audio AS SELECT f._id AS _id, f._data AS _data, f.title AS title, f.title_key AS title_key,"
                    + " f.artist_id AS artist_id, ar.artist AS artist, ar.artist_key AS artist_key, f.album_id AS album_id,"
                    + " al.album AS album, al.album_key AS album_key, f.track AS track, f.duration AS duration,"
                    + " f.is_music AS is_music, f.year AS year FROM audio_files f"
                    + " LEFT JOIN artist_names ar ON ar._id = f.artist_id LEFT JOIN album_names al ON al._id = f.album_id",
            "CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, MIN(artist) AS artist,"
                    + " MIN(year) AS minyear, COUNT(*) AS numsongs FROM audio GROUP BY album_id",
            "CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id",
            // Genre member rows are the songs themselves, so _id is the audio id here.
            "CREATE VIEW genre_members AS SELECT a.*, m.audio_id AS audio_id, m.genre_id AS genre_id"
                    + " FROM genre_map m JOIN audio a ON a._id = m.audio_id",
            // Playlist member rows keep their own _id (the entry), the song is audio_id.
            "CREATE VIEW playlist_members AS SELECT m._id AS _id, m.audio_id AS audio_id, m.playlist_id AS playlist_id,"
                    + " m.play_order AS play_order, a._data AS _data, a.title AS title, a.title_key AS title_key,"
                    + " a.artist_id AS artist_id, a.artist AS artist, a.artist_key AS artist_key, a.album_id AS album_id,"
                    + " a.album AS album, a.album_key AS album_key, a.track AS track, a.duration AS duration,"
                    + " a.is_music AS is_music, a.year AS year FROM playlist_map m JOIN audio a ON a._id = m.audio_id",
    };

    /**
     * Held here so the level sticks: jaudiotagger logs every frame it reads at INFO, and warns about the 10 bytes of
     * padding ffmpeg leaves after the tag.
     */
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

    static {
        TAGGER_LOG.setLevel(Level.SEVERE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No file name: the library lives in memory for the life of this provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        String where = null;
        String id = null;
        switch (MATCHER.match(uri)) {
            case AUDIO: table = "audio"; break;
            case AUDIO_ID: table = "audio"; where = "_id = ?"; id = uri.getLastPathSegment(); break;
            case ALBUMS: table = "albums"; break;
            case ARTISTS: table = "artists"; break;
            case GENRES: table = "genres"; break;
            case GENRE_MEMBERS: table = "genre_members"; where = "genre_id = ?"; id = uri.getPathSegments().get(3); break;
            case PLAYLISTS: table = "playlists"; break;
            case PLAYLIST_MEMBERS:
                table = "playlist_members"; where = "playlist_id = ?"; id = uri.getPathSegments().get(3); break;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (where != null) {
            selection = DatabaseUtils.concatenateWhere(where, selection);
            selectionArgs = withId(id, selectionArgs);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Robolectric tells an observer only of changes at or below its URI, so cursors watch their table's root,
        // which is where writes are announced.
        cursor.setNotificationUri(getContext().getContentResolver(), root(uri.getPathSegments().get(2)));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets a null type in this stub, unlike Android's media provider, which returns
        // a MIME type for each URI it serves.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        String table;
        // Only genres, playlists and their members can be inserted here, and any other URI throws
        // UnsupportedOperationException. Songs cannot be inserted through the audio URIs, unlike
        // Android's media provider, which accepts such inserts; this stub adds songs only through
        // scanFile.
        switch (MATCHER.match(uri)) {
            case GENRES: table = "genres"; break;
            case PLAYLISTS: table = "playlists"; break;
            case GENRE_MEMBERS: table = "genre_map"; row.put("genre_id", Long.parseLong(uri.getPathSegments().get(3))); break;
            case PLAYLIST_MEMBERS:
                table = "playlist_map"; row.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3))); break;
            default: throw new UnsupportedOperationException("insert " + uri);
        }
        long id = db.insertOrThrow(table, null, row);
        notifyChanged(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        // Songs cannot be deleted through this stub, because the audio URIs fall to the default
        // case and throw UnsupportedOperationException. Android's media provider deletes those
        // rows instead.
        switch (MATCHER.match(uri)) {
            case GENRES:
                db.delete("genre_map", "genre_id IN (SELECT _id FROM genres" + where(selection) + ")", selectionArgs);
                count = db.delete("genres", selection, selectionArgs);
                break;
            case PLAYLISTS:
                db.delete("playlist_map", "playlist_id IN (SELECT _id FROM playlists" + where(selection) + ")",
                        selectionArgs);
                count = db.delete("playlists", selection, selectionArgs);
                break;
            case GENRE_MEMBERS:
                count = db.delete("genre_map", DatabaseUtils.concatenateWhere("genre_id = ?", selection),
                        withId(uri.getPathSegments().get(3), selectionArgs));
                break;
            case PLAYLIST_MEMBERS:
                count = db.delete("playlist_map", DatabaseUtils.concatenateWhere("playlist_id = ?", selection),
                        withId(uri.getPathSegments().get(3), selectionArgs));
                break;
            default: throw new UnsupportedOperationException("delete " + uri);
        }
        notifyChanged(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        // Song updates are accepted only at the audio collection URI, narrowed by a selection. A
        // single-song URI such as external/audio/media/5 throws here, unlike Android's media
        // provider, which updates that one row.
        switch (MATCHER.match(uri)) {
            case AUDIO:
                count = db.update("audio_files", toFileValues(db, values),
                        "_id IN (SELECT _id FROM audio" + where(selection) + ")", selectionArgs);
                break;
            case PLAYLIST_MEMBER:
                if (!"true".equals(uri.getQueryParameter("move"))) {
                    throw new UnsupportedOperationException("update " + uri);
                }
                count = moveMember(db, Long.parseLong(uri.getPathSegments().get(3)),
                        Integer.parseInt(uri.getLastPathSegment()), values.getAsInteger("play_order"));
                break;
            default: throw new UnsupportedOperationException("update " + uri);
        }
        notifyChanged(uri);
        return count;
    }

    /** Moves the entry at position from (0-based, in play order) to position to, then numbers the entries 1, 2, ... */
    private static int moveMember(SQLiteDatabase db, long playlistId, int from, int to) {
        List<Long> entries = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT _id FROM playlist_map WHERE playlist_id = ? ORDER BY play_order, _id",
                new String[]{String.valueOf(playlistId)});
        while (c.moveToNext()) {
            entries.add(c.getLong(0));
        }
        c.close();
        entries.add(to, entries.remove(from));
        db.beginTransaction();
        try {
            for (int i = 0; i < entries.size(); i++) {
                db.execSQL("UPDATE playlist_map SET play_order = ? WHERE _id = ?", new Object[]{i + 1, entries.get(i)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return 1;
    }

    /** Turns song columns into audio_files columns: names become ids (new ones when unknown), keys follow names. */
    private static ContentValues toFileValues(SQLiteDatabase db, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (row.containsKey("title")) {
            row.put("title_key", key(row.getAsString("title")));
        }
        if (row.containsKey("artist")) {
            row.put("artist_id", nameId(db, "artist_names", "artist", "artist_key", row.getAsString("artist")));
            row.remove("artist");
        }
        if (row.containsKey("album")) {
            if (!row.containsKey("album_id")) {
                row.put("album_id", nameId(db, "album_names", "album", "album_key", row.getAsString("album")));
            }
            row.remove("album");
        }
        return row;
    }

    /** The id of the row named name in table, inserted (with its key column, if any) when there is none. */
    private static long nameId(SQLiteDatabase db, String table, String column, String keyColumn, String name) {
        Cursor c = db.query(table, new String[]{"_id"}, column + " = ?", new String[]{name}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues row = new ContentValues();
        row.put(column, name);
        if (keyColumn != null) {
            row.put(keyColumn, key(name));
        }
        return db.insertOrThrow(table, null, row);
    }

    /**
     * Keys here are just the lowercased name, unlike MediaStore.Audio.keyFor, which also drops
     * leading articles such as "the" and builds a collation key. Sorting on title_key, artist_key
     * or album_key can therefore order rows differently than on a device.
     */
    private static String key(String name) {
        return name == null ? null : name.toLowerCase();
    }

    /** The URI's id goes first, as its clause comes before the caller's selection. */
    private static String[] withId(String id, String[] selectionArgs) {
        return DatabaseUtils.appendSelectionArgs(new String[]{id}, selectionArgs == null ? new String[0] : selectionArgs);
    }

    private static String where(String selection) {
        return selection == null || selection.isEmpty() ? "" : " WHERE " + selection;
    }

    private static Uri root(String table) {
        return Uri.parse("content://media/external/audio/" + table);
    }

    /** Songs show up in albums, artists, genre members and playlist members, so a song write reloads them all. */
    private void notifyChanged(Uri uri) {
        String[] tables = MATCHER.match(uri) == AUDIO || MATCHER.match(uri) == AUDIO_ID
                ? new String[]{"media", "albums", "artists", "genres", "playlists"}
                : new String[]{uri.getPathSegments().get(2)};
        for (String table : tables) {
            getContext().getContentResolver().notifyChange(root(table), null);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only album art is served, read from art/<album>.png in the sample folder and looked up
        // by album name. The device's provider instead serves art taken from the songs themselves,
        // and here any other URI gives FileNotFoundException.
        if (MATCHER.match(uri) != ALBUM_ART) {
            throw new FileNotFoundException(uri.toString());
        }
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT album FROM album_names WHERE _id = ?",
                new String[]{uri.getLastPathSegment()});
        String album = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        File art = new File(SampleLibrary.sampleDir(), "art/" + album + ".png");
        if (album == null || !art.isFile()) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Scans one audio file as the device's media scanner does: its tags and length become a music row linked to its
     * album, artist and genre (a new genre is created). Returns the new audio id.
     */
    public long scanFile(File file) throws Exception {
        AudioFile audioFile = AudioFileIO.read(file);
        Tag tag = audioFile.getTagOrCreateDefault();
        AudioHeader header = audioFile.getAudioHeader();
        long duration = header instanceof MP3AudioHeader
                ? Math.round(((MP3AudioHeader) header).getPreciseTrackLength() * 1000)
                : header.getTrackLength() * 1000L;
        String title = tag.getFirst(FieldKey.TITLE);
        if (title.isEmpty()) {
            title = file.getName().replaceFirst("\\.[^.]*$", "");
        }
        String artist = tag.getFirst(FieldKey.ARTIST);
        String album = tag.getFirst(FieldKey.ALBUM);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", title);
        values.put("artist", artist.isEmpty() ? MediaStore.UNKNOWN_STRING : artist);
        values.put("album", album.isEmpty() ? MediaStore.UNKNOWN_STRING : album);
        values.put("track", leadingNumber(tag.getFirst(FieldKey.TRACK)));
        values.put("year", leadingNumber(tag.getFirst(FieldKey.YEAR)));
        values.put("duration", duration);
        values.put("is_music", 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insertOrThrow("audio_files", null, toFileValues(db, values));
        String genre = tag.getFirst(FieldKey.GENRE);
        if (!genre.isEmpty()) {
            ContentValues member = new ContentValues();
            member.put("audio_id", id);
            member.put("genre_id", nameId(db, "genres", "name", null, genre));
            db.insertOrThrow("genre_map", null, member);
        }
        notifyChanged(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        return id;
    }

    /** "3/12" is track 3, "2014-05-01" is year 2014, an empty tag is 0. */
    private static int leadingNumber(String text) {
        String digits = text.trim().replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
