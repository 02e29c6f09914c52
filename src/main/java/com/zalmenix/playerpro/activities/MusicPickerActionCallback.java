/*
 * Drives the contextual action bar that is shown while songs are selected in the music picker.
 * Submitting gathers the selected songs in ascending order of their full-list position and
 * finishes the picker with their ids as an "ids" long array. Cancelling finishes the picker with a
 * canceled result. When the mode is destroyed, the picker's actionMode reference is cleared, and
 * this lets the adapter start a new mode on the next selection.
 */
package com.zalmenix.playerpro.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

final class MusicPickerActionCallback implements ActionMode.Callback {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * Constructor of <code>MusicPickerActionCallback</code>.
     * @param musicPicker The owning activity.
     */
    MusicPickerActionCallback(MusicPicker musicPicker) {
        picker = musicPicker;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.music_picker_context, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu needed no update.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_submit:
                List<Song> selectedSongs = new ArrayList<>();
                // The keys are positions in the full song list, not in the filtered visible list,
                // so songs hidden by the current search are still submitted if selected.
                SparseBooleanArray selectedPositions = picker.adapter.getSelectedPositions();
                for (int i = 0, size = selectedPositions.size(); i < size; i++) {
                    int key = selectedPositions.keyAt(i);
                    if (selectedPositions.get(key)) {
                        selectedSongs.add(picker.songs.get(key));
                    }
                }

                Intent intent = new Intent();
                // The ids are copied into a primitive array because the result extra is a long
                // array. For example, selecting full-list positions 2 and 5 yields those two
                // songs' ids in that order.
                long[] songIds = new long [selectedSongs.size()];
                for (int j = 0; j < selectedSongs.size(); j++) {
                    songIds[j] = selectedSongs.get(j).getId();
                }
                intent.putExtra("ids", songIds);
                picker.setResult(Activity.RESULT_OK, intent);
                picker.finish();
                return true;

            case R.id.action_cancel:
                picker.setResult(Activity.RESULT_CANCELED);
                picker.finish();
                return true;

            default:
                return false;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Clearing this field is what allows a later selection to start a fresh action mode.
        picker.actionMode = null;
    }
}
