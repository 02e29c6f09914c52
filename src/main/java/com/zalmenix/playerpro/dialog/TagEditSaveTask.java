/*
 * Calls TagEditorDialog.saveTags in the background with the captured activity, then on the main
 * thread notifies the dialog's playlistsChangedListener on success or dismisses the dialog
 * otherwise.
 */
package com.zalmenix.playerpro.dialog;

import android.app.Activity;
import android.os.AsyncTask;

final class TagEditSaveTask extends AsyncTask {
    final Activity activity;
    final TagEditSaveClickListener clickListener;

    TagEditSaveTask(TagEditSaveClickListener clickListener, Activity activity) {
        super();
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return TagEditorDialog.saveTags(this.clickListener.dialog, this.activity);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        super.onPostExecute(success);

        // Exceptions thrown by the callback or by dismiss inside this block are caught and
        // ignored.
        try {
            if (success) {
                if (clickListener.dialog.playlistsChangedListener != null) {
                    clickListener.dialog.playlistsChangedListener.onPlaylistsChanged();
                }
            } else {
                clickListener.dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
