/*
 * Loads every album through AlbumLoader, sorted by the saved preference, into a two-column
 * AlbumGridAdapter; this fragment is both the click listener and the loader callbacks. reload
 * restarts loader 0, so onCreateLoader runs again and picks up a changed sort order. Tapping a
 * cell swaps in an AlbumFragment for that album, and its menu button opens RowMenuListener with
 * the album.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.AlbumGridAdapter;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.loader.AlbumLoader;
import com.zalmenix.playerpro.media.NavigationHelper;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.List;

/**
 * Albums tab: a two-column grid with artwork. A tap opens the album's songs; the menu edits the
 * album's tags or adds its songs to a playlist.
 */
public final class AlbumListFragment extends RefreshableFragment implements OnItemClickListener,
        LoaderManager.LoaderCallbacks<List<Album>> {
    AlbumGridAdapter adapter;

    public static AlbumListFragment newInstance() {
        return new AlbumListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_library_list, container, false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Each cell is half the screen wide, so the artwork is decoded at that size.
        int thumbSize = getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new AlbumGridAdapter(getActivity(), thumbSize, thumbSize);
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
        // Loader id 0 is the only one this fragment uses, and reload must restart that same id to
        // replace its results.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void reload() {
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        AlbumLoader loader = new AlbumLoader(getActivity());
        // The preference is read each time a loader is created rather than cached, which is what
        // lets reload apply a new sort order.
        loader.setSortOrder(Preferences.getInstance().getAlbumSortOrder());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Album>> loader, List<Album> data) {
        // Each finished load replaces the adapter's whole album list.
        adapter.setAlbums(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Album>> loader) {
    }

    @Override
    public void onItemClick(int position, View v) {
        // Looked up before the branch because both the menu and the navigation need the same
        // album.
        Album album = adapter.getAlbum(position);
        if (v.getId() == R.id.menu_button) {
            RowMenuListener.show(this, v, null, album);
        } else {
            // The new AlbumFragment receives the album through its arguments, so it can rebuild
            // the album on its own.
            NavigationHelper.replaceWithSharedTransition(getActivity(), this, AlbumFragment.newInstance(album));
        }
    }
}
