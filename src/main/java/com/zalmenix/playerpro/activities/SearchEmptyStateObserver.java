package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// check khi adapter có data thì hiển thị data ko có thì hiển thị empty layout
final class SearchEmptyStateObserver extends RecyclerView.AdapterDataObserver {
    final SearchActivity searchActivity;

    SearchEmptyStateObserver(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final void onChanged() {
        if (searchActivity.adapter.getItemCount() == 0) {
            searchActivity.emptyView.setVisibility(View.VISIBLE);
            searchActivity.listView.setVisibility(View.GONE);
        } else {
            searchActivity.emptyView.setVisibility(View.GONE);
            searchActivity.listView.setVisibility(View.VISIBLE);

        }
    }
}
