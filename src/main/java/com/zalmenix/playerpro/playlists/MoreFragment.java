/*
 * Shows the last library page: a RecyclerView with four fixed entries, each a Category of drawable
 * and label handed to MoreAdapter. Separately, onActivityCreated starts MoreLoaderCallbacks, which
 * queries MediaStore genres into items, and reload restarts that query.
 */
package com.zalmenix.playerpro.playlists;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.MoreAdapter;
import com.zalmenix.playerpro.model.Category;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.ArrayList;
import java.util.List;

public final class MoreFragment extends RefreshableFragment {
    /**
     * The same two columns as GenreListFragment.projection; MoreLoaderCallbacks reads them back by
     * name.
     */
    static final String[] projection = new String[]{
            BaseColumns._ID,
            MediaStore.Audio.GenresColumns.NAME
    };
    /**
     * Cleared, refilled and sorted by MoreLoaderCallbacks on each finished load.
     */
    List<Category> items = new ArrayList<>();
    private MoreAdapter adapter;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new MoreLoaderCallbacks(this);
    private RecyclerView recyclerView;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader 0 of this fragment's own LoaderManager, so it does not clash with the other
        // pages' loader 0.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Rows appear in the order they are added here.
        List<Category> items = new ArrayList<>();
        items.add(new Category(R.drawable.genres_fix, getString(R.string.more_genres)));
        items.add(new Category(R.drawable.favorite_fix, getString(R.string.more_favorite)));
        items.add(new Category(R.drawable.equalizer_fix, getString(R.string.more_equalizer)));
        items.add(new Category(R.drawable.sleep_timer, getString(R.string.more_sleep_timer)));

        adapter = new MoreAdapter(items, getContext());
        recyclerView.setAdapter(adapter);
        FastScroller scroller = (FastScroller) v.findViewById(R.id.fastscroller);
        // Only the RecyclerView is attached; unlike the other lists, no section provider is set.
        scroller.setRecyclerView(recyclerView);

        return v;
    }

    @Override
    public final void reload() {
        // Restarting runs MoreLoaderCallbacks.onCreateLoader again and refills items.
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
