package com.zalmenix.playerpro.adapters;

/**
 * Interface for header click listener of a {@link HeaderAdapter}.
 */
public interface HeaderClickListener {

    /**
     * Called when a header of this adapter is clicked.
     */
    void onHeaderClick();

}
