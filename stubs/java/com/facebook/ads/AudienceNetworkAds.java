// Stand-in for Audience Network's AudienceNetworkAds: the served 5.8.0 can't run on the JVM (embedded dex).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
