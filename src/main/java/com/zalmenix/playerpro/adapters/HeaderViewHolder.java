/*
 * Wraps the header view and sends a tap on it to the adapter's header click listener rather than
 * the item listener. With no header listener set, the tap does nothing.
 */
package com.zalmenix.playerpro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Internal class for {@link HeaderAdapter}.
 */
final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final HeaderAdapter adapter;

    public HeaderViewHolder(HeaderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (adapter.headerClickListener != null) {
            adapter.headerClickListener.onHeaderClick();
        }
    }

}
