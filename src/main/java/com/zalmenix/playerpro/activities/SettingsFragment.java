/*
 * Shows the app preferences from an XML resource, attaches the cache-clearing click handler and
 * routes theme preferences to a custom dialog. While resumed it listens for preference changes and
 * records any theme change, which restartIfThemeChanged later turns into a relaunch of the app's
 * launch activity.
 */
package com.zalmenix.playerpro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.preferences.ThemeDialogFragment;
import com.zalmenix.playerpro.preferences.ThemePreference;

public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private boolean themeChanged;

    public SettingsFragment() {
        this.themeChanged = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration is paired with removal in onPause, so changes are only tracked while the
        // fragment is resumed.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        findPreference(getString(R.string.pref_cache_key)).setOnPreferenceClickListener(new CacheClearClickListener(this));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Either the theme key or the theme base key sets the flag; nothing here resets it, so
        // once it is set every later restartIfThemeChanged call restarts.
        if (key.equals(getString(R.string.pref_theme_key)) || key.equals(getString(R.string.pref_theme_base_key))) {
            this.themeChanged = true;
        }
    }

    /**
     * Returns true when it has started the relaunch and false when no theme change was recorded.
     */
    public final boolean restartIfThemeChanged() {
        Intent intent;
        Context context = getActivity().getBaseContext();
        if (this.themeChanged) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Clears the activities above the launcher activity so they are rebuilt with the new
            // theme.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof ThemePreference) {
            DialogFragment dialogFragment = new ThemeDialogFragment();
            // The dialog gets this fragment as its target and the preference key under "key".
            dialogFragment.setTargetFragment(this, 0);
            Bundle args = new Bundle(1);
            args.putString("key", preference.getKey());
            dialogFragment.setArguments(args);
            dialogFragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            return;
        }
        // Other preference types fall back to the default dialog handling.
        super.onDisplayPreferenceDialog(preference);
    }
}
