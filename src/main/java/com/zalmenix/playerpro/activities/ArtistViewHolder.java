/*
 * Binds one artist row of the search results. Tapping anywhere on the row ends the search and
 * returns a show_artist result whose extras hold the artist's id, name, album count and track
 * count.
 */
package com.zalmenix.playerpro.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Artist;

final class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView artistNameView;
    TextView albumCountView;
    ImageView artistImageView;
    final SearchActivity searchActivity;

    public ArtistViewHolder(SearchActivity activity, View itemView) {
        super(itemView);
        this.searchActivity = activity;

        this.artistNameView = (TextView) itemView.findViewById(R.id.artist_name);
        this.albumCountView = (TextView) itemView.findViewById(R.id.album_count);
        this.artistImageView = (ImageView) itemView.findViewById(R.id.artist_image);

        // The whole row is the click target, unlike album rows, which split taps between artwork,
        // info and menu button.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The item is fetched by its current adapter position at tap time, and the cast expects an
        // Artist at that position.
        int adapterPosition = getAdapterPosition();
        Artist artist = (Artist) searchActivity.adapter.getItem(adapterPosition);

        // display information about the selected artist
        Bundle args = new Bundle();
        args.putLong("artist_id", artist.getId());
        args.putString("artist_name", artist.getName());
        args.putInt("album_count", artist.getAlbumCount());
        args.putInt("track_count", artist.getTrackCount());
        searchActivity.returnResult("show_artist", args);
    }
}
