package com.zalmenix.playerpro.activities;

import android.view.View;
import android.widget.AdapterView;

import com.zalmenix.playerpro.audiofx.EqualizerEngine;

/**
 * Applies an equalizer preset when one is picked in the spinner.
 */
final class EqualizerSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * The owning activity.
     */
    final EqualizerActivity activity;

    /**
     * Constructor of <code>EqualizerSpinnerListener</code>.
     * @param equalizerActivity The owning activity.
     */
    EqualizerSpinnerListener(EqualizerActivity equalizerActivity) {
        activity = equalizerActivity;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first entry is not a preset, so presets are shifted by one.
        if (position > 0) {
            EqualizerEngine.setPreset((short) (position - 1));
        }
        // Runs for every entry, including 0, so the sliders always show the current engine levels.
        activity.updateSliders();
    }
}
