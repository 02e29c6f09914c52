package com.zalmenix.playerpro.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

/**
 * Holds the views of one song row for SongListAdapter. Clicks on the row and on its menu button
 * both go to the adapter's dispatchItemClick with this holder's adapter position and the clicked
 * view, so the receiver tells them apart by the view. Title and artist text are set to white here,
 * not left to the theme.
 */
public final class SongViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    final TextView titleView;
    final TextView artistView;
    final TextView timeView;
    final ImageView playingIcon;
    final TextView playTimeView;
    final SongListAdapter adapter;
    private final ImageView artworkView;

    public SongViewHolder(SongListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        playingIcon = (ImageView) itemView.findViewById(R.id.id_playing);
        titleView = (TextView) itemView.findViewById(R.id.title);
        timeView = (TextView) itemView.findViewById(R.id.time);
        playTimeView = (TextView) itemView.findViewById(R.id.time_play);
        titleView.setTextColor(Color.parseColor("#ffffff"));

        artistView = (TextView) itemView.findViewById(R.id.artist);
        artistView.setTextColor(Color.parseColor("#ffffff"));

        artworkView = (ImageView) itemView.findViewById(R.id.artwork);
        itemView.setOnClickListener(this);
        ImageButton menuButton = (ImageButton) itemView.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        // mutate gives this button its own copy of the drawable's state. Later changes to it then
        // affect only this row, not other buttons using the same resource.
        menuButton.getDrawable().mutate();
    }

    @Override
    public final void onClick(View v) {
        adapter.dispatchItemClick(getAdapterPosition(), v);
    }
}
