/*
 * Tests for the search screen opened from the main screen's menu: typing a query, reading the
 * section and result rows it lists, and tapping or editing a result. Search finishes with a
 * result, and returnToMain hands that result to MainActivity, which then opens an album, opens an
 * artist's songs, plays a song or reloads its library tabs. search() must run first in each test,
 * because it sets the main, searchIntent and searchScreen fields that returnToMain and the checks
 * read.
 */
package com.zalmenix.playerpro;

import static com.zalmenix.playerpro.LibraryTest.clickPopupItem;
import static com.zalmenix.playerpro.LibraryTest.find;
import static com.zalmenix.playerpro.LibraryTest.list;
import static com.zalmenix.playerpro.LibraryTest.row;
import static com.zalmenix.playerpro.LibraryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmenix.playerpro.activities.SearchActivity;
import com.zalmenix.playerpro.adapters.AlbumGridAdapter;
import com.zalmenix.playerpro.adapters.AlbumSongAdapter;
import com.zalmenix.playerpro.adapters.SongListAdapter;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.playlists.AlbumFragment;
import com.zalmenix.playerpro.playlists.AlbumListFragment;
import com.zalmenix.playerpro.playlists.ArtistSongsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search from the main screen, and the actions its rows return to MainActivity.
 */
@Config(qualifiers = "h1200dp") // tall enough that every list shows all its rows
public class SearchTest extends PlayerTestBase {

    private MainActivity main;
    private Intent searchIntent;
    private SearchActivity searchScreen;

    /** Starts the app, opens search from its menu and types the query. Returns the results list. */
    private RecyclerView search(String query) {
        main = startMain();
        // The menu click is recorded as a started activity, which the test then builds itself from
        // the recorded intent.
        shadowOf(main).clickMenuItem(R.id.action_search);
        searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        searchScreen = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        idle();
        // Passing false filters as the user types, without submitting the query.
        find(searchScreen.getWindow().getDecorView(), SearchView.class, null).setQuery(query, false);
        return (RecyclerView) searchScreen.findViewById(R.id.list_view);
    }

    /** Each result row's text: the section title, album name, artist name or song title. */
    private static List<String> results(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // getChildCount counts only laid-out rows, so this relies on the tall screen showing every
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first of these ids that the row contains supplies the text; a row with none of
            // them is cast to a TextView as a whole, as the section header rows are.
            for (int id : new int[]{R.id.album_name, R.id.artist_name, R.id.title}) {
                if (row.findViewById(id) != null) {
                    row = row.findViewById(id);
                    break;
                }
            }
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    /** Search's result, as MainActivity receives it. */
    private void returnToMain() {
        assertTrue(searchScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(searchScreen).getResultCode());
        // Passes the finished search's result code and intent to MainActivity's result handling,
        // paired with the intent that started search.
        shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(searchScreen).getResultIntent());
        idle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void searchListsMatchingAlbumsArtistsAndSongsInSectionsOrTheEmptyView() {
        // Each section title is followed by its matches: albums, then artists, then song titles.
        RecyclerView results = search("d");
        View empty = searchScreen.findViewById(R.id.empty_view);
        // "d" is in Birch Road, its album Field Notes and its artist Ivo Brandt, and in a few other names.
        waitFor(Arrays.asList(app.getString(R.string.albums), "Second Winter", "Field Notes",
                app.getString(R.string.artists), "Ivo Brandt",
                app.getString(R.string.titles), "Tidewater", "Cold Open", "Birch Road"), () -> results(results));
        assertEquals(View.GONE, empty.getVisibility());

        // A query with no match must hide the list, empty its adapter and show the empty view.
        find(searchScreen.getWindow().getDecorView(), SearchView.class, null).setQuery("zz", false);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void albumResultOpensTheAlbum() {
        RecyclerView results = search("harbor");
        waitUntil(() -> results(results).contains("Harbor Lights"));
        // The album row is tapped on its inner info view, not on the row itself.
        row(results, R.id.album_name, "Harbor Lights").findViewById(R.id.album_info).performClick();
        returnToMain();

        assertTrue(shown() instanceof AlbumFragment);
        AlbumSongAdapter songs = (AlbumSongAdapter) list(shown()).getAdapter();
        waitFor(Arrays.asList("Anchor Song", "Tidewater", "Lantern"), () -> titles(songs.getSongs()));
    }

    @Test
    public void artistResultOpensTheArtistsSongs() {
        RecyclerView results = search("ivo");
        waitUntil(() -> results(results).contains("Ivo Brandt"));
        row(results, R.id.artist_name, "Ivo Brandt").performClick();
        returnToMain();

        assertTrue(shown() instanceof ArtistSongsFragment);
        SongListAdapter songs = (SongListAdapter) list(shown()).getAdapter();
        waitFor(Arrays.asList("Birch Road"), () -> titles(songs.getSongs()));
    }

    @Test
    public void songResultPlaysTheSong() {
        RecyclerView results = search("frost");
        waitUntil(() -> results(results).contains("Frost Line"));
        row(results, R.id.title, "Frost Line").performClick();
        returnToMain();

        assertEquals("Frost Line", service.getSongTitle());
        assertEquals("Marta Quill", service.getArtistName());
        assertTrue(service.isPlaying());
    }

    @Test
    public void albumTagsEditedInSearchReloadTheLibraryTabs() {
        // The albums tab, at index 1, is opened before the edit so that its adapter exists and its
        // reload can be observed afterward.
        RecyclerView results = search("field");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        AlbumGridAdapter albums = (AlbumGridAdapter) list(page(AlbumListFragment.class)).getAdapter();
        waitFor(Arrays.asList("Field Notes", "Harbor Lights", "Second Winter"), () -> names(albums));

        waitUntil(() -> results(results).contains("Field Notes"));
        row(results, R.id.album_name, "Field Notes").findViewById(R.id.menu_button).performClick();
        idle();
        clickPopupItem(app.getString(R.string.edit_tags));
        // The tag editor is a dialog fragment that search shows under this tag; the new title is
        // typed in and confirmed with the positive button.
        DialogFragment editor = (DialogFragment) searchScreen.getSupportFragmentManager()
                .findFragmentByTag(app.getString(R.string.search_edit_album_tags));
        ((EditText) editor.getDialog().findViewById(R.id.title)).setText("Field Recordings");
        ((AlertDialog) editor.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save finishes search asynchronously, so the test waits, then checks that the result
        // intent carries the action main handles by reloading the tabs.
        waitUntil(searchScreen::isFinishing);
        assertEquals("resfresh", shadowOf(searchScreen).getResultIntent().getAction());
        returnToMain();

        // The renamed album takes the place of the old one in the already open albums tab.
        waitFor(Arrays.asList("Field Recordings", "Harbor Lights", "Second Winter"), () -> names(albums));
    }

    /** The library tab page of this type, once shown. */
    private <T extends Fragment> T page(Class<T> type) {
        // Library pages are child fragments of the fragment in the container; the search fails if
        // no page of the type is found.
        for (Fragment fragment : shown().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static List<String> names(AlbumGridAdapter albums) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albums.getItemCount(); i++) {
            names.add(albums.getAlbum(i).getName());
        }
        return names;
    }
}
