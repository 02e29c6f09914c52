/*
 * Builds the home screen widget's RemoteViews along two paths. onUpdate is called by the system
 * and shows only a prompt title plus the button intents. updateWidgets is called with the playback
 * service and fills in the title, artist, album artwork and play/pause icon. Both paths attach the
 * same four service intents, so widget taps reach PlaybackService as actions. The artwork size in
 * pixels sits in a static field shared by both entry points.
 */
package com.zalmenix.playerpro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.zalmenix.playerpro.artwork.AlbumArtLoader;

/**
 * Home screen widget showing the current track with playback controls.
 */
public class PlaybackWidget extends AppWidgetProvider {
    /**
     * Set in onEnabled and again in updateWidgets, which may run in a process that never saw
     * onEnabled.
     */
    private static int artworkSize;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget id gets its own RemoteViews and its own update, and an empty id array
        // changes nothing. Artist and artwork are left as the layout defines them until
        // updateWidgets runs.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.playback_widget);
            views.setTextViewText(R.id.title, context.getResources().getString(R.string.touch_to_select_a_song));
            setClickIntents(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        artworkSize = context.getResources().getDimensionPixelSize(R.dimen.widget_art_size);
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * All four PendingIntents use request code 0 yet stay distinct, because their Intents differ
     * in action and PendingIntent matching compares actions. With flags 0, an existing matching
     * PendingIntent is returned as it is.
     */
    private static void setClickIntents(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.song_info, PendingIntent.getService(context, 0, new Intent(context, PlaybackService.class).setAction("com.hpv.mp3player.ACTION_CHOOSE_SONG"), 0));
        views.setOnClickPendingIntent(R.id.play_pause_toggle, PendingIntent.getService(context, 0, new Intent(context, PlaybackService.class).setAction("com.hpv.mp3player.ACTION_TOGGLE"), 0));
        views.setOnClickPendingIntent(R.id.next, PendingIntent.getService(context, 0, new Intent(context, PlaybackService.class).setAction("com.hpv.mp3player.ACTION_NEXT"), 0));
        views.setOnClickPendingIntent(R.id.prev, PendingIntent.getService(context, 0, new Intent(context, PlaybackService.class).setAction("com.hpv.mp3player.ACTION_PREVIOUS"), 0));
    }

    public static void updateWidgets(PlaybackService playbackService, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // The null check sits inside the loop, so a null service leaves every widget
            // untouched.
            if (playbackService != null) {
                artworkSize = playbackService.getResources().getDimensionPixelSize(R.dimen.widget_art_size);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(playbackService);
                RemoteViews views = new RemoteViews(playbackService.getPackageName(), R.layout.playback_widget);
                views.setTextViewText(R.id.title, playbackService.getSongTitle());
                views.setTextViewText(R.id.artist, playbackService.getArtistName());
                // The bitmap is requested as a square of artworkSize on each side. A null result
                // falls back to the default_artwork drawable, so a widget never keeps a previous
                // track's art.
                Bitmap artwork = AlbumArtLoader.getInstance().getBitmap(playbackService.getAlbumId(), artworkSize, artworkSize);
                if (artwork != null) {
                    views.setImageViewBitmap(R.id.album_artwork, artwork);
                } else {
                    views.setImageViewResource(R.id.album_artwork, R.drawable.default_artwork);
                }
                // The toggle shows ic_play_pause while the service reports playing and ic_pause_1
                // otherwise.
                if (playbackService.isPlaying())  {
                    views.setImageViewResource(R.id.play_pause_toggle, R.drawable.ic_play_pause);
                } else {
                    views.setImageViewResource(R.id.play_pause_toggle, R.drawable.ic_pause_1);
                }
                setClickIntents(playbackService, views);
                // The whole RemoteViews replaces the widget's previous views, which is why the
                // title, artwork, icon and click intents are all set again on each call.
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }
}
