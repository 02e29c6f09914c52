/*
 * Edits song and album tags through the tag editor dialog opened from a row's popup menu, in
 * MainActivity and in SearchActivity. It then checks the effect on the MediaStore rows, on the
 * audio file's own tag read with jaudiotagger, and on the songs tab, the album grid and the genre
 * list. Helpers click a popup item, fill the dialog's fields and press OK, read a MediaStore
 * column for a song id, and open the genre list in a separate MainActivity. One test writes bytes
 * that are not an MP3 into the song's file, to check that a failed save changes nothing. Lists
 * load asynchronously, so every read of a list first waits for the expected rows.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmenix.playerpro.activities.SearchActivity;
import com.zalmenix.playerpro.adapters.AlbumGridAdapter;
import com.zalmenix.playerpro.playlists.AlbumListFragment;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@Config(qualifiers = "h800dp") // every song and album row on screen
public class TagEditTest extends PlayerTestBase {

    /** Anchor Song (Harbor Lights, Folk) is the sample song with id 2 and the songs tab's first row. */
    private static final long ANCHOR_SONG = 2;

    private RecyclerView songsTab(MainActivity activity) {
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.list_view);
        // Waits for six songs in the adapter and six laid-out rows, so getChildAt(0) is the first
        // song, Anchor Song.
        waitUntil(() -> songs.getAdapter().getItemCount() == 6 && songs.getChildCount() == 6);
        return songs;
    }

    /** Clicks the item of the popup menu just shown, as a tap on it does. */
    private void clickPopupItem(int id) {
        // Robolectric keeps the latest popup window; its content is expected to be a ListView
        // whose adapter holds the MenuItems.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                // performItemClick needs a row view, so one is built from the adapter for that
                // position and passed with the position's item id.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The tag editor shown under the given tag: sets the given fields, then taps OK. */
    private static void editAndSave(FragmentActivity activity, String tag, int[] fields, String... values) {
        // The editor is a DialogFragment found under the given tag; values are paired with fields
        // by index, so there must be at least as many values as fields.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String column(long songId, String column) {
        // Reads the song's own MediaStore row by appending its id to the external audio URI,
        // asking for just the one column.
        Cursor c = app.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId),
                new String[]{column}, null, null, null);
        // The song id must exist, because the value is read from the first row without checking
        // whether there is one.
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The genre list, opened as the More tab opens it. */
    private static MainActivity openGenres() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("run_genre", true))
                .setup().get();
    }

    /** The names the genre list shows once it has loaded the given number of genres. */
    private static List<String> genreNames(MainActivity genreScreen, int count) {
        RecyclerView list = StartTest.list(StartTest.shown(genreScreen));
        // Waits for exactly that many rows, so the caller's count also checks how many genres
        // exist.
        waitUntil(() -> list.getChildCount() == count);
        return texts(list, R.id.name);
    }

    @Test
    public void editingASongsTitleAndGenreFromItsRowMenuChangesTheSongsTabTheGenresAndTheFile() throws Exception {
        MainActivity activity = startMain();
        RecyclerView songs = songsTab(activity);
        // Row 0 is Anchor Song, id 2; its menu button opens the popup.
        songs.getChildAt(0).findViewById(R.id.menu_button).performClick();
        clickPopupItem(R.id.action_edit_tags);
        editAndSave(activity, app.getString(R.string.search_edit_tags), new int[]{R.id.title, R.id.genre},
                "Anchor Hymn", "Sea Shanty");

        // The new title still sorts first, so row 0 shows it once the tab reloads; the whole order
        // is checked after that.
        waitUntil(() -> StartTest.titles(songs).get(0).equals("Anchor Hymn"));
        assertEquals(Arrays.asList("Anchor Hymn", "Birch Road", "Cold Open", "Frost Line", "Lantern", "Tidewater"),
                StartTest.titles(songs));
        // The title is read back from the file itself, found through the MediaStore DATA path, so
        // the edit must reach the file's tag and not only the database.
        assertEquals("Anchor Hymn", AudioFileIO.read(new File(column(ANCHOR_SONG, MediaStore.Audio.Media.DATA)))
                .getTag().getFirst(FieldKey.TITLE));

        MainActivity genreScreen = openGenres();
        // Sea Shanty joins the genres in name order as the third entry; opening it at index 2 must
        // list only the edited song.
        assertEquals(Arrays.asList("Ambient", "Folk", "Sea Shanty"), genreNames(genreScreen, 3));
        StartTest.list(StartTest.shown(genreScreen)).getChildAt(2).performClick();
        idle();
        RecyclerView seaShanty = StartTest.list(StartTest.shown(genreScreen));
        waitUntil(() -> seaShanty.getChildCount() == 1);
        assertEquals(Arrays.asList("Anchor Hymn"), StartTest.titles(seaShanty));
    }

    @Test
    public void aSongWhoseFileCannotBeReadLeavesTheLibraryUnchanged() throws Exception {
        // Overwriting the file with ASCII text makes it unreadable as audio, so saving its tags
        // must fail.
        Files.write(new File(column(ANCHOR_SONG, MediaStore.Audio.Media.DATA)).toPath(),
                "not an mp3".getBytes(StandardCharsets.US_ASCII));
        MainActivity activity = startMain();
        RecyclerView songs = songsTab(activity);
        songs.getChildAt(0).findViewById(R.id.menu_button).performClick();
        clickPopupItem(R.id.action_edit_tags);
        // The end of the save is detected when the shared AsyncTask pool has completed one more
        // task than before the OK tap; the wait relies on the save running on that pool.
        ThreadPoolExecutor saves = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = saves.getCompletedTaskCount();
        editAndSave(activity, app.getString(R.string.search_edit_tags), new int[]{R.id.title, R.id.genre},
                "Anchor Hymn", "Sea Shanty");
        waitUntil(() -> saves.getCompletedTaskCount() > done);

        // After the failed save, the MediaStore title, the row and the two original genres must
        // all stay as they were.
        assertEquals("Anchor Song", column(ANCHOR_SONG, MediaStore.Audio.Media.TITLE));
        assertEquals("Anchor Song", StartTest.titles(songs).get(0));
        assertEquals(Arrays.asList("Ambient", "Folk"), genreNames(openGenres(), 2));
    }

    @Test
    public void editingASongFromSearchClosesSearchAndTheSongsTabShowsTheEdit() {
        MainActivity activity = startMain();
        RecyclerView songs = songsTab(activity);
        // The search item records the SearchActivity intent instead of starting it, so the
        // activity is built from it by hand; the same intent is used later to deliver the
        // activity's result.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent searching = shadowOf(activity).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searching).setup().get();
        idle();
        // Setting the query without submitting it is enough to filter the results.
        ArtworkTest.viewOf(search.getWindow().getDecorView(), SearchView.class).setQuery("Anchor", false);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.list_view);
        // Rows: Songs, Anchor Song.
        waitUntil(() -> results.getChildCount() == 2);
        results.getChildAt(1).findViewById(R.id.menu_button).performClick();
        clickPopupItem(R.id.action_edit_tags);
        editAndSave(search, app.getString(R.string.search_edit_tags), new int[]{R.id.title}, "Anchor Hymn");

        // Saving must finish the search activity with a result whose action is the string checked
        // below; handing that result to MainActivity must make its songs tab reload.
        waitUntil(search::isFinishing);
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("resfresh", result.getAction());
        shadowOf(activity).receiveResult(searching, Activity.RESULT_OK, result);
        waitUntil(() -> StartTest.titles(songs).get(0).equals("Anchor Hymn"));
    }

    @Test
    public void editingAnAlbumsNameAndYearUpdatesItsSongs() {
        MainActivity activity = startMain();
        AlbumListFragment albums = ArtworkTest.openTab(activity, 1, AlbumListFragment.class);
        RecyclerView grid = StartTest.list(albums);
        // The grid must show three albums; index 1 is Harbor Lights.
        waitUntil(() -> grid.getChildCount() == 3);
        // Albums by name: Field Notes, Harbor Lights, Second Winter.
        grid.getChildAt(1).findViewById(R.id.menu_button).performClick();
        clickPopupItem(R.id.action_edit_tags);
        // The album editor is found under its own tag string, and its title field holds the album
        // name.
        editAndSave(activity, app.getString(R.string.search_edit_album_tags), new int[]{R.id.title, R.id.year},
                "Harbor Nights", "2015");

        waitUntil(() -> texts(grid, R.id.album_name).get(1).equals("Harbor Nights"));
        assertEquals(Arrays.asList("Field Notes", "Harbor Nights", "Second Winter"), texts(grid, R.id.album_name));
        // The adapter's album at position 1 must carry the new year as a number.
        assertEquals(2015, ((AlbumGridAdapter) grid.getAdapter()).getAlbum(1).getYear());
        // Tapping the artwork opens the album's songs, which must still be three, in track order.
        grid.getChildAt(1).findViewById(R.id.album_artwork).performClick();
        idle();
        RecyclerView tracks = StartTest.list(StartTest.shown(activity));
        waitUntil(() -> tracks.getChildCount() == 3);
        assertEquals(Arrays.asList("Anchor Song", "Tidewater", "Lantern"), StartTest.titles(tracks));
        // Song ids 1 to 3 are taken to be Harbor Lights' three songs; each one's MediaStore row
        // must hold the new album name and year.
        for (long song = 1; song <= 3; song++) {
            assertEquals("Harbor Nights", column(song, MediaStore.Audio.Media.ALBUM));
            assertEquals("2015", column(song, MediaStore.Audio.Media.YEAR));
        }
    }
}
