/*
 * An EventBus message whose isEnd flag marks the current song as finished.
 */
package com.renbetec.downloadmusic.bus;

/**
 * The current song has ended.
 */
public class EndSong {
    public boolean isEnd;

    public EndSong(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
