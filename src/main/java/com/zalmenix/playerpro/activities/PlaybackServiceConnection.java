/*
 * Connects the playback activity to the playback service: on connect it unwraps the service from
 * the binder, marks the activity bound, flushes pending queue actions and refreshes the whole
 * screen; on disconnect it only clears the bound flag.
 */
package com.zalmenix.playerpro.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalmenix.playerpro.PlaybackBinder;

final class PlaybackServiceConnection implements ServiceConnection {

    final PlaybackActivity activity;

    PlaybackServiceConnection(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.service = ((PlaybackBinder) service).getService();
        // A missing or uninitialised service makes the activity finish.
        if (this.activity.service == null || !this.activity.service.isInitialized()) {
            this.activity.finish();
        }
        this.activity.serviceBound = true;
        this.activity.pendingActions.applyPending();
        this.activity.updateAll();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceBound = false;
    }
}
