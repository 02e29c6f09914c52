/*
 * Runs saveAlbumTags on a background thread with the captured activity as context, then on the
 * main thread notifies the editor's OnTagsSavedListener when any tag changed, or logs the listener
 * otherwise.
 */
package com.zalmenix.playerpro.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

final class AlbumTagSaveTask extends AsyncTask {
    final Activity activity;
    final AlbumTagSaveClickListener clickListener;

    AlbumTagSaveTask(final AlbumTagSaveClickListener clickListener, final Activity activity) {
        super();
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return AlbumTagEditorDialog.saveAlbumTags(this.clickListener.dialog, this.activity);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // doInBackground returns the boolean from saveAlbumTags boxed as a Boolean, so this cast
        // holds.
        final Boolean saved = (Boolean) result;
        super.onPostExecute(saved);
        if (saved) {
            if (this.clickListener.dialog.listener != null) {
                this.clickListener.dialog.listener.onTagsSaved();
            }
        } else {
            Log.d("Tag_Edition", "Tag" + this.clickListener.dialog.listener);
        }
    }
}
