package com.zalmenix.playerpro.activities;

import android.support.v7.widget.SearchView;

/**
 * Shows the full list again when the search view closes.
 */
final class MusicPickerCloseListener implements SearchView.OnCloseListener {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * Constructor of <code>MusicPickerCloseListener</code>.
     * @param musicPicker The owning activity.
     */
    MusicPickerCloseListener(MusicPicker musicPicker) {
        picker = musicPicker;
    }

    @Override
    public final boolean onClose() {
        picker.adapter.getFilter().filter("");
        // Returning false lets the search view go on with its usual close behaviour.
        return false;
    }
}
