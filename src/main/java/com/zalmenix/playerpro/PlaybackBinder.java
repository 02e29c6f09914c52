package com.zalmenix.playerpro;

import android.os.Binder;

/**
 * Hands the bound PlaybackService to the screens that bind to it.
 */
public class PlaybackBinder extends Binder {

    final PlaybackService service;

    PlaybackBinder(PlaybackService service) {
        this.service = service;
    }

    public final PlaybackService getService() {
        return service;
    }
}
