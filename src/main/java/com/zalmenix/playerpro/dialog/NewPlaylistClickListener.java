/*
 * Opens a CreatePlaylistDialog from the playlist picker's new-playlist button and attaches a
 * PickerRefreshListener, so the picker reloads its list after a playlist is created.
 */
package com.zalmenix.playerpro.dialog;

import android.view.View;

import com.zalmenix.playerpro.R;

final class NewPlaylistClickListener implements View.OnClickListener {
    final PlaylistPickerDialog owner;

    NewPlaylistClickListener(PlaylistPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_playlist:
                CreatePlaylistDialog dialog = CreatePlaylistDialog.newInstance();
                dialog.setListener(new PickerRefreshListener(this));
                // Shown through the picker's child fragment manager, so it is nested under the
                // picker rather than the activity.
                dialog.show(
                        this.owner.getChildFragmentManager(),
                        "create_playlist"
                );
                break;
            default:
                break;
        }

    }
}
