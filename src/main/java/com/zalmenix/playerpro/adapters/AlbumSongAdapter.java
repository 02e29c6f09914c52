/*
 * Lists an album's songs below an optional header. HeaderAdapter handles the header row and the
 * position offset, while this class binds only the song rows. Each row shows the title and the
 * formatted duration, and a selected song also shows a playing icon. setSongs swaps in a new list
 * and refreshes every row; getSong and getSongs read that list by content position.
 */
package com.zalmenix.playerpro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.widgets.SectionIndexer;

import java.util.Collections;
import java.util.List;

/**
 * An adapter for listing songs of an album.
 */
public final class AlbumSongAdapter extends HeaderAdapter<RecyclerView.ViewHolder>
        implements SectionIndexer {

    private List<Song> songs = Collections.emptyList();

    @Override
    public final RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_song_list_item, parent, false);
        return new AlbumSongViewHolder(this, view);
    }

    @Override
    public final void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position here is already a song index, because HeaderAdapter removes the header
        // offset before calling this.
        AlbumSongViewHolder viewHolder = (AlbumSongViewHolder) holder;

        Song song = getSong(position);
        viewHolder.title.setText(song.getTitle());
        // Both duration views get the same text, so the selected state only changes which one is
        // visible.
        viewHolder.duration.setText(TimeFormatter.formatDuration(song.getDuration()));
        viewHolder.durationPlaying.setText(TimeFormatter.formatDuration(song.getDuration()));
        if (song.getSelected()) {
            viewHolder.duration.setVisibility(View.VISIBLE);
            viewHolder.durationPlaying.setVisibility(View.INVISIBLE);
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.duration.setVisibility(View.INVISIBLE);
            viewHolder.durationPlaying.setVisibility(View.VISIBLE);
            viewHolder.playingIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final String getSectionText(int position) {
        // Position 0 is treated as the header row and gets no label; position 3 reads song 2.
        if (position > 0) {
            String name = getSong(position - 1).getTitle();
            return name.length() > 0 ? name.substring(0, 1) : "";
        }
        return "";
    }

    public final void setSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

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
}
