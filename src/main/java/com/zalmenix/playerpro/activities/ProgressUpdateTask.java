package com.zalmenix.playerpro.activities;

/**
 * Updates playback progress about once a second by posting itself again.
 */
final class ProgressUpdateTask implements Runnable {

    /**
     * The owning activity.
     */
    final PlaybackActivity activity;

    /**
     * Constructor of <code>ProgressUpdateTask</code>.
     * @param playbackActivity The owning activity.
     */
    ProgressUpdateTask(PlaybackActivity playbackActivity) {
        activity = playbackActivity;
    }

    @Override
    public final void run() {
        activity.updateProgress();
        // Posts progressRunnable again, not this object, so removing that runnable stops the loop.
        activity.handler.postDelayed(activity.progressRunnable, 1000L);
    }
}
