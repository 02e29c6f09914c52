package com.zalmenix.playerpro.activities;

/**
 * Counts running animations and starts the text scrolling once all of them have ended.
 */
final class PlaybackActivityCounter extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    /**
     * The owning activity.
     */
    final PlaybackActivity activity;

    /**
     * The active animators.
     */
    private int activeCount = 0;

    /**
     * Constructor of <code>PlaybackActivityCounter</code>.
     * @param playbackActivity The owning activity.
     */
    PlaybackActivityCounter(PlaybackActivity playbackActivity) {
        activity = playbackActivity;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        // Counts animators that have started but not yet ended.
        activeCount++;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        activeCount--;
        // Scrolling starts only when the count comes back to zero, so overlapping animations
        // trigger it once. If some starts go without an ending, it never fires.
        if(activeCount == 0) {
            activity.startScrollText();
        }
    }
}
