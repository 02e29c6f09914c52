/*
 * Reports whether the saved base theme equals the dark string resource; with no saved value it
 * falls back to the light string, so the result is false.
 */
package com.zalmenix.playerpro.media;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zalmenix.playerpro.R;

public final class ThemeUtils {

    public static boolean isDarkTheme(Context context) {
        String light = context.getResources().getString(R.string.light);
        String dark = context.getResources().getString(R.string.dark);
        String currentTheme = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_theme_base_key), light);
        return currentTheme.equals(dark);
    }
}
