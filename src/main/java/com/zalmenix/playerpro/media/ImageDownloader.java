/*
 * Fetches an image over HTTP with OkHttp and decodes it into a Bitmap scaled for a target size
 * through BitmapUtils.decodeSampledBitmap. One shared instance, created on the first getInstance
 * call, holds the HTTP client that every download reuses.
 */
package com.zalmenix.playerpro.media;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zalmenix.playerpro.artwork.BitmapUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageDownloader {

    private static ImageDownloader instance = null;

    private static int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
    private static final int KEEP_ALIVE = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    private static final int SERVER_RESPONSE_OK = 200;

    private OkHttpClient httpClient;
    private LinkedBlockingQueue<Runnable> taskQueue;
    private ThreadPoolExecutor executor;
    private Handler mainHandler;

    private ImageDownloader() {
        httpClient = new OkHttpClient();
        taskQueue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                KEEP_ALIVE, KEEP_ALIVE_UNIT, taskQueue);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the single instance on first use and returns the same object afterwards.
     */
    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * Blocks the calling thread until the whole response is read, so it must not run on the main
     * thread. Network failures surface as IOException.
     */
    public final Bitmap downloadBitmap(String url, int width, int height) throws IOException {

        final Request request = new Request.Builder()
                .url(url)
                .method("GET", null).build();

        final Response response = httpClient.newCall(request).execute();

        final byte[] data;

        // Only status 200 is decoded; any other code, including other 2xx codes, makes the method
        // return null.
        if (response.code() == SERVER_RESPONSE_OK) {
            data = response.body().bytes();
        } else {
            data = null;
        }

        if (data != null) {
            return BitmapUtils.decodeSampledBitmap(data, width, height);
        }

        return null;
    }
}
