/*
 * Shows the device's artists in a RecyclerView with a FastScroller beside it.
 * ArtistLoaderCallbacks supplies the data: onActivityCreated starts it and reload restarts it, and
 * each finished load fills adapter and turns the scroller's section text on or off.
 * ArtistClickListener reads adapter to open the tapped artist. The adapter, scroller and
 * fastScrollerEnabled fields are package-private so these helpers can reach them.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.ArtistAdapter;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.model.Artist;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.List;

public final class ArtistListFragment extends RefreshableFragment {
    ArtistAdapter adapter;
    /**
     * Whether the scroller shows section text. It is true until ArtistLoaderCallbacks checks the
     * sort order, and each finished load sets it again.
     */
    boolean fastScrollerEnabled = true;
    FastScroller scroller;
    private boolean fastScrollerShown = true;
    private LoaderManager.LoaderCallbacks<List<Artist>> loaderCallbacks = new ArtistLoaderCallbacks(this);
    private OnItemClickListener clickListener = new ArtistClickListener(this);
    private RecyclerView recyclerView;

    public static ArtistListFragment newInstance() {
        return new ArtistListFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreate, so adapter and scroller from onCreateView already
        // exist when results are delivered. Loader id 0 belongs to this fragment's own
        // LoaderManager and does not clash with other pages.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_artist_list, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArtistAdapter(getActivity());
        adapter.setItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);

        if (savedInstanceState != null) {
            fastScrollerShown = savedInstanceState.getBoolean("fastscroller") || fastScrollerShown;
        }

        scroller = (FastScroller) v.findViewById(R.id.fastscroller);
        // Uses the value from the last finished load, or true if no load has finished yet.
        scroller.setShowSectionText(fastScrollerEnabled);
        if (fastScrollerShown) {
            scroller.setRecyclerView(recyclerView);
            scroller.setSectionProvider(adapter);
        } else {
            scroller.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public final void reload() {
        // Restarting loader 0 runs ArtistLoaderCallbacks.onCreateLoader again, so a changed artist
        // sort order preference is picked up.
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
