package com.zalmenix.playerpro.media;

import android.graphics.Bitmap;
import android.support.v7.app.NotificationCompat;

import com.zalmenix.playerpro.PlaybackService;
import com.zalmenix.playerpro.artwork.ImageCallback;

/**
 * Posts a deferred notification once album art has loaded. The builder holds the song details from
 * the time of the request, so it is posted only while the service still plays that album; the
 * play state is read again when the notification is shown.
 */
final class NotificationArtworkCallback implements ImageCallback {

    final PlaybackService service;
    final NotificationCompat.Builder builder;
    final long albumId;

    NotificationArtworkCallback(PlaybackService service,
                                       NotificationCompat.Builder builder, long albumId) {
        this.service = service;
        this.builder = builder;
        this.albumId = albumId;
    }

    @Override
    public final void onLoaded(final Bitmap bitmap) {
        if (service.getAlbumId() == albumId) {
            NotificationHelper.showNotification(bitmap, service, builder);
        }
    }
}
