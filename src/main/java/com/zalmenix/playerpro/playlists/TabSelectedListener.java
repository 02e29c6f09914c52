/*
 * Keeps tab icon tints in step with selection, matching the initial tints set in MainTabsFragment:
 * yellow for the selected tab, white for the rest. It also moves the pager to the selected tab.
 */
package com.zalmenix.playerpro.playlists;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.TabLayout;

final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainTabsFragment fragment;

    TabSelectedListener(MainTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(Color.parseColor("#ffeb3b"), PorterDuff.Mode.SRC_IN);
        // Tab positions equal page positions, since the tabs were created from the pager's
        // adapter.
        this.fragment.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
