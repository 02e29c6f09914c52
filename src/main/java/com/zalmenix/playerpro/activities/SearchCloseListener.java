/*
 * Closing the search view reloads every result section with no filter. Returning false lets the
 * SearchView carry on with its default close handling.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
    final SearchActivity  searchActivity;

    SearchCloseListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final boolean onClose() {
        searchActivity.filterResults(null);
        return false;
    }
}
