/*
 * Routes taps on the playback control buttons to the bound playback service by the tapped view's
 * id; shuffle and repeat also redraw their buttons on the activity afterwards.
 */
package com.zalmenix.playerpro.activities;

import android.view.View;

import com.zalmenix.playerpro.R;

final class ControlClickListener implements View.OnClickListener {

    final PlaybackActivity activity;

    ControlClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps that arrive while no service is bound are ignored.
        if (this.activity.service != null) {
            switch (v.getId()) {
                case R.id.shuffle:
                    // Flips the current shuffle state, so enabled becomes disabled and disabled
                    // becomes enabled.
                    boolean shuffle = this.activity.service.isShuffleEnabled();
                    if (shuffle) {
                        shuffle = false;
                    } else {
                        shuffle = true;
                    }
                    this.activity.service.setShuffleEnabled(shuffle);
                    this.activity.updateShuffleButton();
                    return;
                case R.id.prev:
                    this.activity.service.playPrevious();
                    return;
                case R.id.play_pause_toggle:
                    this.activity.service.togglePlayPause();
                    return;
                case R.id.next:
                    this.activity.service.playNext(true);
                    return;
                case R.id.repeat:
                    // Applies whatever mode the service reports as following the current one, then
                    // redraws the repeat button to match.
                    this.activity.service.setRepeatMode(this.activity.service.getNextRepeatMode());
                    this.activity.updateRepeatButton();
                    return;
                default:
                    return;
            }
        }
    }
}
