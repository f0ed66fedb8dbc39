// Stand-in for the internet availability checker: not served by any reachable registry.
// Passes on the default-network changes that ConnectivityManager reports, on the main looper.
package com.treebo.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InternetAvailabilityChecker {
    private static InternetAvailabilityChecker instance;
    private final List<InternetConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    private InternetAvailabilityChecker(Context context) {
        this.context = context;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(true);
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(false);
            }
        });
    }

    /** A new application (as in each test run) gets a new checker. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new InternetAvailabilityChecker(app);
        }
    }

    public static synchronized InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call init(context) first");
        }
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        listeners.add(listener);
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(final boolean connected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (InternetConnectivityListener listener : listeners) {
                    listener.onInternetConnectivityChanged(connected);
                }
            }
        });
    }
}
