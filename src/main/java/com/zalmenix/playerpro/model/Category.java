/*
 * Immutable pair of an int id and a display name, set once in the constructor and read through
 * getters.
 */
package com.zalmenix.playerpro.model;

public final class Category {

    private String name;
    private int id;

    public Category(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
