/*
 * Handles OK in the album tag editor: it captures the host activity, dismisses the dialog and
 * starts AlbumTagSaveTask to write the tags off the main thread.
 */
package com.zalmenix.playerpro.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class AlbumTagSaveClickListener implements DialogInterface.OnClickListener {
    final AlbumTagEditorDialog dialog;

    AlbumTagSaveClickListener(AlbumTagEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final FragmentActivity activity = this.dialog.getActivity();
        this.dialog.dismiss();

        new AlbumTagSaveTask(this, activity).execute();
    }
}
