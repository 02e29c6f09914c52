/*
 * LRU cache of bitmaps under Long keys that measures entries in whole kilobytes of allocation, so
 * the budget passed as maxSize is in kilobytes.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

final class ThumbnailCache extends LruCache<Long, Bitmap> {
    ThumbnailCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Long key, Bitmap bitmap) {
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
