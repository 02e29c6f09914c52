package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.c.a_2;
import android.support.v4.util.LruCache;

/**
 * Weighs each bitmap in kilobytes, so the max size is a KB budget.
 */
final class ThumbnailCache extends LruCache<Long, Bitmap> {
    ThumbnailCache(int i) {
        super(i);
    }

    @Override
    protected final int sizeOf(Long l, Bitmap bitmap) {
        return a_2.a(bitmap) / 1024;
    }
}
