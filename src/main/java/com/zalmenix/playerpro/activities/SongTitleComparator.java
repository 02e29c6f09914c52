package com.zalmenix.playerpro.activities;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.zalmenix.playerpro.model.Song;

/**
 * Comparator for sorting songs by title. For the current localization, strings
 * are compared using the default locale collator.
 */
final class SongTitleComparator implements Comparator<Song> {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * Constructor of <code>SongTitleComparator</code>.
     * @param musicPicker The owning activity.
     */
    SongTitleComparator(MusicPicker musicPicker) {
        picker = musicPicker;
    }

    /**
     * A fresh collator is built on every compare. PRIMARY strength ignores case and accents, so
     * "Été" and "ete" compare as equal.
     */
    @Override
    public final int compare(Song song1, Song song2) {
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(song1.getTitle(), song2.getTitle());
    }
}
