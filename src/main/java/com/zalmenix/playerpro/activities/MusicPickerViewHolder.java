package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmenix.playerpro.R;

final class MusicPickerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * Text views contained by the layout.
     */
    TextView titleView, artistView;

    /**
     * Root view for the layout.
     */
    private View itemView;

    /**
     * Constructor of <code>MusicPickerViewHolder</code>.
     * @param musicPicker The owning activity.
     * @param view The item view.
     */
    public MusicPickerViewHolder(MusicPicker musicPicker, View view) {
        super(view);
        picker = musicPicker;

        titleView = (TextView) view.findViewById(R.id.title);
        artistView = (TextView) view.findViewById(R.id.artist);
        itemView = view;
    }

    /**
     * Highlights the selected item(s).
     * @param selected Is this item selected or not?
     */
    public final void setChecked(boolean selected) {
        // The selected state drives the row's highlight through its state drawables.
        itemView.setSelected(selected);
    }
}
