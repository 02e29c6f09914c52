package com.zalmenix.playerpro.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmenix.playerpro.audiofx.EqualizerEngine;

/**
 * Sets one equalizer band from its slider. The band index is stored as a Short in the seek bar's
 * tag.
 */
final class EqualizerBandListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The owning activity.
     */
    final EqualizerActivity activity;

    /**
     * The bands range used for levels adjustments.
     */
    final short[] bandLevelRange;

    /**
     * TextView used to display band level.
     */
    final TextView levelLabel;

    /**
     * Constructor of <code>EqualizerBandListener</code>.
     * @param equalizerActivity The owning activity.
     * @param range The bands range.
     * @param label TextView used to display band level.
     */
    EqualizerBandListener(EqualizerActivity equalizerActivity, short[] range, TextView label) {
        activity = equalizerActivity;
        bandLevelRange = range;
        levelLabel = label;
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
            // Throws if the tag is missing or is not a Short.
            short band = (Short) seekBar.getTag();

            // The seek bar starts from 0, so shift it by the lowest band level.
            short level = (short) (seekBar.getProgress() + bandLevelRange[0]);

            EqualizerEngine.setBandLevel(band, level);
            // Levels are in hundredths of a decibel, and the division cuts off toward zero. For
            // example, 450 shows "+4dB", -150 shows "-1dB", and 0 shows "0dB" with no sign.
            levelLabel.setText((level > 0 ? "+" : "") + (level / 100) + "dB");

            // Reset the preset spinner to its first entry.
            activity.presetsSpinner.setSelection(0);
        }
    }
}
