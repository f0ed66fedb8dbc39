/*
 * Lists saved status files from the TakaTakStatus folder in external storage as a two-column
 * staggered grid, with a banner ad above it. onCreate sets the layout, starts a shimmer
 * placeholder, loads either an AdMob or a Facebook banner, binds views and asks for storage
 * permission. It then reads the folder into a static path list that is handed to a static adapter.
 * Because the folder is read before any permission answer arrives, a grant restarts the screen to
 * read it again. The list and adapter are public static, so other classes can reach the same
 * instances.
 */
package magical.takatak.videostatus.FileImportant;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;

import magical.takatak.videostatus.AddFolder.AdmobAdsTak;
import magical.takatak.videostatus.AddFolder.FacebookAdds;
import magical.takatak.videostatus.AddFolder.MyIDApps;
import magical.takatak.videostatus.ContentAdapter.SavedStatusEdapter;
import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.UtilsUsed;

public class StatusMainFile extends MainFileScreen {

    @BindView(R.id.rv_status_list)
    RecyclerView frameListRecyclerView;
    public static ArrayList<String> stringArrayList;
    public static SavedStatusEdapter statusEdapter;
    RelativeLayout relBanners;
    private ShimmerFrameLayout shimmerLayout;


    @Override
    public void onBackPressed() {
        // Finishes without calling super, so back always closes this screen.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_main);
        relBanners = findViewById(R.id.rel1);
        shimmerLayout = findViewById(R.id.simer_frame_layout) ;
        // The shimmer runs from the start and is passed to the ad helper together with relBanners.
        shimmerLayout.startShimmerAnimation();
        shimmerLayout.setVisibility(View.VISIBLE);



        RelativeLayout adContainerView = findViewById(R.id.adMobView_banner);


        // isadd chooses the network case-insensitively, and any value other than admob takes the
        // Facebook branch; with isShow off, no banner is loaded at all.
        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
            if (UtilsUsed.isShow) {
                AdmobAdsTak.adaptiveAdBannerMob(StatusMainFile.this, adContainerView, MyIDApps.ad_banner2, shimmerLayout, relBanners);
            }
        } else {
            if (UtilsUsed.isShow) {
                FacebookAdds.createFBLoadBanner(StatusMainFile.this, adContainerView, MyIDApps.fbBanner2, shimmerLayout, relBanners);
            }
        }

        // Must follow setContentView and precede the setLayoutManager call below, which needs
        // frameListRecyclerView filled in.
        ButterKnife.bind(this);
        askForPermission();

        cleanAppCacheDirectory();

        File statusFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/TakaTakStatus");

        Log.e("path123"," "+statusFolder);



        stringArrayList = new ArrayList<>();


        // listFiles returns null when the folder is missing or unreadable. The loop then throws on
        // files.length, the catch swallows it, and the adapter gets an empty list.
        File[] files = statusFolder.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                Log.e("Files", "FileName:" + files[i].getName());


                Log.e("Files", "FileName:" + files[i].getAbsolutePath());
                stringArrayList.add(files[i].getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        statusEdapter = new SavedStatusEdapter(this, stringArrayList);
        // Two columns, scrolling vertically, with each item keeping its own height.
        frameListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        frameListRecyclerView.setAdapter(statusEdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid when the screen comes back; onCreate always runs first, so
        // statusEdapter is set.
        statusEdapter.notifyDataSetChanged();
    }

    /**
     * The folder is read in onCreate, so a grant given in the request dialog reads it again there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    private void askForPermission() {
        // Requests both permissions only when both read and write are denied; if either is already
        // granted, nothing is asked. Request code 1 is what onRequestPermissionsResult checks.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
    }
}
