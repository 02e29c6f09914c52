package com.zalmenix.playerpro.audiofx;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import com.zalmenix.playerpro.R;

/**
 * The equalizer and bass boost on the player's audio session. The settings live here and are
 * applied to each new session; saveSettings stores them for the next start.
 */
public final class EqualizerEngine {

    private static SharedPreferences prefs;
    private static Equalizer equalizer;
    private static BassBoost bassBoost;

    private static boolean enabled;
    private static short bassBoostStrength;
    /**
     * Spinner index: 0 is no preset, n + 1 is the equalizer's preset n.
     */
    private static int currentPreset;
    private static short[] bandLevels;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("equalizer", Context.MODE_PRIVATE);
        enabled = prefs.getBoolean("enabled", false);
        bassBoostStrength = (short) prefs.getInt("bass_boost", 0);
        currentPreset = prefs.getInt("preset", 0);
        // Band levels are read from preferences only in openSession, where the first equalizer
        // gives the band count.
        bandLevels = null;
        // The global output mix stands in until the player hands over its session.
        openSession(0);
    }

    /**
     * Moves the effects to the given audio session and applies the current settings there.
     */
    public static void openSession(int audioSessionId) {
        // Both effects are created and released together, so bassBoost is set whenever equalizer
        // is.
        if (equalizer != null) {
            equalizer.release();
            bassBoost.release();
        }
        equalizer = new Equalizer(0, audioSessionId);
        bassBoost = new BassBoost(0, audioSessionId);
        // Levels are loaded from preferences once per init. Later sessions reapply the levels held
        // in memory, including changes not yet saved.
        if (bandLevels == null) {
            bandLevels = new short[equalizer.getNumberOfBands()];
            for (short i = 0; i < bandLevels.length; i++) {
                bandLevels[i] = (short) prefs.getInt("band_" + i, 0);
            }
        }
        // Levels and strength are applied even while disabled, so enabling later needs nothing
        // more.
        for (short i = 0; i < bandLevels.length; i++) {
            equalizer.setBandLevel(i, bandLevels[i]);
        }
        bassBoost.setStrength(bassBoostStrength);
        equalizer.setEnabled(enabled);
        bassBoost.setEnabled(enabled);
    }

    /**
     * Called when the player's session is released: the effects go back to the output mix.
     */
    public static void closeSession() {
        openSession(0);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        // The field is set as well, so a later openSession keeps the choice.
        equalizer.setEnabled(enable);
        bassBoost.setEnabled(enable);
    }

    public static short getNumberOfBands() {
        return equalizer.getNumberOfBands();
    }

    public static short[] getBandLevelRange() {
        return equalizer.getBandLevelRange();
    }

    public static int getCenterFreq(short band) {
        return equalizer.getCenterFreq(band);
    }

    public static short getBandLevel(short band) {
        // Reads the kept level, not the effect, so the value outlasts a session change.
        return bandLevels[band];
    }

    /**
     * A band set by hand leaves any preset.
     */
    public static void setBandLevel(short band, short level) {
        equalizer.setBandLevel(band, level);
        bandLevels[band] = level;
        // 0 marks a custom setting. saveSettings then stores the hand-set levels under preset 0.
        currentPreset = 0;
    }

    /**
     * Entry 0 is not a preset; entry n + 1 is the equalizer's preset n.
     */
    public static CharSequence[] getPresetNames(Context context) {
        CharSequence[] names = new CharSequence[equalizer.getNumberOfPresets() + 1];
        names[0] = context.getString(R.string.custom_preset);
        for (short i = 0; i < names.length - 1; i++) {
            names[i + 1] = equalizer.getPresetName(i);
        }
        return names;
    }

    public static int getCurrentPreset() {
        return currentPreset;
    }

    public static void setPreset(short preset) {
        equalizer.usePreset(preset);
        // The spinner index is the preset number plus one. For example, preset 2 is entry 3.
        currentPreset = preset + 1;
        // Copies the preset's levels, so getBandLevel, saveSettings and the next session all see
        // them.
        for (short i = 0; i < bandLevels.length; i++) {
            bandLevels[i] = equalizer.getBandLevel(i);
        }
    }

    public static int getBassBoostStrength() {
        return bassBoostStrength;
    }

    /**
     * Sets the bass boost strength, 0 to 1000.
     */
    public static void setBassBoostStrength(short strength) {
        bassBoostStrength = strength;
        bassBoost.setStrength(strength);
    }

    public static void saveSettings(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("equalizer", Context.MODE_PRIVATE).edit();
        editor.putBoolean("enabled", enabled);
        editor.putInt("bass_boost", bassBoostStrength);
        editor.putInt("preset", currentPreset);
        for (int i = 0; i < bandLevels.length; i++) {
            editor.putInt("band_" + i, bandLevels[i]);
        }
        // apply writes in the background. The values in memory are already current.
        editor.apply();
    }
}
