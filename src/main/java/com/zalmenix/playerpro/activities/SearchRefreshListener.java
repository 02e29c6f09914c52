/*
 * After tags are saved, finishes the search activity with RESULT_OK and the resfresh action
 * string, carrying no extras.
 */
package com.zalmenix.playerpro.activities;

import com.zalmenix.playerpro.dialog.OnTagsSavedListener;

final class SearchRefreshListener implements OnTagsSavedListener {

    final SearchActivity searchActivity;

    SearchRefreshListener(SearchActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public final void onTagsSaved() {
        searchActivity.returnResult("resfresh", null);
    }

}
