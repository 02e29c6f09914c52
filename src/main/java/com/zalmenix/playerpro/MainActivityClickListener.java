/*
 * Routes clicks from the main screen's controls to the bound playback service. The track info area
 * opens PlaybackActivity with a shared-element transition. Each quick button and its full-size
 * twin make the same previous, play/pause or next call, and the equalizer action opens the
 * equalizer. Nothing happens until MainActivity holds a service.
 */
package com.zalmenix.playerpro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.zalmenix.playerpro.activities.PlaybackActivity;
import com.zalmenix.playerpro.media.NavigationHelper;

final class MainActivityClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // While playbackService is null, every click does nothing, including the track info and
        // equalizer clicks that never use the service.
        if (activity.playbackService != null) {
            switch (view.getId()) {
                case R.id.track_info:
                    Intent intent = new Intent(activity, PlaybackActivity.class);

                    // The view with id linear_detail becomes the shared element under the
                    // transition name "artwork". The bundle is built on every API level, but it is
                    // passed on only where startActivity accepts it.
                    Bundle bundle = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(activity,
                                    activity.findViewById(R.id.linear_detail), "artwork")
                            .toBundle();
                    // startActivity with an options bundle exists only from API 16, so older
                    // devices start the activity without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.startActivity(intent, bundle);
                    } else {
                        activity.startActivity(intent);
                    }
                    break;
                case R.id.quick_prev:
                case R.id.prev:
                    activity.playbackService.playPrevious();
                    break;
                case R.id.quick_play_pause_toggle:
                case R.id.play_pause_toggle:
                    activity.playbackService.togglePlayPause();
                    break;
                case R.id.quick_next:
                case R.id.next:
                    activity.playbackService.playNext(true);
                    break;
                case R.id.action_equalizer:
                    NavigationHelper.openEqualizer(activity);
                    break;
            }
        }
    }
}
