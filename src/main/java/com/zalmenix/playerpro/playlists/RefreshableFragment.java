/*
 * Base type for library pages that MainTabsFragment.reload refreshes by calling reload.
 */
package com.zalmenix.playerpro.playlists;

import android.support.v4.app.Fragment;

public abstract class RefreshableFragment extends Fragment {
    public abstract void reload();
}
