/*
 * Background half of an ImageLoader.display request, run by the loader's thread pool: it decodes
 * the bitmap and posts the result to the main thread as a ShowResultTask, which reads this
 * request's fields.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

final class LoadTask implements Runnable {
    final boolean animate;
    final Object key;
    final ImageLoader loader;
    final Drawable placeholder;
    final int reqHeight;
    final int reqWidth;
    final Object tag;
    /**
     * Weak, so a queued or running decode does not keep a discarded view alive.
     */
    final WeakReference viewRef;

    LoadTask(ImageLoader loader, Object key, int reqWidth, int reqHeight, WeakReference viewRef, Object tag, Drawable placeholder, boolean animate) {
        this.loader = loader;
        this.key = key;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.viewRef = viewRef;
        this.tag = tag;
        this.placeholder = placeholder;
        this.animate = animate;
    }

    @Override
    public final void run() {
        this.loader.mainHandler.post(new ShowResultTask(this, this.loader.decodeBitmap(this.key, this.reqWidth, this.reqHeight)));
    }
}
