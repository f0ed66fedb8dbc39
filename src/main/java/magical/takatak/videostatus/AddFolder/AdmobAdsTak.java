/*
 * Puts one AdMob AdView into a screen's ad slot. Each public entry picks a size and hands its
 * views to loadInto, which builds the view, attaches the listener and starts the request. The view
 * joins the container only once it has loaded, so the shimmer placeholder stays in view until
 * then.
 */
package magical.takatak.videostatus.AddFolder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner and native slots. A loaded ad replaces the shimmer in the container; a failed load
 * hides the shimmer and the ad area (rel) so no empty placeholder stays.
 */
public class AdmobAdsTak {

    /**
     * Loads the fixed AdSize.BANNER (320x50 dp) into a RelativeLayout slot.
     */
    public static void adaptiveAdBannerMob(Activity activity, RelativeLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel) {
        loadInto(activity, adContainer, id, AdSize.BANNER, shimmer, rel);
    }

    /**
     * Both native entries load a MEDIUM_RECTANGLE (300x250 dp) view. They differ only in taking an
     * Activity or any Context.
     */
    public static void admobNative(Activity activity, FrameLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel) {
        loadInto(activity, adContainer, id, AdSize.MEDIUM_RECTANGLE, shimmer, rel);
    }

    public static void admobNative2(Context context, FrameLayout adContainer, String id, ShimmerFrameLayout shimmer, RelativeLayout rel) {
        loadInto(context, adContainer, id, AdSize.MEDIUM_RECTANGLE, shimmer, rel);
    }

    /**
     * Until it loads, the AdView is held only by the listener's closure; on a failed load it is
     * never attached.
     */
    private static void loadInto(Context context, final ViewGroup adContainer, String id, AdSize adSize, final ShimmerFrameLayout shimmer, final RelativeLayout rel) {
        final AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                shimmer.stopShimmerAnimation();
                shimmer.setVisibility(View.GONE);
                // Clears whatever the container held, such as an earlier ad, so only this view
                // remains; without it a repeated load would stack two ads.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdmobAdsTak", String.valueOf(errorCode));
                shimmer.stopShimmerAnimation();
                shimmer.setVisibility(View.GONE);
                // On failure the whole rel area is hidden, while adContainer keeps its own
                // visibility; the error code is only logged.
                rel.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
