/*
 * Shows the songs of one album, which onCreate rebuilds from the fragment arguments. The songs are
 * listed by an AlbumSongAdapter created in onCreateView and loaded through AlbumTracksCallbacks,
 * whose loader starts in onActivityCreated once the adapter exists. A row tap either opens the
 * shared row menu or hands the whole list to MainActivity for playback.
 */
package com.zalmenix.playerpro.playlists;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.adapters.AlbumSongAdapter;
import com.zalmenix.playerpro.adapters.OnItemClickListener;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.widgets.FastScroller;

import java.util.List;

/**
 * One album's songs in track order. A tap plays the album from that song.
 */
public final class AlbumFragment extends Fragment implements OnItemClickListener {
    AlbumSongAdapter adapter;
    Album album;
    /**
     * Built with a reference to this fragment when the fragment is constructed, and handed to
     * initLoader in onActivityCreated.
     */
    private LoaderManager.LoaderCallbacks<List<Song>> loaderCallbacks = new AlbumTracksCallbacks(this);

    /**
     * The album travels under the same argument keys as the search result that opens it.
     */
    public static AlbumFragment newInstance(Album album) {
        // These keys must match the ones onCreate reads back; with a renamed key the Bundle
        // getters there return 0 or null, and Album then turns a null name or artist into
        // "<unknown>".
        Bundle args = new Bundle();
        args.putLong("id", album.getId());
        args.putString("name", album.getName());
        args.putString("artist", album.getArtist());
        args.putInt("year", album.getYear());
        args.putInt("track_count", album.getTrackCount());
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Rebuilt on every creation, including when the system recreates the fragment, because
        // arguments survive that while plain fields do not.
        album = new Album(args.getLong("id"), args.getString("name"), args.getString("artist"),
                args.getInt("year"), args.getInt("track_count"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_library_list, container, false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AlbumSongAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        FastScroller scroller = (FastScroller) v.findViewById(R.id.fastscroller);
        scroller.setRecyclerView(recyclerView);
        scroller.setSectionProvider(adapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreate so that the adapter built in onCreateView already
        // exists when results are delivered.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onItemClick(int position, View v) {
        // The menu button passes the song with a null album, which makes RowMenuListener inflate
        // the song menu. Any other click plays the adapter's full list from the tapped position,
        // so position 2 starts at the third track.
        if (v.getId() == R.id.menu_button) {
            RowMenuListener.show(this, v, adapter.getSong(position), null);
        } else {
            ((MainActivity) getActivity()).playSongs(adapter.getSongs(), position);
        }
    }
}
