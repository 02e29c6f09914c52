/*
 * Orders playlists by name using the default locale's collator at primary strength, so case and
 * accents are ignored; for example Rock and rock compare equal.
 */
package com.zalmenix.playerpro.dialog;

import com.zalmenix.playerpro.model.Playlist;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class PlaylistNameComparator implements Comparator {
    final PlaylistLoaderCallbacks owner;

    PlaylistNameComparator(PlaylistLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Playlist playlist1 = (Playlist) o1;
        Playlist playlist2 = (Playlist) o2;
        // A new collator is built on each comparison.
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(playlist1.getName(), playlist2.getName());
    }
}
