// Stand-in for Audience Network's AdListener: the served 5.8.0 can't run on the JVM (embedded dex).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
