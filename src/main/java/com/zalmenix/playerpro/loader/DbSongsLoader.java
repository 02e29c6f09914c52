/*
 * Loads the favorite songs for sourceId from the favorites database instead of the media store.
 * The database is opened for each load and closed once the list is read. Selection, filter and
 * sort settings from the base class play no part in this load.
 */
package com.zalmenix.playerpro.loader;

import android.content.Context;

import com.zalmenix.playerpro.model.Song;

import java.util.List;

public final class DbSongsLoader extends BaseCursorLoader {

    private int sourceId = -1;

    @Override
    public final Object loadInBackground() {

        com.zalmenix.playerpro.db.favorites.FavoritesDatabase favdb 
            = new com.zalmenix.playerpro.db.favorites.FavoritesDatabase(getContext());
        
        List<Song> list = favdb.loadFavorites(sourceId);
        favdb.close();
        return list;
    }

    public DbSongsLoader(final Context context) {
        super(context);
    }
}
