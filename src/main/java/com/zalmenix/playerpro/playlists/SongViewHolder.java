/*
 * Holds the views of one playlist row and routes its input. A tap on the song info plays the list
 * from that row. A long press asks whether to delete the song through DeleteSongListener. Touching
 * the reorder handle starts a drag in the fragment's DragRecyclerView. It reads the fragment's
 * songs, activity and recyclerView fields directly.
 */
package com.zalmenix.playerpro.playlists;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

final class SongViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener  {
    View itemView;
    TextView artist;
    TextView title;
    TextView duration;
    TextView durationPlaying;
    ImageView playingIcon;
    ImageButton reorderButton;
    final PlaylistFragment fragment;

    public SongViewHolder(PlaylistFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.itemView = itemView;
        title = (TextView) itemView.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        artist = (TextView) itemView.findViewById(R.id.artist);
        duration = (TextView) itemView.findViewById(R.id.txtDuration);
        durationPlaying = (TextView) itemView.findViewById(R.id.txtDuration_is_play);
        playingIcon = (ImageView) itemView.findViewById(R.id.img_id_playing);

        reorderButton = (ImageButton) itemView.findViewById(R.id.reorder_button);

        // The click and long-click listeners are both attached to the song_info view, and the
        // switches below act only on that ID.
        itemView.findViewById(R.id.song_info).setOnClickListener(this);

        // A drag starts from a touch on the handle, since a long press on the row is used for
        // deleting.
        reorderButton.setOnTouchListener(this);
        LinearLayout songInfo = (LinearLayout) itemView.findViewById(R.id.song_info);
        songInfo.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();

        switch (v.getId()) {
            case R.id.song_info:
                // activity is null once the fragment is detached, and then the tap does nothing;
                // otherwise playback gets the whole list and starts at the tapped position.
                if (fragment.activity != null)
                    fragment.activity.playSongs(fragment.songs, position);

                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event on the handle, not only the first; returning false leaves the
        // event to the button's own handling.
        fragment.recyclerView.startDrag(itemView);
        return false;
    }

    @Override
    public boolean onLongClick(View v) {

        Log.d("onlongCLick", "favorite");

        try{
            switch (v.getId()) {
                case R.id.song_info:

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle(R.string.confirm_delete_playlist);
                    builder.setMessage(R.string.message_dialog_playlist);

                    // The delete runs only when the positive button is pressed; cancel has no
                    // listener, so it just closes the dialog.
                    builder.setPositiveButton(R.string.btnDelete, new DeleteSongListener(this));
                    builder.setNegativeButton(R.string.cancel, null);

                    builder.create();
                    builder.show();

                    break;




            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // The long press is consumed, so releasing the finger does not also tap the row.
        return true;
    }
}
