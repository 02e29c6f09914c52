/*
 * Handles cancel in the create-playlist dialog by doing nothing; the AlertDialog closes itself
 * after a button click.
 */
package com.zalmenix.playerpro.dialog;

import android.content.DialogInterface;

final class CreatePlaylistCancelListener implements DialogInterface.OnClickListener {

    final CreatePlaylistDialog dialog;

    CreatePlaylistCancelListener(CreatePlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ;// Do nothing
    }
}
