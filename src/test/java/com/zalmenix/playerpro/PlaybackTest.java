/*
 * Robolectric tests that drive playback from every place the app offers it: the songs tab, the
 * mini player, the now-playing screen, a home-screen widget, the playback notification and direct
 * calls into the service. Each test plays from the songs tab through playFromSongsTab, which waits
 * for the list to load before tapping, and then checks the shared service from PlayerTestBase
 * along with the views of each screen. Robolectric records started activities and services but
 * does not run them, so openNowPlaying builds the recorded screen itself, and clickWidget and
 * deliver pass the recorded intents to onStartCommand. Work posted by clicks runs only when idle()
 * drains the main looper, so every helper that clicks drains it before anything reads the result.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmenix.playerpro.activities.PlaybackActivity;
import com.zalmenix.playerpro.model.Song;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackTest extends PlayerTestBase {

    /** The songs tab in title order; the sample ids are 2, 6, 5, 4, 3, 1. */
    private static final String[] TITLES = {
            "Anchor Song", "Birch Road", "Cold Open", "Frost Line", "Lantern", "Tidewater"};

    /** Starts the library and taps the given row of the songs tab, which plays the tab's list from there. */
    private MainActivity playFromSongsTab(int row) {
        MainActivity main = startMain();
        RecyclerView songs = (RecyclerView) main.findViewById(R.id.list_view);
        // The songs load off the main thread; tapping before all six rows arrive would find no
        // view holder for the row.
        waitUntil(() -> songs.getAdapter().getItemCount() == TITLES.length);
        row(songs, row).performClick();
        idle();
        return main;
    }

    /** The row at the given position, scrolled into view: the screen shows only a few rows. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why the scroll and the idle come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the mini player's track info and starts the now-playing screen it asks for. */
    static PlaybackActivity openNowPlaying(MainActivity main) {
        main.findViewById(R.id.track_info).performClick();
        // Robolectric only records the intent the click sends, so the screen is built here from
        // that same intent and receives whatever extras it carries.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before the test reads its
        // views.
        PlaybackActivity screen = Robolectric.buildActivity(PlaybackActivity.class, started).setup().get();
        idle();
        return screen;
    }

    private static void click(PlaybackActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageOf(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the button was set from, which the tests
        // compare with R.drawable constants.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent lastBroadcast(String action) {
        Intent last = null;
        // The loop keeps overwriting, so the latest matching broadcast wins; the result is null if
        // none was sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    private static RecyclerView queue(PlaybackActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.queue_view);
    }

    /** Lets the playing song run to its end. */
    private void playToEnd() {
        // Advancing the main looper's clock by the time left in the song lets the media player's
        // completion run, followed by whatever the service posts in response.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.getDuration() - service.getPosition()));
        idle();
    }

    private String widgetText(int widget, int id) {
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks a widget button and hands the service the intent it started, as the system does. */
    private void clickWidget(int widget, int id) {
        // Clearing first means getNextStartedService returns the intent from this click and not
        // one recorded earlier.
        shadowOf(app).clearStartedServices();
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(id).performClick();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        idle();
    }

    private void deliver(PendingIntent intent) {
        // The saved intent is the one wrapped in the notification action's PendingIntent,
        // delivered just as a tap on that action would deliver it.
        service.onStartCommand(shadowOf(intent).getSavedIntent(), 0, 1);
        idle();
    }

    private Notification notification() {
        // The notification posted under id 32; null until it has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(32);
    }

    /** The playback notification once it shows the given title: it is posted when the album art has loaded. */
    private Notification notificationFor(String title) {
        // The null check must come first because the title check reads the notification's extras.
        waitUntil(() -> notification() != null
                && title.equals(notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
        return notification();
    }

    @Test
    public void theChosenRowPlaysAndTheNowPlayingScreenShowsItsTitleAndDuration() {
        // Row 3 is Frost Line, whose sample id is 4; the broadcast's songId extra must match it,
        // and the -1 default makes a missing extra fail.
        MainActivity main = playFromSongsTab(3);
        assertTrue(service.isPlaying());
        assertEquals("Frost Line", text(main, R.id.song_title));
        assertEquals(4, lastBroadcast("com.android.music.playstatechanged").getLongExtra("songId", -1));

        PlaybackActivity screen = openNowPlaying(main);
        assertEquals("Frost Line", text(screen, R.id.song_title));
        // The seek bar's maximum is the duration in milliseconds, and the label shows whole
        // seconds, truncated: 2769 ms reads 0:02, not 0:03.
        assertEquals("0:02", text(screen, R.id.track_duration));
        assertEquals(2769, ((SeekBar) screen.findViewById(R.id.seek_bar)).getMax());
        // The queue holds the whole tab list, not only the rows from the tapped one onward.
        assertEquals(TITLES.length, queue(screen).getAdapter().getItemCount());
    }

    @Test
    public void aQueueRowTappedOnTheNowPlayingScreenPlaysAndIsHighlighted() {
        PlaybackActivity screen = openNowPlaying(playFromSongsTab(0));
        // The row is fetched again after each idle, since the adapter may rebind its views once
        // the current song changes.
        row(queue(screen), 2).findViewById(R.id.song_info).performClick();
        idle();
        assertEquals("Cold Open", text(screen, R.id.song_title));
        assertTrue(service.isPlaying());
        assertTrue(row(queue(screen), 2).isSelected());
        assertFalse(row(queue(screen), 0).isSelected());
    }

    /**
     * Under repeat none, prev on the first song and next on the last song both stay put, and the
     * last one stops playback; under repeat all, both wrap around the six-song queue.
     */
    @Test
    public void nextAndPreviousWalkTheQueueAndStopOrWrapByRepeatMode() {
        PlaybackActivity screen = openNowPlaying(playFromSongsTab(0));
        click(screen, R.id.prev);
        assertEquals("Anchor Song", text(screen, R.id.song_title));
        click(screen, R.id.next);
        assertEquals("Birch Road", text(screen, R.id.song_title));
        click(screen, R.id.prev);
        assertEquals("Anchor Song", text(screen, R.id.song_title));

        click(screen, R.id.repeat); // all
        click(screen, R.id.prev);
        assertEquals("Tidewater", text(screen, R.id.song_title));
        click(screen, R.id.next);
        assertEquals("Anchor Song", text(screen, R.id.song_title));

        click(screen, R.id.prev);
        click(screen, R.id.repeat); // one
        click(screen, R.id.repeat); // none
        click(screen, R.id.next);
        assertEquals("Tidewater", text(screen, R.id.song_title));
        // Index 5 is the last of the six, Tidewater.
        assertEquals(TITLES.length - 1, service.getQueuePosition());
        assertFalse(service.isPlaying());
    }

    @Test
    public void aSongThatEndsGivesWayToTheNextOrUnderRepeatOnePlaysAgain() {
        // Row 4 is Lantern, so its natural end moves on to Tidewater, the last song; the two
        // repeat clicks then go from none through all to one.
        PlaybackActivity screen = openNowPlaying(playFromSongsTab(4));
        playToEnd();
        assertEquals("Tidewater", text(screen, R.id.song_title));
        assertTrue(service.isPlaying());

        click(screen, R.id.repeat);
        click(screen, R.id.repeat); // one
        playToEnd();
        assertEquals("Tidewater", text(screen, R.id.song_title));
        assertTrue(service.isPlaying());
        click(screen, R.id.next); // a skip leaves the repeated song, and the end wraps
        assertEquals("Anchor Song", text(screen, R.id.song_title));
    }

    @Test
    public void theRepeatButtonCyclesNoneAllOne() {
        PlaybackActivity screen = openNowPlaying(playFromSongsTab(0));
        assertEquals(R.drawable.no_repeat_fix, imageOf(screen, R.id.repeat));
        // Each pair holds the mode value the service reports after a click and the image the
        // button shows for that mode, in cycle order from the starting none.
        int[][] cycle = {{21, R.drawable.repeat_all}, {22, R.drawable.repeat_one}, {20, R.drawable.no_repeat_fix}};
        for (int[] step : cycle) {
            click(screen, R.id.repeat);
            assertEquals(step[0], service.getRepeatMode());
            assertEquals(step[1], imageOf(screen, R.id.repeat));
        }
    }

    @Test
    public void shuffleMakesNextPickAnotherSongAtRandom() {
        PlaybackActivity screen = openNowPlaying(playFromSongsTab(0));
        click(screen, R.id.repeat); // all, so that the end of the queue wraps
        click(screen, R.id.shuffle);
        assertEquals(R.drawable.shuffle_active, imageOf(screen, R.id.shuffle));
        boolean outOfOrder = false;
        // Each press must move to another position. outOfOrder records any step that was not the
        // plain successor, such as 5 going to 0; the test fails only if all twenty picks happened
        // to be successors.
        for (int i = 0; i < 20; i++) {
            int before = service.getQueuePosition();
            click(screen, R.id.next);
            assertTrue(service.getQueuePosition() != before);
            outOfOrder |= service.getQueuePosition() != (before + 1) % TITLES.length;
        }
        assertTrue(outOfOrder);

        click(screen, R.id.shuffle);
        assertEquals(R.drawable.shuffle, imageOf(screen, R.id.shuffle));
        int before = service.getQueuePosition();
        click(screen, R.id.next);
        // With shuffle off and repeat all still set, next is the successor again, so position 5
        // would give 0.
        assertEquals((before + 1) % TITLES.length, service.getQueuePosition());
    }

    @Test
    public void theWidgetButtonsReachTheService() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // each update is shown afresh, with its own click intents
        // createWidget returns the widget id that widgetText and clickWidget use to find its
        // current views.
        int widget = widgets.createWidget(PlaybackWidget.class, R.layout.playback_widget);
        playFromSongsTab(0);
        assertEquals("Anchor Song", widgetText(widget, R.id.title));

        clickWidget(widget, R.id.next);
        assertEquals("Birch Road", widgetText(widget, R.id.title));
        clickWidget(widget, R.id.prev);
        assertEquals("Anchor Song", widgetText(widget, R.id.title));
        clickWidget(widget, R.id.play_pause_toggle);
        assertTrue(service.isPaused());
        clickWidget(widget, R.id.song_info);
        // The info button opens the main screen, so the result is read from the started
        // activities, not from the service.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationButtonsReachTheService() {
        playFromSongsTab(0);
        Notification playing = notificationFor("Anchor Song");
        // The notification's actions are used in the order prev, play/pause, next: action 2 skips
        // forward and action 0 goes back.
        deliver(playing.actions[2].actionIntent);
        assertEquals("Birch Road", service.getSongTitle());
        Notification next = notificationFor("Birch Road");
        deliver(next.actions[0].actionIntent);
        assertEquals("Anchor Song", service.getSongTitle());
        deliver(notificationFor("Anchor Song").actions[1].actionIntent);
        assertTrue(service.isPaused());
        // After the pause, the notification is posted again with the play/pause action showing
        // another icon, which may arrive later.
        waitUntil(() -> notification().actions[1].getIcon().getResId() == R.drawable.ic_pause_1);
    }

    @Test
    public void thePauseActionPausesAndNeverResumes() {
        MainActivity main = playFromSongsTab(0);
        assertEquals(R.drawable.ic_pause_2_while, imageOf(main, R.id.quick_play_pause_toggle));
        // A pause intent pauses but does not toggle: a second delivery, with start id 2, leaves
        // the service paused.
        Intent pause = new Intent(app, PlaybackService.class).setAction("com.hpv.mp3player.ACTION_PAUSE");
        service.onStartCommand(pause, 0, 1);
        idle();
        assertTrue(service.isPaused());
        assertEquals(R.drawable.playnow, imageOf(main, R.id.quick_play_pause_toggle));
        service.onStartCommand(pause, 0, 2);
        idle();
        assertTrue(service.isPaused());
    }

    @Test
    public void theSavedQueueComesBackAndTheNowPlayingScreenOpensOnItAndPlaysIt() {
        playFromSongsTab(3);
        // Destroying the service and creating a new one makes the new instance start from whatever
        // state the first one saved.
        service.onDestroy();
        createService();
        List<String> titles = new ArrayList<>();
        for (Song song : service.getQueue()) {
            titles.add(song.getTitle());
        }
        // The restored queue is the full tab list in tab order, even though playback began at row
        // 3.
        assertEquals(Arrays.asList(TITLES), titles);

        MainActivity main = startMain();
        assertEquals("Frost Line", text(main, R.id.song_title));
        PlaybackActivity screen = openNowPlaying(main);
        // The screen stays open because a current song was restored, unlike the empty-queue case
        // below, where it finishes at once.
        assertFalse(screen.isFinishing());
        assertEquals("Frost Line", text(screen, R.id.song_title));
        click(screen, R.id.play_pause_toggle);
        assertTrue(service.isPlaying());
        assertEquals("Frost Line", service.getSongTitle());
        // The restored song is not playing until play is pressed, and the screen still shows its
        // duration.
        assertEquals("0:02", text(screen, R.id.track_duration));
    }

    @Test
    public void withAnEmptyQueueTheControlsDoNothingAndTheNowPlayingScreenCloses() {
        // A fresh service that has played nothing has an empty queue.
        MainActivity main = startMain();
        for (int id : new int[]{R.id.quick_prev, R.id.quick_play_pause_toggle, R.id.quick_next}) {
            main.findViewById(id).performClick();
            idle();
        }
        assertFalse(service.hasCurrentSong());
        assertFalse(service.isPlaying());
        assertTrue(openNowPlaying(main).isFinishing());
    }

    @Test
    public void aPositionOutsideTheQueueIsIgnored() {
        playFromSongsTab(1);
        // Valid positions are 0 to 5, so both calls fall outside the queue and must leave the song
        // at position 1 playing.
        service.playAt(-1, true);
        service.playAt(TITLES.length, true);
        assertEquals(1, service.getQueuePosition());
        assertEquals("Birch Road", service.getSongTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aSongThatCannotLoadHasNoDurationAndTheScreenKeepsTheLastOne() {
        // Sample id 6 is Birch Road, the second row, so the next press from Anchor Song tries to
        // load the failing source; it must be registered before anything is played.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 6)), new IOException("gone"));
        PlaybackActivity screen = openNowPlaying(playFromSongsTab(0));
        click(screen, R.id.next);
        assertEquals(-1, service.getDuration());
        assertFalse(service.isPlaying());
        // The title moves on to Birch Road, while the duration label and the seek bar keep Anchor
        // Song's 2456 ms.
        assertEquals("Birch Road", text(screen, R.id.song_title));
        assertEquals("0:02", text(screen, R.id.track_duration));
        assertEquals(2456, ((SeekBar) screen.findViewById(R.id.seek_bar)).getMax());
    }
}
