package com.zalmenix.playerpro.media;

public final class ColorUtils {

    // Returns the color with its alpha value scaled by the factor:
    public static int scaleAlpha(final int color, final float factor) {

        // get the alpha:
        int a = (color & 0xFF000000) >>> 24;

        // multiply with the factor:
        a *= factor;

        // replace the original alpha value with our new one:
        return (a << 24 | (0x00FFFFFF & color));
    }

}
