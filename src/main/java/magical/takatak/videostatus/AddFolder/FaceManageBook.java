package magical.takatak.videostatus.AddFolder;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the shared Facebook interstitial for MyIDApps.intAddFBook1. Each new manager replaces it;
 * callers start the load.
 */
public class FaceManageBook {
    public static InterstitialAd fbIds;

    public FaceManageBook(Context context) {
        fbIds = new InterstitialAd(context, MyIDApps.intAddFBook1);
    }

    public void reqFBNewInter() {
        fbIds.loadAd();
    }
}
