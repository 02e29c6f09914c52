/*
 * Process-wide wrapper around the default SharedPreferences. init must run before getInstance,
 * which returns null until then, and each init replaces the instance. Setters write with apply.
 * Getters fall back to 0 for ints, -1 for longs, and the MediaStore key columns for sort orders.
 */
package com.zalmenix.playerpro.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.zalmenix.playerpro.R;

public final class Preferences {

    private static Preferences instance = null;

    private SharedPreferences prefs;
    /**
     * Kept so that preference keys stored as string resources can be resolved.
     */
    private Context context;

    private Preferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new Preferences(context);
    }

    public static Preferences getInstance() {
        return instance;
    }

    public final void setInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    public final int getInt(String key) {
        // Returns 0 when the key was never stored.
        return prefs.getInt(key, 0);
    }

    public final void setLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final long getLong(String key) {
        // Returns -1 when the key was never stored.
        return prefs.getLong(key, -1);
    }

    public final String getSongSortOrder() {
        return prefs.getString("song_sort_order", MediaStore.Audio.Media.TITLE_KEY);
    }

    public final String getArtistSortOrder() {
        return prefs.getString("artist_sort_order", MediaStore.Audio.Artists.ARTIST_KEY);
    }

    public final String getAlbumSortOrder() {
        return prefs.getString("album_sort_order", MediaStore.Audio.Albums.ALBUM_KEY);
    }

    public final boolean isFreeArtworksEnabled() {
        // The key is a string resource; the feature is off unless the user enabled it.
        return prefs.getBoolean(context.getString(R.string.pref_use_free_artworks_key), false);
    }
}
