/*
 * Shows albums in a RecyclerView grid. Each cell gets the album's name, its artist and its
 * artwork, and each album's first letter is reported for section scrolling. Callers pass the list
 * to setAlbums and may switch to the smaller item layout with useSmallLayout. The chosen layout
 * resource is state that this adapter and its view holders both read to decide whether an artist
 * line exists. Clicks come back through the inherited dispatchItemClick with the adapter position.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.artwork.ArtworkOptions;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.widgets.SectionIndexer;

import java.util.Collections;
import java.util.List;

/**
 * An adapter for listing of albums in grid.
 */
public final class AlbumGridAdapter extends ClickAwareAdapter<RecyclerView.ViewHolder>
        implements SectionIndexer {
    /**
     * Package-private so AlbumGridViewHolder can read it. Comparing it with the small layout
     * decides whether the artist view is looked up and bound.
     */
    int layoutResId;
    private final int thumbWidth;
    private final int thumbHeight;

    private List<Album> albums = Collections.emptyList();
    private final Context context;
    public AlbumGridAdapter(Context context, int thumbWidth, int thumbHeight) {
        this.layoutResId = R.layout.album_grid_item;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.context = context;
    }

    /**
     * Sets the list of albums on this adapter.
     */
    public final void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /**
     * Uses small album grid layout resource by replacing the default one.
     */
    public final void useSmallLayout() {
        // Affects only holders created after this call, so call it before the grid is first laid
        // out; holders that already exist keep the layout they were inflated with.
        this.layoutResId = R.layout.small_album_grid_item;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new AlbumGridViewHolder(this, view);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumGridViewHolder albumHolder = (AlbumGridViewHolder) holder;

        Album album = albums.get(position);
        albumHolder.name.setText(album.getName());

        // The small layout has no artist view, so its holder's artist field stays null and must
        // not be touched.
        if (layoutResId != R.layout.small_album_grid_item) {
            albumHolder.artist.setText(album.getArtist());
        }

        albumHolder.artwork.setTag(position);
        AlbumArtLoader.getInstance().loadArtwork(album.getId(), albumHolder.artwork, thumbWidth,
                thumbHeight, ArtworkOptions.from(context));
    }

    @Override
    public final int getItemCount() {
        return albums.size();
    }
    @Override
    public final String getSectionText(int position) {
        String name = getAlbum(position).getName();
        // An empty name gives an empty label; "Abbey Road" gives "A".
        return name.length() > 0 ? name.substring(0, 1) : "";
    }

    /**
     * Returns the album at the specified position.
     */
    public final Album getAlbum(int position) {
        return albums.get(position);
    }

}
