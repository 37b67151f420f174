/*
 * An EventBus message carrying the new connectivity state in isConection.
 */
package com.renbetec.downloadmusic.bus;

/**
 * The network went up (true) or down (false).
 */
public class NetworkChange {
    public boolean isConection;

    public NetworkChange(boolean isConection) {
        this.isConection = isConection;
    }
}
