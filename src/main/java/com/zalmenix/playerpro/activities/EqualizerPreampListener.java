/*
 * Forwards user drags on a seek bar to the equalizer engine as a bass boost strength and ignores
 * the other touch callbacks. The bar's progress is passed through unchanged as a short, so the
 * bar's maximum bounds the strength that is sent.
 */
package com.zalmenix.playerpro.activities;

import android.widget.SeekBar;

import com.zalmenix.playerpro.audiofx.EqualizerEngine;

final class EqualizerPreampListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The owning activity.
     */
    final EqualizerActivity activity;

    /**
     * Constructor of <code>EqualizerPreampListener</code>.
     * @param equalizerActivity The owning activity.
     */
    EqualizerPreampListener(EqualizerActivity equalizerActivity) {
        activity = equalizerActivity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Do nothing.
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing.
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Changes not made by the user are skipped, so setting the bar's progress from code
            // does not write back to the engine.
            EqualizerEngine.setBassBoostStrength((short) seekBar.getProgress());
        }
    }
}
