package com.zalmenix.playerpro.activities;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker adapter that shows a filtered view of allSongs. Selections are keyed by index in
 * allSongs, so they outlast filtering.
 */
final class MusicPickerAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The owning activity.
     */
    final MusicPicker picker;

    /**
     * The data set. Changes when the user search something, so not final.
     */
    List<Song> visibleSongs = new ArrayList<>();

    /**
     * Stores song selections, keyed by position in {@link #allSongs}.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    /**
     * Filter applied on search queries.
     */
    private Filter filter;

    /**
     * The data set passed in constructor.
     */
    final List<Song> allSongs;

    /**
     * Constructor of <code>MusicPickerAdapter</code>.
     *
     * @param musicPicker The owning activity.
     * @param songList   The songs.
     */
    public MusicPickerAdapter(MusicPicker musicPicker, List<Song> songList) {
        picker = musicPicker;
        filter = new SongFilter(this);
        allSongs = songList;
        // Starts out unfiltered. allSongs is kept by reference, so later changes to that list show
        // up here.
        visibleSongs.addAll(allSongs);
    }

    @Override
    public final int getItemCount() {
        return visibleSongs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicPickerViewHolder pickerViewHolder = (MusicPickerViewHolder) holder;

        Song currentSong = visibleSongs.get(position);
        pickerViewHolder.titleView.setText(currentSong.getTitle());
        pickerViewHolder.artistView.setText(currentSong.getArtist());

        // Get the "real" position of the current item in overall dataset (ie allSongs).
        int realPosition = allSongs.indexOf(currentSong);
        pickerViewHolder.setChecked(selectedPositions.get(realPosition, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_picker_list_item, parent, false);
        view.setOnClickListener(picker.itemClickListener);
        return new MusicPickerViewHolder(picker, view);
    }

    /**
     * Switch the selection state of item at adapter position <code>position</code>.
     * @param position Adapter position.
     */
    public final void toggleSelection(int position) {
        // Position is an index into visibleSongs and must be within its current range.
        Song currentSong = visibleSongs.get(position);
        int realPosition = allSongs.indexOf(currentSong);
        boolean isSelected = !selectedPositions.get(realPosition, false);

        Song realSong = visibleSongs.get(position);
        int realIndex = allSongs.indexOf(realSong);

        // A song not found in allSongs is ignored, so no selection is stored under -1.
        if (realIndex != -1) {
            // Selections are based on "real" song position (ie in allSongs)
            // so they stay valid when the visible data set changes.
            if (isSelected) {
                selectedPositions.append(realIndex, true);
            }
            else {
                selectedPositions.delete(realIndex);
            }

            // The action mode starts with the first selection and ends when the last is cleared.
            // Its onDestroyActionMode then resets picker.actionMode.
            if (picker.actionMode == null && selectedPositions.size() > 0) {
                picker.actionMode = picker.startSupportActionMode(picker.actionModeCallback);
            }
            else if(picker.actionMode != null && selectedPositions.size() == 0) {
                picker.actionMode.finish();
            }
            // Only the row that was toggled is redrawn.
            notifyItemChanged(position);
        }
    }

    /**
     * Returns a {@link SparseBooleanArray}. This will contain the "real"
     * position in {@link #allSongs} list
     * of the selected items.
     * NOTE that this isn't what you get by calling
     * {@link RecyclerView.ViewHolder#getAdapterPosition()},
     *   which returns the position in the data set currently being displayed.
     */
    public final SparseBooleanArray getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
