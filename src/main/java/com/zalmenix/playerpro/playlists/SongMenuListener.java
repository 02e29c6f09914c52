package com.zalmenix.playerpro.playlists;

import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.dialog.OnPlaylistSelectedListener;
import com.zalmenix.playerpro.dialog.OnPlaylistsChangedListener;
import com.zalmenix.playerpro.dialog.PlaylistPickerDialog;
import com.zalmenix.playerpro.dialog.TagEditorDialog;
import com.zalmenix.playerpro.media.PlaylistHelper;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.model.Song;

/**
 * The menu of a library song row: edit the song's tags, or add it to a playlist.
 */
final class SongMenuListener implements PopupMenu.OnMenuItemClickListener,
        OnPlaylistSelectedListener, OnPlaylistsChangedListener {
    final Fragment fragment;
    final Song song;

    private SongMenuListener(Fragment fragment, Song song) {
        this.fragment = fragment;
        this.song = song;
    }

    static void show(Fragment fragment, View anchor, Song song) {
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.song_list_item, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new SongMenuListener(fragment, song));
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_tags:
                TagEditorDialog editorDialog = TagEditorDialog.newInstance(song);
                editorDialog.setListener(this);
                editorDialog.show(fragment.getActivity().getSupportFragmentManager(),
                        fragment.getString(R.string.search_edit_tags));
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
        PlaylistHelper.addToPlaylist(fragment.getActivity().getContentResolver(), playlist.getId(), song.getId());
    }

    @Override
    public void onPlaylistsChanged() {
        ((MainActivity) fragment.getActivity()).reloadLibrary();
    }
}
