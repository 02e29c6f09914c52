package com.zalmenix.playerpro.adapters;

import android.view.View;

/**
 * A common interface for item click for an adapter.
 */
public interface OnItemClickListener {

    /**
     * Called when the item of the specified position is clicked.
     */
    void onItemClick(int position, View v);

}
