/*
 * Receives the playlist the user picked from PlaylistPickerDialog.
 */
package com.zalmenix.playerpro.dialog;

import com.zalmenix.playerpro.model.Playlist;

public interface OnPlaylistSelectedListener {
    void onPlaylistSelected(Playlist playlist);
}
