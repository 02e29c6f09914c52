/*
 * Reuses the SongsLoader query, music-only condition and row mapping, but overrides getUri so that
 * it reads only the members of one genre on external storage.
 */
package com.zalmenix.playerpro.loader;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public final class GenreSongsLoader extends SongsLoader {

    private final long genreId;
    
    public GenreSongsLoader(Context context, long genreId) {
        super(context);
        this.genreId = genreId;
    }

    @Override
    protected final Uri getUri() {
        return MediaStore.Audio.Genres.Members.getContentUri("external",
                genreId);
    }
}
