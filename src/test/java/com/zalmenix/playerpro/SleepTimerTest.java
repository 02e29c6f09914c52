/*
 * Exercises the sleep timer reached from the More tab: one helper taps its row, another keys a
 * duration into the HmsPicker dialog. The tests then inspect the two preferences the timer writes,
 * the alarms held by Robolectric's AlarmManager shadow, and the dialog shown while a timer runs.
 * Time is moved by idling the main looper, which also advances SystemClock.elapsedRealtime(), the
 * clock both the expiration and the alarm trigger use. Each test stores its MainActivity in the
 * main field before calling any helper, because every helper reads from it.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.codetroopers.betterpickers.hmspicker.HmsPickerDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SleepTimerTest extends PlayerTestBase {

    private static final String KEY_TIMER_SET = "com.zalmenix.playerpro.KEY_TIMER_SET";
    /**
     * Thirty minutes in milliseconds, the length the picker input 3000 stands for.
     */
    private static final long HALF_AN_HOUR = 30 * 60 * 1000;

    private MainActivity main;

    /** Opens the More tab and taps its fourth row, the sleep timer. */
    private void tapSleepTimer() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        idle();
        RecyclerView more = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Scrolling first makes sure row 3 is laid out, since findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        more.scrollToPosition(3);
        idle();
        more.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
    }

    private HmsPickerDialogFragment picker() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // isAdded() skips a picker that was dismissed but still sits in the manager's list, so
            // null here means no picker is open.
            if (fragment instanceof HmsPickerDialogFragment && fragment.isAdded()) {
                return (HmsPickerDialogFragment) fragment;
            }
        }
        return null;
    }

    /** Keys the digits into the open picker, as hours, minutes and seconds fill from the right, and taps Set. */
    private void enterInPicker(String digits) {
        View picker = picker().getView();
        for (char digit : digits.toCharArray()) {
            // Each character is clicked as the button whose label matches it; key returns null
            // when no button has that label.
            key(picker, String.valueOf(digit)).performClick();
        }
        picker.findViewById(R.id.done_button).performClick();
        idle();
    }

    private static View key(View view, String label) {
        // Depth-first search of the view tree that returns the first Button whose text equals the
        // label, or null when none does.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setHalfAnHourTimer() {
        tapSleepTimer();
        // With digits filling from the right, 3000 reads as 0 hours, 30 minutes, 00 seconds.
        enterInPicker("3000");
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static AlertDialog timerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not an AlertDialog or has been dismissed, so null
        // means no timer dialog is showing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void passTime(Duration time) {
        // Idling the main looper for the duration also advances SystemClock, which is how the
        // tests let timer time pass.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void settingHalfAnHourStoresTheTimerAndSchedulesOnePauseAlarm() {
        main = startMain();
        long before = SystemClock.elapsedRealtime();
        setHalfAnHourTimer();
        long expiration = prefs().getLong("com.zalmenix.playerpro.KEY_TIMER_EXPIRATION", 0);
        assertTrue(prefs().getBoolean(KEY_TIMER_SET, false));
        // Setting the timer takes some time, so the expiration is bounded by the clock read before
        // and after; it is an elapsed-realtime value, matching the alarm type checked below.
        assertTrue(expiration >= before + HALF_AN_HOUR && expiration <= SystemClock.elapsedRealtime() + HALF_AN_HOUR);
        assertEquals(1, alarms().getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(expiration, alarm.getTriggerAtMs());
        // The alarm's PendingIntent must start PlaybackService with the pause action; the action
        // string is compared as it stands.
        Intent pause = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.hpv.mp3player.ACTION_PAUSE", pause.getAction());
        assertEquals(PlaybackService.class.getName(), pause.getComponent().getClassName());
    }

    @Test
    public void theAlarmPausesPlayback() {
        main = startMain();
        RecyclerView songs = (RecyclerView) main.findViewById(R.id.list_view);
        // Songs load asynchronously, so the test waits for a first row before tapping it to start
        // playback.
        waitUntil(() -> songs.getChildCount() > 0);
        songs.getChildAt(0).performClick();
        idle();
        assertTrue(service.isPlaying());
        setHalfAnHourTimer();

        // Clearing earlier service starts makes getNextStartedService return the intent sent by
        // the fired alarm's PendingIntent; the shadow only records that start, so the test hands
        // the intent to the service itself.
        shadowOf(app).clearStartedServices();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        idle();
        assertTrue(service.isPaused());
    }

    @Test
    public void whileTheTimerRunsTheRowShowsTheTimeLeftAndANewTimeReplacesIt() {
        main = startMain();
        setHalfAnHourTimer();
        passTime(Duration.ofMinutes(24)); // just under 6 minutes left, shown in whole minutes
        tapSleepTimer();
        // A running timer must open its dialog instead of the picker.
        assertNull(picker());
        // With just under 6 minutes left the row shows 00:05, so the remaining time is cut down to
        // whole minutes rather than rounded.
        assertEquals(main.getString(R.string.time_remain) + "00:05",
                ((TextView) timerDialog().findViewById(android.R.id.message)).getText().toString());

        // The positive button of the running-timer dialog leads back to the picker.
        timerDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // 10000 reads as 1 hour, 00 minutes, 00 seconds; a single alarm about 60 minutes out shows
        // the new time replaced the old alarm rather than adding a second one.
        enterInPicker("10000");
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(prefs().getLong("com.zalmenix.playerpro.KEY_TIMER_EXPIRATION", 0),
                alarms().peekNextScheduledAlarm().getTriggerAtMs());
        long left = alarms().peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        // Rounding to whole minutes absorbs the milliseconds that pass while the timer is set.
        assertEquals(60, Math.round(left / 60000.0));
    }

    @Test
    public void backKeepsTheTimerAndCancelRemovesTheAlarmAndClearsTheFlag() {
        main = startMain();
        setHalfAnHourTimer();
        tapSleepTimer();
        // The neutral button only closes the dialog: the alarm and the flag both stay.
        timerDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue(prefs().getBoolean(KEY_TIMER_SET, false));

        tapSleepTimer();
        // The negative button cancels the timer: the alarm list empties, the flag reads false even
        // with true as the fallback, and the next tap opens the picker.
        timerDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(prefs().getBoolean(KEY_TIMER_SET, true));
        tapSleepTimer();
        assertNotNull(picker());
    }

    @Test
    public void anExpiredTimerOpensThePickerAgain() {
        main = startMain();
        setHalfAnHourTimer();
        // 31 minutes passes the 30-minute expiration, so the row must open the picker and show no
        // timer dialog.
        passTime(Duration.ofMinutes(31));
        tapSleepTimer();
        assertNull(timerDialog());
        assertNotNull(picker());
    }
}
