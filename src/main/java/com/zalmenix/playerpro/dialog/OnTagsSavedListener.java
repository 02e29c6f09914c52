/*
 * Callback AlbumTagSaveTask fires when saved album tags changed something.
 */
package com.zalmenix.playerpro.dialog;

public interface OnTagsSavedListener {
    void onTagsSaved();
}
