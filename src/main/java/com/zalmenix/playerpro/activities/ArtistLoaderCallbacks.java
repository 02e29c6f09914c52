/*
 * Supplies the artist section of the search results. When asked, it builds an ArtistLoader
 * filtered by the query text. When loading ends, it flags artists as loaded and passes the list to
 * the shared results adapter.
 */
package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.ArtistLoader;
import com.zalmenix.playerpro.model.Artist;

import java.util.List;

final class ArtistLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Artist>> {
    final SearchActivity searchActivity;

    ArtistLoaderCallbacks(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final void onLoadFinished(Loader<List<Artist>> loader, List<Artist> artists) {
        searchActivity.artistsLoaded = true;
        searchActivity.adapter.setArtists(artists);
    }

    @Override
    public final Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        // A null bundle, as on the first initLoader call or after the search view closes, becomes
        // an empty filter string.
        String filterText = args != null ? args.getString("filter") : "";
        ArtistLoader loader = new ArtistLoader(searchActivity);
        loader.setFilterText(filterText);
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<Artist>> loader) {
    }
}
