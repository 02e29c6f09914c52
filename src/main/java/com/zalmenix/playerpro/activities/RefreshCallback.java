package com.zalmenix.playerpro.activities;

import com.zalmenix.playerpro.dialog.OnPlaylistsChangedListener;

/**
 * Tells the search activity to refresh once the tag editor reports a change.
 */
final class RefreshCallback implements OnPlaylistsChangedListener {

    /**
     * The owning view holder.
     */
    final SongViewHolder holder;

    /**
     * Constructor of <code>RefreshCallback</code>.
     * @param viewHolder The owning view holder.
     */
    RefreshCallback(SongViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public final void onPlaylistsChanged() {
        // The action string is passed on exactly as written.
        holder.activity.returnResult("resfresh", null);
    }
}
