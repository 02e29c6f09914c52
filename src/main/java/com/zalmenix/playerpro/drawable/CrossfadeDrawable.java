package com.zalmenix.playerpro.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Fades from a placeholder to the loaded image.
 */
public final class CrossfadeDrawable extends TransitionDrawable {

    private static final int DURATION = 200;

    public CrossfadeDrawable(Drawable placeholder, Drawable image) {
        super(new Drawable[]{placeholder, image});
        // Without this the placeholder would stay drawn under a transparent image.
        setCrossFadeEnabled(true);
    }

    public final void start() {
        // Layer 0 fades out while layer 1 fades in over 200 ms. Before start only the placeholder
        // shows.
        startTransition(DURATION);
    }
}
