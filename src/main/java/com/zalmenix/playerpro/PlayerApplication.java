package com.zalmenix.playerpro;

import android.support.multidex.MultiDexApplication;

import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;
import com.zalmenix.playerpro.audiofx.EqualizerEngine;
import com.zalmenix.playerpro.media.Preferences;

public class PlayerApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        // The loaders and engine are initialised once per process, before any activity, service or
        // widget can call their getInstance methods.
        super.onCreate();
        Preferences.init(this);
        AlbumArtLoader.init(this);
        ArtistArtLoader.init(this);
        EqualizerEngine.init(this);
    }
}
