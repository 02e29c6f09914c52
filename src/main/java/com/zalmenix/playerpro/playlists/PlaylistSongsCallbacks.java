package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.bg;

import com.zalmenix.playerpro.loader.DbSongsLoader;
import com.zalmenix.playerpro.loader.PlaylistSongsLoader;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader callbacks for PlaylistFragment: builds the loader and applies the loaded songs to the
 * fragment.
 */
final class PlaylistSongsCallbacks implements bg<List<Song>> {
    final PlaylistFragment playlistFragment;

    PlaylistSongsCallbacks(PlaylistFragment playlistFragment) {
        this.playlistFragment = playlistFragment;
    }

    @Override
    public void a(final List<Song> data) {
        final Long currentSongId = Preferences.getInstance().getLong("current_song_id");

        // Copied into a new list so later swaps and removals change only the fragment's list,
        // never the loader's.
        playlistFragment.songs = new ArrayList<Song>(data);

        // An id of -1 or below leaves the loaded selection flags untouched.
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
    public android.support.v4.content.p<List<Song>> a(Bundle bundle) {
        // Favorites come from DbSongsLoader; other lists need a non-null playlist for its id.
        return playlistFragment.favorites
                ? new DbSongsLoader(playlistFragment.getActivity())
                : new PlaylistSongsLoader(playlistFragment.getActivity(), playlistFragment.playlist.getId());
    }
}
