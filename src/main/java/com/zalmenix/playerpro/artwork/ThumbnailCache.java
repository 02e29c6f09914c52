package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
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
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
