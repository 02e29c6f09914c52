/*
 * Supplies the five library pages to the ViewPager in MainTabsFragment. getItem builds the page
 * for a position, getPageTitle names it, and instantiateItem records the tag of each page
 * fragment. getExistingFragment maps a position back to that fragment through the owning
 * fragment's child FragmentManager. MainTabsFragment.reload uses it to refresh pages that already
 * exist.
 */
package com.zalmenix.playerpro.playlists;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;

import java.util.HashMap;
import java.util.Map;

public final class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MainTabsFragment fragment;
    /**
     * Maps a page position to its fragment tag. An entry exists only once that page has been
     * instantiated.
     */
    private Map<Integer, String> tags = new HashMap<>();

    public MainPagerAdapter(MainTabsFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final Fragment getItem(int position) {
        RefreshableFragment fragment = null;
        // Each position from 0 to 4 maps to one page, and any other position returns null. This
        // order must match the tab icons in MainTabsFragment and the titles below.
        switch (position) {
            case 0:
                fragment = SongListFragment.newInstance();
                break;

            case 1:
                fragment = AlbumListFragment.newInstance();
                break;

            case 2:
                fragment = ArtistListFragment.newInstance();
                break;

            case 3:
                fragment = PlaylistListFragment.newInstance();
                break;

            case 4:
                fragment = MoreFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // Must equal the number of cases in getItem and getPageTitle and the five icons in
        // MainTabsFragment.
        return 5;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
            case 0:
                title = this.fragment.getString(R.string.titles);
                break;

            case 1:
                title = this.fragment.getString(R.string.albums);
                break;

            case 2:
                title = this.fragment.getString(R.string.artists);
                break;

            case 3:
                title = this.fragment.getString(R.string.playlists);
                break;

            case 4:
                title = this.fragment.getString(R.string.more);
                break;
        }
        return title;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Log.d("instantiateItem", "position: " + position);
        // The superclass may hand back a fragment already held by the FragmentManager instead of
        // calling getItem, so the tag is read from whatever it returns.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            // record the fragment tag here.
            Fragment pageFragment = (Fragment) item;
            String tag = pageFragment.getTag();
            tags.put(position, tag);
        }
        return item;
    }

    public final Fragment getExistingFragment(int position) {
        String tag = tags.get(position);
        if (tag == null)
            return null;
        // This must be the same manager passed to the constructor, which MainTabsFragment supplies
        // as its child FragmentManager. Returns null if no fragment has that tag.
        return fragment.getChildFragmentManager().findFragmentByTag(tag);
    }
}
