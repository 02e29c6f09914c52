/*
 * Immutable pair of a long playlist id and its name, fixed at construction and read through the
 * two getters.
 */
package com.zalmenix.playerpro.model;

public final class Playlist {

    private long id;
    private String name;

    public Playlist(final long id, final String name) {
        this.id = id;
        this.name = name;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
