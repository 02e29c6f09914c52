/*
 * Orders Playlist objects by name with the default locale's Collator at primary strength, which
 * ignores case and accents. "rock" and "Rock" compare equal and keep their order under the stable
 * Collections.sort.
 */
package com.zalmenix.playerpro.playlists;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.zalmenix.playerpro.model.Playlist;

final class PlaylistNameComparator implements Comparator {
    final PlaylistsLoaderCallbacks loaderCallbacks;

    PlaylistNameComparator(PlaylistsLoaderCallbacks loaderCallbacks) {
        this.loaderCallbacks = loaderCallbacks;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Playlist playlist1 = (Playlist) o1;
        Playlist playlist2 = (Playlist) o2;
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(playlist1.getName(), playlist2.getName());
    }
}
