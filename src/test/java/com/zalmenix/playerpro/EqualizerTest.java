/*
 * Tests the equalizer screen, reached from the More tab or the now-playing menu, or started
 * directly. Its band sliders, preset spinner, enable switch and bass-boost slider are worked by
 * touch and clicks. Results are read from the views and also from the Equalizer that
 * EqualizerEngine holds in a static field, so a change counts only once it reaches the effect. The
 * last test pauses the screen and calls EqualizerEngine.init again, then checks that the saved
 * settings come back onto the effect.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalmenix.playerpro.activities.EqualizerActivity;
import com.zalmenix.playerpro.activities.PlaybackActivity;
import com.zalmenix.playerpro.audiofx.EqualizerEngine;
import com.zalmenix.playerpro.model.Song;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

public class EqualizerTest extends PlayerTestBase {

    /** The sample "Rock" preset (spinner entry 2) of the device equalizer stand-in. */
    private static final short[] ROCK = {500, 300, -100, 300, 500};
    /** The "Jazz" preset (spinner entry 3). */
    private static final short[] JAZZ = {400, 200, -200, 200, 500};

    /**
     * Kept so that the settings test can pause the same activity it opened.
     */
    private ActivityController<EqualizerActivity> controller;

    /** Starts the screen an entry point asked for. */
    private EqualizerActivity open(Intent intent) {
        // setup runs the activity through create, start and resume; the idle after it lets posted
        // work such as loading the presets settle.
        assertEquals(EqualizerActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(EqualizerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private EqualizerActivity open() {
        return open(new Intent(app, EqualizerActivity.class));
    }

    /**
     * The device's equalizer the engine drives (Robolectric's list of effects misses SDK 35's
     * native_setup, so it is taken from the engine).
     */
    private static Equalizer deviceEqualizer() {
        return ReflectionHelpers.getStaticField(EqualizerEngine.class, "equalizer");
    }

    private static ViewGroup bands(EqualizerActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.equalizer_layout);
    }

    private static SeekBar slider(EqualizerActivity activity, int band) {
        // Children of the equalizer layout are the band rows in band order, so child 0 is band 0
        // (60Hz).
        return (SeekBar) bands(activity).getChildAt(band).findViewById(R.id.seek_bar);
    }

    /** The text a band's row shows in the view with that id: its frequency or its level. */
    private static CharSequence shown(EqualizerActivity activity, int band, int id) {
        return ((TextView) bands(activity).getChildAt(band).findViewById(id)).getText();
    }

    private static Spinner presets(EqualizerActivity activity) {
        return (Spinner) activity.findViewById(R.id.presets_spinner);
    }

    /** Drags the slider's thumb, as a finger does, to its right end. */
    private static void dragToEnd(SeekBar bar) {
        // All four events share one timestamp and mid-height: down at x=1, moves to the middle and
        // to the right edge, up at the right edge. The drag goes through the seek bar's touch
        // handling, which setProgress would skip, and ends at its maximum.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        idle();
    }

    @Test
    public void moreTabOpensTheScreenWithOneSliderPerBandAndThePresets() {
        MainActivity main = startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        // Tab 4 is More, and its third row (index 2) opens the equalizer; the click only records
        // the started intent, which open then builds.
        tabs.getTabAt(4).select();
        idle();
        RecyclerView more = (RecyclerView) main.findViewById(R.id.recycler_view);
        more.getChildAt(2).performClick();

        EqualizerActivity activity = open(shadowOf(main).getNextStartedActivity());
        assertEquals(5, bands(activity).getChildCount());
        assertEquals("60Hz", shown(activity, 0, R.id.frequency));
        assertEquals("14kHz", shown(activity, 4, R.id.frequency));
        Spinner presets = presets(activity);
        // Position 0 is the custom entry, and device preset n sits at position n + 1, so "Normal"
        // is preset 0 at 1 and "Jazz" is preset 2 at 3.
        assertEquals(4, presets.getCount());
        assertEquals(app.getString(R.string.custom_preset), presets.getItemAtPosition(0));
        assertEquals("Normal", presets.getItemAtPosition(1));
        assertEquals("Jazz", presets.getItemAtPosition(3));
    }

    @Test
    public void nowPlayingMenuOpensTheScreen() {
        // A queued song keeps PlaybackActivity from finishing, so its menu can be clicked.
        service.setQueue(Collections.singletonList(
                new Song(1, "Tidewater", "Marta Quill", "Harbor Lights", 1, 2, 1567)), 0, true);
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        idle();
        assertFalse(playback.isFinishing());

        shadowOf(playback).clickMenuItem(R.id.action_equalizer);

        assertEquals(5, bands(open(shadowOf(playback).getNextStartedActivity())).getChildCount());
    }

    @Test
    public void movingABandSliderSetsThatBandAndResetsThePresetSpinner() {
        // Device preset 1 (Rock) is chosen before the screen opens; the spinner shows it one place
        // later, at position 2.
        EqualizerEngine.setPreset((short) 1);
        EqualizerActivity activity = open();
        assertEquals(2, presets(activity).getSelectedItemPosition());

        dragToEnd(slider(activity, 1));

        // The slider's right end is 1500 millibels, shown as +15dB; band 2 keeps Rock's -100, so
        // only the dragged band changes, while the spinner and the engine drop to 0, the custom
        // entry.
        assertEquals(1500, deviceEqualizer().getBandLevel((short) 1));
        assertEquals(ROCK[2], deviceEqualizer().getBandLevel((short) 2));
        assertEquals("+15dB", shown(activity, 1, R.id.level));
        assertEquals(0, presets(activity).getSelectedItemPosition());
        assertEquals(0, EqualizerEngine.getCurrentPreset());
    }

    @Test
    public void pickingAPresetMovesTheSliders() {
        EqualizerActivity activity = open();

        presets(activity).setSelection(2);
        idle();

        for (short band = 0; band < ROCK.length; band++) {
            // Progress is the level plus 1500, so -1500..1500 maps to 0..3000: band 0 at 500 gives
            // 2000 and "+5dB", and band 2 at -100 gives 1400 and "-1dB".
            assertEquals(ROCK[band] + 1500, slider(activity, band).getProgress());
            assertEquals(ROCK[band], deviceEqualizer().getBandLevel(band));
        }
        assertEquals("+5dB", shown(activity, 0, R.id.level));
        assertEquals("-1dB", shown(activity, 2, R.id.level));
    }

    @Test
    public void theSwitchEnablesAndDisablesTheEffect() {
        EqualizerActivity activity = open();
        SwitchCompat enable = (SwitchCompat) activity.findViewById(R.id.switch_button);
        // The effect starts off; each click toggles the device effect itself, not only the switch.
        assertFalse(enable.isChecked());

        enable.performClick();
        assertTrue(deviceEqualizer().getEnabled());

        enable.performClick();
        assertFalse(deviceEqualizer().getEnabled());
    }

    @Test
    public void settingsSavedOnPauseAreThereAfterANewInit() {
        EqualizerActivity activity = open();
        ((SwitchCompat) activity.findViewById(R.id.switch_button)).performClick();
        // The end of the bass-boost slider is strength 1000, the top of the platform BassBoost
        // range of 0 to 1000.
        dragToEnd((SeekBar) activity.findViewById(R.id.bassboost_slider));
        presets(activity).setSelection(3);
        idle();
        // Settings are saved on pause, and init loads them again onto the effect, so enabled,
        // strength, preset 3 (Jazz) and its band levels are read back from the engine and the
        // effect, not from the views.
        controller.pause();

        EqualizerEngine.init(app);

        assertTrue(deviceEqualizer().getEnabled());
        assertEquals(1000, EqualizerEngine.getBassBoostStrength());
        assertEquals(3, EqualizerEngine.getCurrentPreset());
        for (short band = 0; band < JAZZ.length; band++) {
            assertEquals(JAZZ[band], deviceEqualizer().getBandLevel(band));
        }
    }
}
