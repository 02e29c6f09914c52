package com.zalmenix.playerpro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.TrackTagEditor;
import com.zalmenix.playerpro.model.Song;

import java.util.HashMap;

/**
 * Edits a song's title, artist, album, track number and genre. The song is rebuilt from the
 * fragment arguments in onCreate, and the edit fields are bound in onCreateDialog.
 */
public final class TagEditorDialog extends DialogFragment {
    Song song;
    EditText titleField;
    EditText artistField;
    EditText albumField;
    EditText trackField;
    EditText genreField;
    OnPlaylistsChangedListener playlistsChangedListener;

    /**
     * Collects the fields and writes them to the song's file and the media store; returns false
     * when the file could not be read.
     */
    static boolean saveTags(TagEditorDialog dialog, Activity activity) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("title", dialog.titleField.getText().toString());
        tags.put("artist", dialog.artistField.getText().toString());
        tags.put("album", dialog.albumField.getText().toString());
        tags.put("track", dialog.trackField.getText().toString());
        tags.put("genre", dialog.genreField.getText().toString());
        // The fields exist only after onCreateDialog has run, so this is called from the dialog's
        // buttons.
        return TrackTagEditor.updateTrackTags(activity, dialog.song, tags);
    }

    /**
     * The song travels as primitive arguments, so the dialog can be rebuilt from its Bundle.
     */
    public static TagEditorDialog newInstance(Song song) {
        TagEditorDialog editorDialog = new TagEditorDialog();
        Bundle bundle = new Bundle();
        // Genre and path are not put in the arguments. onCreate looks the genre up again by song
        // id.
        bundle.putLong("id", song.getId());
        bundle.putString("title", song.getTitle());
        bundle.putString("artist", song.getArtist());
        bundle.putString("album", song.getAlbum());
        bundle.putLong("album_id", song.getAlbumId());
        bundle.putInt("track", song.getTrack());
        bundle.putLong("duration", song.getDuration());
        editorDialog.setArguments(bundle);
        return editorDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // This runs again whenever the fragment is recreated, so the song always comes from the
        // arguments.
        song = new Song(args.getLong("id"), args.getString("title"), args.getString("artist"),
                args.getString("album"), args.getLong("album_id"), args.getInt("track"),
                args.getLong("duration"));
        // The song's genre is carried in its path, which TrackTagEditor compares the new genre
        // with.
        song.setPath(TrackTagEditor.getGenreName(getActivity(), song.getId()));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.edit_tags);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_tag_editor_dialog, null);
        builder.setView(view);
        // The fields are rebound on every onCreateDialog, so saveTags reads the current dialog's
        // views.
        titleField = (EditText) view.findViewById(R.id.title);
        artistField = (EditText) view.findViewById(R.id.artist);
        albumField = (EditText) view.findViewById(R.id.album);
        trackField = (EditText) view.findViewById(R.id.track);
        genreField = (EditText) view.findViewById(R.id.genre);
        titleField.setText(song.getTitle());
        artistField.setText(song.getArtist());
        albumField.setText(song.getAlbum());
        // The track number is shown as plain digits, so a song with no track shows 0.
        trackField.setText(String.valueOf(song.getTrack()));
        // The path field holds the genre name set in onCreate, not a file path.
        genreField.setText(song.getPath());

        // The listeners get the dialog rather than its fields, so they read the fields when
        // clicked.
        builder.setPositiveButton(android.R.string.ok, new TagEditSaveClickListener(this))
                .setNegativeButton(android.R.string.cancel, new TagEditCancelListener(this));
        return builder.create();
    }

    public final void setListener(OnPlaylistsChangedListener listener) {
        // Set by the caller after newInstance and before show.
        this.playlistsChangedListener = listener;
    }
}
