/*
 * RecyclerView adapter base that keeps a single item click listener and forwards item clicks to
 * it. With no listener set, clicks are dropped, and subclasses may override dispatchItemClick to
 * remap positions.
 */
package com.zalmenix.playerpro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An adapter with click listener.
 */
public abstract class ClickAwareAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnItemClickListener itemClickListener;

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void dispatchItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, v);
        }
    }

}
