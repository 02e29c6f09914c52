/*
 * Lists genre names and reports each genre's first letter for section scrolling. The genre list
 * and the context are package-private because GenreViewHolder and GenreDeleteListener use them
 * directly. The delete listener removes entries from this same list in place, so the list passed
 * to setGenres must support removal.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Genre;
import com.zalmenix.playerpro.widgets.SectionIndexer;

import java.util.Collections;
import java.util.List;

/**
 * An adapter for listing of genres.
 */
public final class GenreAdapter extends ClickAwareAdapter<RecyclerView.ViewHolder>
        implements SectionIndexer {

    /**
     * Starts as an empty immutable list; setGenres replaces it with the caller's list rather than
     * copying it.
     */
    List<Genre> genres = Collections.emptyList();
    Context context;

    public GenreAdapter(Context context) {
        this.context = context;
    }

    public final void setGenres(List<Genre> genres) {
        this.genres = genres;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.genre_list_item, parent, false);
        return new GenreViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder genreHolder = (GenreViewHolder) holder;

        Genre genre = genres.get(position);
        genreHolder.name.setText(genre.getName());
    }

    @Override
    public final int getItemCount() {
        return genres.size();
    }

    @Override
    public final String getSectionText(int position) {
        String name = genres.get(position).getName();
        // An empty name gives an empty label; "Jazz" gives "J".
        return name.length() > 0 ? name.substring(0, 1) : "";
    }
}
