/*
 * Shows the device's playlists in a RecyclerView inside an AlertDialog and lets the user pick one
 * or create a new one. onCreateDialog builds the adapter and view, then onActivityCreated starts
 * loader 0 whose callbacks fill that adapter, so the adapter has to exist before a load finishes.
 * A row tap goes to PlaylistItemClickListener, which reports the choice and dismisses; the
 * new-playlist button opens a nested create dialog whose success calls reload.
 */
package com.zalmenix.playerpro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.adapters.PlaylistAdapter;

public final class PlaylistPickerDialog extends DialogFragment {

    /**
     * Only id and name are queried; PlaylistLoaderCallbacks reads exactly these two columns.
     */
    static final String[] PROJECTION = new String[]{
            MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME
    };
    /**
     * Created in onCreateDialog and written by the loader callbacks, read by the item click
     * listener.
     */
    PlaylistAdapter adapter;
    OnPlaylistSelectedListener listener;
    private RecyclerView recyclerView;
    /**
     * The listener objects are created once per fragment and each holds a back-reference to it.
     */
    private LoaderManager.LoaderCallbacks<Cursor>
                      loaderCallbacks      = new PlaylistLoaderCallbacks(this);
    private View.OnClickListener newPlaylistClickListener = new NewPlaylistClickListener(this);
    private OnItemClickListener itemClickListener    = new PlaylistItemClickListener(this);

    public static PlaylistPickerDialog newInstance() {
        return new PlaylistPickerDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is reused by reload, which restarts this same loader.
        this.getLoaderManager().initLoader(0, null, this.loaderCallbacks);

    }

    @Override

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment's theme is passed so the builder styles the dialog with it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), this.getTheme());
        this.adapter = new PlaylistAdapter(this.getContext());
        this.adapter.setItemClickListener(this.itemClickListener);
        builder.setTitle(R.string.choose_playlist);

        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_playlist_picker, null);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        Button button = (Button) view.findViewById(R.id.new_playlist);
        button.setOnClickListener(this.newPlaylistClickListener);
        builder.setView(view);

        return builder.create();
    }

    public final void reload() {
        // Restarting discards the old cursor and queries again, so a newly created playlist
        // appears in the list.
        this.getLoaderManager().restartLoader(0, null, this.loaderCallbacks);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    public final void setListener(OnPlaylistSelectedListener listener) {
        this.listener = listener;
    }
}
