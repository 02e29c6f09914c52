/*
 * Opens the songs of a tapped genre: the row position indexes the fragment's genres list, and the
 * new GenreSongsFragment is shown through MainActivity.showFragment.
 */
package com.zalmenix.playerpro.playlists;

import android.view.View;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.adapters.OnItemClickListener;

final class GenreClickListener implements OnItemClickListener {
    final GenreListFragment fragment;

    GenreClickListener(GenreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Relies on genres being in the same order as the adapter's rows;
        // GenreCursorLoaderCallbacks sorts the list before handing it over.
        GenreSongsFragment songsFragment = GenreSongsFragment.newInstance(this.fragment.genres.get(position));

        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
        mainActivity.showFragment(songsFragment);
    }
}
