// Stand-in for the internet availability checker's listener: not served by any reachable registry.
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
