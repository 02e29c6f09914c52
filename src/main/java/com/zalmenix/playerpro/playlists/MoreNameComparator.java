/*
 * Orders Category objects by name with the default locale's collator at primary strength. Case and
 * accent differences are ignored, so "rock" and "Rock" compare equal. This is the same rule
 * GenreNameComparator applies to Genre.
 */
package com.zalmenix.playerpro.playlists;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.zalmenix.playerpro.model.Category;

final class MoreNameComparator implements Comparator {
    final MoreLoaderCallbacks owner;

    MoreNameComparator(MoreLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object g1, Object g2) {
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(((Category) g1).getName(), ((Category) g2).getName());
    }
}
