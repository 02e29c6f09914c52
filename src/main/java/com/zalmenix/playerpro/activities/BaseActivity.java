/*
 * Chooses the app theme before any content is created. The theme index comes from the default
 * shared preferences (0 when unset). ThemeUtils.isDarkTheme then picks the light or dark variant
 * of one of three colour styles. Subclasses must call super.onCreate before setContentView so that
 * the chosen theme applies to their views.
 */
package com.zalmenix.playerpro.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.ThemeUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean darkTheme = ThemeUtils.isDarkTheme(this);
        // Any stored value other than 0, 1 or 2 matches no case, so no setTheme call is made and
        // the theme declared for the activity stays.
        switch (preferences.getInt(getString(R.string.pref_theme_key), 0)) {
            case 0:
                if(!darkTheme) {
                    this.setTheme(R.style.AppThemeDarkBlueGreyLight);
                } else {
                    this.setTheme(R.style.AppThemeDarkBlueGreyDark);
                }
                break;
            case 1:
                if(!darkTheme) {
                    this.setTheme(R.style.AppThemeBlueGreyLight);
                } else {
                    this.setTheme(R.style.AppThemeBlueGreyDark);
                }
                break;
            case 2:
                if(!darkTheme) {
                    this.setTheme(R.style.AppThemeBlueLight);
                } else {
                    this.setTheme(R.style.AppThemeBlueDark);
                }
        }
        // setTheme has to run before super.onCreate and before any views are inflated, or those
        // views use the old theme.
        super.onCreate(savedInstanceState);
    }

}
