/*
 * Reloads the playlist picker after a new playlist is created, reaching it through the owning
 * click listener.
 */
package com.zalmenix.playerpro.dialog;

final class PickerRefreshListener implements OnPlaylistCreatedListener {
    final NewPlaylistClickListener owner;

    PickerRefreshListener(NewPlaylistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPlaylistCreated() {
        this.owner.owner.reload();
    }
}
