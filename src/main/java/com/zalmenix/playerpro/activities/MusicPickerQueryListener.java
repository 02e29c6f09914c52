/*
 * Feeds each change in the search view's text to the picker adapter's song filter, so the list
 * narrows as the user types. Submitting a query adds nothing further.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.SearchView;

final class MusicPickerQueryListener implements SearchView.OnQueryTextListener {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * Constructor of <code>MusicPickerQueryListener</code>.
     * @param musicPicker The owning activity.
     */
    MusicPickerQueryListener(MusicPicker musicPicker) {
        picker = musicPicker;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so the search view takes no default action.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        picker.adapter.getFilter().filter(newText);
        return true;
    }
}
