/*
 * Opens the song list for a tapped artist: the row position picks an Artist from the list
 * fragment's adapter, and the new ArtistSongsFragment replaces the list through NavigationHelper.
 */
package com.zalmenix.playerpro.playlists;

import android.view.View;

import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.media.NavigationHelper;

final class ArtistClickListener implements OnItemClickListener {
    final ArtistListFragment fragment;

    ArtistClickListener(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // The adapter read here is created in ArtistListFragment.onCreateView, so clicks can only
        // arrive after that has run.
        ArtistSongsFragment songsFragment = ArtistSongsFragment.newInstance(this.fragment.adapter.getArtist(position));
        NavigationHelper.replaceWithSharedTransition(this.fragment.getActivity(), this.fragment, songsFragment);
    }
}
