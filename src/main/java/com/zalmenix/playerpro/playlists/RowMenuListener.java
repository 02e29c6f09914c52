/*
 * Connects a row's popup menu to the tag editors and the playlist picker, then reacts to their
 * callbacks for that same row. show builds a fresh listener for each popup, holding the fragment
 * and the row's song or album; a non-null song always takes precedence over the album. A chosen
 * playlist receives the song, or the album by its id, through PlaylistHelper, and saved tags or
 * changed playlists make the host MainActivity reload the library.
 */
package com.zalmenix.playerpro.playlists;

import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.dialog.AlbumTagEditorDialog;
import com.zalmenix.playerpro.dialog.OnPlaylistSelectedListener;
import com.zalmenix.playerpro.dialog.OnPlaylistsChangedListener;
import com.zalmenix.playerpro.dialog.OnTagsSavedListener;
import com.zalmenix.playerpro.dialog.PlaylistPickerDialog;
import com.zalmenix.playerpro.dialog.TagEditorDialog;
import com.zalmenix.playerpro.media.PlaylistHelper;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.model.Song;

/**
 * The menu of a library row, a song's or an album's: edit its tags, or add it to a playlist.
 * Exactly one of song and album is set.
 */
final class RowMenuListener implements PopupMenu.OnMenuItemClickListener, OnPlaylistSelectedListener,
        OnPlaylistsChangedListener, OnTagsSavedListener {
    final Fragment fragment;
    final Song song;
    final Album album;

    private RowMenuListener(Fragment fragment, Song song, Album album) {
        this.fragment = fragment;
        this.song = song;
        this.album = album;
    }

    static void show(Fragment fragment, View anchor, Song song, Album album) {
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), anchor);
        // A non-null song selects the song menu and any other call selects the album menu; both
        // menus are handled by onMenuItemClick below.
        popupMenu.getMenuInflater().inflate(song != null ? R.menu.song_list_item : R.menu.album_list_item,
                popupMenu.getMenu());
        // One listener per popup keeps the row's song or album available for the dialogs it opens
        // later.
        popupMenu.setOnMenuItemClickListener(new RowMenuListener(fragment, song, album));
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_tags:
                if (song != null) {
                    TagEditorDialog editorDialog = TagEditorDialog.newInstance(song);
                    // Registering this object as the dialog's listener lets the dialog call back
                    // into this row's listener after an edit.
                    editorDialog.setListener(this);
                    editorDialog.show(fragment.getActivity().getSupportFragmentManager(),
                            fragment.getString(R.string.search_edit_tags));
                } else {
                    AlbumTagEditorDialog editorDialog = AlbumTagEditorDialog.newInstance(album);
                    editorDialog.setListener(this);
                    editorDialog.show(fragment.getActivity().getSupportFragmentManager(),
                            fragment.getString(R.string.search_edit_album_tags));
                }
                return true;

            case R.id.action_add_to_playlist:
                PlaylistPickerDialog pickerDialog = PlaylistPickerDialog.newInstance();
                // The picker reports its choice through onPlaylistSelected, which still knows
                // whether this row was a song or an album.
                pickerDialog.setListener(this);
                pickerDialog.show(fragment.getActivity().getSupportFragmentManager(),
                        fragment.getString(R.string.search_pick_playlist));
                return true;
        }
        // Any other item id is left unhandled.
        return false;
    }

    @Override
    public void onPlaylistSelected(Playlist playlist) {
        // This uses the same precedence as show: the song is used whenever it is set.
        if (song != null) {
            PlaylistHelper.addToPlaylist(fragment.getActivity().getContentResolver(), playlist.getId(), song.getId());
        } else {
            PlaylistHelper.addAlbumToPlaylist(fragment.getActivity().getContentResolver(), playlist.getId(), album.getId());
        }
    }

    @Override
    public void onPlaylistsChanged() {
        ((MainActivity) fragment.getActivity()).reloadLibrary();
    }

    @Override
    public void onTagsSaved() {
        // Saved tags need the same library reload as changed playlists.
        onPlaylistsChanged();
    }
}
