/*
 * Filters the music picker's songs against a search string and then swaps the adapter's visible
 * list. performFiltering builds a new list from the adapter's full song list. publishResults then
 * replaces the visible list's contents with that list and redraws. Selections are kept by
 * full-list position, so they persist across filtering.
 */
package com.zalmenix.playerpro.activities;

import android.widget.Filter;

import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filter for song search.
 */
final class SongFilter extends Filter {

    /**
     * The owning adapter.
     */
    final MusicPickerAdapter adapter;

    /**
     * Constructor of <code>SongFilter</code>.
     * @param musicPickerAdapter The owning adapter.
     */
    SongFilter(MusicPickerAdapter musicPickerAdapter) {
        adapter = musicPickerAdapter;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.visibleSongs.clear();
        // results.values always holds the list built in performFiltering, which is why the
        // unchecked cast holds.
        adapter.visibleSongs.addAll((List<Song>) results.values);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        final FilterResults results = new FilterResults();
        final List<Song> filtered = new ArrayList<>();

        // A null constraint shows every song. An empty string that fails this reference check
        // still keeps every song, because the empty search text is contained in every title, as is
        // any whitespace-only query after trimming.
        if (constraint == null || constraint == "") {
            filtered.addAll(adapter.allSongs);
        }
        else {
            final Locale locale = Locale.getDefault();
            // The query is trimmed and lowercased with the default locale, the same way the fields
            // are lowercased, so " Rock " matches a title "Rock On".
            final String searchText = constraint.toString().trim().toLowerCase(locale);
            for (final Song song : adapter.allSongs) {
                // A song matches when its title, artist or album contains the text anywhere. All
                // three fields are lowercased, so they are expected to be non-null here.
                if (song.getTitle().toLowerCase(locale).contains(searchText) ||
                        song.getArtist().toLowerCase(locale).contains(searchText) ||
                        song.getAlbum().toLowerCase(locale).contains(searchText)) {
                    filtered.add(song);
                }
            }
        }

        results.values = filtered;
        results.count = filtered.size();
        return results;
    }
}
