/*
 * Turns the system's connectivity broadcasts into calls to a shared, static list of callbacks.
 * registerNetworkReceiver registers a receiver on the application context. isAvailable reduces
 * each broadcast to one boolean, which goes to every callback that was added and not yet removed.
 * Callbacks added before or after registering are both reached, because the receiver reads the
 * list at each broadcast.
 */
package com.syrifen.liblibrary.internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered callbacks when the network comes or goes.
 */
public class NetWorkUtils {

    /**
     * Copy-on-write, so an add or remove during the loop in onReceive does not disturb it: the
     * loop walks the snapshot taken when it began.
     */
    private static final List<NetWorkCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void registerNetworkReceiver(Context context) {
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Worked out once per broadcast, so every callback hears the same value.
                boolean available = isAvailable(context);
                for (NetWorkCallback callback : callbacks) {
                    callback.onNetworkChanged(available);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as unavailable, as does a
        // network that exists but is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void addCallback(NetWorkCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(NetWorkCallback callback) {
        callbacks.remove(callback);
    }

    public interface NetWorkCallback {
        void onNetworkChanged(boolean available);
    }
}
