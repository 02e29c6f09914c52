/*
 * Handles the popup menu of one song row in the search results. One entry opens a tag editor
 * dialog for the song, and another opens a playlist picker whose choice adds the song to a
 * playlist. Both dialogs are shown through the owning activity's support fragment manager, and the
 * row holder supplies both the activity and the refresh callback.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.dialog.PlaylistPickerDialog;
import com.zalmenix.playerpro.dialog.TagEditorDialog;

final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {

    /**
     * The owning view holder.
     */
    final SongViewHolder holder;

    /**
     * The song being manipulated.
     */
    final Song song;

    /**
     * Constructor of <code>MenuItemClickHandler</code>.
     * @param viewHolder The owning view holder.
     * @param song The song being manipulated.
     */
    MenuItemClickHandler(SongViewHolder viewHolder, Song song) {
        holder = viewHolder;
        this.song = song;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_tags:
                TagEditorDialog editorDialog = TagEditorDialog.newInstance(song);
                // The holder's refresh callback is handed to the editor so the editor can notify
                // the search activity through it.
                editorDialog.setListener(holder.refreshListener);
                editorDialog.show(holder.activity.getSupportFragmentManager(), holder.activity.getString(R.string.search_edit_tags));
                return true;

            case R.id.action_add_to_playlist:
                PlaylistPickerDialog pickerDialog = PlaylistPickerDialog.newInstance();
                // A new callback captures this holder and song, so the chosen playlist receives
                // this song's id.
                pickerDialog.setListener(new PlaylistPickCallback(holder, song));
                pickerDialog.show(holder.activity.getSupportFragmentManager(), holder.activity.getString(R.string.search_pick_playlist));
                return true;
        }
        // Any other item id is reported as not handled.
        return false;
    }
}
