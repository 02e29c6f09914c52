/*
 * Holds the views of one artist row, sets the name text to white, and reports a click anywhere on
 * the row to ArtistAdapter with the current adapter position.
 */
package com.zalmenix.playerpro.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

/**
 * View holder for an artist item.
 */
final class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ArtistAdapter adapter;
    TextView name;
    TextView albumCount;
    ImageView image;

    public ArtistViewHolder(ArtistAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Init the view holder
        name = (TextView)view.findViewById(R.id.artist_name);
        // Set in code, so it overrides any text colour the row layout gives, in every row this
        // holder is created for.
        name.setTextColor(Color.parseColor("#ffffff"));
        albumCount = (TextView)view.findViewById(R.id.album_count);
        image = (ImageView)view.findViewById(R.id.artist_image);

        view.setOnClickListener(this);
    }

	 @Override
    public final void onClick(View view) {
        adapter.dispatchItemClick(getAdapterPosition(), view);
    }
}
