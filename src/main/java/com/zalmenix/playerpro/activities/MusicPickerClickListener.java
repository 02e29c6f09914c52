package com.zalmenix.playerpro.activities;

import android.view.View;

/**
 * Toggles selection for the tapped row in the picker.
 */
final class MusicPickerClickListener implements View.OnClickListener {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * Constructor of <code>MusicPickerClickListener</code>.
     * @param musicPicker The owning activity.
     */
    MusicPickerClickListener(MusicPicker musicPicker) {
        picker = musicPicker;
    }

    @Override
    public final void onClick(View v) {
        // getChildPosition returns the adapter position, which is the same index that
        // toggleSelection expects in visibleSongs.
        int index = picker.recyclerView.getChildPosition(v);
        picker.adapter.toggleSelection(index);
    }
}
