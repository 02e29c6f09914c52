/*
 * Shows the songs of one MediaStore playlist or of the favorites list, and lets the user play,
 * reorder, add and delete them. The arguments set by the two factory methods, read in onCreate,
 * decide which of the two it shows. Loader 0, driven by PlaylistSongsCallbacks, replaces songs
 * with a fresh list that the adapter reads. The move listener and delete listener change that list
 * in place. A receiver registered in onCreateView and unregistered in onDestroyView highlights the
 * playing song, and songs picked in the music picker are added by AddSongsTask.
 */
package com.zalmenix.playerpro.playlists;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.activities.MusicPicker;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.dialog.CreatePlaylistDialog;
import com.zalmenix.playerpro.widgets.DragRecyclerView;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.Collections;
import java.util.List;

public final class PlaylistFragment extends RefreshableFragment implements View.OnClickListener {
    Playlist playlist;
    PlaylistSongAdapter adapter;
    DragRecyclerView recyclerView;
    MainActivity activity;
    /**
     * Starts as an immutable empty list until PlaylistSongsCallbacks assigns a modifiable copy of
     * the loaded songs.
     */
    List<Song> songs = Collections.emptyList();
    /**
     * Last ID taken from the play-state broadcast, or -1 when the broadcast carried none.
     */
    long playingSongId;
    /**
     * When true, playlist stays null, and the loader, add, delete and move code each check this
     * flag before using it.
     */
    boolean favorites = false;
    private String playlistName;
    private boolean initialized = false;
    LoaderManager.LoaderCallbacks<List<Song>> songsLoaderCallbacks = new PlaylistSongsCallbacks(this);
    private BroadcastReceiver playStateReceiver = new PlaySongReceiver(this);

    public static PlaylistFragment newInstance(Playlist playlist) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        // Only the ID and name are stored, and onCreate rebuilds the Playlist from them, so a
        // recreated fragment gets the same playlist back.
        args.putLong("playlist_id", playlist.getId());
        args.putString("playlist_name", playlist.getName());
        fragment.setArguments(args);
        return fragment;
    }

    public static PlaylistFragment newFavoritesInstance() {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putBoolean("favorites", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 22 is the request code used when opening the music picker
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            final long[] ids = data.getExtras().getLongArray("ids");
            new AddSongsTask(this, ids).execute();
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The host must be a MainActivity because view holders call its playSongs; any other
            // host fails here with the same exception type and an extra message.
            this.activity = (MainActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + getString(R.string.try_catch_throw));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();


        setHasOptionsMenu(true);

        if (args != null) {
            if (args.getBoolean("favorites"))
                favorites = true;
            else {
                final long playlistId = args.getLong("playlist_id");
                playlistName = args.getString("playlist_name");
                playlist = new Playlist(playlistId, playlistName);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; any
            // exception is swallowed so teardown goes on.
            getActivity().unregisterReceiver(playStateReceiver);
        } catch (Exception ignored) {}
    }

    public void highlightSong(long songId) {
        // An ID of -1 or lower leaves every flag as it was but still redraws the rows; with songId
        // 7, the song with ID 7 is selected and the rest are cleared.
        if (songId > -1) {
            for (int i = 0; i < songs.size(); i++) {
                Song currentSong = songs.get(i);

                if (songs.get(i).getId() == songId) {
                    currentSong.setSelected(true);
                } else {
                    currentSong.setSelected(false);
                }
            }
        }

        // adapter is assigned in onCreateView, in the same call that registers the receiver, and
        // broadcasts reach that receiver on the main thread only after the method returns.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.playstatechanged");

        getActivity().registerReceiver(playStateReceiver, filter);

        View v = inflater.inflate(R.layout.fragment_playlist, container, false);


        recyclerView = (DragRecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlaylistSongAdapter(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemMoveListener(new PlaylistMoveListener(this));

        final FastScroller fastScroller = (FastScroller) v.findViewById(R.id.fastscroller);
        // The adapter gives the first letter of each title as the scroller's section label.
        fastScroller.setSectionProvider(adapter);
        fastScroller.setRecyclerView(recyclerView);

        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
        // The fragment's own toolbar becomes the activity's action bar, so the menu inflated in
        // onCreateOptionsMenu shows on it.
        compatActivity.setSupportActionBar(toolbar);
        compatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (favorites) {
            compatActivity.getSupportActionBar().setTitle(R.string.favorite_list);
            compatActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));
        } else {
            compatActivity.getSupportActionBar().setTitle(playlistName);
            compatActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));
        }

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restarting rather than initialising loader 0 drops any result kept from an earlier view
        // and queries again.
        reload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that SongViewHolder skips playback once the fragment has left its activity.
        activity = null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (favorites) {
            inflater.inflate(R.menu.menu_favorite, menu);
        } else {
            inflater.inflate(R.menu.playlist, menu);
        }
    }



    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        switch (id) {

            case R.id.action_add_item:
                final Intent musicPicker = new Intent(getActivity(), MusicPicker.class);
                startActivityForResult(musicPicker, 22);
                break;
        }

        // Other items, and this one after the picker is launched, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void reload() {
        getLoaderManager().restartLoader(0, null, songsLoaderCallbacks);
    }

    @Override
    public void onClick(View v) {


        final CreatePlaylistDialog createPlaylistDialog = CreatePlaylistDialog.newInstance();
        createPlaylistDialog.setListener(new PlaylistCreatedListener(this));
        createPlaylistDialog.show(getChildFragmentManager(), "create_playlist");
    }

    public void reloadSongs() {
        // Does the same as reload: it restarts loader 0 with the same callbacks.
        getLoaderManager().restartLoader(0, null, songsLoaderCallbacks);
    }

}
