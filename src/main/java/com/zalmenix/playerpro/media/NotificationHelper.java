/*
 * Builds, shows and removes the one playback notification for PlaybackService, keyed by
 * NOTIFICATION_ID. updateNotification removes the notification when no song is current. Otherwise
 * it picks a form by API level: a plain title and artist below Honeycomb, a custom RemoteViews
 * layout below Jelly Bean, and title, text and three action buttons above that. Album art is taken
 * from AlbumArtLoader's cache or loaded asynchronously. NotificationArtworkCallback then calls
 * showNotification, but only if the same album is still current. showNotification keeps the
 * service in the foreground only while playing. The static isForeground flag, shared by both
 * methods, records whether the last post went through startForeground.
 */
package com.zalmenix.playerpro.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.PlaybackService;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.artwork.AlbumArtLoader;

public class NotificationHelper {

    /**
     * Log tag for the debug line in updateNotification.
     */
    private static final String TAG = NotificationHelper.class.getCanonicalName();

    /**
     * One id is used for startForeground, notify and cancel, so each post replaces the previous
     * notification and cancel removes whichever form is showing.
     */
    private static int NOTIFICATION_ID = 32;
    /**
     * True after showNotification posted through startForeground; it is read before calling
     * stopForeground so the service leaves the foreground only when this class put it there.
     */
    private static boolean isForeground = false;

