/*
 * An EventBus message carrying the current download queue size in count.
 */
package com.renbetec.downloadmusic.bus;

/**
 * The number of items in the download queue.
 */
public class CountDownload {
    public int count;

    public CountDownload(int count) {
        this.count = count;
    }
}
