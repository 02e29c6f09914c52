/*
 * Feeds the playback queue into a RecyclerView, binding title, artist and duration for each row
 * and highlighting one selected row. The row count and the bounds checks in move and selection
 * read the activity's playlist, while binding reads the list given to setItems, so the two are
 * expected to stay in step.
 */
package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.model.Song;

import java.util.Collections;
import java.util.List;

final class QueueAdapter extends RecyclerView.Adapter {

    private int selectedPosition;
    final PlaybackActivity activity;
    private List<Song> items;

    QueueAdapter(PlaybackActivity activity) {
        this.items = Collections.emptyList();
        // -1 means no row is selected; it fails every bounds check below.
        this.selectedPosition = -1;
        this.activity = activity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QueueViewHolder holder = (QueueViewHolder) viewHolder;
        Song song = this.items.get(position);
        long duration = song.getDuration();
        // Songs with zero or negative duration hide the duration view rather than showing a
        // formatted time.
        if (duration > 0) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(TimeFormatter.formatDuration(duration));
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
        // Rows are recycled, so selection is set in both branches; otherwise a reused row could
        // keep an old highlight.
        if (position == this.selectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.titleView.setText(song.getTitle());
        holder.artistView.setText(song.getArtist());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new QueueViewHolder(this.activity, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.queue_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.activity.playlist == null ? 0 : this.activity.playlist.size();
    }

    public final void setItems(List<Song> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void moveItem(int fromPosition, int toPosition) {
        if (fromPosition >= 0 && fromPosition < this.activity.playlist.size() && toPosition >= 0 && toPosition < this.activity.playlist.size()) {
            Collections.swap(this.activity.playlist, fromPosition, toPosition);
            // The selection follows the swapped item: with row 2 selected, swapping 2 and 5
            // selects 5, and swapping 0 and 2 selects 0.
            if (this.selectedPosition == fromPosition) {
                this.selectedPosition = toPosition;
            } else if (this.selectedPosition == toPosition) {
                this.selectedPosition = fromPosition;
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public final void setSelectedPosition(int position) {
        // The old and new rows are both redrawn so the highlight moves; positions outside the
        // playlist, such as -1, skip the redraw.
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        if (oldPosition >= 0 && oldPosition < this.activity.playlist.size()) {
            notifyItemChanged(oldPosition);
        }
        if (this.selectedPosition >= 0 && this.selectedPosition < this.activity.playlist.size()) {
            notifyItemChanged(this.selectedPosition);
        }
    }
}
