/*
 * Creates a playlist in the external audio media store from the name typed in the create-playlist
 * dialog, then tells the dialog's listener so callers can refresh.
 */
package com.zalmenix.playerpro.dialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.zalmenix.playerpro.R;

final class CreatePlaylistOkListener implements DialogInterface.OnClickListener {
    final View view;
    final CreatePlaylistDialog dialog;

    CreatePlaylistOkListener(CreatePlaylistDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText      editText = (EditText) this.view.findViewById(R.id.playlist_name);
        ContentResolver resolver = this.dialog.getActivity().getContentResolver();
        // The name is inserted as typed, including an empty string; no duplicate check is made
        // here.
        String          name = editText.getText().toString();
        Uri      uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        ContentValues data = new ContentValues();
        data.put(MediaStore.Audio.Playlists.NAME, name);
        // The insert runs on the main thread and its returned Uri is ignored; the listener fires
        // whatever the insert's result.
        resolver.insert(uri, data);
        if (this.dialog.listener != null) {
            this.dialog.listener.onPlaylistCreated();
        }
    }
}
