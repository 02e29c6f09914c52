package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

/**
 * Entries are weighed in kilobytes; the constructor's max size uses the same unit.
 */
final class PhotoCache extends LruCache<Long, Bitmap> {
    PhotoCache(int i) {
        super(i);
    }

    @Override
    protected final int sizeOf(Long l, Bitmap bitmap) {
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
