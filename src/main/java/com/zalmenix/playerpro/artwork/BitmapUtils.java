/*
 * Decodes image bytes into a bitmap that is reduced by a power-of-two sample size. It does this in
 * two passes over the same bytes: the first reads only the image dimensions, and the second
 * decodes the pixels using the factor computed from those dimensions.
 */
package com.zalmenix.playerpro.artwork;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The loop keeps doubling the factor while both halved sides would still exceed the
            // request. For example, a 2000x1000 image with a 200x200 request has halves of
            // 1000x500. The factor goes 1, 2, 4, and stops at 4 because 500/4 = 125 is not above
            // 200. The result decodes to about 500x250, which is still at least the requested
            // size.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
