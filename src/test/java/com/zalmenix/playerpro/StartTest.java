/*
 * Checks MainActivity's library screens against the sample library: the songs tab order, an
 * album's and an artist's song list, which tab comes back on the next start, the toolbar after
 * leaving a pushed screen, and SongsLoader's filter. Its static helpers find the fragment in the
 * main container, a tab page by class inside that fragment's child manager, a page's list, and the
 * titles in a song list or in a list's visible rows. TagEditTest uses these helpers too. Lists
 * load asynchronously, so every check that reads a list first waits until it has rows.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalmenix.playerpro.adapters.AlbumSongAdapter;
import com.zalmenix.playerpro.adapters.SongListAdapter;
import com.zalmenix.playerpro.loader.SongsLoader;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.playlists.AlbumFragment;
import com.zalmenix.playerpro.playlists.AlbumListFragment;
import com.zalmenix.playerpro.playlists.ArtistListFragment;
import com.zalmenix.playerpro.playlists.ArtistSongsFragment;
import com.zalmenix.playerpro.playlists.SongListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends PlayerTestBase {

    /** The fragment shown in MainActivity's container: the tabs, or what was opened over them. */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The page of the library tabs that is an instance of the given class. */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Pages live in the shown fragment's child manager, so they are only found while the tabs,
        // not a screen opened over them, fill the container; a page not yet created raises the
        // AssertionError.
        for (Fragment fragment : shown(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static RecyclerView list(Fragment fragment) {
        // Each list screen is expected to use the list_view id for its RecyclerView.
        return (RecyclerView) fragment.getView().findViewById(R.id.list_view);
    }

    static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** The titles the list's visible rows show, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Shows the given tab and waits until its list has rows. */
    static RecyclerView openTab(MainActivity activity, int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // The page is selected first so the pager has created it before page() looks for it.
        RecyclerView list = list(page(activity, type));
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void songsTabListsTheLibraryByTitle() {
        MainActivity activity = startMain();
        RecyclerView songs = list(page(activity, SongListFragment.class));
        // Waits on the adapter's item count rather than on laid-out rows, so all six songs have
        // loaded before the adapter's song list is read.
        waitUntil(() -> songs.getAdapter().getItemCount() == 6);
        assertEquals("[Anchor Song, Birch Road, Cold Open, Frost Line, Lantern, Tidewater]",
                titles(((SongListAdapter) songs.getAdapter()).getSongs()).toString());
    }

    @Test
    public void albumOpensItsSongsInTrackOrder() {
        MainActivity activity = startMain();
        RecyclerView albums = openTab(activity, 1, AlbumListFragment.class);
        // Albums sort by name: Field Notes, Harbor Lights, Second Winter.
        albums.getChildAt(1).findViewById(R.id.album_info).performClick();
        idle();
        // The click replaces the tabs in the container with the album screen, which is read back
        // as an AlbumFragment.
        AlbumFragment album = (AlbumFragment) shown(activity);
        AlbumSongAdapter songs = (AlbumSongAdapter) list(album).getAdapter();
        waitUntil(() -> songs.getContentCount() == 3);
        // The expected order is not alphabetical, so it shows the songs follow track order.
        assertEquals("[Anchor Song, Tidewater, Lantern]", titles(songs.getSongs()).toString());
    }

    @Test
    public void artistOpensItsSongs() {
        MainActivity activity = startMain();
        RecyclerView artists = openTab(activity, 2, ArtistListFragment.class);
        // Artists sort by name: Ivo Brandt, Marta Quill.
        artists.getChildAt(1).performClick();
        idle();
        ArtistSongsFragment artist = (ArtistSongsFragment) shown(activity);
        SongListAdapter songs = (SongListAdapter) list(artist).getAdapter();
        // Index 1 is Marta Quill, who has five of the six songs, listed by title.
        waitUntil(() -> songs.getContentCount() == 5);
        assertEquals("[Anchor Song, Cold Open, Frost Line, Lantern, Tidewater]", titles(songs.getSongs()).toString());
    }

    @Test
    public void theLastTabComesBackExceptMore() {
        MainActivity activity = startMain();
        openTab(activity, 2, ArtistListFragment.class);
        // Finishing the first activity lets the next startMain build a fresh MainActivity, which
        // must open on tab 2.
        activity.finish();
        assertEquals(2, ((ViewPager) startMain().findViewById(R.id.pager)).getCurrentItem());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4);
        // Selecting tab 4, More, on the first activity must make the next start open on tab 0
        // instead of More.
        assertEquals(0, ((ViewPager) startMain().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void backOnTheTabsTheMainToolbarAndTitleReturn() {
        MainActivity activity = startMain();
        // Pushing the genre list over the tabs changes the action bar title; back must restore the
        // toolbar's title, the action bar's title and the main menu with its search item.
        activity.showFragment(com.zalmenix.playerpro.playlists.GenreListFragment.newInstance());
        idle();
        assertEquals("Genres", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        idle();
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("PlayerPro", toolbar.getTitle());
        assertEquals("PlayerPro", activity.getSupportActionBar().getTitle());
        assertTrue(toolbar.getMenu().findItem(R.id.action_search) != null);
    }

    @Test
    public void aNullFilterLoadsEverySongAndAnEmptyOneNone() {
        // No filter has been set yet, which the loader treats as no filtering, so all six songs
        // load; an empty filter instead loads none.
        SongsLoader loader = new SongsLoader(app);
        assertEquals(6, ((List<?>) loader.loadInBackground()).size());
        loader.setFilterText("");
        assertEquals(0, ((List<?>) loader.loadInBackground()).size());
        loader.setFilterText("an");
        // Anchor Song and Lantern
        assertEquals(2, ((List<?>) loader.loadInBackground()).size());
    }
}
