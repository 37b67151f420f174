/*
 * Registers one connectivity callback for the whole process at start-up. It turns network gains
 * and losses into sticky NetworkChange events, so a subscriber that registers later still gets the
 * latest state.
 */
package com.renbetec.downloadmusic.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.renbetec.downloadmusic.bus.NetworkChange;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: posts a sticky NetworkChange whenever a connection comes or goes.
 */
public class BaseApplication extends Application {
    /**
     * The player screen while it exists (set by PlayerActivity, cleared in its onDestroy).
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only networks with the internet capability trigger the callback.
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Sticky, so each post replaces the previous event of this type and a late
                // subscriber receives only the newest one.
                EventBus.getDefault().postSticky(new NetworkChange(true));
            }

            @Override
            public void onLost(Network network) {
                // onLost arrives for each network that disconnects, and the event carries no
                // network identity.
                EventBus.getDefault().postSticky(new NetworkChange(false));
            }
        });
    }
}
