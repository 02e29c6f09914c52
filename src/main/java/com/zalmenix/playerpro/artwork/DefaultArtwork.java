/*
 * Hands out the default artist image and thumbnail, loading each resource once into a static field
 * and returning a fresh mutated copy on every call.
 */
package com.zalmenix.playerpro.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalmenix.playerpro.R;

public final class DefaultArtwork {
    private static Drawable defaultArtistImage;
    private static Drawable defaultArtistThumb;

    public static Drawable getDefaultArtistImage(Context context) {
        if (defaultArtistImage == null) {
            defaultArtistImage = context.getResources().getDrawable(R.drawable.default_artist_image);
        }
        // Mutating the copy lets callers change its alpha or bounds without touching other views
        // that show the same default.
        return defaultArtistImage.getConstantState().newDrawable(context.getResources()).mutate();
    }

    public static Drawable getDefaultArtistThumb(Context context) {
        if (defaultArtistThumb == null) {
            defaultArtistThumb = context.getResources().getDrawable(R.drawable.default_artist_thumb);
        }
        return defaultArtistThumb.getConstantState().newDrawable(context.getResources()).mutate();
    }
}
