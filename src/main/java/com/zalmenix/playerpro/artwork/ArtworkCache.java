package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

/**
 * Evicted bitmaps get no extra handling; sizes are in kilobytes, as in the other caches.
 */
final class ArtworkCache extends LruCache<Long, Bitmap> {
    ArtworkCache(int i) {
        super(i);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Long l, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, l, oldValue, newValue);
    }

    @Override
    protected final int sizeOf(Long l, Bitmap bitmap) {
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
