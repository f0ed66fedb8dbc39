/*
 * Splash screen that waits six seconds, shows an interstitial if one is ready, and then opens
 * ScreenHome. onCreate creates either the AdMob manager or the Facebook manager, chosen by
 * UtilsUsed.isadd, and attaches a close listener that opens ScreenHome. When an ad is shown, the
 * move therefore happens in that listener. If no ad is ready after the wait, or the check throws,
 * ScreenHome opens directly. On the no-ad path the chosen manager is asked for a new interstitial
 * first. A static progress dialog covers the short delay before an ad appears.
 */
package magical.takatak.videostatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.onesignal.OneSignal;

import magical.takatak.videostatus.AddFolder.FaceManageBook;
import magical.takatak.videostatus.AddFolder.MobAddManage;

public class StartSplashApps extends Activity {
    /**
     * It is static so the listeners and nested runnables can reach it. Each onCreate replaces it.
     */
    public static AddCustomDialog customProgress;
    /**
     * Same key and same package-named preferences file as ScreenHome.INST_PREF, so both checks
     * share one flag.
     */
    private static String prefInstall = "new_install";
    FaceManageBook fBook;
    VideoFullScreen fullScreen;
    MobAddManage mobAddManage;

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes to the "pref" file, which is separate from the install-flag file. commit is
     * synchronous and its result is ignored.
     */
    private void savePreferences(String key, String value) {
        android.content.SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Reset to "0" on every splash launch.
        savePreferences("last", "0");
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        customProgress = new AddCustomDialog(this);

        // Only one manager is created, and the other field stays null. The delayed check treats a
        // null manager as having no ad.
        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
            this.mobAddManage = new MobAddManage(this);
            this.mobAddManage.admInterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    StartSplashApps.customProgress.dismiss();
                    Intent intent = new Intent(StartSplashApps.this, ScreenHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartSplashApps.this.startActivity(intent);
                }

                public void onAdFailedToLoad(int error) {
                    // A load failure is only logged, and the delayed check then finds nothing
                    // loaded.
                    Log.e("hhhh", String.valueOf(error));
                }

                public void onAdLoaded() {
                }
            });
        } else {
            this.fBook = new FaceManageBook(this);
            new FaceManageBook(this);
            // Exceptions are swallowed. The delayed task then takes the no-ad path or its catch
            // block.
            try {
                this.fBook.fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDismissed(Ad ad) {
                        StartSplashApps.customProgress.dismiss();
                        Intent intent = new Intent(StartSplashApps.this, ScreenHome.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        StartSplashApps.this.startActivity(intent);
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } catch (Exception e) {
            }
        }

        // The 6000 ms wait is fixed, even if an ad loaded earlier.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // The manager of the network not chosen is null and counts as no ad loaded.
                    // Any exception here goes to the catch below, which opens ScreenHome without
                    // an ad.
                    if (StartSplashApps.this.fBook == null || StartSplashApps.this.fBook.fbInterstitialAd == null || !StartSplashApps.this.fBook.fbInterstitialAd.isAdLoaded()) {
                        if (StartSplashApps.this.mobAddManage != null && StartSplashApps.this.mobAddManage.admInterstitialAd.isLoaded()) {
                            StartSplashApps.customProgress.show();
                            // AdMob is shown after 1000 ms, while Facebook below waits 2000 ms.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    StartSplashApps.this.mobAddManage.admInterstitialAd.show();
                                    StartSplashApps.customProgress.dismiss();
                                }
                            }, 1000);
                        } else {
                            if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                                // The AdMob request is a static call, while the Facebook one goes
                                // through the instance made in onCreate.
                                MobAddManage.requestNewInterstitial();
                            } else {
                                StartSplashApps.this.fBook.requestNewInterstitial();
                            }
                            StartSplashApps.customProgress.dismiss();
                            Intent intent = new Intent(StartSplashApps.this, ScreenHome.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            StartSplashApps.this.startActivity(intent);
                        }
                    } else {
                        StartSplashApps.customProgress.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                StartSplashApps.customProgress.dismiss();
                                StartSplashApps.this.fBook.fbInterstitialAd.show();
                            }
                        }, 2000);
                    }
                } catch (Exception e) {
                    StartSplashApps.customProgress.dismiss();
                    Intent intent = new Intent(StartSplashApps.this, ScreenHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartSplashApps.this.startActivity(intent);
                }
            }
        }, 6000);
    }

    /**
     * Same logic as ScreenHome.checkNewInstall, on the same flag. The first call after install
     * returns false and sets it, and every later call returns true.
     */
    public static boolean newInstallCheck(Context context) {
        SharedPreferences appPref = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean isNewInstall = appPref.getBoolean(prefInstall, false);

        if (!isNewInstall) {
            appPref.edit().putBoolean(prefInstall, true).commit();
        }

        return isNewInstall;
    }
}
