/*
 * Loads an album's songs for AlbumFragment: onCreateLoader builds a SongsLoader limited to the
 * fragment's album ID and sorted by track number, and onLoadFinished marks the song saved as
 * currently playing before handing the list to the adapter.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalmenix.playerpro.loader.SongsLoader;
import com.zalmenix.playerpro.media.Preferences;
import com.zalmenix.playerpro.model.Song;

import java.util.List;

final class AlbumTracksCallbacks implements LoaderManager.LoaderCallbacks<List<Song>> {
    final AlbumFragment fragment;

    AlbumTracksCallbacks(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, final List<Song> data) {


        // A saved ID of -1 or lower means nothing is recorded as playing, and the flags are left
        // as the loader returned them; with ID 42, only the song whose ID is 42 is selected and
        // every other one is cleared.
        final long currentSongId = Preferences.getInstance().getLong("current_song_id");
        if (currentSongId > -1) {
            for (int i = 0; i < data.size(); i++) {
                Song currentSong = data.get(i);

                if (data.get(i).getId() == currentSongId) {
                    currentSong.setSelected(true);
                } else {
                    currentSong.setSelected(false);
                }
            }
        }

        fragment.adapter.setSongs(data);

    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle bundle) {
        final SongsLoader loader = new SongsLoader(fragment.getActivity());
        loader.setSelection(MediaStore.Audio.Media.ALBUM_ID + " = ?",
                new String[] {
                String.valueOf(fragment.album.getId())
        });
        loader.setSortOrder(MediaStore.Audio.Media.TRACK);

        return loader;
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }
}
