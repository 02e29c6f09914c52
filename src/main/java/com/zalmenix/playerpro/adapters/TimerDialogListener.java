/*
 * Handles the buttons of the dialog for a running sleep timer. The positive button reopens the
 * time picker so a new length can be set, and the negative button cancels the timer through
 * SleepTimerPrefs. Any other button, such as the neutral one, does nothing here.
 */
package com.zalmenix.playerpro.adapters;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.zalmenix.playerpro.media.SleepTimerPrefs;
import com.zalmenix.playerpro.media.TimePickerHelper;

final class TimerDialogListener implements DialogInterface.OnClickListener {

    final MoreViewHolder holder;

    TimerDialogListener(MoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // The positive branch requires the adapter's context to be an AppCompatActivity, or
            // the cast throws.
            case DialogInterface.BUTTON_POSITIVE:
                // Reset it
                TimePickerHelper.showTimePicker((AppCompatActivity) holder.adapter.context, holder.timerPickerListener);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel current
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(holder.adapter.context);
                SleepTimerPrefs.cancelTimer(holder.adapter.context,sp);
                break;
        }
    }
}
