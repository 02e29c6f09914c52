/*
 * Hands the playback service to MainActivity once binding completes, then plays whatever was
 * queued while unbound and refreshes the whole screen.
 */
package com.zalmenix.playerpro;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MainActivityServiceConnection implements ServiceConnection {

    private final MainActivity activity;

    MainActivityServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast only works when the binder is the local PlaybackBinder, which means the service
        // runs in the same process as the activity.
        activity.playbackService = ((PlaybackBinder) iBinder).service;
        activity.serviceBound = true;
        // The pending list is played only after playbackService is set, since it reads it.
        activity.pendingPlayback.playPending();
        activity.updateAll();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the flag is cleared here; playbackService keeps its last reference.
        activity.serviceBound = false;
    }
}
