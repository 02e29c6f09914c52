package com.zalmenix.playerpro.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.media.ImageDownloader;
import com.zalmenix.playerpro.media.Preferences;

import java.io.IOException;

/**
 * Loads artist images, keyed by artist name, from ArtistImageStore; when the store has none and
 * free artworks are enabled, the image is downloaded from the image server and stored.
 */
public final class ArtistArtLoader extends ImageLoader<String> {

    private static ArtistArtLoader instance = null;

    private final Context context;
    private final ArtistImageStore store;
    /**
     * Holds the last 50 images used.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(50);

    private ArtistArtLoader(Context context) {
        this.context = context;
        this.store = new ArtistImageStore(context);
    }

    public static void init(Context context) {
        instance = new ArtistArtLoader(context);
    }

    public static ArtistArtLoader getInstance() {
        return instance;
    }

    @Override
    protected final Bitmap decodeBitmap(String artistName, int reqWidth, int reqHeight) {
        byte[] image = store.load(artistName);
        if (image != null) {
            return BitmapUtils.decodeSampledBitmap(image, reqWidth, reqHeight);
        }
        if (!Preferences.getInstance().isFreeArtworksEnabled()) {
            return null;
        }
        try {
            Bitmap bitmap = ImageDownloader.getInstance().downloadBitmap(
                    context.getString(R.string.artist_image_url) + Uri.encode(artistName), reqWidth, reqHeight);
            store.store(null, artistName, bitmap);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected final Drawable createPlaceholder(Context context, int reqWidth, int reqHeight) {
        return DefaultArtwork.getDefaultArtistThumb(context);
    }

    @Override
    public final Bitmap getCachedBitmap(String artistName, int reqWidth, int reqHeight) {
        return cache.get(artistName);
    }

    @Override
    protected final void onBitmapLoaded(String artistName, Bitmap bitmap) {
        cache.put(artistName, bitmap);
    }

    public final void load(String artistName, ImageView imageView, int reqWidth, int reqHeight) {
        display(artistName, imageView, reqWidth, reqHeight);
    }

    public final void loadArtwork(String artistName, ImageView imageView, int reqWidth, int reqHeight, Drawable placeholder) {
        display(artistName, imageView, reqWidth, reqHeight, placeholder);
    }

    public final void clearMemoryCache() {
        cache.evictAll();
    }

    public final void clearDiskCache() {
        store.reset();
    }
}
