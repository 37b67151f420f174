/*
 * An EventBus message whose isClose flag tells dialogs whether to dismiss.
 */
package com.renbetec.downloadmusic.bus;

/**
 * Asks open dialogs to close.
 */
public class CloseDialog {
    public boolean isClose;

    public CloseDialog(boolean isClose) {
        this.isClose = isClose;
    }
}
