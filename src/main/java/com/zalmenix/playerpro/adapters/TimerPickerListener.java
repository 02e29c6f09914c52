/*
 * Receives the length chosen in the sleep timer picker and starts the timer through
 * SleepTimerPrefs, using the default shared preferences.
 */
package com.zalmenix.playerpro.adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.codetroopers.betterpickers.hmspicker.HmsPickerDialogFragment.HmsPickerDialogHandlerV2;
import com.zalmenix.playerpro.media.SleepTimerPrefs;

/**
 * Handles when a sleep timer length is set
 */
final class TimerPickerListener implements HmsPickerDialogHandlerV2 {

    final MoreViewHolder holder;

    TimerPickerListener(MoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDialogHmsSet(int reference, boolean isNegative, int hours, int minutes, int seconds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(holder.adapter.context);

        // The picked time is turned into seconds, so 1 h 30 min 15 s gives 5415; the sign flag and
        // the reference are ignored.
        SleepTimerPrefs.startTimer(holder.adapter.context,sp,
                hours*60*60 + minutes*60 + seconds);
    }
}
