/*
 * Puts one Facebook AdView into a screen's ad slot. Each public entry forwards its views to
 * loadInto, which builds the view from the placement id, attaches the listener and calls loadAd.
 * The four entries build the same kind of view. They differ only in the container type and in
 * whether an outer layout is passed, to be hidden on error.
 */
package magical.takatak.videostatus.AddFolder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Facebook banner, native banner and native slots. A loaded ad replaces the shimmer in the
 * container; a failed load hides the shimmer, the ad area (rel) and, where given, the outer
 * LinearLayout so no empty placeholder stays.
 */
public class FacebookAdds {

    public static void loadNativeAd(Activity activity, NativeAdLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel, LinearLayout outer) {
        loadInto(activity, adContainer, id, shimmer, rel, outer);
    }

    public static void loadNativeAd2(Context context, NativeAdLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel, LinearLayout outer) {
        loadInto(context, adContainer, id, shimmer, rel, outer);
    }

    /**
     * Passes no outer layout, so on error only the shimmer and rel are hidden.
     */
    public static void loadFbNativebanner(Activity activity, NativeAdLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel) {
        loadInto(activity, adContainer, id, shimmer, rel, null);
    }

    public static void createFBLoadBanner(Activity activity, RelativeLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel) {
        loadInto(activity, adContainer, id, shimmer, rel, null);
    }

    /**
     * outer may be null; every other view argument is used without a check in the callbacks.
     */
    private static void loadInto(Context context, final ViewGroup adContainer, String id, final ShimmerFrameLayout shimmer, final RelativeLayout rel, final LinearLayout outer) {
        final AdView adView = new AdView(context, id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookAdds", adError.getErrorMessage());
                shimmer.stopShimmerAnimation();
                shimmer.setVisibility(View.GONE);
                rel.setVisibility(View.GONE);
                // A null outer comes from loadFbNativebanner and createFBLoadBanner.
                if (outer != null) {
                    outer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                shimmer.stopShimmerAnimation();
                shimmer.setVisibility(View.GONE);
                // Drops any earlier child so that a repeated load leaves one ad in the container.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }

            // AdListener declares the click and impression callbacks, so they must be present even
            // though nothing is done in them.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }
}
