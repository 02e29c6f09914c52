/*
 * Supplies the search activity's loader callbacks: they build an album loader filtered by the text
 * in the arguments and, when loading ends, hand the album list to the activity's adapter.
 */
package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.AlbumLoader;
import com.zalmenix.playerpro.model.Album;

import java.util.List;

final class SearchLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final SearchActivity activity;

    SearchLoaderCallbacks(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * This is called when the load finishes: the albums are marked as loaded first, then the
     * adapter gets the albums.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // The untyped data from the raw callback is cast to the album list that the loader built
        // below produces.
        List<Album> albums = (List) data;
        this.activity.albumsLoaded = true;
        this.activity.adapter.setAlbums(albums);
    }

    @Override
    public final Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        AlbumLoader albumLoader = new AlbumLoader(this.activity, null);
        // Without arguments the filter is an empty string; otherwise the "filter" entry is used.
        String filterText = args != null ? args.getString("filter") : "";
        albumLoader.setFilterText(filterText);
        return albumLoader;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
