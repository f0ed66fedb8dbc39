/*
 * Sets up the application process: it installs MultiDex, keeps the application context and
 * resources in static fields, starts the Audience Network, Internet checker and Mobile Ads SDKs,
 * and sends two asynchronous form POSTs through MaxxCallApi. The ad-settings reply fills the
 * static ad unit ids of MyIDApps and the flags of UtilsUsed, then attaches an interstitial
 * listener that opens ScreenHome when the ad closes. The app-grid reply fills MyIDApps.models with
 * MaxPojoTak entries. Other screens read this shared static state, so what they see depends on
 * whether the replies have arrived yet.
 */
package magical.takatak.videostatus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import magical.takatak.videostatus.AddFolder.FaceManageBook;
import magical.takatak.videostatus.AddFolder.MobAddManage;
import magical.takatak.videostatus.AddFolder.MyIDApps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ManifestAppData extends Application {

    public static final String TAG = "AppController";

    /**
     * Assigned in onCreate, so it is null before then; it holds the application context, not an
     * Activity.
     */
    public static Context context;

    public static Resources resources;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded on older platform versions that lack built-in multidex support.
        MultiDex.install(this);
    }

    private static ManifestAppData mInstance;

    public static synchronized ManifestAppData getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        resources = getResources();
        // Audience Network is initialized here, before parseAdSettings may build FaceManageBook
        // and load a Facebook interstitial.
        AudienceNetworkAds.initialize(this);

        AudienceNetworkAds.isInAdsProcess(this);

        // Both requests are only enqueued here; their replies are parsed later, on the main
        // thread, after onCreate has returned.
        requestAdSettings();
        requestAppGrid();

        // Networkissue checker
        InternetAvailabilityChecker.init(this);
        // ad_appid is read as it stands at this moment; parseAdSettings assigns a value only when
        // its reply arrives, which is after this call.
        MobileAds.initialize(this, MyIDApps.ad_appid);
    }

    /**
     * Expects a JSON object whose "array" lists entries. Each entry whose PackageName equals this
     * app's package overwrites the static ad ids and flags, so the last match wins. A missing key
     * or a wrong type throws JSONException and ends parsing: fields already set keep their new
     * values and no listener is attached. If no entry matches, the branch below runs on the
     * earlier values.
     */
    private void parseAdSettings(String response) {
        try {
            JSONArray settings = new JSONObject(response).getJSONArray("array");
            for (int i = 0; i < settings.length(); i++) {
                JSONObject json = settings.getJSONObject(i);
                if (json.getString("PackageName").equals(getPackageName())) {
                    MyIDApps.ad_banner1 = json.getString("ad_banner1");
                    MyIDApps.ad_banner2 = json.getString("ad_banner2");
                    MyIDApps.ad_banner3 = json.getString("ad_banner3");
                    MyIDApps.ad_inter1 = json.getString("ad_inter1");
                    MyIDApps.ad_inter2 = json.getString("ad_inter2");
                    MyIDApps.ad_inter3 = json.getString("ad_inter3");
                    MyIDApps.ad_native1 = json.getString("ad_native1");
                    MyIDApps.ad_native2 = json.getString("ad_native2");
                    MyIDApps.ad_native3 = json.getString("ad_native3");
                    MyIDApps.fbInter1 = json.getString("fbinter1");
                    MyIDApps.fbInter2 = json.getString("fbinter2");
                    MyIDApps.fbInter3 = json.getString("fbinter3");
                    MyIDApps.fbInter4 = json.getString("fbinter4");
                    MyIDApps.fbInter5 = json.getString("fbinter5");
                    MyIDApps.fbNativeBanner1 = json.getString("fbnativebanner1");
                    MyIDApps.fbNativeBanner2 = json.getString("fbnativebanner2");
                    MyIDApps.fbBanner1 = json.getString("fbbanner1");
                    MyIDApps.fbBanner2 = json.getString("fbbanner2");
                    MyIDApps.fbNative1 = json.getString("fbnative1");
                    MyIDApps.fbNative2 = json.getString("fbnative2");
                    MyIDApps.fbNative3 = json.getString("fbnative3");
                    MyIDApps.ad_appid = json.getString("app_id");
                    UtilsUsed.isadd = json.getString("isadd");
                    UtilsUsed.isShow = json.getBoolean("isshow");
                    Log.e("hhhh", String.valueOf(UtilsUsed.isShow));

                }
            }

            // isadd picks the network by a case-insensitive match: "admob" or "AdMob" takes this
            // branch, and any other value, such as "facebook", takes the Facebook branch.
            if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                MobAddManage mobAddManage = new MobAddManage(this);
                // The listener is set on the static MobAddManage.admInterstitialAd after the
                // MobAddManage constructor runs; this branch makes no load call.
                MobAddManage.admInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e("hhhh", String.valueOf(errorCode));
                    }

                    @Override
                    public void onAdClosed() {
                        Intent homeIntent = new Intent(ManifestAppData.this, ScreenHome.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from
                        // the Application rather than from an Activity context; without it the
                        // platform throws.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                    }
                });
            } else {
                // Any exception from building FaceManageBook, setting the listener or starting the
                // load is caught and ignored, so startup carries on without a Facebook
                // interstitial.
                try {
                    FaceManageBook faceManageBook = new FaceManageBook(ManifestAppData.this);
                    FaceManageBook.fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Intent homeIntent = new Intent(ManifestAppData.this, ScreenHome.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(homeIntent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("ALlFinalSplash", adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                    });
                    // Unlike the AdMob branch, this branch starts loading the Facebook
                    // interstitial right away.
                    FaceManageBook.fbInterstitialAd.loadAd();
                } catch (Exception e) {
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the policy and more-apps strings, then appends one MaxPojoTak for each item of "data"
     * to the shared MyIDApps.models list. Entries are appended and never cleared, so each call
     * adds to what is already there. If a JSONException hits item 3 of 5, for example, items 1 and
     * 2 stay and the rest are dropped.
     */
    private void parseAppGrid(String response) {
        try {
            JSONObject grid = new JSONObject(response);
            MyIDApps.policyApps = grid.getString("app_policy");
            MyIDApps.moreAppsLink = grid.getString("app_moreapp");

            JSONArray jsonArray = grid.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String appName = jsonObject.getString("appName");
                String appIcon = jsonObject.getString("appIcon");
                String appPackageName = jsonObject.getString("appPackageName");

                Log.e("appfullbanner", appName);
                MaxPojoTak model = new MaxPojoTak();
                model.setAppIcon(appIcon);
                model.setAppName(appName);
                model.setAppPackageName(appPackageName);
                MyIDApps.models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The scalars converter hands the body over as a raw String, which parseAdSettings parses
     * itself. Network failures and non-2xx replies are ignored, so the ad statics keep their
     * earlier values.
     */
    private void requestAdSettings() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UtilsUsed.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        MaxxCallApi maxxCallApi = retrofit.create(MaxxCallApi.class);

        Call<String> call = maxxCallApi.getAppAd(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccessData", response.body());
                        parseAdSettings(response.body());
                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Builds its own Retrofit instance with the same base URL and converter as requestAdSettings;
     * a failed call is ignored, and MyIDApps.models stays as it was.
     */
    private void requestAppGrid() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UtilsUsed.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        MaxxCallApi maxxCallApi = retrofit.create(MaxxCallApi.class);

        // The raw body is passed to parseAppGrid only on a 2xx response with a non-null body.
        Call<String> call = maxxCallApi.getAppGrid(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    Log.i("Responsestring", response.body());
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess", response.body());
                        parseAppGrid(response.body());
                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
