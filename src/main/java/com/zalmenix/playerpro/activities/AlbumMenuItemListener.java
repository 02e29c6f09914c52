/*
 * Handles the overflow menu of one album row in search results. It opens either the tag editor or
 * the playlist picker, each shown as a dialog on the search activity's fragment manager.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.dialog.AlbumTagEditorDialog;
import com.zalmenix.playerpro.dialog.PlaylistPickerDialog;

final class AlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final AlbumViewHolder holder;
    final Album album;

    AlbumMenuItemListener(AlbumViewHolder holder, Album album) {
        this.holder = holder;
        this.album = album;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_tags:
                AlbumTagEditorDialog dialog = AlbumTagEditorDialog.newInstance(album);
                // When tags are saved, the activity's refresh listener runs, which finishes the
                // search activity and hands a result back to the caller.
                dialog.setListener(holder.searchActivity.refreshListener);
                dialog.show(holder.searchActivity.getSupportFragmentManager(),
                        holder.searchActivity.getString(R.string.search_edit_album_tags));
                return true;

            case R.id.action_add_to_playlist:
                PlaylistPickerDialog pickerDialog = PlaylistPickerDialog.newInstance();
                // The playlist the user picks is passed to AddToPlaylistListener, which adds this
                // album's tracks to it.
                pickerDialog.setListener(new AddToPlaylistListener(holder.searchActivity, album));
                pickerDialog.show(
                        holder.searchActivity.getSupportFragmentManager(),
                        holder.searchActivity.getString(R.string.search_pick_playlist));
                return true;
            default:
                // Returning false marks unknown menu ids as not handled, so the menu framework can
                // deal with them.
                return false;
        }
    }
}
