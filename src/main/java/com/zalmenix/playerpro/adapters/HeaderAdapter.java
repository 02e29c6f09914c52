/*
 * Base adapter that places one header row at position 0, ahead of the content rows, and shifts
 * every content position by one while the header view exists. Subclasses supply the content rows
 * through createContentViewHolder, bindContentViewHolder and getContentCount. Header taps go to
 * the HeaderClickListener, and content taps reach the item listener with the shift undone.
 */
package com.zalmenix.playerpro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter with a header.
 */
public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends ClickAwareAdapter<VH> {

    /**
     * Any value that differs from the content view type 0 works here.
     */
    private static final int TYPE_HEADER = 433;

    private View headerView;
    private int headerLayoutRes;
    HeaderClickListener headerClickListener;
    private boolean headerShown = false;

    public final void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header view is inflated once and cached, and its existence turns on the one-row
            // shift in counting, binding and click dispatch.
            if (headerView == null) {
                headerView = LayoutInflater.from(parent.getContext())
                        .inflate(headerLayoutRes, parent, false);
            }
            return (VH) new HeaderViewHolder(this, headerView);
        }
        return createContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position > 0 || headerView == null) {
            // With a header, position 0 is left unbound and position 3 binds content item 2.
            bindContentViewHolder(holder, position - (headerView != null ? 1 : 0));
        }
    }

    @Override
    public int getItemCount() {
        return getContentCount() + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 && headerShown) ? TYPE_HEADER : 0;
    }

    @Override
    protected final void dispatchItemClick(int position, View v) {
        super.dispatchItemClick(position - (headerView != null ? 1 : 0), v);
    }

    public abstract VH createContentViewHolder(ViewGroup parent);

    public abstract void bindContentViewHolder(VH holder, int position);

    public abstract int getContentCount();

}
