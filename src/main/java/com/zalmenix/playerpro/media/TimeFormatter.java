/*
 * Formats millisecond durations as minutes and seconds, and checks runtime permissions.
 */
package com.zalmenix.playerpro.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.Locale;

public final class TimeFormatter {

    /**
     * Minutes are not wrapped into hours: 125000 ms gives "2:05" and 3725000 ms gives "62:05".
     */
    public static String formatDuration(long duration) {
        return String.format(Locale.getDefault(), "%d:%02d", duration / 60000L,
                duration % 60000L / 1000L);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Before Marshmallow, permissions are granted at install time, so the result is true
        // without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
