/*
 * Holds the views of one album grid cell. Clicks on the artwork, the text area and the menu button
 * all go to AlbumGridAdapter as item clicks, with the current adapter position and the clicked
 * view.
 */
package com.zalmenix.playerpro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

/**
 * Internal class for {@link AlbumGridAdapter}.
 */
final class AlbumGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final AlbumGridAdapter adapter;
    TextView name;
    TextView artist;
    ImageView artwork;

    public AlbumGridViewHolder(AlbumGridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Init the view holder
        artwork = (ImageView)view.findViewById(R.id.album_artwork);
        name = (TextView)view.findViewById(R.id.album_name);

        artwork.setOnClickListener(this);

        // The default layout has an artist line and makes the whole album info block clickable.
        // The small layout has neither, so only the name is clickable.
        if (adapter.layoutResId != R.layout.small_album_grid_item) {
            artist = (TextView)view.findViewById(R.id.artist_name);
            view.findViewById(R.id.album_info).setOnClickListener(this);
        } else {
            name.setOnClickListener(this);
        }

        ImageButton menuButton = (ImageButton)view.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        menuButton.getBackground().mutate();
    }

    @Override
    public final void onClick(View view) {
        adapter.dispatchItemClick(getAdapterPosition(), view);
    }

}
