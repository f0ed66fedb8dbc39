package magical.takatak.videostatus.AddFolder;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the shared AdMob interstitial for MyIDApps.ad_inter1. Each new manager replaces it and
 * starts its load.
 */
public class MobAddManage {
    public static InterstitialAd admInterstitialAd;

    public MobAddManage(Context context) {
        admInterstitialAd = new InterstitialAd(context);
        admInterstitialAd.setAdUnitId(MyIDApps.ad_inter1);
        requestNewInterstitial();
    }

    public static void requestNewInterstitial() {
        admInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
