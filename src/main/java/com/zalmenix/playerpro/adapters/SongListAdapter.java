/*
 * RecyclerView adapter built on HeaderAdapter for a song list. Each row is bound through a
 * SongViewHolder with the title, the artist and a formatted duration. The song flagged as selected
 * shows a playing icon and the alternate time view. The fast-scroll indexer gets the first letter
 * of each title. setSongs swaps the whole list and refreshes every row.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.widgets.SectionIndexer;

import java.util.Collections;
import java.util.List;

public final class SongListAdapter
        extends HeaderAdapter
        implements SectionIndexer {

    private final int thumbnailSizeCopy;
    private final int thumbnailSize;
    private final Context context;
    /**
     * Starts empty so that counts and binding work before setSongs is called.
     */
    private List<Song> songs = Collections.emptyList();

    public SongListAdapter(Context context) {
        super();
        // Converted to pixels for the current screen density.
        this.thumbnailSize = context.getResources().getDimensionPixelSize(
                R.dimen.art_thumbnail_size);
        this.thumbnailSizeCopy = thumbnailSize;
        this.context = context;
    }

    public final void setSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * Returns the list held by the adapter, not a copy.
     */
    public final List<Song> getSongs() {
        return songs;
    }

    public final Song getSong(int position) {
        return songs.get(position);
    }

    @Override
    public final int getContentCount() {
        return songs.size();
    }

    @Override
    public final String getSectionText(int position) {
        // Position 0 is treated as the header and gets ""; otherwise the song at position - 1 is
        // used. For example, position 1 reads the first song. An empty title also gives "".
        if (position > 0) {
            String title = getSong(position - 1).getTitle();
            if (title.length() > 0) {
                return title.substring(0, 1);
            }
        }
        return "";
    }

    @Override
    public final RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.song_list_item, parent, false);
        return new SongViewHolder(this, view);
    }

    @Override
    public final void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songsHolder = (SongViewHolder) holder;
        Song song = getSong(position);
        songsHolder.titleView.setText(song.getTitle());
        songsHolder.artistView.setText(song.getArtist());
        long duration = song.getDuration();

        /*
         * Setup textView for songtime after play Song or not
         */
        songsHolder.timeView.setText(TimeFormatter.formatDuration(duration));
        // Both time views get the same text; only their visibility differs.
        songsHolder.playTimeView.setText(TimeFormatter.formatDuration(duration));
        // Both branches set all three views because holders are reused. A holder last bound to the
        // selected song would otherwise keep its icon. INVISIBLE rather than GONE keeps the row's
        // layout from shifting when the state changes.
        if (song.getSelected()) {
            Log.d("songIsplaying", "song" + song.getSelected());
            //set time view after the song is playing
            songsHolder.timeView.setVisibility(View.INVISIBLE);
            songsHolder.playTimeView.setVisibility(View.VISIBLE);
            songsHolder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            Log.d("songIsNotplaying", "song" + song.getSelected());
            songsHolder.timeView.setVisibility(View.VISIBLE);
            songsHolder.playTimeView.setVisibility(View.INVISIBLE);
            songsHolder.playingIcon.setVisibility(View.INVISIBLE);
        }

    }
}
