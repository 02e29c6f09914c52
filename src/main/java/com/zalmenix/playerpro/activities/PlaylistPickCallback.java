package com.zalmenix.playerpro.activities;

import com.zalmenix.playerpro.media.PlaylistHelper;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.dialog.OnPlaylistSelectedListener;

/**
 * Adds one song to whatever playlist the user picks in the picker dialog.
 */
final class PlaylistPickCallback implements OnPlaylistSelectedListener {

    /**
     * The owning <code>SongViewHolder</code>.
     */
    final SongViewHolder holder;

    /**
     * The song to add to the picked playlist.
     */
    final Song song;

    /**
     * Constructor of <code>PlaylistPickCallback</code>.
     * @param viewHolder The owning view holder.
     * @param songToAdd The song to add to the picked playlist.
     */
    PlaylistPickCallback(SongViewHolder viewHolder, Song songToAdd) {
        holder = viewHolder;
        song = songToAdd;
    }

    @Override
    public final void onPlaylistSelected(Playlist playlist) {
        // Uses the activity's ContentResolver and the IDs of both the playlist and the song.
        // Picking the same playlist twice calls the helper twice.
        PlaylistHelper.addToPlaylist(holder.activity.getContentResolver(), playlist.getId(), song.getId());
    }
}
