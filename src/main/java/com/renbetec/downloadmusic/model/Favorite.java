/*
 * Built by SongListDao.getAllPlaylist from a playlist row and its song count; id is the playlist's
 * _id.
 */
package com.renbetec.downloadmusic.model;

/**
 * A playlist with the number of songs in it.
 */
public class Favorite {
    public int id;
    public String name;
    public int count;

    public Favorite(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
