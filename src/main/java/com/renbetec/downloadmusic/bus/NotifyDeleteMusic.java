/*
 * An EventBus message carrying the Song removed from the device, so lists can drop it.
 */
package com.renbetec.downloadmusic.bus;

import com.renbetec.downloadmusic.model.Song;

/**
 * A song was deleted from the device.
 */
public class NotifyDeleteMusic {
    public Song song;

    public NotifyDeleteMusic(Song song) {
        this.song = song;
    }
}
