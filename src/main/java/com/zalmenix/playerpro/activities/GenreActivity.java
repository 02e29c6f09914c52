package com.zalmenix.playerpro.activities;

import android.app.Activity;
import android.os.Bundle;

import com.zalmenix.playerpro.R;

/**
 * Minimal activity that only shows the genre layout; it extends Activity, so BaseActivity's theme
 * selection is not applied.
 */
public class GenreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre);
    }
}
