/*
 * Hosts the main library tabs: a ViewPager fed by MainPagerAdapter and a TabLayout bound to it,
 * with an icon for each tab. The selected tab's icon is tinted yellow and the others white, first
 * here and later by TabSelectedListener. PageChangeListener stores the selected page, and
 * onCreateView reads it back to reopen that page. reload passes a refresh on to each page fragment
 * that already exists.
 */
package com.zalmenix.playerpro.playlists;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.Preferences;

public final class MainTabsFragment extends RefreshableFragment {
    MainPagerAdapter pagerAdapter;
    ViewPager pager;
    private TabLayout tabLayout;
    private int[] tabIcons = {
            R.drawable.ic_song,
            R.drawable.ic_album,
            R.drawable.ic_artist,
            R.drawable.playlists,
            R.drawable.ic_more_tab
    };

    public static MainTabsFragment newInstance() {
        return new MainTabsFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_main, container, false);

        // The child manager nests the pages in this fragment. MainPagerAdapter.getExistingFragment
        // looks tags up in this same manager.
        this.pagerAdapter = new MainPagerAdapter(this, this.getChildFragmentManager());

        this.pager = (ViewPager) result.findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);

        this.tabLayout = (TabLayout) result.findViewById(R.id.tab_layout);
        // Creates one tab per adapter page, titled by getPageTitle. The getTabAt calls below
        // assume exactly five tabs.
        this.tabLayout.setupWithViewPager(this.pager);
        this.tabLayout.setBackgroundColor(Color.parseColor("#3f51b5"));

        // The TabLayout's first child holds one view per tab, and each gets a 30 pixel top margin.
        ViewGroup tabStrip =(ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabStrip.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View tabView = tabStrip.getChildAt(j);
            ViewGroup.MarginLayoutParams layoutparams =(ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            layoutparams.topMargin = 30;
        }

        // The icon order follows the page order in MainPagerAdapter.getItem.
        this.tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        this.tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        this.tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        this.tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        this.tabLayout.getTabAt(4).setIcon(tabIcons[4]);

        // Tab 0 is selected at start, so it alone gets the yellow tint.
        this.tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#ffeb3b"), PorterDuff.Mode.SRC_IN);
        this.tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        this.tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        this.tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        this.tabLayout.getTabAt(4).getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        // Both listeners are attached before the saved page is restored below, so that switch goes
        // through them too.
        this.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        this.pager.addOnPageChangeListener(new PageChangeListener(this));

        int page = Preferences.getInstance().getInt("library_page_current");
        // only the first four pages are restored
        if (page > 3) {
            // For example, a stored 4 (the last page) becomes 0 here.
            page = 0;
        }
        // The pager starts at page 0, so only other pages need a setCurrentItem call; a stored 2
        // opens page 2.
        if (page != 0) {
            this.pager.setCurrentItem(page);
        }

        return result;
    }

    @Override
    public final void reload() {
        // The bound of 5 matches getCount. Pages not yet instantiated come back as null and are
        // skipped. The cast holds because every getItem case returns a RefreshableFragment.
        for (int i = 0; i < 5; i++) {
            RefreshableFragment fragment = (RefreshableFragment) this.pagerAdapter.getExistingFragment(i);
            if (fragment != null) {
                fragment.reload();
            }
        }
    }
}
