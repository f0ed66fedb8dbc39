// Stand-in for Audience Network's InterstitialAdListener: the served 5.8.0 can't run on the JVM (embedded dex).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
