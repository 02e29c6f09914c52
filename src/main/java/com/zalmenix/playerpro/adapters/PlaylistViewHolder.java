package com.zalmenix.playerpro.adapters;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Playlist;
import com.zalmenix.playerpro.playlists.PlaylistFragment;

import java.util.ArrayList;

/**
 * Holds the views of one playlist row. A tap forwards the row's adapter position and the clicked
 * view to the adapter's dispatchItemClick. A long press opens a confirmation dialog whose Delete
 * button runs PlaylistDeleteListener for this holder.
 */
final class PlaylistViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    final PlaylistAdapter adapter;
    final TextView nameView;
    final ImageView iconView;
    LinearLayout playlistLayout;
    final PlaylistFragment helper = new PlaylistFragment();

    public PlaylistViewHolder(PlaylistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.name);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        playlistLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout_playlist);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    boolean selected = false;
    ArrayList<Playlist> items = new ArrayList<>();

    @Override
    public final void onClick(View v) {
        adapter.dispatchItemClick(getAdapterPosition(), v);
    }

    @Override
    public final boolean onLongClick(View v) {
        try {
            // The dialog uses the adapter's context, which must be an Activity context for the
            // dialog to be shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            builder.setTitle(R.string.confirm_delete_playlist);
            builder.setMessage(R.string.message_dialog_playlist);
            builder.setPositiveButton(R.string.btnDelete, new PlaylistDeleteListener(this));

            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            builder.create();
            builder.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, and the long press
            // still counts as handled.
            e.printStackTrace();
        }

        // The long press is consumed, so releasing the finger does not also open the playlist.
        return true;
    }
}
