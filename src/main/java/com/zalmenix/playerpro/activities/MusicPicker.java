/*
 * Lets the user choose songs from the device library. onCreate queries MediaStore's external audio
 * table once and turns each row into a Song. It sorts the list by title and shows it in a
 * RecyclerView through MusicPickerAdapter. Item clicks, the action mode, search text and search
 * close are each handled by a separate class that receives this activity instance, and the
 * package-private fields hold the state they share. Pressing Home sets RESULT_CANCELED and
 * finishes.
 */
package com.zalmenix.playerpro.activities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicPicker extends BaseActivity {
    MusicPickerAdapter adapter;
    RecyclerView recyclerView;
    ActionMode actionMode;
    View.OnClickListener itemClickListener = new MusicPickerClickListener(this);
    ActionMode.Callback actionModeCallback = new MusicPickerActionCallback(this);
    List<Song> songs = new ArrayList<>();
    /**
     * Columns asked of the media provider; the loop below reads most of them into each Song.
     */
    private static final String[] PROJECTION = new String[]{MediaStore.Audio.Media._ID,
                                                            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                                                            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                                                            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.TRACK,
                                                            MediaStore.Audio.Media.DURATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        setContentView(R.layout.activity_music_picker);

        ContentResolver resolver = getContentResolver();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // With no selection, arguments or sort order, every audio row is returned in the
        // provider's default order; sorting happens in memory further down.
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;

        Cursor cursor = resolver.query(uri, PROJECTION, selection, selectionArgs, sortOrder);

        // A null cursor or an empty result skips loading, leaving songs empty so the list shows no
        // rows.
        if (cursor != null && cursor.moveToFirst()) {
            // Uses an audio_id column if the cursor has one, otherwise _ID.
            int idColumn = cursor.getColumnIndex("audio_id");
            if (idColumn == -1) {
                idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            }

            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int trackColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            do {
                long id = cursor.getLong(idColumn);
                String title = cursor.getString(titleColumn);
                String artist = cursor.getString(artistColumn);
                String album = cursor.getString(albumColumn);
                long albumId = cursor.getLong(albumIdColumn);
                int track = cursor.getInt(trackColumn);
                long duration = cursor.getLong(durationColumn);
                songs.add(new Song(id, title, artist, album, albumId, track, duration));
            } while (cursor.moveToNext());

            // Sorted once, after all rows are loaded.
            Collections.sort(songs, new SongTitleComparator(this));
        }

        // Closed whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }

        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        adapter = new MusicPickerAdapter(this, songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.music_picker, menu);

        final SearchView searchView = (SearchView) MenuItemCompat
                .getActionView(menu.findItem(R.id.action_search));
        // The search box's listeners are attached only when the menu is created, so searching
        // works only after the action bar is shown.
        searchView.setOnQueryTextListener(new MusicPickerQueryListener(this));
        searchView.setOnCloseListener(new MusicPickerCloseListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home leaves the picker without a selection, signalling cancellation to the
                // caller.
                setResult(RESULT_CANCELED);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
