/*
 * LRU cache from Long keys to bitmaps, with each entry weighed in kilobytes of its allocation, so
 * maxSize is a kilobyte budget.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

final class PhotoCache extends LruCache<Long, Bitmap> {
    PhotoCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Long key, Bitmap bitmap) {
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
