/*
 * Holds one artist's values, set once in the constructor and only read afterwards;
 * ArtistSongsFragment.newInstance copies its id and name into fragment arguments.
 */
package com.zalmenix.playerpro.model;

/**
 * Holds an artist's id, name and album and track counts, fixed at construction.
 */
public final class Artist {

    private long id;
    private String name;
    private int albumCount;
    private int trackCount;

    public Artist(final long id, final String name, final int albumCount, final int trackCount) {
        this.id = id;
        // Unlike Album, a null name is stored as null here, so callers that compare or measure it
        // must allow for that.
        this.name = name;
        this.albumCount = albumCount;
        this.trackCount = trackCount;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getAlbumCount() {
        return albumCount;
    }

    public final int getTrackCount() {
        return trackCount;
    }
}
