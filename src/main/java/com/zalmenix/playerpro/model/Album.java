package com.zalmenix.playerpro.model;

/**
 * Holds an album's id, name, artist, first year and track count, fixed at construction.
 */
public final class Album {

    private long id;
    private String name;
    private String artist;
    private int year;
    private int trackCount;

    public Album(final long id, final String name, final String artist, final int year,
            final int trackCount) {
        // The fields are set only here and have no setters, so an Album never changes.
        this.id = id;
        // Null names become "<unknown>", as in Song, so callers can compare and measure them.
        this.name = name == null ? "<unknown>" : name;
        this.artist = artist == null ? "<unknown>" : artist;
        // Year and track count are kept as given. Zero is not replaced.
        this.year = year;
        this.trackCount = trackCount;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getArtist() {
        return artist;
    }

    public final int getYear() {
        return year;
    }

    public final int getTrackCount() {
        return trackCount;
    }
}
