package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.support.v4.app.bg;

import com.zalmenix.playerpro.loader.AlbumLoader;
import com.zalmenix.playerpro.model.Album;

import java.util.List;

final class SearchLoaderCallbacks implements bg {

    final SearchActivity activity;

    SearchLoaderCallbacks(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * This is called when the load finishes: the empty state is refreshed first, then the adapter
     * gets the albums.
     */
    @Override
    public final void a(Object obj) {
        List<Album> list = (List) obj;
        SearchActivity.refreshEmptyState(this.activity);
        this.activity.adapter.setItems(list);
    }

    @Override
    public final android.support.v4.content.p<List<Album>> a(Bundle args) {
        AlbumLoader albumLoader = new AlbumLoader(this.activity, null);
        SearchActivity.applyArguments(args, albumLoader);
        return albumLoader;
    }
}
