/*
 * Sets and cancels a one-shot alarm that sends ACTION_PAUSE to PlaybackService after a delay, and
 * records in the given preferences whether a timer is set and when it expires. Both methods build
 * equal PendingIntents (same component, action and request code 0), so cancelTimer matches the
 * alarm that startTimer registered, and a second startTimer replaces the first alarm.
 */
package com.zalmenix.playerpro.media;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.zalmenix.playerpro.PlaybackService;

public final class SleepTimerPrefs {

    public static void startTimer(Context context, SharedPreferences prefs, int seconds) {
        final Intent intent = new Intent(context, PlaybackService.class)
                .setAction("com.hpv.mp3player.ACTION_PAUSE");
        final PendingIntent pauseIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        // The time is measured on the elapsed-realtime clock, so changes to the wall clock do not
        // move it. Example: 900 seconds gives now plus 900000 ms. The product is an int, so
        // seconds must stay below 2147484.
        final long expiration = SystemClock.elapsedRealtime() + (seconds * 1000);
        // From Marshmallow on, setAndAllowWhileIdle lets the alarm fire during Doze.
        // ELAPSED_REALTIME is not a wakeup type, so a sleeping device gets the pause when it next
        // wakes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME,
                    expiration, pauseIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                    expiration, pauseIntent);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("com.zalmenix.playerpro.KEY_TIMER_SET", true);
        editor.putLong("com.zalmenix.playerpro.KEY_TIMER_EXPIRATION", expiration);
        editor.apply();
    }

    public static void cancelTimer(Context context, SharedPreferences prefs) {
        final Intent intent = new Intent(context, PlaybackService.class)
                .setAction("com.hpv.mp3player.ACTION_PAUSE");
        final PendingIntent pauseIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        alarmManager.cancel(pauseIntent);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the flag is cleared and the old expiration stays stored, so readers must check the
        // flag before trusting the expiration.
        editor.putBoolean("com.zalmenix.playerpro.KEY_TIMER_SET", false);
        editor.apply();
    }
}
