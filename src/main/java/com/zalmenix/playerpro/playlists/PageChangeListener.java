/*
 * Saves the ViewPager's selected page under "library_page_current" each time it changes, so
 * MainTabsFragment.onCreateView can reopen it; scroll callbacks are ignored.
 */
package com.zalmenix.playerpro.playlists;

import android.support.v4.view.ViewPager;

import com.zalmenix.playerpro.media.Preferences;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainTabsFragment fragment;

    PageChangeListener(MainTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Stores every position, including 4, which the restore step in MainTabsFragment maps back
        // to 0.
        Preferences.getInstance().setInt("library_page_current", position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
