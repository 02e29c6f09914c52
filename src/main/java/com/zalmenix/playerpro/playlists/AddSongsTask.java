package com.zalmenix.playerpro.playlists;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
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
    private Context context;

    AddSongsTask(final PlaylistFragment fragment, final long[] songIds) {
        this.fragment = fragment;
        this.songIds = songIds;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        // The context was taken on the main thread before the task ran, so the songs are all
        // added even if the fragment is detached by now.
        if (fragment.favorites)
            for (long songId : songIds) {
                FavoritesHelper.addFavorite(context, songId);
            }
        else {
            final ContentResolver resolver = context.getContentResolver();
            for (long songId : songIds) {
                PlaylistHelper.addToPlaylist(resolver, fragment.playlist.getId(), songId);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Object result) {
        // The dialog must have been shown in onPreExecute; the reload after it restarts loader 0
        // so the new songs appear, if the fragment is still shown.
        progressDialog.dismiss();
        if (fragment.isAdded()) {
            fragment.getLoaderManager().restartLoader(0, null, fragment.songsLoaderCallbacks);
        }
    }

    @Override
    protected void onPreExecute() {
        context = fragment.getActivity().getApplicationContext();
        progressDialog =
                ProgressDialog.show(fragment.getActivity(), fragment.getString(R.string.loading),
                fragment.getString(R.string.adding_songs_to_playlist), true);
    }
}
