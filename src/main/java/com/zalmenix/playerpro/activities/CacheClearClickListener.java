/*
 * Clears the artwork caches when the cache preference in the settings screen is tapped: the artist
 * artwork memory and disk caches, then the album artwork cache, followed by a short confirmation
 * toast shown through the owning fragment's activity.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;

final class CacheClearClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment settings;

    CacheClearClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ArtistArtLoader artLoader = ArtistArtLoader.getInstance();
        artLoader.clearMemoryCache();
        artLoader.clearDiskCache();
        AlbumArtLoader.getInstance().clearCache();
        Toast.makeText(this.settings.getActivity(), R.string.cache_cleared_message, Toast.LENGTH_SHORT).show();
        // Returning true marks the click as handled.
        return true;
    }
}
