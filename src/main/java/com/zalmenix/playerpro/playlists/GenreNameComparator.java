/*
 * Orders Genre objects by name with the default locale's collator at primary strength. Case and
 * accent differences are ignored, so "rock" and "Rock" compare equal. Equal names keep their
 * cursor order because Collections.sort is stable.
 */
package com.zalmenix.playerpro.playlists;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.zalmenix.playerpro.model.Genre;

final class GenreNameComparator implements Comparator {
    final GenreCursorLoaderCallbacks owner;

    GenreNameComparator(GenreCursorLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object g1, Object g2) {
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(((Genre) g1).getName(), ((Genre) g2).getName());
    }
}
