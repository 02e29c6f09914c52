/*
 * Main-thread half of a display request: it applies a decoded bitmap to the requesting view if
 * that view is still current, then reports the bitmap to the loader.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ShowResultTask implements Runnable {
    final Bitmap bitmap;
    final LoadTask task;

    ShowResultTask(LoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ImageView imageView = (ImageView) this.task.viewRef.get();
        // Skip views that were reused for another item meanwhile
        if (!(imageView == null || this.task.tag != imageView.getTag())) {
            this.task.loader.showResult(this.bitmap, imageView, this.task.placeholder, this.task.reqWidth, this.task.reqHeight, this.task.animate);
        }
        // This runs even when the view was collected or rebound, so the loader still receives the
        // decoded bitmap.
        if (this.bitmap != null) {
            this.task.loader.onBitmapLoaded(this.task.key, this.bitmap);
        }
    }
}
