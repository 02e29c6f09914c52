/*
 * Handles the cancel button of TagEditorDialog by dismissing that fragment, so no save task is
 * started.
 */
package com.zalmenix.playerpro.dialog;

import android.content.DialogInterface;

final class TagEditCancelListener implements DialogInterface.OnClickListener {
    final TagEditorDialog dialog;

    TagEditCancelListener(TagEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
