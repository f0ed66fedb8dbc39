// Stand-in for AdMob's MobileAds: no AdMob build with this API is served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
