/*
 * Dialog button listener that does nothing for any button; it stores its MoreViewHolder, but this
 * class never reads it.
 */
package com.zalmenix.playerpro.adapters;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    final MoreViewHolder holder;

    NoOpDialogListener(MoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
