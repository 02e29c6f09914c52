package com.zalmenix.playerpro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.model.Album;
import com.zalmenix.playerpro.model.Artist;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.dialog.OnTagsSavedListener;

import java.util.List;

/**
 * Search activity for the application. Searches albums, artists and songs
 * for the text typed by the user and returns the selected item to the
 * calling activity.
 */
public class SearchActivity extends BaseActivity {

    private static final String
            className = SearchActivity.class.getCanonicalName();

    View emptyView;
    RecyclerView listView;

    SearchResultsAdapter adapter;

    int artSize;

    /**
     * Each flag is reset to false before a new query and set to true by its own loader's callback.
     */
    boolean
            albumsLoaded = false,
            // các nghệ sĩ đã tải boolean
            artistsLoaded = false,
            // songsLoaded boolean
            songsLoaded = false;

    // callbacks trình nạp cho từng phần của kết quả
    private LoaderManager.LoaderCallbacks<List<Album>> albumLoaderCallbacks = new SearchLoaderCallbacks(this);
    private LoaderManager.LoaderCallbacks<List<Artist>> artistLoaderCallbacks = new ArtistLoaderCallbacks(this);
    private LoaderManager.LoaderCallbacks<List<Song>> songLoaderCallbacks = new SongLoaderCallbacks(this);

    // hiển thị empty view khi adapter không có dữ liệu
    private RecyclerView.AdapterDataObserver adapterDataObserver =
            new SearchEmptyStateObserver(this);

    OnTagsSavedListener refreshListener =
            new SearchRefreshListener(this);


    //Hàm được khởi tạo để load layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_search);

        artSize = getResources().getDimensionPixelSize(R.dimen.art_thumbnail_size);

        emptyView = findViewById(R.id.empty_view);
        listView = (RecyclerView) findViewById(R.id.list_view);

        adapter = new SearchResultsAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        adapter.registerAdapterDataObserver(adapterDataObserver);

        // The loader ids 0, 1 and 2 must match those used in filterResults so that a new query
        // restarts the same loaders.
        getSupportLoaderManager().initLoader(0, null, albumLoaderCallbacks);
        getSupportLoaderManager().initLoader(1, null, artistLoaderCallbacks);
        getSupportLoaderManager().initLoader(2, null, songLoaderCallbacks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // phân tích menu search
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        searchView.setOnCloseListener(new SearchCloseListener(this));

        return true;
    }


    /**
     * A null query sends no args, and the loader callbacks then use an empty filter. The flags are
     * cleared first so they track the three fresh loads.
     */
    final void filterResults(String query) {
        Bundle args = null;
        if (query != null) {
            args = new Bundle();
            args.putString("filter", query);
        }

        albumsLoaded = false;
        artistsLoaded = false;
        songsLoaded = false;

        // Each loader is restarted with the new args. The results arrive asynchronously, one kind
        // at a time.
        getSupportLoaderManager().restartLoader(0, args, albumLoaderCallbacks);
        getSupportLoaderManager().restartLoader(1, args, artistLoaderCallbacks);
        getSupportLoaderManager().restartLoader(2, args, songLoaderCallbacks);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the given action and extras to the calling activity and closes this one.
     *
     * @param action The action to set.
     */
    final void returnResult(String action, Bundle extras) {
        // The action string tells the caller what to do with the result, for example show_album,
        // show_artist or resfresh.
        Intent returnData = new Intent(action);
        if (extras != null) returnData.putExtras(extras);
        setResult(Activity.RESULT_OK, returnData);
        finish();
    }

}
