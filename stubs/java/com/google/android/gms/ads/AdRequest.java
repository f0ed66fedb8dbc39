// Stand-in for AdMob's AdRequest: no AdMob build with this API is served here.
package com.google.android.gms.ads;

public class AdRequest {
    /** Code the stand-ins pass to onAdFailedToLoad: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
