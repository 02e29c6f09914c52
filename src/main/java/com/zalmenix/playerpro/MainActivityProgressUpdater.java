package com.zalmenix.playerpro;

/**
 * Refreshes the playback progress and reschedules itself every second.
 */
final class MainActivityProgressUpdater implements Runnable {

    private final MainActivity activity;

    MainActivityProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateProgress();
        // Rescheduling through activity.progressRunnable, not this, lets removeCallbacks on that
        // field stop the loop.
        activity.handler.postDelayed(activity.progressRunnable, 1000);
    }
}
