package com.zalmenix.playerpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmenix.playerpro.activities.MusicPicker;
import com.zalmenix.playerpro.playlists.AlbumListFragment;
import com.zalmenix.playerpro.playlists.GenreListFragment;
import com.zalmenix.playerpro.playlists.GenreSongsFragment;
import com.zalmenix.playerpro.playlists.MoreFragment;
import com.zalmenix.playerpro.playlists.PlaylistFragment;
import com.zalmenix.playerpro.playlists.PlaylistListFragment;
import com.zalmenix.playerpro.playlists.SongListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Playlists, favorites, genres, adding to a playlist from a row menu, and the music picker. */
@Config(qualifiers = "h1200dp") // tall enough that every list shows all its rows
public class LibraryTest extends PlayerTestBase {

    /**
     * Tab indices. Index 2 isn't used in these tests.
     */
    private static final int SONGS = 0, ALBUMS = 1, PLAYLISTS = 3, MORE = 4;

    private MainActivity main;

    private void start() {
        main = startMain();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Selects the library tab at page and returns its fragment. */
    private <T extends Fragment> T tab(int page, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(page).select();
        idle();
        // Tab pages are child fragments of the shown fragment. This fails if the selected tab
        // holds no page of the type.
        for (Fragment fragment : shown().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.list_view);
    }

    /** The texts of the textId views of the list's rows, in order. */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Sees only rows that are laid out as children. This is why the class asks for a tall
        // screen: rows below the fold would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits until actual gives expected; if it never does, fails showing what it gives. */
    static void waitFor(List<String> expected, Supplier<List<String>> actual) {
        // waitUntil throws AssertionError when it times out. Asserting again reports the expected
        // list against the actual one.
        try {
            waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    /** Waits until the list shows rows (textId views) with exactly these texts. */
    static void waitForRows(RecyclerView list, int textId, String... texts) {
        waitFor(Arrays.asList(texts), () -> rows(list, textId));
    }

    /** The row whose textId view shows text. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = (TextView) row.findViewById(textId);
            // Rows without a textId view are skipped. With duplicate texts the first row wins.
            if (shown != null && text.equals(shown.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list, textId));
    }

    /** The first view under root of the given type, or showing the given text. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // A null text matches any view of the type. The search is depth-first and checks the root
        // before its children.
        if (type.isInstance(root) && (text == null
                || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the item titled title in the popup menu on screen. */
    static void clickPopupItem(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // A popup menu is its own window, so every root view is searched, taking the first
        // ListView in each. Its items are read as MenuItems.
        for (String name : windows.getViewRootNames()) {
            ListView menu = find(windows.getRootView(name), ListView.class, null);
            for (int i = 0; menu != null && i < menu.getCount(); i++) {
                if (title.equals(((MenuItem) menu.getItemAtPosition(i)).getTitle().toString())) {
                    // Uses child i for position i, which holds only while the menu shows from its
                    // first item.
                    menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** Opens the playlist named name from the Playlists tab and returns its song list. */
    private RecyclerView openPlaylist(String name) {
        RecyclerView playlists = list(tab(PLAYLISTS, PlaylistListFragment.class));
        waitUntil(() -> rows(playlists, R.id.name).contains(name));
        row(playlists, R.id.name, name).performClick();
        idle();
        assertTrue(shown() instanceof PlaylistFragment);
        return list(shown());
    }

    /** Goes back to the tabs. */
    private void back() {
        main.onBackPressed();
        idle();
    }

    /** Opens a row of the More tab: 0 genres, 1 favorites; the row starts a new MainActivity, which shows it. */
    private void openMore(int row) {
        RecyclerView more = (RecyclerView) tab(MORE, MoreFragment.class).getView().findViewById(R.id.recycler_view);
        more.getChildAt(row).performClick();
        // The More row starts another MainActivity. Building it and replacing main makes later
        // shown(), back() and menu clicks act on that new screen.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
    }

    /** Puts a playlist in the media store, holding the songs in this order. */
    private void playlist(String name, long... songIds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // The id is the last path segment of the URI the insert returns.
        long id = ContentUris.parseId(
                app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
        for (int i = 0; i < songIds.length; i++) {
            values = new ContentValues();
            values.put("audio_id", songIds[i]);
            // play_order counts from 1 in the order the ids are given.
            values.put("play_order", i + 1);
            app.getContentResolver().insert(members, values);
        }
    }

    /** The music picker that the shown screen started. */
    private MusicPicker startPicker() {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPicker.class.getName(), started.getComponent().getClassName());
        MusicPicker picker = Robolectric.buildActivity(MusicPicker.class, started).setup().get();
        idle();
        return picker;
    }

    /** Presses OK on the picker's contextual bar and returns the picker's result. */
    private static Intent submit(MusicPicker picker) {
        // OK sits on the contextual bar and is found by its text, not by an id.
        find(picker.getWindow().getDecorView(), TextView.class, picker.getString(R.string.ok)).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Checks the songs titled so in the picker that the shown screen started, and hands its result back. */
    private void pick(String... titles) {
        MusicPicker picker = startPicker();
        RecyclerView songs = (RecyclerView) picker.findViewById(R.id.list_view);
        for (String title : titles) {
            row(songs, R.id.title, title).performClick();
            idle();
        }
        // Hands the picker's result to main by hand, with the intent the picker was started with.
        shadowOf(main).receiveResult(picker.getIntent(), Activity.RESULT_OK, submit(picker));
    }

    /**
     * Holds the row's pressedId view with a finger until the delete dialog opens, lifts it, which
     * neither opens nor plays the row, and confirms the dialog.
     */
    private void deleteByLongPress(View row, int pressedId) {
        View pressed = row.findViewById(pressedId);
        RecyclerView list = (RecyclerView) row.getParent();
        int[] at = new int[2], listAt = new int[2];
        pressed.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Window positions are turned into list coordinates, aimed at the middle of the pressed
        // view.
        float x = at[0] - listAt[0] + pressed.getWidth() / 2f, y = at[1] - listAt[1] + pressed.getHeight() / 2f;
        Fragment before = shown();
        // touch() idles a second after the DOWN, so the long press fires before the UP.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // The same fragment is still shown and nothing plays, so lifting the finger neither opened
        // nor played the row.
        assertSame(before, shown());
        assertFalse(service.isPlaying());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void createdPlaylistGetsPickedSongsInOrderAndPlaysFromARow() {
        start();
        PlaylistListFragment tab = tab(PLAYLISTS, PlaylistListFragment.class);
        tab.getView().findViewById(R.id.btnAdd_playlist).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.playlist_name)).setText("Road");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRows(list(tab), R.id.name, "Road");

        RecyclerView songs = openPlaylist("Road");
        shadowOf(main).clickMenuItem(R.id.action_add_item);
        pick("Tidewater", "Birch Road", "Lantern");
        // The picker lists by title and returns the checked songs in that order.
        waitForRows(songs, R.id.title, "Birch Road", "Lantern", "Tidewater");

        // A tap on the song's info plays it, and the whole playlist of 3 becomes the queue.
        row(songs, R.id.title, "Lantern").findViewById(R.id.song_info).performClick();
        idle();
        assertEquals("Lantern", service.getSongTitle());
        assertTrue(service.isPlaying());
        assertEquals(3, service.getQueue().size());
    }

    @Test
    public void longPressDeletesThePlaylist() {
        playlist("Road", 1);
        playlist("Walk", 4, 5);
        start();
        RecyclerView playlists = list(tab(PLAYLISTS, PlaylistListFragment.class));
        waitForRows(playlists, R.id.name, "Road", "Walk");
        // Road comes first. Walk must keep its songs 4 and 5 after Road is deleted.
        deleteByLongPress(playlists.getChildAt(0), R.id.linearlayout_playlist);
        waitForRows(playlists, R.id.name, "Walk");
        waitForRows(openPlaylist("Walk"), R.id.title, "Frost Line", "Cold Open");
    }

    /** The height in the list of the middle of the row at position. */
    private static float middle(RecyclerView list, int position) {
        return list.getChildAt(position).getTop() + list.getChildAt(position).getHeight() / 2f;
    }

    /**
     * Presses the handle of the row at from and moves the finger to each height in turn, as a finger
     * does: the list lays out and animates between the events. Returns the finger's x.
     */
    private static float press(RecyclerView list, int from, float... heights) {
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.reorder_button);
        // x is in list coordinates: the row's left plus the handle's left inside the row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = middle(list, from);
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The list takes the drag over from the handle on the first move.
        touch(list, MotionEvent.ACTION_MOVE, x, y + 1);
        for (float height : heights) {
            touch(list, MotionEvent.ACTION_MOVE, x, height);
        }
        return x;
    }

    /** Drags the row at from by its handle onto the row at to and lets go there. */
    private static void drag(RecyclerView list, int from, int to) {
        float endY = middle(list, to);
        // Lifts the finger at the x where press() left it and at the target row's middle.
        touch(list, MotionEvent.ACTION_UP, press(list, from, endY), endY);
    }

    /** True when the list draws its rows before the dragged row's snapshot, so the snapshot shows over them. */
    private static boolean drawsTheSnapshotOverTheRows(RecyclerView list) {
        List<String> drawn = new ArrayList<>();
        int rowWidth = list.getChildAt(0).getWidth(), rowHeight = list.getChildAt(0).getHeight();
        // Records the draw order. Each translate counts as a row, and a bitmap the size of a row
        // counts as the snapshot.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                // Each row is drawn moved to its place.
                drawn.add("row");
                super.translate(dx, dy);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // How a bitmap drawable draws under Robolectric's default graphics.
                if (bitmap.getWidth() == rowWidth && bitmap.getHeight() == rowHeight) {
                    drawn.add("snapshot");
                }
                super.drawBitmap(bitmap, left, top, paint);
            }
        });
        // The snapshot is over the rows when it is drawn after the first row.
        return drawn.contains("row") && drawn.lastIndexOf("snapshot") > drawn.indexOf("row");
    }

    private static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        // Advances the main looper by a second after each event, so layout passes, animations and
        // long-press timers run between events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void draggedSongKeepsItsNewPlaceAfterReload() {
        // Ids 2, 1, 3, 6 show as Anchor Song, Tidewater, Lantern, Birch Road. Dragging row 3 onto
        // row 1 moves Birch Road to index 1.
        playlist("Road", 2, 1, 3, 6);
        start();
        RecyclerView songs = openPlaylist("Road");
        waitForRows(songs, R.id.title, "Anchor Song", "Tidewater", "Lantern", "Birch Road");
        drag(songs, 3, 1);
        assertEquals(Arrays.asList("Anchor Song", "Birch Road", "Tidewater", "Lantern"), rows(songs, R.id.title));

        // Let go below the last row, a song stays where the finger last crossed, and shows again.
        float bottom = songs.getHeight() - 1;
        // Anchor Song, at row 0, passes the middle of row 2 and then goes below the last row. It
        // lands at index 2, the last place the finger crossed.
        float x = press(songs, 0, middle(songs, 2), bottom);
        assertTrue(drawsTheSnapshotOverTheRows(songs));
        touch(songs, MotionEvent.ACTION_UP, x, bottom);
        assertEquals(Arrays.asList("Birch Road", "Tidewater", "Anchor Song", "Lantern"), rows(songs, R.id.title));
        // The row hidden while it was dragged must be visible again.
        for (int i = 0; i < songs.getChildCount(); i++) {
            assertEquals(View.VISIBLE, songs.getChildAt(i).getVisibility());
        }

        back();
        RecyclerView reloaded = openPlaylist("Road");
        waitForRows(reloaded, R.id.title, "Birch Road", "Tidewater", "Anchor Song", "Lantern");
    }

    @Test
    public void removedSongIsGoneFromThePlaylist() {
        // Song 1 is in the playlist twice. row() returns the first Tidewater, so the later entry
        // must stay.
        playlist("Road", 2, 1, 3, 1);
        start();
        RecyclerView songs = openPlaylist("Road");
        waitForRows(songs, R.id.title, "Anchor Song", "Tidewater", "Lantern", "Tidewater");
        // A song that is in the playlist twice loses only the entry removed.
        deleteByLongPress(row(songs, R.id.title, "Tidewater"), R.id.song_info);
        assertEquals(Arrays.asList("Anchor Song", "Lantern", "Tidewater"), rows(songs, R.id.title));

        back();
        waitForRows(openPlaylist("Road"), R.id.title, "Anchor Song", "Lantern", "Tidewater");
    }

    @Test
    public void pickedSongsAreAllAddedEvenIfThePlaylistIsLeftFirst() {
        playlist("Road", 1);
        start();
        openPlaylist("Road");
        // The songs are added in the background, held here until the screen is left.
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in the list instead of run. Running it after back() checks that
        // the adds finish even though the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        shadowOf(main).clickMenuItem(R.id.action_add_item);
        pick("Lantern", "Cold Open");
        back();
        background.forEach(Runnable::run);
        idle();
        // The song already there stays first, and the picked songs follow by title.
        waitForRows(openPlaylist("Road"), R.id.title, "Tidewater", "Cold Open", "Lantern");
    }

    @Test
    public void favoritesAddPickedSongsAndRemoveByLongPress() {
        start();
        openMore(1);
        assertTrue(shown() instanceof PlaylistFragment);
        RecyclerView favorites = list(shown());
        shadowOf(main).clickMenuItem(R.id.action_add_item);
        pick("Frost Line", "Anchor Song", "Cold Open");
        waitForRows(favorites, R.id.title, "Anchor Song", "Cold Open", "Frost Line");

        deleteByLongPress(row(favorites, R.id.title, "Cold Open"), R.id.song_info);
        assertEquals(Arrays.asList("Anchor Song", "Frost Line"), rows(favorites, R.id.title));

        back();
        openMore(1);
        waitForRows(list(shown()), R.id.title, "Anchor Song", "Frost Line");
    }

    @Test
    public void genreListsItsSongsByTitleAndLongPressDeletesIt() {
        start();
        openMore(0);
        assertTrue(shown() instanceof GenreListFragment);
        RecyclerView genres = list(shown());
        waitForRows(genres, R.id.name, "Ambient", "Folk");

        row(genres, R.id.name, "Folk").performClick();
        idle();
        assertTrue(shown() instanceof GenreSongsFragment);
        waitForRows(list(shown()), R.id.title, "Anchor Song", "Birch Road", "Frost Line", "Tidewater");

        back();
        RecyclerView reopened = list(shown());
        waitForRows(reopened, R.id.name, "Ambient", "Folk");
        deleteByLongPress(row(reopened, R.id.name, "Ambient"), R.id.name);
        waitForRows(reopened, R.id.name, "Folk");
        back();
        back();
        openMore(0);
        waitForRows(list(shown()), R.id.name, "Folk");
    }

    /** Opens the row menu (its menu button) and picks Add to playlist; returns the playlist picker. */
    private DialogFragment addToPlaylist(View row) {
        row.findViewById(R.id.menu_button).performClick();
        idle();
        clickPopupItem(app.getString(R.string.add_to_playlist));
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(app.getString(R.string.search_pick_playlist));
        assertTrue(picker.getDialog().isShowing());
        return picker;
    }

    @Test
    public void albumAddedToANewPlaylistFromItsMenuAddsItsSongs() {
        playlist("Mix", 6);
        start();
        RecyclerView albums = list(tab(ALBUMS, AlbumListFragment.class));
        waitUntil(() -> rows(albums, R.id.album_name).contains("Harbor Lights"));
        DialogFragment picker = addToPlaylist(row(albums, R.id.album_name, "Harbor Lights"));
        RecyclerView choices = (RecyclerView) picker.getDialog().findViewById(R.id.recycler_view);
        waitForRows(choices, R.id.name, "Mix");

        picker.getDialog().findViewById(R.id.new_playlist).performClick();
        idle();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.playlist_name)).setText("Harbor");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRows(choices, R.id.name, "Harbor", "Mix");
        row(choices, R.id.name, "Harbor").performClick();
        idle();
        // Picking a playlist dismisses the dialog.
        assertFalse(picker.isAdded());

        waitForRows(openPlaylist("Harbor"), R.id.title, "Tidewater", "Anchor Song", "Lantern");
    }

