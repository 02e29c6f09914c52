package com.zalmenix.playerpro.activities;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity searchActivity;

    SearchQueryListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        searchActivity.filterResults(s);
        return true;
    }

}
