/*
 * Shows an hours-minutes-seconds picker dialog from the betterpickers library, styled to match the
 * app theme, and reports the chosen time to the given handler.
 */
package com.zalmenix.playerpro.media;

import android.support.v7.app.AppCompatActivity;

import com.codetroopers.betterpickers.hmspicker.HmsPickerBuilder;
import com.zalmenix.playerpro.R;

public final class TimePickerHelper {

    public static void showTimePicker(final AppCompatActivity activity,
                                      com.codetroopers.betterpickers.hmspicker.HmsPickerDialogFragment.HmsPickerDialogHandlerV2 listener) {
        HmsPickerBuilder hmsPickerBuilder = new HmsPickerBuilder()
                .addHmsPickerDialogHandler(listener)
                .setFragmentManager(activity.getSupportFragmentManager());

        // ThemeUtils.isDarkTheme picks the dark or light dialog style, so the picker follows the
        // current theme.
        if(ThemeUtils.isDarkTheme(activity))
            hmsPickerBuilder.setStyleResId(R.style.BetterPickersDialogFragment);
        else
            hmsPickerBuilder.setStyleResId(R.style.BetterPickersDialogFragment_Light);

        hmsPickerBuilder.show();
    }
}
