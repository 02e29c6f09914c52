package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.view.Menu;

import com.zalmenix.playerpro.R;

/**
 * Shows the Preference screen.
 */
public class PreferencesActivity extends BaseActivity {

    /**
     * Stays null after the activity is recreated from saved state, because the fragment is only
     * created on the first launch.
     */
    private SettingsFragment preferencesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferences);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Display the fragment as the main content.
            preferencesFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, preferencesFragment).commit();
        }

        findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preferences, menu);
        setTitle(getString(R.string.pref_title_menu));
        return true;
    }

    /**
     * Navigates back to the previous activity unless
     * {@link SettingsFragment#restartIfThemeChanged()} returns true.
     */
    @Override
    public void onBackPressed() {
        // A null fragment, as after recreation, skips the theme check and simply goes back.
        if (preferencesFragment == null
                || !preferencesFragment.restartIfThemeChanged()) {
            super.onBackPressed();
        }
    }
}
