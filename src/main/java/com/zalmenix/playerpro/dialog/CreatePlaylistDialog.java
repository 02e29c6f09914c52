/*
 * Asks for a new playlist name in a platform AlertDialog. OK goes to CreatePlaylistOkListener,
 * which inserts the playlist and then calls the listener set through setListener; cancel does
 * nothing beyond closing the dialog. The listener is a plain field, not stored in the arguments,
 * so it has to be set again after the fragment is recreated.
 */
package com.zalmenix.playerpro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmenix.playerpro.R;

public final class CreatePlaylistDialog extends DialogFragment {
    OnPlaylistCreatedListener listener;

    public static CreatePlaylistDialog newInstance() {
        return new CreatePlaylistDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d("xxxxx", "onCreateDialog create playlist");
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // A throwaway LinearLayout is passed as parent with attachToRoot false so the layout's
        // root params resolve without attaching the view; the same view goes to the OK listener to
        // read the name.
        View view = inflater.inflate(
                R.layout.create_playlist_dialog,
                new LinearLayout(this.getActivity()), false
        );

        return new AlertDialog.Builder(this.getActivity())
                .setTitle(R.string.create_playlist)
                .setView(view)
                .setPositiveButton(
                        android.R.string.ok,
                        new CreatePlaylistOkListener(this, view)

                )
                .setNegativeButton(
                        android.R.string.cancel,
                        new CreatePlaylistCancelListener(this)
                )
                .create();
    }


    public final void setListener(OnPlaylistCreatedListener listener) {
        this.listener = listener;
    }

}
