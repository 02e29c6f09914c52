/*
 * LRU cache of bitmaps keyed by Long, where each entry costs its allocation byte count divided by
 * 1024, so maxSize is in kilobytes.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

final class ThumbCache extends LruCache<Long, Bitmap> {
    ThumbCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Long key, Bitmap bitmap) {
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
