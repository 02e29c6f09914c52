/*
 * Shows an album's name, artist and year in editable fields and, on OK, writes the changed values
 * to the external audio media store for each track row carrying that album's id. newInstance packs
 * the album into fragment arguments, onCreate rebuilds an Album from them, and onCreateDialog
 * fills the fields and wires the OK and cancel listeners. The OK listener hands off to a
 * background task that calls saveAlbumTags, so onCreateDialog must have run first to set the
 * fields that method reads.
 */
package com.zalmenix.playerpro.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Album;

import java.util.HashMap;

public final class AlbumTagEditorDialog extends DialogFragment {
    /**
     * Rebuilt from the arguments in onCreate; onCreateDialog dereferences it, so the fragment has
     * to be created through newInstance.
     */
    Album        album;
    EditText     titleField;
    EditText     artistField;
    /**
     * Notified by AlbumTagSaveTask only when saveAlbumTags reports a change; may be null.
     */
    OnTagsSavedListener listener;
    EditText yearField;

    // Writes the edited album tags to the media store; returns true if any value changed.
    static boolean saveAlbumTags(AlbumTagEditorDialog dialog, Context context) {
        // Field text is keyed under internal names first; the media store column names used below
        // differ, with album_name mapping to album and artist_name to artist.
        HashMap<String, String> tags = new HashMap<>();
        tags.put("album_name", dialog.titleField.getText().toString());
        tags.put("artist_name", dialog.artistField.getText().toString());
        tags.put("year", dialog.yearField.getText().toString());
        Album album = dialog.album;
        ContentValues values = new ContentValues();
        String name;
        // A null entry falls back to the album's current value; the same pattern repeats for
        // artist and year.
        if (tags.get("album_name") == null) {
            name = album.getName();
        } else {
            name = tags.get("album_name");
        }
        String artist;
        if (tags.get("artist_name") == null) {
            artist = album.getArtist();
        } else {
            artist = tags.get("artist_name");
        }
        String year;
        if (tags.get("year") == null) {
            year = String.valueOf(album.getYear());
        } else {
            year = tags.get("year");
        }
        // Only differing values go into the update, so an untouched dialog leaves values empty and
        // skips the write; e.g. changing only the year from 1999 to 2001 puts just year=2001.
        if (!album.getName().equals(name)) {
            values.put("album", name);
        }
        if (!album.getArtist().equals(artist)) {
            values.put("artist", artist);
        }
        // Year is compared as text, so typing 01999 for an album of 1999 counts as a change.
        if (!String.valueOf(album.getYear()).equals(year)) {
            values.put("year", year);
        }
        boolean updated;
        if (values.size() > 0) {
            // Updates every track row in the external audio table whose album_id equals the album
            // id; the returned row count is ignored and updated is true whenever any value was
            // put.
            context.getContentResolver()
                    .update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "album_id=" + album.getId(), null);
            updated = true;
        } else {
            updated = false;
        }
        return updated;
    }

    /**
     * Stores the album's fields as primitives in the arguments so onCreate can rebuild an Album
     * after the fragment is recreated.
     */
    public static AlbumTagEditorDialog newInstance(Album album) {
        AlbumTagEditorDialog editorDialog = new AlbumTagEditorDialog();
        Bundle                bundle = new Bundle();
        bundle.putLong("id", album.getId());
        bundle.putString("name", album.getName());
        bundle.putString("artist", album.getArtist());
        bundle.putInt("year", album.getYear());
        bundle.putInt("track_count", album.getTrackCount());
        editorDialog.setArguments(bundle);
        return editorDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();

        if (args != null) {
            final long id = args.getLong("id");
            final String name = args.getString("name");
            final String artist = args.getString("artist");
            final int year = args.getInt("year");
            final int trackCount = args.getInt("track_count");

            // The keys read here must match those written in newInstance.
            album = new Album(id, name, artist, year, trackCount);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(R.string.edit_tags);
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // Inflated with a null parent since the AlertDialog supplies the container.
        View           view     = inflater.inflate(R.layout.fragment_album_editor_dialog, null);
        builder.setView(view);
        // The three fields are kept on the instance because saveAlbumTags reads them later from
        // the background task.
        titleField  = (EditText) view.findViewById(R.id.title);
        artistField = (EditText) view.findViewById(R.id.artist);
        yearField = (EditText) view.findViewById(R.id.year);
        titleField.setText(album.getName());
        artistField.setText(album.getArtist());
        yearField.setText(String.valueOf(album.getYear()));

        // OK dismisses and starts the save task; cancel only dismisses.
        builder.setPositiveButton(
                android.R.string.ok,
                new AlbumTagSaveClickListener(this)
        ).setNegativeButton(android.R.string.cancel, new AlbumTagEditCancelListener(this));
        return builder.create();
    }

    public final void setListener(OnTagsSavedListener listener) {
        this.listener = listener;
    }

}
