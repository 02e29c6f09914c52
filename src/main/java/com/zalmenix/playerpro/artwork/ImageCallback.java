/*
 * Receives the bitmap of a finished load, which is null when nothing was decoded.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onLoaded(Bitmap bitmap);
}
