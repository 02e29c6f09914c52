/*
 * Reuses SongListFragment's list, clicks and reload, and changes only the loader it creates.
 * initLoader and restartLoader there go through getLoaderCallbacks, which returns this object, so
 * this override decides what is loaded.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.SongsLoader;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Artist;
import com.zalmenix.playerpro.model.Song;

import java.util.List;

/**
 * One artist's songs, as a song list limited to the artist id in the arguments.
 */
public final class ArtistSongsFragment extends SongListFragment {

    public static ArtistSongsFragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        args.putLong("artist_id", artist.getId());
        args.putString("artist_name", artist.getName());
        ArtistSongsFragment fragment = new ArtistSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        SongsLoader loader = new SongsLoader(getActivity());
        // The artist id is bound as a selection argument for the ? placeholder rather than joined
        // into the clause text; for example, an id of 7 gives the clause artist_id = ? with the
        // argument "7".
        loader.setSelection(MediaStore.Audio.Media.ARTIST_ID + " = ?",
                new String[]{String.valueOf(getArguments().getLong("artist_id"))});
        loader.setSortOrder(Preferences.getInstance().getSongSortOrder());
        return loader;
    }
}
