/*
 * Home screen that leads to three features and puts interstitial ads in front of two of them. On
 * the first install-flag check it posts the package name to the backend once. onCreate picks the
 * ad network from UtilsUsed.isadd: a case-insensitive "admob" means AdMob, and any other value
 * means Facebook. UtilsUsed.isShow gates all loading. It prepares two interstitial pairs, one for
 * create-video and one for my-videos, each with a listener that navigates when the ad closes. So
 * after an ad is shown, the move happens in that callback and not in the click. A shared progress
 * dialog covers the wait before an ad appears, and onDestroy releases the Facebook ads.
 */
package magical.takatak.videostatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cunoraz.gifview.library.GifView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.util.Random;

import magical.takatak.videostatus.AddFolder.AdmobAdsTak;
import magical.takatak.videostatus.AddFolder.FacebookAdds;
import magical.takatak.videostatus.AddFolder.MyIDApps;
import magical.takatak.videostatus.FileImportant.PractMainFile;
import magical.takatak.videostatus.FileImportant.PractVideoSave;
import magical.takatak.videostatus.FileImportant.StatusMainFile;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ScreenHome extends Activity {
    /**
     * Key of the first-run flag in the preferences file named after the package.
     * StartSplashApps.prefInstall holds the same key in the same file, so the two check methods
     * read and set one shared flag.
     */
    private static String INST_PREF = "new_install";
    private InterstitialAd admobinter1;
    private InterstitialAd admobinter2;
    RelativeLayout adMobBannerView;
    ImageView myVideoButton;

    AddCustomDialog pd;
    private com.facebook.ads.InterstitialAd fbinter1;

    private com.facebook.ads.InterstitialAd fbinter2;
    GifView rate;
    LinearLayout bannerLayout;
    RelativeLayout bannerArea;
    ShimmerFrameLayout bannerShimmer;

    /**
     * Returns whether the flag was already set, and sets it if not. The first call on an install
     * reads the default false, writes true and returns false. Every later call, from here or from
     * StartSplashApps.newInstallCheck, returns true.
     */
    public static boolean checkNewInstall(Context context) {
        SharedPreferences appPref = context.getSharedPreferences(context.getPackageName(), ScreenHome.MODE_PRIVATE);
        boolean isNewInstall = appPref.getBoolean(ScreenHome.INST_PREF, false);

        if (!isNewInstall) {
            // commit writes synchronously, so a call made right after this one already sees true.
            appPref.edit().putBoolean(ScreenHome.INST_PREF, true).commit();
        }

        return isNewInstall;
    }

    ImageView createVideoButton;
    ImageView saved_status;
    ImageView share_button;
    NativeAdLayout fbBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_option);

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        // The report runs only when the flag was unset, so only on the first check after install.
        if (!ScreenHome.checkNewInstall(ScreenHome.this)) {
            this.postDownloadCount();
        }
        this.myVideoButton = findViewById(R.id.my_video);
        this.rate = findViewById(R.id.rate);
        this.saved_status = findViewById(R.id.saved_status);
        this.saved_status.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScreenHome.this.startActivity(new Intent(ScreenHome.this, StatusMainFile.class));
            }
        });
        this.share_button = findViewById(R.id.share_button);
        this.share_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                // The text carries a store link built from this app's package name, and the
                // chooser is always shown.
                intent.putExtra(Intent.EXTRA_TEXT, "Now you can play all format video using our application. So Download nowhttps://play.google.com/store/apps/details?id=" + ScreenHome.this.getPackageName());
                ScreenHome.this.startActivity(Intent.createChooser(intent, "Share App"));
            }
        });

        this.bannerLayout = findViewById(R.id.liii);
        this.bannerArea = findViewById(R.id.rel1);
        this.bannerShimmer = findViewById(R.id.native_ad_container1);
        this.bannerShimmer.startShimmerAnimation();
        this.adMobBannerView = findViewById(R.id.adMobView);
        // adMobBannerView is centred this way before the banner helper receives it.
        this.adMobBannerView.setGravity(13);
        this.fbBannerContainer = findViewById(R.id.native_ad_container);

        // nextInt(1000) gives 0 to 999, and 500 of those are even, so the banner slot appears on
        // about half of the launches. On odd values the whole layout is hidden, so no empty slot
        // is left.
        if (new Random().nextInt(1000)%2 == 0) {
            this.bannerLayout.setVisibility(View.VISIBLE);
            // When isShow is false on an even draw, the layout stays visible with its shimmer
            // running and no ad is requested.
            if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                if (UtilsUsed.isShow) {
                    // The running shimmer placeholder and the surrounding area go to the helper
                    // together with the ad container.
                    AdmobAdsTak.adaptiveAdBannerMob(this, this.adMobBannerView, MyIDApps.ad_banner1, this.bannerShimmer, this.bannerArea);
                }
            } else if (UtilsUsed.isShow) {
                FacebookAdds.loadFbNativebanner(this, this.fbBannerContainer, MyIDApps.fbNativeBanner1, this.bannerShimmer, this.bannerArea);
            }
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }

        this.rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScreenHome.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ScreenHome.this.getPackageName())));
            }
        });

        this.createVideoButton = findViewById(R.id.create_video);
        // One dialog is shared by both buttons. It covers the delay between a click and the ad
        // appearing.
        this.pd = new AddCustomDialog(this);
        // Both networks' interstitials are always created, but only the chosen one is loaded. The
        // click handlers can therefore query both, and the unloaded one simply reports false.
        this.admobinter1 = new InterstitialAd(this);
        this.admobinter1.setAdUnitId(MyIDApps.ad_inter2);

        this.fbinter1 = new com.facebook.ads.InterstitialAd(this, MyIDApps.fbInter2);

        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
            if (UtilsUsed.isShow) {
                this.admobinter1.loadAd(new AdRequest.Builder().build());
                // onAdClosed is the only route from this ad to PractMainFile, because the click
                // handler only shows it.
                this.admobinter1.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is not retried here. The next click that finds nothing
                        // loaded starts a new load.
                        super.onAdFailedToLoad(errorCode);
                    }


                    public void onAdClosed() {
                        Intent intent = new Intent(ScreenHome.this, PractMainFile.class);
                        // If PractMainFile is already in the task, it is brought forward and the
                        // activities above it are finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ScreenHome.this.startActivity(intent);
                    }

                    // Readiness is polled with isLoaded at click time, so nothing is needed on
                    // load.
                    public void onAdLoaded() {
                    }
                });
            }
        } else if (UtilsUsed.isShow) {
            // Any exception while setting up or loading is swallowed. The ad then never reports
            // loaded, and clicks take the no-ad path.
            try {
                this.fbinter1.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDismissed(Ad ad) {
                        ScreenHome.this.pd.dismiss();
                        Intent intent = new Intent(ScreenHome.this, PractMainFile.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ScreenHome.this.startActivity(intent);
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    // Load errors are ignored; isAdLoaded stays false, so clicks fall through to
                    // AdMob or direct navigation.
                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
                this.fbinter1.loadAd();
            } catch (Exception e) {
            }
        }

        // Each click either shows an ad and leaves navigation to that ad's close listener, or
        // navigates at once.
        this.createVideoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh draw on every click, as with the banner: even values (500 of 1000) try
                // an ad, and odd values go straight to PractMainFile.
                if (new Random().nextInt(1000)%2 == 0) {
                    // A ready Facebook ad wins. The AdMob ad is consulted only when no Facebook ad
                    // is loaded.
                    if (ScreenHome.this.fbinter1 == null || !ScreenHome.this.fbinter1.isAdLoaded()) {
                        if (ScreenHome.this.admobinter1.isLoaded()) {
                            ScreenHome.this.pd.show();
                            // The dialog shows first, and after 1000 ms the ad is shown and the
                            // dialog closed. Navigation waits for onAdClosed.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    ScreenHome.this.admobinter1.show();
                                    ScreenHome.this.pd.dismiss();
                                }
                            }, 1000);
                        } else {
                            // With no ad ready, a new load is started for the next click and the
                            // user is sent on without waiting.
                            // Only an ad whose listener onCreate set is loaded, so closing it
                            // still navigates.
                            if (UtilsUsed.isShow && UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                                ScreenHome.this.admobinter1.loadAd(new AdRequest.Builder().build());
                            } else if (UtilsUsed.isShow) {
                                ScreenHome.this.fbinter1.loadAd();
                            }
                            Intent intent = new Intent(ScreenHome.this, PractMainFile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ScreenHome.this.startActivity(intent);
                        }
                    } else {
                        // The Facebook path waits 2000 ms and closes the dialog before showing the
                        // ad. The runnable is posted before pd.show, but it runs later on the same
                        // thread, so the dialog is visible first.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ScreenHome.this.pd.dismiss();
                                ScreenHome.this.fbinter1.show();
                            }
                        }, 2000);
                        ScreenHome.this.pd.show();
                    }
                } else {
                    // Same target and flag as the ad paths, so every route to PractMainFile
                    // behaves the same.
                    Intent intent = new Intent(ScreenHome.this, PractMainFile.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ScreenHome.this.startActivity(intent);
                }
            }
        });

        // The second pair uses its own ad units and leads to PractVideoSave instead of
        // PractMainFile.
        this.admobinter2 = new InterstitialAd(this);
        this.admobinter2.setAdUnitId(MyIDApps.ad_inter3);

        this.fbinter2 = new com.facebook.ads.InterstitialAd(this, MyIDApps.fbInter3);

        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
            if (UtilsUsed.isShow) {
                this.admobinter2.loadAd(new AdRequest.Builder().build());
                this.admobinter2.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }


                    public void onAdClosed() {
                        // The intent uses the application context only to name its target, and
                        // startActivity is still called on the activity.
                        Intent myVideosIntent = new Intent(ScreenHome.this.getApplicationContext(), PractVideoSave.class);
                        // putExtra returns myVideosIntent itself, so "favourite" is set to false on the
                        // intent that is started.
                        Parcels.wrap(myVideosIntent.putExtra("favourite", false));
                        ScreenHome.this.startActivity(myVideosIntent);
                    }

                    public void onAdLoaded() {
                    }
                });
            }
        } else if (UtilsUsed.isShow) {
            try {
                this.fbinter2.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDismissed(Ad ad) {
                        ScreenHome.this.pd.dismiss();
                        Intent myVideosIntent = new Intent(ScreenHome.this.getApplicationContext(), PractVideoSave.class);
                        Parcels.wrap(myVideosIntent.putExtra("favourite", false));
                        ScreenHome.this.startActivity(myVideosIntent);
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
                this.fbinter2.loadAd();
            } catch (Exception e) {
            }
        }

        // Unlike create-video, there is no random draw here: every click tries an ad first.
        this.myVideoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ScreenHome.this.fbinter2 == null || !ScreenHome.this.fbinter2.isAdLoaded()) {
                    if (ScreenHome.this.admobinter2.isLoaded()) {
                        ScreenHome.this.pd.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ScreenHome.this.admobinter2.show();
                                ScreenHome.this.pd.dismiss();
                            }
                        }, 1000);
                    } else {
                        // Only an ad whose listener onCreate set is loaded, so closing it
                        // still navigates.
                        if (UtilsUsed.isShow && UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                            ScreenHome.this.admobinter2.loadAd(new AdRequest.Builder().build());
                        } else if (UtilsUsed.isShow) {
                            ScreenHome.this.fbinter2.loadAd();
                        }
                        Intent myVideosIntent = new Intent(ScreenHome.this.getApplicationContext(), PractVideoSave.class);
                        Parcels.wrap(myVideosIntent.putExtra("favourite", false));
                        ScreenHome.this.startActivity(myVideosIntent);
                    }
                } else {
                    // Same 2000 ms Facebook delay and ordering as the create-video button.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ScreenHome.this.pd.dismiss();
                            ScreenHome.this.fbinter2.show();
                        }
                    }, 2000);
                    ScreenHome.this.pd.show();
                }
            }
        });
    }

    /**
     * Both Facebook interstitials are created unconditionally in onCreate, so neither is null
     * here.
     */
    public void onDestroy() {
        super.onDestroy();
        this.fbinter1.destroy();
        this.fbinter2.destroy();
    }

    /**
     * super is not called, so Back does not finish this screen. The exit activity opens on top of
     * it.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MaxxExitActivity.class));
    }

    /**
     * Sends the package name to the backend without waiting. Each call builds its own Retrofit
     * instance, and the scalars converter hands the body back as a plain String.
     */
    private void postDownloadCount() {
        new Retrofit.Builder().baseUrl(UtilsUsed.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).build().create(MaxxCallApi.class).postDownloadCount(getPackageName()).enqueue(new Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {
                // This logs before the success check. Retrofit's body() is null for an
                // unsuccessful response, which String.valueOf prints as "null".
                Log.i("Responsestring", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess", response.body());
                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            // Failures are dropped. The install flag is already set, so later launches never
            // resend the count.
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
