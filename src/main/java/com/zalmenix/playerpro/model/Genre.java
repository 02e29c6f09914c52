/*
 * Immutable pair of a long genre id and its name, fixed at construction and read through the two
 * getters.
 */
package com.zalmenix.playerpro.model;

public final class Genre {

    private long id;
    private String name;

    public Genre(final long id, final String name) {
        this.name = name;
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final long getId() {
        return id;
    }
}
