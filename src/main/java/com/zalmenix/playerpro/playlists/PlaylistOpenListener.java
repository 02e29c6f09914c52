/*
 * Opens the tapped playlist: the adapter's Playlist at that position goes into a new
 * PlaylistFragment, which the host then shows.
 */
package com.zalmenix.playerpro.playlists;

import android.view.View;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.adapters.OnItemClickListener;

final class PlaylistOpenListener implements OnItemClickListener {
    final PlaylistListFragment fragment;

    PlaylistOpenListener(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        final PlaylistFragment playlistFragment = PlaylistFragment.newInstance(fragment.adapter.getPlaylist(position));
        // The cast needs the host to be a MainActivity, since showFragment is called on it.
        final MainActivity activity = (MainActivity) fragment.getActivity();
        activity.showFragment(playlistFragment);
    }
}
