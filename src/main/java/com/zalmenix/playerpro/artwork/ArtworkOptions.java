package com.zalmenix.playerpro.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalmenix.playerpro.R;

/**
 * The default album artwork, loaded once and handed out as a fresh mutable copy, as DefaultArtwork
 * does for artists.
 */
public final class ArtworkOptions {
    private static Drawable defaultArtwork;

    public static Drawable from(Context context) {
        if (defaultArtwork == null) {
            defaultArtwork = context.getResources().getDrawable(R.drawable.default_artwork);
        }
        // Each caller gets its own mutated copy, so tint, alpha or bounds set on one never reach
        // the cached drawable or other callers.
        return defaultArtwork.getConstantState().newDrawable(context.getResources()).mutate();
    }
}
