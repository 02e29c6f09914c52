/*
 * Loads songs with SongsLoader under the saved sort order and shows them in a SongListAdapter with
 * a fast scroller. This class is its own click listener and, by default, its own loader callbacks.
 * Both the first load and reload go through getLoaderCallbacks with loader id 0, so a subclass
 * that swaps the callbacks or overrides onCreateLoader changes every later load too. Results reach
 * the adapter only through setSongs.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.adapters.SongListAdapter;
import com.zalmenix.playerpro.loader.SongsLoader;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.List;

/**
 * Songs tab: every song in the user's sort order. A tap plays the list from that row; the row menu
 * edits tags or adds the song to a playlist. Subclasses load other songs through their own
 * callbacks or loader.
 */
public class SongListFragment extends RefreshableFragment implements OnItemClickListener,
        LoaderManager.LoaderCallbacks<List<Song>> {
    SongListAdapter adapter;

    public static SongListFragment newInstance() {
        return new SongListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_library_list, container, false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SongListAdapter(getActivity());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        FastScroller scroller = (FastScroller) v.findViewById(R.id.fastscroller);
        scroller.setRecyclerView(recyclerView);
        scroller.setSectionProvider(adapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done after onCreateView so that the adapter exists when results arrive in setSongs.
        getLoaderManager().initLoader(0, null, getLoaderCallbacks());
    }

    /**
     * Subclasses override this to supply other callbacks; the default returns this fragment, so
     * onCreateLoader and onLoadFinished below are used.
     */
    protected LoaderManager.LoaderCallbacks<List<Song>> getLoaderCallbacks() {
        return this;
    }

    /**
     * Replaces the adapter's list, which requires onCreateView to have run, since adapter is null
     * before that.
     */
    void setSongs(List<Song> songs) {
        adapter.setSongs(songs);
    }

    @Override
    public void reload() {
        // Restarting rather than initialising makes onCreateLoader run again, which re-reads the
        // sort preference.
        getLoaderManager().restartLoader(0, null, getLoaderCallbacks());
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        SongsLoader loader = new SongsLoader(getActivity());
        loader.setSortOrder(Preferences.getInstance().getSongSortOrder());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        setSongs(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }

    @Override
    public void onItemClick(int position, View v) {
        // The menu passes the song with a null album, so RowMenuListener shows the song menu.
        // Other clicks queue the whole list and play from the tapped row, so row 3 starts with the
        // fourth song.
        if (v.getId() == R.id.menu_button) {
            RowMenuListener.show(this, v, adapter.getSong(position), null);
        } else {
            ((MainActivity) getActivity()).playSongs(adapter.getSongs(), position);
        }
    }
}
