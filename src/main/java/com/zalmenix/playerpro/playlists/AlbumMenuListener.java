package com.zalmenix.playerpro.playlists;

import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.dialog.AlbumTagEditorDialog;
import com.zalmenix.playerpro.dialog.OnPlaylistSelectedListener;
import com.zalmenix.playerpro.dialog.OnTagsSavedListener;
import com.zalmenix.playerpro.dialog.PlaylistPickerDialog;
import com.zalmenix.playerpro.media.PlaylistHelper;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.model.Playlist;

/**
 * The menu of an album in the grid: edit the album's tags, or add its songs to a playlist.
 */
final class AlbumMenuListener implements PopupMenu.OnMenuItemClickListener,
        OnPlaylistSelectedListener, OnTagsSavedListener {
    final Fragment fragment;
    final Album album;

    private AlbumMenuListener(Fragment fragment, Album album) {
        this.fragment = fragment;
        this.album = album;
    }

    static void show(Fragment fragment, View anchor, Album album) {
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.album_list_item, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AlbumMenuListener(fragment, album));
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_tags:
                AlbumTagEditorDialog dialog = AlbumTagEditorDialog.newInstance(album);
                dialog.setListener(this);
                dialog.show(fragment.getActivity().getSupportFragmentManager(),
                        fragment.getString(R.string.search_edit_album_tags));
                return true;

            case R.id.action_add_to_playlist:
                PlaylistPickerDialog pickerDialog = PlaylistPickerDialog.newInstance();
                pickerDialog.setListener(this);
                pickerDialog.show(fragment.getActivity().getSupportFragmentManager(),
                        fragment.getString(R.string.search_pick_playlist));
                return true;
        }
        return false;
    }

    @Override
    public void onPlaylistSelected(Playlist playlist) {
        PlaylistHelper.addAlbumToPlaylist(fragment.getActivity().getContentResolver(), playlist.getId(), album.getId());
    }

    @Override
    public void onTagsSaved() {
        ((MainActivity) fragment.getActivity()).reloadLibrary();
    }
}
