/*
 * Lists a fixed set of menu categories, each shown as its name beside an icon. The action for each
 * row lives in MoreViewHolder, which picks it by row position.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Category;

import java.util.List;

public final class MoreAdapter extends ClickAwareAdapter<RecyclerView.ViewHolder> {

    private List<Category> items;
    Context context;

    public MoreAdapter(List<Category> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout attributes on the item's root element are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.more_list_item, null);
        return new MoreViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreViewHolder moreHolder = (MoreViewHolder) holder;

        Category cat = items.get(position);
        moreHolder.detailText.setText(cat.getName());
        // The category id is used directly as a drawable resource id.
        moreHolder.icon.setImageResource(cat.getId());
    }

    @Override
    public final int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }

}
