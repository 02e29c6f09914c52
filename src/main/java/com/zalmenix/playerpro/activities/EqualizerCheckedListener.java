/*
 * Turns the equalizer engine on or off to match the toggle's checked state. The activity it holds
 * plays no part in that callback.
 */
package com.zalmenix.playerpro.activities;

import android.widget.CompoundButton;

import com.zalmenix.playerpro.audiofx.EqualizerEngine;

final class EqualizerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final EqualizerActivity activity;

    EqualizerCheckedListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        EqualizerEngine.setEnabled(isChecked);
    }
}
