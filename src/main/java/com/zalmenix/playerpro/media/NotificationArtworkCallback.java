package com.zalmenix.playerpro.media;

import android.graphics.Bitmap;
import android.support.v7.app.NotificationCompat;

import com.zalmenix.playerpro.PlaybackService;
import com.zalmenix.playerpro.artwork.ImageCallback;

/**
 * Posts a deferred notification once album art has loaded. The builder holds the song details from
 * the time of the request, while the play state is read again when the notification is shown.
 */
final class NotificationArtworkCallback implements ImageCallback {

    final PlaybackService service;
    final NotificationCompat.Builder builder;

    NotificationArtworkCallback(PlaybackService service,
                                       NotificationCompat.Builder builder) {
        this.service = service;
        this.builder = builder;
    }

    @Override
    public final void onLoaded(final Bitmap bitmap) {
        NotificationHelper.showNotification(bitmap, service, builder);
    }
}
