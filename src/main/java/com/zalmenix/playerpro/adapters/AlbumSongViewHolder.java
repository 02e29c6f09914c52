/*
 * Holds the views of one album song row. Clicks on the row and on its menu button go to the
 * adapter, where HeaderAdapter's dispatch subtracts the header row before the item listener sees
 * the position.
 */
package com.zalmenix.playerpro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

/**
 * A view holder for album song item.
 */
public final class AlbumSongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final AlbumSongAdapter adapter;
    final TextView title;
    final TextView duration;
    final TextView durationPlaying;
    private final ImageView trackNumberView;
    final ImageView playingIcon;

    public AlbumSongViewHolder(AlbumSongAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Init the view holder
        trackNumberView = (ImageView)view.findViewById(R.id.track_number);
        title = (TextView)view.findViewById(R.id.title);
        duration = (TextView)view.findViewById(R.id.duration);
        durationPlaying = (TextView)view.findViewById(R.id.duration_is_play);
        playingIcon = (ImageView)view.findViewById(R.id.img_id_playing);

        view.setOnClickListener(this);
        ImageButton menuButton = (ImageButton)view.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        // Mutating gives this button its own drawable state, so later changes to it do not alter
        // the same drawable in other rows.
        menuButton.getDrawable().mutate();
    }

    @Override
    public final void onClick(View view) {
        // getAdapterPosition still counts the header row; the adapter's dispatch corrects it.
        adapter.dispatchItemClick(getAdapterPosition(), view);
    }

}
