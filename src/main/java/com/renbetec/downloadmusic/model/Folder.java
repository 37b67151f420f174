/*
 * A Serializable value object for a song folder, holding its display name, song count, path and
 * id, so it can be put in a Bundle or Intent.
 */
package com.renbetec.downloadmusic.model;

import java.io.Serializable;

/**
 * A folder holding songs, with the number of songs in it.
 */
public class Folder implements Serializable {
    public String name;
    public int count;
    public String path;
    public int id;

    public Folder(String name, int count, String path, int id) {
        this.name = name;
        this.count = count;
        this.path = path;
        this.id = id;
    }
}
