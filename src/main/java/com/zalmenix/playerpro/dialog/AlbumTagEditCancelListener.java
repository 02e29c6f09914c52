/*
 * Handles the cancel button of the album tag editor by dismissing the editor fragment, so no tags
 * are written.
 */
package com.zalmenix.playerpro.dialog;

import android.content.DialogInterface;

final class AlbumTagEditCancelListener implements DialogInterface.OnClickListener {
    final AlbumTagEditorDialog dialog;

    AlbumTagEditCancelListener(AlbumTagEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
