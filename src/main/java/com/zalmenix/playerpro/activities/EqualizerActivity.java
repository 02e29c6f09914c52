/*
 * Screen that edits the EqualizerEngine's settings: a bass boost slider, one slider per band, a
 * preset spinner and an on/off switch in the action bar. onCreate builds the band sliders from the
 * engine's band count and level range, then fills them with current values through updateSliders.
 * Each control's listener is a separate class that receives this activity. The switch is wired by
 * setupSwitch, which is called from both onCreate and onCreateOptionsMenu, because the switch view
 * only exists once the menu is inflated. Settings are saved to the engine whenever the screen
 * pauses.
 */
package com.zalmenix.playerpro.activities;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.audiofx.EqualizerEngine;

public class EqualizerActivity extends BaseActivity {
    private SwitchCompat enableSwitch;
    Spinner presetsSpinner;
    /**
     * Keeps setupSwitch from attaching its listener and overwriting the checked state twice.
     */
    private boolean switchInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equalizer);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.title_menu_equalize);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));
        // Reset for each new activity instance, since its menu and switch view are new too.
        switchInitialized = false;

        // If the options menu has not been created yet, enableSwitch is null and this returns at
        // once; onCreateOptionsMenu calls it again.
        setupSwitch();

        SeekBar bassBoost = (SeekBar) findViewById(R.id.bassboost_slider);
        // Bass boost strength is shown on a 0–1000 scale and set straight from the engine's value.
        bassBoost.setMax(1000);
        bassBoost.setProgress(EqualizerEngine.getBassBoostStrength());
        bassBoost.setOnSeekBarChangeListener(new EqualizerPreampListener(this));

        // Must come before updateSliders, which finds each band's view by its child index.
        createSliders();
        updateSliders();

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, EqualizerEngine.getPresetNames(this));

        this.presetsSpinner = (Spinner) findViewById(R.id.presets_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.presetsSpinner.setAdapter(adapter);
        // The spinner's positions follow the order of getPresetNames, so the engine's preset index
        // is used directly as the selection.
        this.presetsSpinner.setSelection(EqualizerEngine.getCurrentPreset());
        presetsSpinner.setOnItemSelectedListener(new EqualizerSpinnerListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so changes persist even if the activity is later destroyed without
        // warning.
        EqualizerEngine.saveSettings(this);
    }

    private void setupSwitch() {
        if (switchInitialized || enableSwitch == null) return;
        enableSwitch.setChecked(EqualizerEngine.isEnabled());
        enableSwitch.setOnCheckedChangeListener(new EqualizerCheckedListener(this));
        switchInitialized = true;
    }

    private void createSliders() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.equalizer_layout);

        short[] range = EqualizerEngine.getBandLevelRange();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1);

        short bands = EqualizerEngine.getNumberOfBands();

        for (short i = 0; i < bands; i++) {
            View view = getLayoutInflater().inflate(R.layout.equalizer_slider, parent, false);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            // The progress is shifted so that 0 means range[0]. For example, a range of
            // -1500..1500 gives a maximum of 3000.
            seekBar.setMax(range[1] - range[0]);
            // The tag holds the band index of this slider.
            seekBar.setTag(i);

            TextView levelText = (TextView) view.findViewById(R.id.level);
            seekBar.setOnSeekBarChangeListener(new EqualizerBandListener(this, range, levelText));
            // Inserted at index i so that child i is band i, which updateSliders depends on. The
            // layout params give every band zero base size and equal weight.
            parent.addView(view, i, layoutParams);
        }
    }

    /**
     * Reads the level and centre frequency of every band from the engine and pushes them into the
     * existing slider views; it assumes createSliders has already added them.
     */
    final void updateSliders() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.equalizer_layout);

        short[] range = EqualizerEngine.getBandLevelRange();
        short bands = EqualizerEngine.getNumberOfBands();

        for (short i = 0; i < bands; i++) {
            View view = parent.getChildAt(i);

            TextView freqText = (TextView) view.findViewById(R.id.frequency);
            TextView levelText = (TextView) view.findViewById(R.id.level);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);

            int freq = EqualizerEngine.getCenterFreq(i);
            // The value is divided by 1000 for Hz and by 1,000,000 for kHz, with integer division.
            // For example, 60000 gives "60Hz" and 3600000 gives "3kHz".
            if (freq < 1000000) { // less than 1 kHz
                freqText.setText((freq / 1000) + "Hz");
            } else {
                freqText.setText((freq / 1000000) + "kHz");
            }

            short level = EqualizerEngine.getBandLevel(i);
            // Reverses the offset from createSliders: with range[0] = -1500, a level of 300 gives
            // a progress of 1800.
            seekBar.setProgress(level - range[0]);
            // Dividing by 100 turns the level into whole dB, truncated toward zero: 350 gives
            // "+3dB", -250 gives "-2dB" and 0 gives "0dB". Only positive values get an explicit
            // "+".
            levelText.setText(((level > 0) ? "+" : "") + (level / 100) + "dB");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.equalizer, menu);

        // The switch sits inside the action view of the menu item, not on the item itself.
        enableSwitch = (SwitchCompat) MenuItemCompat.getActionView(menu.findItem(R.id.action_switch))
                .findViewById(R.id.switch_button);

        setupSwitch();

        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
