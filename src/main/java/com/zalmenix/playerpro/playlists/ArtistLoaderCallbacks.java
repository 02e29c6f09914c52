/*
 * Loads the artist list for ArtistListFragment and updates its adapter and scroller when the list
 * arrives. onCreateLoader passes the stored sort order to the ArtistLoader, and onLoadFinished
 * reads the same preference again to decide whether section text makes sense.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.ArtistLoader;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Artist;

import java.util.List;

final class ArtistLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ArtistListFragment fragment;

    ArtistLoaderCallbacks(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List<Artist> artists = (List<Artist>) data;
        fragment.adapter.setArtists(artists);
        String sortOrder = Preferences.getInstance().getArtistSortOrder();
        // Section text is shown only when rows are sorted by artist key. For example "artist_key
        // DESC" gives true, and any other stored order gives false.
        fragment.fastScrollerEnabled = "artist_key".equals(sortOrder) || "artist_key DESC".equals(sortOrder);
        // scroller stays null until onCreateView has run, so the result is only pushed to it when
        // it exists.
        if (fragment.scroller != null) fragment.scroller.setShowSectionText(fragment.fastScrollerEnabled);
    }

    @Override
    public final Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        ArtistLoader loader = new ArtistLoader(fragment.getActivity());
        Preferences preferences = Preferences.getInstance();
        loader.setSortOrder(preferences.getArtistSortOrder());
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
