package com.zalmenix.playerpro.playlists;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.os.AsyncTask;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.FavoritesHelper;
import com.zalmenix.playerpro.media.PlaylistHelper;

/**
 * Adds the picked song ids to the favorites or to the playlist off the main thread, then reloads
 * the list.
 */
final class AddSongsTask extends AsyncTask {
    final PlaylistFragment fragment;
    final long[] songIds;
    private ProgressDialog progressDialog;

    AddSongsTask(final PlaylistFragment fragment, final long[] songIds) {
        this.fragment = fragment;
        this.songIds = songIds;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        // getActivity() is called from the background thread; if the fragment is detached by then
        // it returns null.
        if (fragment.favorites)
            for (long songId : songIds) {
                FavoritesHelper.addFavorite(fragment.getActivity(), songId);
            }
        else {
            final ContentResolver resolver = fragment.getActivity().getContentResolver();
            for (long songId : songIds) {
                PlaylistHelper.addToPlaylist(resolver, fragment.playlist.getId(), songId);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Object o) {
        // The dialog must have been shown in onPreExecute; the reload after it restarts loader 0
        // so the new songs appear.
        progressDialog.dismiss();
        fragment.getLoaderManager().restartLoader(0, null, fragment.songsLoaderCallbacks);
    }

    @Override
    protected void onPreExecute() {
        progressDialog =
                ProgressDialog.show(fragment.getActivity(), fragment.getString(R.string.loading),
                fragment.getString(R.string.adding_songs_to_playlist), true);
    }
}
