/*
 * Robolectric tests that check which image each screen shows: album art in the albums grid, the
 * home-screen widget, search rows, the now playing screen and the notification, plus artist images
 * fetched from a MockWebServer when the free-artworks preference is on. An image counts as shown
 * when the centre pixel of its bitmap equals a sample colour. For a placeholder, the view must
 * instead be fit-centred, not a crossfade, and hold a bitmap equal to the placeholder's. Loads are
 * asynchronous, so checks run inside waitUntil, and row lookups by child index need every row on
 * screen, hence the tall screen qualifiers.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalmenix.playerpro.activities.PlaybackActivity;
import com.zalmenix.playerpro.activities.SearchActivity;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;
import com.zalmenix.playerpro.artwork.ArtistImageStore;
import com.zalmenix.playerpro.artwork.ArtworkOptions;
import com.zalmenix.playerpro.drawable.CrossfadeDrawable;
import com.zalmenix.playerpro.playlists.AlbumListFragment;
import com.zalmenix.playerpro.playlists.ArtistListFragment;
import com.zalmenix.playerpro.playlists.SongListFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import stubs.mediastore.ArtistImageServer;

public class ArtworkTest extends PlayerTestBase {

    /** The colours of the sample images: art/Harbor Lights.png, art/Field Notes.png, artists/Marta Quill.png. */
    private static final int HARBOR_LIGHTS = Color.rgb(0x3a, 0x6e, 0xa5);
    private static final int FIELD_NOTES = Color.rgb(0x4f, 0x8a, 0x3c);
    private static final int MARTA_QUILL = Color.rgb(0xa5, 0x55, 0x3a);

    /**
     * Set only by startImageServer, so tests that never start a server leave it null for
     * stopServer.
     */
    private MockWebServer server;

    @After
    public void stopServer() throws IOException {
        if (server != null) {
            server.shutdown();
        }
    }

    /** The artist image server, on the port the app's image address names. */
    private MockWebServer startImageServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new ArtistImageServer());
        // Listening on the port named in the artist image address makes the app's requests reach
        // this server, whose dispatcher decides which artists get an image.
        server.start(InetAddress.getByName("localhost"), Uri.parse(app.getString(R.string.artist_image_url)).getPort());
        return server;
    }

    private void setFreeArtworks(boolean on) {
        // commit writes synchronously, so the preference is already in place when the activity
        // under test starts reading it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_use_free_artworks_key), on).commit();
    }

    /** Selects a library tab as a tap on it does, and returns its page. */
    static <T extends Fragment> T openTab(MainActivity activity, int index, Class<T> page) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Lets the tab change settle before the page's child fragments are searched.
        idle();
        // Pages live in the shown fragment's child fragment manager, and the first one of the
        // requested class is returned.
        for (Fragment fragment : StartTest.shown(activity).getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The image a view shows: the loaded layer of a crossfade, or the drawable itself. */
    private static Bitmap shown(Drawable drawable) {
        // A CrossfadeDrawable is a TransitionDrawable and therefore a LayerDrawable; layer 1 holds
        // the loaded image and layer 0 the placeholder.
        if (drawable instanceof LayerDrawable) {
            drawable = ((LayerDrawable) drawable).getDrawable(1);
        }
        // Anything other than a bitmap drawable yields null, which shows then treats as no match.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static Bitmap shown(ImageView view) {
        return shown(view.getDrawable());
    }

    private static boolean shows(Bitmap bitmap, int colour) {
        // Only the centre pixel is compared; for example, a 200 by 200 bitmap is sampled at (100,
        // 100).
        return bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }

    private static boolean shows(ImageView view, int colour) {
        return shows(shown(view), colour);
    }

    /** A placeholder is shown fit-centred once the load found no image (the layouts crop). */
    private static boolean showsPlaceholder(ImageView view, Drawable placeholder) {
        // sameAs compares the dimensions and every pixel, so the view's bitmap must be the same
        // size as the placeholder passed in.
        return view.getScaleType() == ImageView.ScaleType.FIT_CENTER && !(view.getDrawable() instanceof CrossfadeDrawable)
                && shown(view).sameAs(shown(placeholder));
    }

    private static ImageView image(RecyclerView list, int row, int id) {
        // getChildAt counts attached rows only, so row is an on-screen index and matches the
        // adapter position only while the list is scrolled to the top.
        return (ImageView) list.getChildAt(row).findViewById(id);
    }

    @Test
    @Config(qualifiers = "h800dp") // tall enough for the grid's second row
    public void albumArtShowsInTheGridAndTheWidgetAndAnAlbumWithoutArtGetsThePlaceholder() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(PlaybackWidget.class, R.layout.playback_widget);
        MainActivity activity = startMain();

        // Albums by name: Field Notes, Harbor Lights, Second Winter (which has no art).
        RecyclerView grid = StartTest.list(openTab(activity, 1, AlbumListFragment.class));
        // All three grid cells must be bound: the first two with their art and the third with the
        // placeholder.
        waitUntil(() -> grid.getChildCount() == 3 && shows(image(grid, 0, R.id.album_artwork), FIELD_NOTES)
                && shows(image(grid, 1, R.id.album_artwork), HARBOR_LIGHTS)
                && showsPlaceholder(image(grid, 2, R.id.album_artwork), ArtworkOptions.from(app)));
        // Grid art arrives through a crossfade, unlike the search rows checked later.
        assertTrue(image(grid, 1, R.id.album_artwork).getDrawable() instanceof CrossfadeDrawable);

        // Anchor Song is on Harbor Lights, Frost Line on Second Winter.
        RecyclerView songs = StartTest.list(openTab(activity, 0, SongListFragment.class));
        // Playing the first song row should push its album's art to the widget.
        songs.getChildAt(0).performClick();
        idle();
        ImageView widgetArt = (ImageView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.album_artwork);
        assertTrue(shows(widgetArt, HARBOR_LIGHTS));

        songs.getChildAt(3).performClick();
        idle();
        widgetArt = (ImageView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.album_artwork);
        // An album without art gives the widget the default artwork drawable, compared pixel by
        // pixel.
        assertTrue(shown(widgetArt).sameAs(shown(app.getResources().getDrawable(R.drawable.default_artwork))));
    }

    @Test
    @Config(qualifiers = "h800dp") // every result row on screen
    public void searchRowsShowAlbumArtOrThePlaceholderWithoutCrossfade() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        viewOf(search.getWindow().getDecorView(), SearchView.class).setQuery("r", false);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.list_view);
        // Rows: Albums, Harbor Lights, Second Winter, Artists, Marta Quill, Ivo Brandt, Songs, Tidewater (on
        // Harbor Lights), ...
        waitUntil(() -> results.getChildCount() > 7 && shows(image(results, 1, R.id.album_artwork), HARBOR_LIGHTS)
                && showsPlaceholder(image(results, 2, R.id.album_artwork), ArtworkOptions.from(app))
                && shows(image(results, 7, R.id.artwork), HARBOR_LIGHTS));
        // Search rows set the bitmap directly, with no crossfade wrapped around it.
        assertTrue(image(results, 1, R.id.album_artwork).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    @Config(qualifiers = "h800dp") // the queue's fourth row on screen
    public void theNowPlayingScreenShowsThePlayingAlbumsArtOrThePlaceholder() {
        MainActivity activity = startMain();
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.list_view);
        waitUntil(() -> songs.getChildCount() > 3);
        songs.getChildAt(0).performClick();
        idle();
        PlaybackActivity screen = PlaybackTest.openNowPlaying(activity);
        ImageView artwork = (ImageView) screen.findViewById(R.id.artwork);
        waitUntil(() -> shows(artwork, HARBOR_LIGHTS));

        // Frost Line, on Second Winter
        RecyclerView queue = (RecyclerView) screen.findViewById(R.id.queue_view);
        // A tap on the fourth queue row's song info plays that song.
        queue.getChildAt(3).findViewById(R.id.song_info).performClick();
        waitUntil(() -> showsPlaceholder(artwork, ArtworkOptions.from(app)));
    }

    @Test
    public void theNotificationGetsTheAlbumArtOnceItIsLoaded() {
        MainActivity activity = startMain();
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.list_view);
        waitUntil(() -> songs.getChildCount() > 2);
        songs.getChildAt(0).performClick();
        // The wait covers both the notification appearing and its large icon being filled in by
        // the art load.
        waitUntil(() -> {
            Notification notification = shadowOf(service).getLastForegroundNotification();
            return notification != null && notification.getLargeIcon() != null
                    && shows(shown(notification.getLargeIcon().loadDrawable(app)), HARBOR_LIGHTS);
        });

        // Cold Open's album has no art, so its load is still running when Anchor Song, with its art
        // at hand, plays again: the late load leaves Anchor Song's notification.
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued instead of run, so both clicks happen before any load finishes and the
        // order of completion is controlled here.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        songs.getChildAt(2).performClick();
        songs.getChildAt(0).performClick();
        // Running the queued loads only now makes them complete after Anchor Song is playing
        // again.
        loads.forEach(Runnable::run);
        idle();
        assertEquals("Anchor Song", shadowOf(service).getLastForegroundNotification().extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void withFreeArtworksAnArtistImageIsDownloadedOnceStoredAndThenReadFromTheStore() throws Exception {
        startImageServer();
        setFreeArtworks(true);
        // Artists by name: Ivo Brandt (the server has no image of him), Marta Quill.
        RecyclerView artists = StartTest.list(openTab(startMain(), 2, ArtistListFragment.class));
        Drawable placeholder = app.getResources().getDrawable(R.drawable.default_artist_thumb);
        waitUntil(() -> artists.getChildCount() == 2 && shows(image(artists, 1, R.id.artist_image), MARTA_QUILL)
                && showsPlaceholder(image(artists, 0, R.id.artist_image), placeholder));
        // There is one request per artist: Ivo Brandt gets no image, while Marta Quill's is
        // downloaded and written to the store.
        assertEquals(2, server.getRequestCount());
        assertNotNull(new ArtistImageStore(app).load("Marta Quill"));

        // The next start of the app begins with empty memory caches.
        ArtistArtLoader.init(app);
        RecyclerView again = StartTest.list(openTab(startMain(), 2, ArtistListFragment.class));
        waitUntil(() -> again.getChildCount() == 2 && shows(image(again, 1, R.id.artist_image), MARTA_QUILL)
                && showsPlaceholder(image(again, 0, R.id.artist_image), placeholder));
        List<String> requested = new ArrayList<>();
        // takeRequest returns requests in arrival order, and looping getRequestCount times drains
        // every request from both starts.
        for (int i = server.getRequestCount(); i > 0; i--) {
            requested.add(server.takeRequest().getPath());
        }
        // Marta Quill was requested only on the first start, while Ivo Brandt, with nothing
        // stored, was requested on both starts, 2 times in total.
        assertEquals(1, Collections.frequency(requested, "/artists/Marta%20Quill"));
        assertEquals(2, Collections.frequency(requested, "/artists/Ivo%20Brandt"));
    }

    @Test
    public void withoutFreeArtworksNoArtistImageIsDownloaded() throws Exception {
        startImageServer();
        RecyclerView artists = StartTest.list(openTab(startMain(), 2, ArtistListFragment.class));
        Drawable placeholder = app.getResources().getDrawable(R.drawable.default_artist_thumb);
        waitUntil(() -> artists.getChildCount() == 2 && showsPlaceholder(image(artists, 0, R.id.artist_image), placeholder)
                && showsPlaceholder(image(artists, 1, R.id.artist_image), placeholder));
        // With the preference off, both rows settle on the placeholder and the server receives no
        // request.
        assertEquals(0, server.getRequestCount());
    }

    /** The first view of the given type in a view tree. */
    static <T extends View> T viewOf(View view, Class<T> type) {
        // The search is depth-first and pre-order: a matching parent is returned before its
        // children, and null means no view of that type exists in the tree.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = viewOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
