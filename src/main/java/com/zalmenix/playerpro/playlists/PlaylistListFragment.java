/*
 * Lists every playlist in external MediaStore storage, sorted by name, and opens one in a
 * PlaylistFragment when it is tapped. Loader 0 with PlaylistsLoaderCallbacks turns the cursor into
 * Playlist objects for the adapter. The add button opens the create-playlist dialog, whose
 * listener restarts that loader so the new playlist appears.
 */
package com.zalmenix.playerpro.playlists;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.adapters.PlaylistAdapter;
import com.zalmenix.playerpro.dialog.CreatePlaylistDialog;
import com.zalmenix.playerpro.widgets.FastScroller;

public final class PlaylistListFragment extends RefreshableFragment implements View.OnClickListener {
    /**
     * Only the ID and name columns are queried, and PlaylistsLoaderCallbacks reads exactly these
     * two.
     */
    static final String[] PROJECTION = {
            MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME
    };
    PlaylistAdapter adapter;
    public Context context;
    private Button addButton;
    private RecyclerView recyclerView;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new PlaylistsLoaderCallbacks(this);

    private OnItemClickListener adapterListener = new PlaylistOpenListener(this);

    public static PlaylistListFragment newInstance() {
        return new PlaylistListFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setHasOptionsMenu(true);
        // Taken in onCreate, which runs before onCreateView, so the adapter built there gets the
        // attached activity as its context.
        context = getActivity();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a running loader and its last result when the view is recreated, while
        // reload and reloadPlaylists use restartLoader to force a new query.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_playlist_list, container, false);

        addButton = (Button) v.findViewById(R.id.btnAdd_playlist);
        // Clicks go to onClick below, which opens the create-playlist dialog.
        addButton.setOnClickListener(this);

        recyclerView = (RecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlaylistAdapter(context);
        // A tapped row opens that playlist through PlaylistOpenListener.
        adapter.setItemClickListener(adapterListener);
        recyclerView.setAdapter(adapter);

        final FastScroller fastScroller = (FastScroller) v.findViewById(R.id.fastscroller);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setSectionProvider(adapter);

        return v;
    }

    @Override
    public void reload() {
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {


        final CreatePlaylistDialog createPlaylistDialog = CreatePlaylistDialog.newInstance();
        createPlaylistDialog.setListener(new PlaylistCreateListener(this));
        // The dialog is shown in the child fragment manager, and its listener calls
        // reloadPlaylists after a playlist is created.
        createPlaylistDialog.show(getChildFragmentManager(), "create_playlist");
    }

    public void reloadPlaylists() {
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
}
