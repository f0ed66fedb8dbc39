/*
 * Shows the exit screen: a native ad above a four-column grid of the app entries in
 * MyIDApps.models. UtilsUsed.isadd picks the ad network, and the ad loads only when
 * UtilsUsed.isShow is true. The on-screen back button opens ScreenHome. The system back key opens
 * a rating popup instead of leaving, and from it the user either closes every activity in the task
 * and sees TakaTakThanks, or opens this app's store page.
 */
package magical.takatak.videostatus;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import magical.takatak.videostatus.AddFolder.AdmobAdsTak;
import magical.takatak.videostatus.AddFolder.FacebookAdds;
import magical.takatak.videostatus.AddFolder.MyIDApps;

public class MaxxExitActivity extends AppCompatActivity {
    private Dialog closeAppDialog;
    private RecyclerView recyclerView;
    private TakaTakListAdapter appsAdapter;
    ImageView back_button;
    RelativeLayout nativeArea;
    LinearLayout nativeLayout;
    ShimmerFrameLayout nativeShimmer;
    NativeAdLayout fbNativeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ending_page);
        nativeLayout = findViewById(R.id.liii_native);
        nativeArea = findViewById(R.id.rel);
        nativeShimmer = findViewById(R.id.shimer_native);
        // The shimmer starts before any ad request, and nativeShimmer and nativeArea are passed to
        // the ad loaders along with the container.
        nativeShimmer.startShimmerAnimation();

        // If isShow is false, neither branch loads an ad and nothing here stops the shimmer.
        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
            if (UtilsUsed.isShow){
                AdmobAdsTak.admobNative(MaxxExitActivity.this, findViewById(R.id.ad_native), MyIDApps.ad_native2, nativeShimmer, nativeArea);
            }
        } else {
            if (UtilsUsed.isShow){
                fbNativeContainer = findViewById(R.id.native_ad_container22);
                FacebookAdds.loadNativeAd(MaxxExitActivity.this, fbNativeContainer, MyIDApps.fbNative1, nativeShimmer, nativeArea, nativeLayout);
            }
        }

        recyclerView = findViewById(R.id.recycle_view_exit);
        back_button = findViewById(R.id.back_button);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ScreenHome on top without finishing the exit screen.
                startActivity(new Intent(MaxxExitActivity.this, ScreenHome.class));
            }
        });

        // The adapter is given MyIDApps.models, which parseAppGrid fills only after its reply
        // arrives.
        appsAdapter = new TakaTakListAdapter(this, MyIDApps.models);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(appsAdapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never leaves this screen directly;
        // each press builds a new dialog from popup_rating.
        closeAppDialog = new Dialog(this);
        // It must be requested before setContentView.
        closeAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeAppDialog.setContentView(R.layout.popup_rating);

        Button closeApp = closeAppDialog.findViewById(R.id.bt_later);
        closeApp.setOnClickListener(view -> {
            // This closes the dialog and every activity in this task at or below this one, then
            // opens the thanks screen.
            closeAppDialog.dismiss();
            finishAffinity();
            startActivity(new Intent(MaxxExitActivity.this, TakaTakThanks.class));
        });

        Button bt_update = closeAppDialog.findViewById(R.id.bt_update);
        bt_update.setOnClickListener(view -> {
            closeAppDialog.dismiss();
            // Opens the store listing for this app's own package name through an ACTION_VIEW
            // intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        });
        closeAppDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
