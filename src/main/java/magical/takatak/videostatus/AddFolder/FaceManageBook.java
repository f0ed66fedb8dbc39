package magical.takatak.videostatus.AddFolder;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the shared Facebook interstitial for MyIDApps.fbInter1. Each new manager replaces it;
 * callers start the load.
 */
public class FaceManageBook {
    public static InterstitialAd fbInterstitialAd;

    public FaceManageBook(Context context) {
        fbInterstitialAd = new InterstitialAd(context, MyIDApps.fbInter1);
    }

    public void requestNewInterstitial() {
        fbInterstitialAd.loadAd();
    }
}
