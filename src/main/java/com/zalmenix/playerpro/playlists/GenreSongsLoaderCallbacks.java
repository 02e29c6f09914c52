/*
 * Loads the songs of GenreSongsFragment's genre, sorted by title, and passes the result to
 * fragment.setSongs.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.GenreSongsLoader;
import com.zalmenix.playerpro.model.Song;

import java.util.List;

final class GenreSongsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final GenreSongsFragment fragment;

    GenreSongsLoaderCallbacks(GenreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List<Song> songs = (List<Song>) data;
        fragment.setSongs(songs);
    }

    @Override
    public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // genreId is set in the fragment's onCreate from its arguments, so the loader queries that
        // one genre.
        GenreSongsLoader loader = new GenreSongsLoader(fragment.getActivity(), fragment.genreId);
        // The order is fixed to title here and is not taken from a preference.
        loader.setSortOrder("title");
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
