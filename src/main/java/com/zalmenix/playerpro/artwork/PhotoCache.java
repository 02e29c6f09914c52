package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.c.a_2;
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
        return a_2.a(bitmap) / 1024;
    }
}