    @Test
    public void songAddedToAPlaylistFromItsMenuGoesLast() {
        playlist("Mix", 6);
        start();
        RecyclerView songs = list(tab(SONGS, SongListFragment.class));
        // All 6 library songs are laid out before a row is used.
        waitUntil(() -> songs.getChildCount() == 6);
        DialogFragment picker = addToPlaylist(row(songs, R.id.title, "Lantern"));
        RecyclerView choices = (RecyclerView) picker.getDialog().findViewById(R.id.recycler_view);
        waitForRows(choices, R.id.name, "Mix");
        row(choices, R.id.name, "Mix").performClick();
        idle();
        assertFalse(picker.isAdded());

        // Mix already held song 6, Birch Road, so Lantern goes after it.
        waitForRows(openPlaylist("Mix"), R.id.title, "Birch Road", "Lantern");
    }

    @Test
    public void pickerFilterNarrowsTheListAndOnlyCheckedSongsReturn() {
        start();
        openMore(1);
        shadowOf(main).clickMenuItem(R.id.action_add_item);
        MusicPicker picker = startPicker();
        RecyclerView songs = (RecyclerView) picker.findViewById(R.id.list_view);
        waitForRows(songs, R.id.title, "Anchor Song", "Birch Road", "Cold Open", "Frost Line", "Lantern", "Tidewater");
        SearchView search = find(picker.getWindow().getDecorView(), SearchView.class, null);

        search.setQuery("winter", false);
        waitForRows(songs, R.id.title, "Cold Open", "Frost Line");
        row(songs, R.id.title, "Frost Line").performClick();
        // A check made while filtered must survive clearing the filter.
        search.setQuery("", false);
        waitForRows(songs, R.id.title, "Anchor Song", "Birch Road", "Cold Open", "Frost Line", "Lantern", "Tidewater");
        assertTrue(row(songs, R.id.title, "Frost Line").isSelected());
        // Anchor Song is clicked twice below, so it ends up unchecked and only Frost Line and
        // Tidewater return.
        row(songs, R.id.title, "Anchor Song").performClick();
        row(songs, R.id.title, "Tidewater").performClick();
        row(songs, R.id.title, "Anchor Song").performClick();
        idle();

        // Frost Line and Tidewater, by title.
        assertArrayEquals(new long[]{4, 1}, submit(picker).getLongArrayExtra("ids"));
    }
}
