package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.view.Menu;

import com.zalmenix.playerpro.R;

/**
 * Shows the Preference screen.
 */
public class PreferencesActivity extends BaseActivity {

    /**
     * Created on the first launch; after the activity is recreated from saved state it is the
     * fragment that the fragment manager restored.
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
        } else {
            preferencesFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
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
        if (preferencesFragment == null
                || !preferencesFragment.restartIfThemeChanged()) {
            super.onBackPressed();
        }
    }
}
