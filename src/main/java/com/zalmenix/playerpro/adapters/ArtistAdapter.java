/*
 * Lists artists, showing each one's name, a pluralised album count and a square thumbnail, and
 * reports each artist's first letter for section scrolling. The list comes in through setArtists,
 * which rebinds every row. Clicks from ArtistViewHolder arrive through the inherited
 * dispatchItemClick with the adapter position.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;
import com.zalmenix.playerpro.artwork.DefaultArtwork;
import com.zalmenix.playerpro.model.Artist;
import com.zalmenix.playerpro.widgets.SectionIndexer;

import java.util.Collections;
import java.util.List;

/**
 * An adapter for listing of artists.
 */
public final class ArtistAdapter extends ClickAwareAdapter<RecyclerView.ViewHolder>
        implements SectionIndexer {

    private List<Artist> artists = Collections.emptyList();
    private final int thumbWidth;
    private final int thumbHeight;
    private final Context context;
    public ArtistAdapter(Context context) {
        // Thumbnails are square: both sides use one dimension resource, converted to whole pixels.
        this.thumbWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.art_thumbnail_size);
        this.thumbHeight = thumbWidth;
        this.context = context;
    }

	 @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.artist_list_item, parent, false);
        return new ArtistViewHolder(this, view);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder viewHolder = (ArtistViewHolder) holder;

        Artist artist = artists.get(position);
        viewHolder.name.setText(artist.getName());
        // getQuantityString picks the plural form for the count and also formats the count into
        // it, so 1 gives the singular wording and 4 the plural.
        viewHolder.albumCount.setText(viewHolder.albumCount.getContext().getResources()
                .getQuantityString(R.plurals.albums_count, artist.getAlbumCount(), artist.getAlbumCount()));

        viewHolder.image.setTag(position);
        // The loader gets only the artist name to identify the artwork, together with the
        // thumbnail size and the default artist thumbnail.
        ArtistArtLoader.getInstance().loadArtwork(artist.getName(), viewHolder.image,
                thumbWidth, thumbHeight, DefaultArtwork.getDefaultArtistThumb(context));
    }

	 @Override
    public final int getItemCount() {
        return artists.size();
    }

        public final void setArtists(List<Artist> artists) {
        this.artists = artists;
        notifyDataSetChanged();
    }
	 @Override
    public final String getSectionText(int position) {
        String name = getArtist(position).getName();
        // An empty name gives an empty label; "Beatles" gives "B".
        return name.length() > 0 ? name.substring(0, 1) : "";
    }
    public final Artist getArtist(int position) {
        return artists.get(position);
    }
}
