/*
 * Presents search results as one flat list of up to three sections: albums, artists and songs.
 * Each section is led by a header row and is left out entirely when empty. The three setters
 * replace one section's contents, and the list is redrawn only while the activity reports all
 * three result sets loaded. Positions are mapped to sections by adding up section sizes, where a
 * non-empty section counts its items plus one header. getItemViewType, getItem, onBindViewHolder
 * and getItemCount each repeat that arithmetic and must stay in agreement. View types 1 to 3 are
 * album, artist and song rows, and 4 to 6 are their headers.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.model.Artist;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owning activity.
     */
    final SearchActivity activity;

    /**
     * The adapter's albums.
     */
    private List<Album> albums;

    /**
     * The adapter's artists.
     */
    private List<Artist> artists;

    /**
     * The adapter's songs.
     */
    private List<Song> songs;

    /**
     * Constructor of <code>SearchResultsAdapter</code>.
     */
    SearchResultsAdapter(SearchActivity searchActivity) {
        activity = searchActivity;
        // Synchronized wrappers make each single call such as clear or addAll atomic, but a clear
        // followed by addAll is still two separate steps.
        albums = Collections.synchronizedList(new ArrayList<Album>());
        artists = Collections.synchronizedList(new ArrayList<Artist>());
        songs = Collections.synchronizedList(new ArrayList<Song>());
    }

    /**
     * Replace the adapter's albums with the ones the user filtered in the search.
     * @param albums List of matched <code>Album</code>.
     */
    public final void setAlbums(List<Album> albums) {
        // The caller's elements are copied in, so later changes to the caller's list do not reach
        // the adapter.
        this.albums.clear();
        this.albums.addAll(albums);
        refreshIfReady();
    }

    /**
     * Refresh the adapter if we are ready to display all albums, artists and songs.
     */
    private void refreshIfReady() {
        // Nothing is redrawn until all three flags are true, so the first results appear together
        // rather than section by section. While the flags stay true, each setter call redraws at
        // once.
        if (activity.albumsLoaded && activity.artistsLoaded && activity.songsLoaded) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replace the adapter's artists with the ones the user filtered in the search.
     * @param artists List of matched <code>Artist</code>.
     */
    public final void setArtists(List<Artist> artists) {
        this.artists.clear();
        this.artists.addAll(artists);
        refreshIfReady();
    }

    /**
     * Replace the adapter's songs with the ones the user filtered in the search.
     * @param songs List of matched <code>Song</code>.
     */
    public final void setSongs(List<Song> songs) {
        this.songs.clear();
        this.songs.addAll(songs);
        refreshIfReady();
    }

    /**
     * Retrieve the data set object, if any, associated with the <code>position</code>.
     * @param position position to query.
     * @return the object, or <code>null</code> if no data set object at the specified position.
     */
    public final Object getItem(int position) {
        // Example: with 2 albums and 3 artists, the album section spans positions 0 to 2 with its
        // header at 0, so position 2 returns albums.get(1).
        int albumSectionSize = this.albums.size() > 0 ? this.albums.size() + 1 : 0;
        if (albumSectionSize > position && position != 0) {
            return albums.get(position - 1);
        }

        int artistSectionSize = this.artists.size() > 0 ? this.artists.size() + 1 : 0;
        // The artist section starts at albumSectionSize. Continuing the example, it spans
        // positions 3 to 6 with its header at 3, so position 4 maps to artists.get(0).
        if (albumSectionSize + artistSectionSize > position && position - albumSectionSize != 0) {
            return artists.get(position - albumSectionSize - 1);
        }

        int songSectionSize = this.songs.size() > 0 ? this.songs.size() + 1 : 0;
        if (albumSectionSize + artistSectionSize + songSectionSize > position && position - albumSectionSize - artistSectionSize != 0) {
            return songs.get(position - albumSectionSize - artistSectionSize - 1);
        }
        // Positions past the last section, or any position when all three lists are empty, give
        // null.
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any type other than 1 to 6, which getItemViewType only
        // produces for out-of-range positions.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // Album item.
            case 1:
                viewHolder = new AlbumViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false));
                break;

            // Artist item.
            case 2:
                viewHolder = new ArtistViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_list_item, parent, false));
                break;

            // Song item.
            case 3:
                viewHolder = new SongViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false));
                break;

            // Section headers.
            case 4:
            case 5:
            case 6:
                // All three header types share one section layout and differ only in the title set
                // during binding.
                viewHolder = new SectionViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.section, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Section sizes are recomputed here exactly as in getItemViewType so the list indexes line
        // up. Album rows need no offset beyond their header at position 0.
        int albumSectionSize = this.albums.size() > 0 ? this.albums.size() + 1 : 0;
        int artistSectionSize = this.artists.size() > 0 ? this.artists.size() + 1 : 0;

        switch (type) {
            case 1:
                final Album album = albums.get(position - 1);
                ((AlbumViewHolder) holder).albumNameView.setText(album.getName());
                ((AlbumViewHolder) holder).artistNameView.setText(album.getArtist());
                ((AlbumViewHolder) holder).artworkView.setTag(position);
                // Artwork is requested as a square at the activity's art size.
                AlbumArtLoader.getInstance().load(album.getId(), ((AlbumViewHolder) holder).artworkView, activity.artSize, activity.artSize);
                break;

            case 2:
                // The artist index subtracts the whole album section plus the artist header. With
                // 2 albums, position 4 gives artists.get(0).
                final Artist artist = artists.get(position - albumSectionSize - 1);
                ((ArtistViewHolder) holder).artistNameView.setText(artist.getName());
                ((ArtistViewHolder) holder).albumCountView.setText(activity.getResources().getQuantityString(R.plurals.albums_count, artist.getAlbumCount(), artist.getAlbumCount()));
                ((ArtistViewHolder) holder).artistImageView.setTag(position);
                // Artist images are looked up by artist name, not by id.
                ArtistArtLoader.getInstance().load(artist.getName(), ((ArtistViewHolder) holder).artistImageView, activity.artSize, activity.artSize);
                break;

            case 3:
                // The song index subtracts both earlier sections and the song header. With 2
                // albums and 3 artists, the song header sits at 7 and position 8 gives
                // songs.get(0).
                final Song song = songs.get(position - albumSectionSize - artistSectionSize - 1);
                ((SongViewHolder) holder).titleView.setText(song.getTitle());
                ((SongViewHolder) holder).artistView.setText(song.getArtist());
                ((SongViewHolder) holder).artworkView.setTag(position);
                // Song rows show their album's artwork, loaded by album id.
                AlbumArtLoader.getInstance().load(song.getAlbumId(), ((SongViewHolder) holder).artworkView, activity.artSize, activity.artSize);
                break;

            // Header rows only set their title text, because the section holder treats the whole
            // item view as a TextView.
            case 4:
                ((SectionViewHolder) holder).title.setText(R.string.albums);
                break;

            case 5:
                ((SectionViewHolder) holder).title.setText(R.string.artists);
                break;

            case 6:
                ((SectionViewHolder) holder).title.setText(R.string.titles);
                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int albumSectionSize = this.albums.size() > 0 ? this.albums.size() + 1 : 0;
        // Each test checks whether the position falls before the running end of a section, and the
        // first position of a section is its header. For example, with no albums and 3 artists,
        // albumSectionSize is 0, so position 0 becomes artist header type 5.
        if (albumSectionSize > position) {
            return position == 0 ? 4 : 1;
        }

        int artistSectionSize = this.artists.size() > 0 ? this.artists.size() + 1 : 0;
        if (albumSectionSize + artistSectionSize > position) {
            return position - albumSectionSize == 0 ? 5 : 2;
        }

        int songSectionSize = this.songs.size() > 0 ? this.songs.size() + 1 : 0;
        if (albumSectionSize + artistSectionSize + songSectionSize > position) {
            return position - albumSectionSize - artistSectionSize == 0 ? 6 : 3;
        }
        // Type 0 is returned only for positions beyond the last section.
        return 0;
    }

    @Override
    public final int getItemCount() {
        // The count must equal the sum of the section sizes used above. For example, 2 albums, 3
        // artists and no songs give 3 + 4 = 7.
        int count = 0;
        if (this.albums.size() > 0) {
            count += this.albums.size() + 1;
        }
        if (this.artists.size() > 0) {
            count += this.artists.size() + 1;
        }
        if (this.songs.size() > 0) {
            count += this.songs.size() + 1;
        }
        return count;
    }
}
