/*
 * Filters the search results live: each text change restarts all three loaders with the new query.
 * A submit is consumed with no further work, because the results already match the text.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity searchActivity;

    SearchQueryListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        searchActivity.filterResults(newText);
        return true;
    }

}
