/*
 * Feeds PlaylistFragment its songs through loader 0. onCreateLoader picks the favorites loader or
 * one for the playlist's ID. onLoadFinished stores a copy of the result in the fragment, marks the
 * song saved as currently playing and redraws the list.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.DbSongsLoader;
import com.zalmenix.playerpro.loader.PlaylistSongsLoader;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

final class PlaylistSongsCallbacks implements LoaderManager.LoaderCallbacks<List<Song>> {
    final PlaylistFragment playlistFragment;

    PlaylistSongsCallbacks(PlaylistFragment playlistFragment) {
        this.playlistFragment = playlistFragment;
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, final List<Song> data) {
        final long currentSongId = Preferences.getInstance().getLong("current_song_id");

        // Copied into a new ArrayList so the fragment's removals and swaps work on a modifiable
        // list of its own, not on the loader's result.
        playlistFragment.songs = new ArrayList<Song>(data);

        // With a saved ID of -1 or lower, the flags are left as loaded.
        if (currentSongId > -1) {
            for (int i = 0; i < playlistFragment.songs.size(); i++) {
                Song currentSong = playlistFragment.songs.get(i);

                if (playlistFragment.songs.get(i).getId() == currentSongId) {
                    currentSong.setSelected(true);
                } else {
                    currentSong.setSelected(false);
                }
            }
        }

        playlistFragment.adapter.notifyDataSetChanged();

    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle bundle) {
        return playlistFragment.favorites
                ? new DbSongsLoader(playlistFragment.getActivity())
                : new PlaylistSongsLoader(playlistFragment.getActivity(), playlistFragment.playlist.getId());
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }
}
