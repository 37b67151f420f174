/*
 * An EventBus message carrying a notification control's action string to the player.
 */
package com.renbetec.downloadmusic.bus;

/**
 * A control action from the notification, forwarded to the player.
 */
public class Control {
    public String action;

    public Control(String action) {
        this.action = action;
    }
}
