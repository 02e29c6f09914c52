/*
 * Handles OK in TagEditorDialog: it keeps the host activity, dismisses the dialog, then starts
 * TagEditSaveTask to run the save off the main thread.
 */
package com.zalmenix.playerpro.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class TagEditSaveClickListener implements DialogInterface.OnClickListener {
    final TagEditorDialog dialog;

    TagEditSaveClickListener(TagEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final FragmentActivity activity = this.dialog.getActivity();
        this.dialog.dismiss();
        new TagEditSaveTask(this, activity).execute();
    }
}
