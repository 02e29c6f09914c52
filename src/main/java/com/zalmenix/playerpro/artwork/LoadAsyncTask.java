/*
 * Decodes a bitmap for ImageLoader.loadAsync on a background thread and delivers it to an
 * ImageCallback on the main thread.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class LoadAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    final ImageCallback callback;
    final Object key;
    final ImageLoader loader;
    final int reqHeight;
    final int reqWidth;

    LoadAsyncTask(ImageLoader loader, Object key, int reqWidth, int reqHeight, ImageCallback callback) {
        this.loader = loader;
        this.key = key;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.callback = callback;
    }

    @Override
    protected final Bitmap doInBackground(Void... params) {
        return this.loader.decodeBitmap(this.key, this.reqWidth, this.reqHeight);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // Only a real bitmap is reported to the loader, but the callback is always invoked, with
        // null when decoding produced nothing.
        if (bitmap != null) {
            this.loader.onBitmapLoaded(this.key, bitmap);
        }
        this.callback.onLoaded(bitmap);
    }
}
