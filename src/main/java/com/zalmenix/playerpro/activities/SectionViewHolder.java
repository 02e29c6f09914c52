package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Header row whose layout root is the TextView itself.
 */
final class SectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The owning activity.
     */
    final SearchActivity activity;

    /**
     * Title of section header.
     */
    TextView title;

    /**
     * Constructor of <code>SectionViewHolder</code>.
     * @param searchActivity The owning activity.
     * @param itemView The root view of the item layout.
     */
    public SectionViewHolder(SearchActivity searchActivity, View itemView) {
        super(itemView);
        activity = searchActivity;
        // The cast assumes the root of R.layout.section is a TextView.
        title = (TextView) itemView;
    }
}
