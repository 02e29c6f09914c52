/*
 * Holds one queue row's views and wires its input: touching the reorder handle starts a drag in
 * the activity's queue list, and tapping the song info area asks the playback service to play that
 * row.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

final class QueueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    TextView artistView;
    TextView durationView;
    /**
     * This field hides the inherited itemView and is set at the end of the constructor to the same
     * row view.
     */
    View itemView;

    final PlaybackActivity activity;
    ImageButton reorderButton;
    TextView titleView;

    public QueueViewHolder(PlaybackActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.artistView = (TextView) itemView.findViewById(R.id.artist);
        this.durationView = (TextView) itemView.findViewById(R.id.txtDuration);
        this.reorderButton = (ImageButton) itemView.findViewById(R.id.reorder_button);
        this.reorderButton.setOnTouchListener(this);
        itemView.findViewById(R.id.song_info).setOnClickListener(this);
        this.itemView = itemView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Any touch event on the handle starts the drag; returning false leaves the event to the
        // button's own handling.
        this.activity.queueView.startDrag(this.itemView);
        return false;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.service != null) {
            // The adapter position is read at click time so it reflects moves made since binding.
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.song_info:
                    this.activity.service.playAt(position, true);
                    return;
                default:
                    return;
            }
        }
    }
}
