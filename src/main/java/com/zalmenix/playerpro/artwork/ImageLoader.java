/*
 * Loads keyed bitmaps into ImageViews off the main thread, leaving caching, decoding and
 * placeholders to subclasses. display checks getCachedBitmap first and, when that bitmap is
 * missing or smaller than requested, queues a LoadTask on a fixed pool. The task decodes the
 * bitmap and posts a ShowResultTask to mainHandler, which calls showResult and onBitmapLoaded on
 * the main thread. loadAsync takes the same decode path through an AsyncTask and delivers the
 * result to an ImageCallback instead of a view.
 */
package com.zalmenix.playerpro.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zalmenix.playerpro.drawable.CrossfadeDrawable;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ImageLoader<K> {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    private ThreadPoolExecutor executor;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Unbounded, so the pool never grows past its core threads and extra requests wait here in
     * order.
     */
    private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue();

    protected abstract Bitmap decodeBitmap(K key, int reqWidth, int reqHeight);

    protected abstract Drawable createPlaceholder(Context context, int reqWidth, int reqHeight);

    public abstract Bitmap getCachedBitmap(K key, int reqWidth, int reqHeight);

    protected abstract void onBitmapLoaded(K key, Bitmap bitmap);

    public ImageLoader() {
        // Core and maximum sizes are equal, so the one-second keep-alive never retires a thread.
        this.executor = new ThreadPoolExecutor(cpuCount, cpuCount, 1, KEEP_ALIVE_UNIT, this.taskQueue);
    }

    private void loadImage(K key, ImageView imageView, int reqWidth, int reqHeight, Drawable placeholder, boolean animate) {
        // Must be called on the main thread, as it updates the view directly.
        Bitmap bitmap = getCachedBitmap(key, reqWidth, reqHeight);
        if (bitmap != null) {
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        }
        // Only load in the background when no cached bitmap of sufficient size exists
        if (!(bitmap != null && bitmap.getWidth() >= reqWidth && bitmap.getHeight() >= reqHeight)) {
            // For example, a cached 100x100 bitmap for a 300x300 request stays visible while the
            // larger one decodes.
            if (placeholder != null && bitmap == null) {
                // A placeholder is shown only when no smaller cached bitmap can stand in until the
                // load finishes.
                imageView.setImageDrawable(placeholder);
            }
            // The tag at request time lets ShowResultTask tell whether the view was rebound before
            // the result arrived.
            Object tag = imageView.getTag();
            this.executor.execute(new LoadTask(this, key, reqWidth, reqHeight, new WeakReference(imageView), tag, placeholder, animate));
        }
    }

    public final void display(K key, ImageView imageView, int reqWidth, int reqHeight, Drawable placeholder) {
        loadImage(key, imageView, reqWidth, reqHeight, placeholder, true);
    }

    public final void display(K key, ImageView imageView, int reqWidth, int reqHeight) {
        loadImage(key, imageView, reqWidth, reqHeight, null, false);
    }

    protected final void showResult(Bitmap bitmap, ImageView imageView, Drawable placeholder, int reqWidth, int reqHeight, boolean animate) {
        Context context = imageView.getContext();
        CrossfadeDrawable newDrawable;
        if (bitmap == null) {
            imageView.setScaleType(ScaleType.FIT_CENTER);
            // When decoding yields nothing, the view falls back to the given placeholder or a
            // fresh one, fit-centred rather than cropped.
            imageView.setImageDrawable(placeholder == null ? createPlaceholder(context, reqWidth, reqHeight) : placeholder);
            return;
        }
        imageView.setScaleType(ScaleType.CENTER_CROP);
        if (animate) {
            if (placeholder == null) {
                placeholder = createPlaceholder(context, reqWidth, reqHeight);
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            // The mutated copy gives the crossfade its own drawable state rather than one shared
            // with other drawables of the same bitmap.
            Drawable drawableCopy = bitmapDrawable.getConstantState().newDrawable(context.getResources()).mutate();
            newDrawable = new CrossfadeDrawable(placeholder, drawableCopy);
            imageView.setImageDrawable(newDrawable);
            newDrawable.start();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    public final void loadAsync(K key, int reqWidth, int reqHeight, ImageCallback callback) {
        new LoadAsyncTask(this, key, reqWidth, reqHeight, callback).execute(new Void[0]);
    }
}
