/*
 * Binds one album row of the search results and turns taps into actions. A tap on the artwork or
 * the info area ends the search with a show_album result carrying the album's id, name, artist,
 * year and track count. A tap on the menu button opens a popup whose choices go to
 * AlbumMenuItemListener. The album is looked up from the activity's adapter when the tap happens,
 * not stored when the row is bound.
 */
package com.zalmenix.playerpro.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.media.ThemeUtils;

final class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView artworkView;
    TextView
            albumNameView,
            artistNameView;
    final SearchActivity searchActivity;

    public AlbumViewHolder(SearchActivity activity, View itemView) {
        super(itemView);
        this.searchActivity = activity;

        this.artworkView = (ImageView) itemView.findViewById(R.id.album_artwork);
        this.albumNameView = (TextView) itemView.findViewById(R.id.album_name);
        this.artistNameView = (TextView) itemView.findViewById(R.id.artist_name);

        this.artworkView.setOnClickListener(this);
        itemView.findViewById(R.id.album_info).setOnClickListener(this);

        ImageButton button = (ImageButton) itemView.findViewById(R.id.menu_button);
        button.setOnClickListener(this);
        // On light themes the menu icon is tinted with the primary text colour. Calling mutate()
        // first gives this drawable its own state, so the tint does not leak into other views that
        // share the same resource drawable.
        if (!ThemeUtils.isDarkTheme(activity)) {
            Drawable menuIcon = button.getDrawable();
            menuIcon.mutate();
            menuIcon.setColorFilter(
                    activity.getResources().getColor(R.color.primary_text),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public final void onClick(View v) {
        int adapterPosition = getAdapterPosition();
        // The position is read at click time, so a row that has moved since binding still resolves
        // to the item it shows now.
        Album album = (Album) searchActivity.adapter.getItem(adapterPosition);
        switch (v.getId()) {
            case R.id.album_artwork:
            case R.id.album_info:
                // display information about the selected album
                Bundle args = new Bundle();
                args.putLong("id", album.getId());
                args.putString("name", album.getName());
                args.putString("artist", album.getArtist());
                args.putInt("year", album.getYear());
                args.putInt("track_count", album.getTrackCount());
                // returnResult sets RESULT_OK with the show_album action and these extras, then
                // finishes the search activity.
                searchActivity.returnResult("show_album", args);
                break;


            case R.id.menu_button:
                PopupMenu popupMenu = new PopupMenu(searchActivity, v);
                popupMenu.getMenuInflater().inflate(R.menu.album_list_item, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new AlbumMenuItemListener(this, album));

                popupMenu.show();
                break;
        }
    }
}
