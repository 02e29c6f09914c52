package com.zalmenix.playerpro.artwork;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads album art, keyed by album id, from the media store's album art files.
 */
public final class AlbumArtLoader extends ImageLoader<Long> {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    private static AlbumArtLoader instance = null;

    private final Context context;
    /**
     * Sized in kilobytes: an eighth of the memory the process may use.
     */
    private final ArtworkCache cache = new ArtworkCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

    private AlbumArtLoader(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new AlbumArtLoader(context);
    }

    public static AlbumArtLoader getInstance() {
        return instance;
    }

    /**
     * Returns null when the album has no art, including the shared id -1 of unknown albums.
     */
    @Override
    protected final Bitmap decodeBitmap(Long albumId, int reqWidth, int reqHeight) {
        try {
            InputStream in = context.getContentResolver()
                    .openInputStream(ContentUris.withAppendedId(ALBUM_ART_URI, albumId));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return BitmapUtils.decodeSampledBitmap(bytes.toByteArray(), reqWidth, reqHeight);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected final Drawable createPlaceholder(Context context, int reqWidth, int reqHeight) {
        return ArtworkOptions.from(context);
    }

    @Override
    public final Bitmap getCachedBitmap(Long albumId, int reqWidth, int reqHeight) {
        return cache.get(albumId);
    }

    @Override
    protected final void onBitmapLoaded(Long albumId, Bitmap bitmap) {
        cache.put(albumId, bitmap);
    }

    public final Bitmap getBitmap(long albumId, int reqWidth, int reqHeight) {
        return getCachedBitmap(albumId, reqWidth, reqHeight);
    }

    public final Bitmap getArtwork(Long albumId, int reqWidth, int reqHeight) {
        return getCachedBitmap(albumId, reqWidth, reqHeight);
    }

    public final void loadArtwork(Long albumId, int reqWidth, int reqHeight, ImageCallback callback) {
        loadAsync(albumId, reqWidth, reqHeight, callback);
    }

    public final void load(long albumId, ImageView imageView, int reqWidth, int reqHeight) {
        display(albumId, imageView, reqWidth, reqHeight);
    }

    public final void loadArtwork(long albumId, ImageView imageView, int reqWidth, int reqHeight, Drawable placeholder) {
        display(albumId, imageView, reqWidth, reqHeight, placeholder);
    }

    public final void clearCache() {
        cache.evictAll();
    }
}
