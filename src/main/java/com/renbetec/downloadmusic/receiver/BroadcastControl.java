/*
 * Turns each of four player-control broadcast actions into a sticky Control event on the default
 * EventBus, carrying the same action string.
 */
package com.renbetec.downloadmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renbetec.downloadmusic.bus.Control;

import org.greenrobot.eventbus.EventBus;

public class BroadcastControl extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action matches no branch and is ignored.
        if (intent.getAction().equals("com.renbetec.downloadmusic.action.next")) {
            // postSticky keeps the latest Control event, so a subscriber that registers later
            // still receives the last command.
            EventBus.getDefault().postSticky(new Control("com.renbetec.downloadmusic.action.next"));
        } else if (intent.getAction().equals("com.renbetec.downloadmusic.action.playpause")) {
            EventBus.getDefault().postSticky(new Control("com.renbetec.downloadmusic.action.playpause"));
        } else if (intent.getAction().equals("com.renbetec.downloadmusic.action.prive")) {
            EventBus.getDefault().postSticky(new Control("com.renbetec.downloadmusic.action.prive"));
        } else if (intent.getAction().equals("com.renbetec.downloadmusic.action.stop_music")) {
            EventBus.getDefault().postSticky(new Control("com.renbetec.downloadmusic.action.stop_music"));
        }
    }
}
