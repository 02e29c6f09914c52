/*
 * LRU cache from Long keys to bitmaps whose budget is counted in kilobytes, since each entry
 * weighs its allocation size divided by 1024.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

final class ArtworkCache extends LruCache<Long, Bitmap> {
    ArtworkCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Long key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    protected final int sizeOf(Long key, Bitmap bitmap) {
        // Integer division: a 256x256 ARGB_8888 bitmap of 262144 bytes counts as 256.
        return BitmapCompat.getAllocationByteCount(bitmap) / 1024;
    }
}
