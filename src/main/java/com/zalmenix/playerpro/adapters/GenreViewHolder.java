/*
 * Holds one genre row. A tap is reported to GenreAdapter as an item click. A long press opens a
 * confirmation dialog whose delete button hands this holder to GenreDeleteListener.
 */
package com.zalmenix.playerpro.adapters;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

/**
 * View holder for a genre item.
 */
final class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final GenreAdapter adapter;
    TextView name;

    public GenreViewHolder(GenreAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Init the view holder
        name = (TextView)view.findViewById(R.id.name);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        adapter.dispatchItemClick(getAdapterPosition(), view);
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            // The dialog is built on the adapter's context, which must be able to show a dialog,
            // such as an activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(R.string.confirm_delete_playlist);
            builder.setMessage(R.string.message_dialog_playlist);
            builder.setPositiveButton(R.string.btnDelete, new GenreDeleteListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The long press is consumed, so releasing the finger does not also open the genre.
        return true;
    }
}
