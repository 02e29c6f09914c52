/*
 * Supplies the song section of the search results. onCreateLoader builds a SongsLoader using the
 * bundle's filter text. onLoadFinished flags songs as loaded, hands the list to the shared results
 * adapter and logs the adapter's combined item count.
 */
package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.zalmenix.playerpro.loader.SongsLoader;
import com.zalmenix.playerpro.model.Song;

import java.util.List;

final class SongLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Song>> {

    final SearchActivity searchActivity;

    SongLoaderCallbacks(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final void onLoadFinished(Loader<List<Song>> loader, List<Song> songs) {
        searchActivity.songsLoaded = true;
        searchActivity.adapter.setSongs(songs);
        Log.e("test", "" + searchActivity.adapter.getItemCount());
    }

    @Override
    public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        SongsLoader loader = new SongsLoader(searchActivity);

        // filterResults passes a null bundle when the query is null, and that becomes an empty
        // filter string here.
        String filterText = args != null ? args.getString("filter") : "";
        loader.setFilterText(filterText);

        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<Song>> loader) {
    }

}
