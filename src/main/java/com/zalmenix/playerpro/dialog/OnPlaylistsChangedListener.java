/*
 * Callback TagEditSaveTask fires after a successful tag save.
 */
package com.zalmenix.playerpro.dialog;

public interface OnPlaylistsChangedListener {
    void onPlaylistsChanged();
}
