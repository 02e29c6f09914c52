/*
 * Lists media genres in a RecyclerView with a FastScroller and its own toolbar. onActivityCreated
 * starts GenreCursorLoaderCallbacks, which refills genres and passes the list to adapter.
 * GenreClickListener maps a tapped row back to genres to open its songs. reload restarts the same
 * loader, so a refresh replaces the list. The loader is started after onCreateView has run,
 * because the callbacks write to adapter.
 */
package com.zalmenix.playerpro.playlists;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.GenreAdapter;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.model.Genre;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.ArrayList;
import java.util.List;

public final class GenreListFragment extends RefreshableFragment {
    /**
     * Column set for the genre query; GenreCursorLoaderCallbacks reads _ID and NAME back by these
     * names.
     */
    static final String[] projection = new String[]{
            BaseColumns._ID,
            MediaStore.Audio.GenresColumns.NAME
    };
    /**
     * Shared with the loader callbacks, which refill it, and the click listener, which indexes it
     * by row position.
     */
    List<Genre> genres = new ArrayList<Genre>();
    GenreAdapter adapter;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new GenreCursorLoaderCallbacks(this);
    private OnItemClickListener clickListener = new GenreClickListener(this);
    private RecyclerView recyclerView;

    public static GenreListFragment newInstance() {
        return new GenreListFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu below would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the genre menu entries after whatever the superclass contributes.
        inflater.inflate(R.menu.genre, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_genre_list, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GenreAdapter(getActivity());
        adapter.setItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);

        FastScroller scroller = (FastScroller) v.findViewById(R.id.fastscroller);
        // The scroller is tied to this list and takes the adapter as its section provider.
        scroller.setRecyclerView(recyclerView);
        scroller.setSectionProvider(adapter);

        Toolbar myToolbar = (Toolbar) v.findViewById(R.id.my_toolbar);
        myToolbar.setVisibility(View.VISIBLE);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Makes the fragment's own toolbar the activity's action bar, so this fragment's menu and
        // title appear on it. The host must be an AppCompatActivity.
        activity.setSupportActionBar(myToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false); // hide back button

        // Set on the activity, so the title shows on the toolbar installed just above.
        activity.setTitle(activity.getString(R.string.genres));
        return v;
    }

    @Override
    public final void reload() {
        // Restarting loader 0 runs the query again and replaces the current genres.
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
