/*
 * Binds the fragment's shared songs list to playlist rows and gives section letters to the fast
 * scroller. It keeps no list of its own, so each change to fragment.songs needs a notify call
 * before the rows show it.
 */
package com.zalmenix.playerpro.playlists;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.widgets.SectionIndexer;

final class PlaylistSongAdapter extends RecyclerView.Adapter implements SectionIndexer {
    final PlaylistFragment fragment;

    PlaylistSongAdapter(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;

        Song item = fragment.songs.get(position);

        songViewHolder.title.setText(item.getTitle());
        songViewHolder.artist.setText(item.getArtist());

        long duration = item.getDuration();
        songViewHolder.duration.setText(TimeFormatter.formatDuration(duration));
        songViewHolder.durationPlaying.setText(TimeFormatter.formatDuration(duration));
        // Both branches set all three views because holders are recycled and would otherwise keep
        // the state of the row they last showed; INVISIBLE keeps each label's layout space.
        if (item.getSelected()) {
            songViewHolder.duration.setVisibility(View.INVISIBLE);
            songViewHolder.durationPlaying.setVisibility(View.VISIBLE);
            songViewHolder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            songViewHolder.duration.setVisibility(View.VISIBLE);
            songViewHolder.durationPlaying.setVisibility(View.INVISIBLE);
            songViewHolder.playingIcon.setVisibility(View.INVISIBLE);
        }

        // A favorite whose duration is zero hides the normal label entirely, while a selected one
        // still shows durationPlaying.
        if (fragment.favorites && duration == 0) {
            songViewHolder.duration.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_item, parent, false);

        return new SongViewHolder(fragment, view);
    }

    @Override
    public int getItemCount() {
        return fragment.songs.size();
    }

    @Override
    public String getSectionText(int position) {
        // The section label is the title's first character, so "Yesterday" gives "Y"; the title
        // must be non-empty, since substring(0, 1) throws on an empty string.
        return fragment.songs.get(position).getTitle().substring(0, 1);
    }
}
