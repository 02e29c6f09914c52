/*
 * Holds one song row in the search results and handles its two click targets. Clicking the row
 * body returns the song to the search activity as a "play_song" result that carries its details.
 * Clicking the overflow button opens a popup menu for editing tags or adding the song to a
 * playlist. The song is looked up from the adapter at click time through the holder's current
 * adapter position rather than stored at bind time.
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
import com.zalmenix.playerpro.media.ThemeUtils;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.dialog.OnPlaylistsChangedListener;

final class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The owning activity.
     */
    final SearchActivity activity;

    /**
     * Callback passed to the tag editor dialog.
     */
    OnPlaylistsChangedListener refreshListener = new RefreshCallback(this);

    /**
     * The views for the song item.
     */
    TextView titleView;
    TextView artistView;
    ImageView artworkView;

    /**
     * Constructor of <code>SongViewHolder</code>.
     * @param searchActivity The owning activity.
     * @param itemView The root view of the item layout.
     */
    public SongViewHolder(SearchActivity searchActivity, View itemView) {
        super(itemView);
        activity = searchActivity;
        titleView = (TextView) itemView.findViewById(R.id.title);
        artistView = (TextView) itemView.findViewById(R.id.artist);
        artworkView = (ImageView) itemView.findViewById(R.id.artwork);

        // Both click targets route to this one listener, and onClick tells them apart by view id.
        itemView.findViewById(R.id.item_view).setOnClickListener(this);

        ImageButton dropDown = (ImageButton) itemView.findViewById(R.id.menu_button);
        dropDown.setOnClickListener(this);

        // In a light theme the overflow icon is tinted with the primary text color. mutate gives
        // this drawable its own state, so the tint does not spread to other views that share the
        // same drawable resource.
        if (!ThemeUtils.isDarkTheme(activity)) {
            Drawable overflow = dropDown.getDrawable();
            overflow.mutate();
            overflow.setColorFilter(activity.getResources().getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it reflects the row's current place. getItem maps
        // it into the songs section, and the result is cast to Song because only song rows use
        // this holder.
        int position = getAdapterPosition();
        final Song song = (Song) activity.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.item_view:
                // The song's fields are flattened into a bundle under fixed keys, and whatever
                // receives the result must read the same keys.
                Bundle bundle = new Bundle();
                bundle.putLong("song_id", song.getId());
                bundle.putString("song_title", song.getTitle());
                bundle.putString("song_artist", song.getArtist());
                bundle.putString("song_album", song.getAlbum());
                bundle.putLong("song_album_id", song.getAlbumId());
                bundle.putInt("song_track_number", song.getTrack());
                activity.returnResult("play_song", bundle);
                break;

            case R.id.menu_button:
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.getMenuInflater().inflate(R.menu.song_list_item, popupMenu.getMenu());
                // A new handler for each popup binds this holder and the clicked song.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(this, song));
                popupMenu.show();
                break;
        }
    }
}
