/*
 * RecyclerView adapter built on HeaderAdapter that shows one Playlist name per row and gives the
 * fast-scroll indexer the first letter of each name. setPlaylists swaps the whole list and
 * refreshes every row. context and playlists are package-private; PlaylistViewHolder and
 * PlaylistDeleteListener read them to show the delete dialog and to remove rows.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.playlists.PlaylistFragment;
import com.zalmenix.playerpro.widgets.SectionIndexer;

import java.util.Collections;
import java.util.List;

public final class PlaylistAdapter
        extends HeaderAdapter
        implements SectionIndexer {

    Context context;

    public PlaylistAdapter(Context context) {
        super();
        this.context = context;
    }

    List<Playlist> playlists;
    private PlaylistFragment helper = new PlaylistFragment();

    {
        // Starts empty so that counts and binding work before setPlaylists is called. Any list
        // later passed in must allow remove, since PlaylistDeleteListener deletes from it.
        playlists = Collections.emptyList();
    }

    public final void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    public final Playlist getPlaylist(int position) {
        return playlists.get(position);
    }

    @Override
    public final int getContentCount() {
        return playlists.size();
    }

    @Override
    public final String getSectionText(int position) {
        // Position 0 is treated as the header and gets ""; otherwise the playlist at position - 1
        // is used. For example, position 3 reads playlists[2]. An empty name also gives "".
        if (position > 0) {
            String name = playlists.get(position - 1).getName();
            if (name.length() > 0) {
                return name.substring(0, 1);
            }
        }
        return "";
    }

    @Override
    public final RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.playlist_browser_item, parent, false);
        return new PlaylistViewHolder(this, view);
    }

    @Override
    public final void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder playListsHolder = (PlaylistViewHolder) holder;
        Playlist playlist = playlists.get(position);

        playListsHolder.nameView.setText(playlist.getName());

    }

}
