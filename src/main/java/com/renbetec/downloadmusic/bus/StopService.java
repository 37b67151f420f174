/*
 * An EventBus message carrying a stop flag when the player service ends.
 */
package com.renbetec.downloadmusic.bus;

/**
 * Tells screens that the player service was stopped.
 */
public class StopService {
    public boolean stop;

    public StopService(boolean stop) {
        this.stop = stop;
    }
}
