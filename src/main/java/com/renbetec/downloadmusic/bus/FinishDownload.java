/*
 * An EventBus message posted when a download ends; isRefresh says whether lists should reload.
 */
package com.renbetec.downloadmusic.bus;

/**
 * A download has finished; isRefresh asks screens to refresh.
 */
public class FinishDownload {
    public boolean isRefresh;

    public FinishDownload(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