    /**
     * Updates the notification.
     */
    public static void updateNotification(final PlaybackService service) {
        // With no current song the notification is removed instead of rebuilt. A notification
        // posted through startForeground goes only when the service leaves the foreground.
        if (!service.hasCurrentSong()) {
            // stopForeground(true) also drops the notification, and clearing the flag keeps a
            // later paused showNotification from calling stopForeground again.
            if (isForeground) {
                service.stopForeground(true);
                isForeground = false;
            }
            final NotificationManager notificationManager
                    = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Still needed when the service was not in the foreground, because a paused
            // notification is posted with notify and is not tied to the service.
            notificationManager.cancel(NOTIFICATION_ID);
        } else {
            // Below Honeycomb the notification has no art and no buttons, and it is always posted
            // through startForeground whatever the play state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service);

                // Bring an existing MainActivity to the top
                Intent newIntent = new Intent(service, MainActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Create the PendingIntent
                PendingIntent launchIntent = PendingIntent.getActivity(service, 0,
                        newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // setOngoing keeps the user from swiping the notification away.
                builder.setContentIntent(launchIntent).setOngoing(true)
                        .setContentTitle(service.getSongTitle()).setContentText(service.getArtistName());
                builder.setSmallIcon(R.drawable.ic_notification);
                service.startForeground(NOTIFICATION_ID, builder.build());
            } else {
                Log.d(TAG, "p "+service.hasCurrentSong()+" "+service.getQueue().size());
                // All three service intents use request code 0 but differ in action, so the system
                // keeps them as distinct PendingIntents instead of merging them.
                final PendingIntent pausePendingIntent = PendingIntent.getService(service, 0,
                        new Intent(service, PlaybackService.class)
                                .setAction("com.hpv.mp3player.ACTION_TOGGLE"), 0);
                final PendingIntent nextPendingIntent = PendingIntent.getService(service, 0,
                        new Intent(service, PlaybackService.class)
                                .setAction("com.hpv.mp3player.ACTION_NEXT"), 0);
                final PendingIntent prevPendingIntent = PendingIntent.getService(service, 0,
                        new Intent(service, PlaybackService.class)
                                .setAction("com.hpv.mp3player.ACTION_PREVIOUS"), 0);
                // The toggle icon follows the play state: ic_pause_1 while stopped or paused,
                // ic_play_pause while playing; both layouts use it.
                int pauseButton = R.drawable.ic_pause_1;
                if (service.isPlaying()) {
                    pauseButton = R.drawable.ic_play_pause;
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service);

                // Notification actions are only shown from Jelly Bean on, so older versions get a
                // custom view that has its own buttons, including a close button that sends
                // ACTION_STOP.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    RemoteViews compactView = new RemoteViews(service.getPackageName(),
                            R.layout.notification);
                    compactView.setTextViewText(R.id.song_title, service.getSongTitle());
                    compactView.setTextViewText(R.id.song_artist, service.getArtistName());
                    compactView.setOnClickPendingIntent(R.id.quick_play_pause_toggle,
                            pausePendingIntent);
                    compactView.setOnClickPendingIntent(R.id.quick_next,
                            nextPendingIntent);
                    compactView.setOnClickPendingIntent(R.id.quick_prev,
                            prevPendingIntent);
                    compactView.setOnClickPendingIntent(R.id.close,
                            PendingIntent.getService(service, 0,
                                    new Intent(service, PlaybackService.class)
                                            .setAction("com.hpv.mp3player.ACTION_STOP"), 0));
                    compactView.setImageViewResource(R.id.quick_play_pause_toggle, pauseButton);
                    builder.setOngoing(true).setContent(compactView);
                } else {
                    // Actions are added as prev, toggle, next; setShowActionsInCompactView(0, 1,
                    // 2) below refers to these indices, so keep the order in step with it.
                    builder.setContentTitle(service.getSongTitle()).setContentText(service.getArtistName());
                    builder.addAction(R.drawable.ic_prev, "", prevPendingIntent)
                            .addAction(pauseButton, "", pausePendingIntent)
                            .addAction(R.drawable.ic_next, "", nextPendingIntent);
                }
                // Lollipop is always above Jelly Bean, so the three actions exist here. Any
                // exception while building the media style is ignored, and the notification is
                // then posted without it.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setStyle(new NotificationCompat.MediaStyle()
                                        .setMediaSession(service.getMediaSession().getSessionToken())
                                        .setShowActionsInCompactView(0, 1, 2));
                    }
                } catch (Exception ex) {
                }

                // Bring an existing MainActivity to the top
                Intent newIntent = new Intent(service, MainActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Create the PendingIntent
                PendingIntent launchIntent = PendingIntent.getActivity(service, 0,
                        newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(launchIntent);
                // Hides the timestamp, which would otherwise show the time of each rebuild.
                builder.setShowWhen(false);
                builder.setSmallIcon(R.drawable.ic_notification);
                final Resources res = service.getResources();
                // The art is requested at the system's large-icon size, so the bitmap fits the
                // slot without further scaling.
                final int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
                final int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
                // getArtwork returns a cached bitmap or null. On null, loadArtwork fetches the art
                // in the background, and the callback keeps this builder and the current album id
                // so that art for an old song is discarded.
                Bitmap bitmap = AlbumArtLoader.getInstance().getArtwork(service.getAlbumId(), width, height);
                if (bitmap != null) {
                    showNotification(bitmap, service, builder);
                } else {
                    AlbumArtLoader.getInstance().loadArtwork(service.getAlbumId(), width, height,
                            new NotificationArtworkCallback(service, builder, service.getAlbumId()));
                }
            }
        }
    }
    /**
     * Sets the large icon, falling back to the bundled notification drawable when the bitmap is
     * null (for example a failed art load). It then posts the notification: through
     * startForeground while playing, and otherwise through notify after leaving the foreground.
     */
    static void showNotification(Bitmap bitmap, PlaybackService service, NotificationCompat.Builder builder) {
        if (bitmap == null) {
            bitmap = ((BitmapDrawable) service.getResources().getDrawable(
                    R.drawable.notification)).getBitmap();
        }
        builder.setLargeIcon(bitmap);
        Notification notification = builder.build();
        // The play state is read when the notification is shown, not when it was requested, since
        // an asynchronous art load can finish after playback has changed.
        final boolean playing = service.isPlaying();
        if (playing) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            if (isForeground) {
                // Passing false leaves the notification on screen, so the controls stay visible
                // while paused even though the service is no longer in the foreground.
                service.stopForeground(false);
            }
            final NotificationManager notificationManager = (NotificationManager) service
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        isForeground = playing;
    }
}
