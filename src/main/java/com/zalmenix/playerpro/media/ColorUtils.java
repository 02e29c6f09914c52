package com.zalmenix.playerpro.media;

public final class ColorUtils {

    // Returns the color with its alpha value scaled by the factor:
    public static int scaleAlpha(final int color, final float factor) {

        // get the alpha:
        int alpha = (color & 0xFF000000) >>> 24;

        // multiply with the factor:
        alpha *= factor;

        // replace the original alpha value with our new one:
        return (alpha << 24 | (0x00FFFFFF & color));
    }

}
