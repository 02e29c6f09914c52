/*
 * Callback fired after a playlist row has been inserted.
 */
package com.zalmenix.playerpro.dialog;

public interface OnPlaylistCreatedListener {
    void onPlaylistCreated();
}
