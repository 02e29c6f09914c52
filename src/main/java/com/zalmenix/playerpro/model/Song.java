/*
 * Holds one track's metadata as filled in by the song loaders. Title, artist and album are never
 * null because the constructor substitutes "<unknown>" for null. Only the path and the selected
 * flag can change after construction; the other fields are set once.
 */
package com.zalmenix.playerpro.model;

public final class Song {

    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private int track;
    /**
     * The constructor leaves this null, so it stays null until setPath is called.
     */
    private String path;
    private long duration;
    private String durationText;
    /**
     * This boxed flag starts as false. setSelected accepts any Boolean, including null, so
     * getSelected can return null after that call.
     */
    private Boolean selected;

    public Song(final long id, final String title, final String artist,
            final String album, final long albumId, final int track,
            final long duration) {
        this.id = id;
        this.title = title == null ? "<unknown>" : title;
        this.artist = artist == null ? "<unknown>" : artist;
        this.album = album == null ? "<unknown>" : album;
        this.albumId = albumId;
        this.track = track;
        this.duration = duration;
        this.durationText = "4:15";
        selected = false;
    }

    public final long getId() {
        return id;
    }

    public final String getAlbum() {
        return album;
    }

    public final String getTitle() {
        return title;
    }

    public final String getArtist() {
        return artist;
    }

    public final long getAlbumId() {
        return albumId;
    }

    public final int getTrack() {
        return track;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(final String path) {
        this.path = path;
    }

    public final long getDuration() {
        return duration;
    }

    public final Boolean getSelected() {
        return selected;
    }

    public final void setSelected(final Boolean selected) {
        this.selected = selected;
    }
}
