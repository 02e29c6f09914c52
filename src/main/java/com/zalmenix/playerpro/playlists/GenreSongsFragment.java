/*
 * Song list for a single genre. newInstance stores the genre id in the arguments bundle, onCreate
 * copies it into genreId, and GenreSongsLoaderCallbacks reads that field when it builds its
 * loader. getLoaderCallbacks hands those callbacks to SongListFragment.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.zalmenix.playerpro.model.Genre;
import com.zalmenix.playerpro.model.Song;

import java.util.List;

public final class GenreSongsFragment extends SongListFragment {
    long genreId;
    private LoaderManager.LoaderCallbacks<List<Song>> loaderCallbacks = new GenreSongsLoaderCallbacks(this);

    public static GenreSongsFragment newInstance(Genre genre) {
        Bundle args = new Bundle();
        // Arguments are kept by the framework across recreation, so the genre survives a restart
        // of the fragment.
        args.putLong("genre_id", genre.getId());

        GenreSongsFragment fragment = new GenreSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, genreId keeps its default of 0.
        if (args != null) {
            genreId = args.getLong("genre_id");
        }
    }

    @Override
    protected final LoaderManager.LoaderCallbacks<List<Song>> getLoaderCallbacks() {
        return loaderCallbacks;
    }
}
