/*
 * Lists either the favourite effects stored in the database or the video files found in the app's
 * external directory, in a two-column grid; the "favourite" intent extra picks which. onCreate
 * binds the views and sets the titles. It then builds the adapter in setDownloadedVideoList and
 * fills it in retrieveVideoList, in that order. A DEL_VIDEO result triggers a reload. When a load
 * finds no entries, the grid is hidden and the empty-state view is shown instead. The database
 * helper is fetched lazily and released in onDestroy, together with any pending handler callbacks.
 */
package magical.takatak.videostatus.FileImportant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import magical.takatak.videostatus.ContentAdapter.EdapterForAllVideos;
import magical.takatak.videostatus.ContentInterface.DecorateVideoRecord;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.FolderUtils.Utils;
import magical.takatak.videostatus.HelperDBase;
import magical.takatak.videostatus.R;

public class PractVideoSave extends MainFileScreen {
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result carrying this code reloads
     * the list.
     */
    public static int DEL_VIDEO = 12;
    @BindView(R.id.rv_video_list)
    RecyclerView downloadedVideoRecyclerView;
    EdapterForAllVideos edapterForAllVideos;

    @BindView(R.id.tv_empty_title)
    TextView emptyTitleText;
    Handler handler = new Handler();
    private HelperDBase helperDBase = null;
    /**
     * Set once in onCreate from the "favourite" extra, defaulting to false; it selects the
     * adapter's mode, the titles and the data source.
     */
    boolean isFavouriteEffectList = false;
    /**
     * Reused across reloads and cleared before each file scan, so entries never pile up.
     */
    ArrayList<String> downloadedVideos = new ArrayList<>();
    public ArrayList<FilterEffects> favouriteEffects = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.rv_no_video_view)
    RelativeLayout videoErrorView;

    public void setDownloadedVideoList() {
        // Two columns that scroll vertically.
        this.downloadedVideoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (this.isFavouriteEffectList) {
            // The two boolean flags are swapped between the two modes, and the activity is passed
            // both as context and as the last argument.
            this.edapterForAllVideos = new EdapterForAllVideos(this, false, true, this);
        } else {
            this.edapterForAllVideos = new EdapterForAllVideos(this, true, false, this);
        }
        this.downloadedVideoRecyclerView.addItemDecoration(new DecorateVideoRecord(this, 8));
        this.downloadedVideoRecyclerView.setAdapter(this.edapterForAllVideos);
    }

    public void onDestroy() {
        super.onDestroy();
        // A null token matches every callback and message, so nothing posted to this handler runs
        // after destruction.
        this.handler.removeCallbacksAndMessages(null);
        // Releases only if getHelperDBase actually obtained a helper, so getHelper and
        // releaseHelper calls stay paired.
        if (this.helperDBase != null) {
            OpenHelperManager.releaseHelper();
            this.helperDBase = null;
        }
    }

    /**
     * The helper is fetched on first use, reused for the life of the activity and released in
     * onDestroy.
     */
    private HelperDBase getHelperDBase() {
        if (this.helperDBase == null) {
            this.helperDBase = OpenHelperManager.getHelper(this, HelperDBase.class);
        }
        return this.helperDBase;
    }

    public void retrieveVideoList() {
        if (this.isFavouriteEffectList) {
            try {
                // Rebuilds the list from every row of the video table, so a reload shows each row
                // once; on SQLException only the stack trace is printed.
                this.favouriteEffects.clear();
                this.favouriteEffects.addAll(getHelperDBase().getVideoDao().queryForAll());
                if (this.favouriteEffects.size() == 0) {
                    showEmptyListView();
                    return;
                } else {
                    // A non-empty result replaces the adapter's list with the freshly queried
                    // rows.
                    this.edapterForAllVideos.changeVideoList(this.favouriteEffects);
                    return;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                return;
            }
        }
        // File mode: rescans the external directory and passes every qualifying path to the
        // adapter.
        this.downloadedVideos.clear();
        File file = new File(Utils.getExtDirPath(this));
        try {
            // If the directory does not exist, neither the empty view nor the adapter is touched.
            if (file.exists()) {
                // If listFiles returns null, the exception is caught below and only logged, and
                // the list stays empty.
                for (File videoFile : file.listFiles()) {
                    // Keeps only paths accepted by Utils.checkVideoFile and larger than 1024
                    // bytes. For example, a 1000-byte file is skipped and a 2048-byte file is
                    // kept.
                    if (Utils.checkVideoFile(videoFile.getPath()) && videoFile.length() > 1024) {
                        this.downloadedVideos.add(videoFile.getPath());
                    }
                }
                if (this.downloadedVideos.size() == 0) {
                    showEmptyListView();
                } else {
                    this.edapterForAllVideos.replaceDownloadedVideos(this.downloadedVideos);
                }
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    public void showEmptyListView() {
        this.videoErrorView.setVisibility(View.VISIBLE);
        this.downloadedVideoRecyclerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back})
    public void onClickBack() {
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only after a successful DEL_VIDEO result.
        if (resultCode == RESULT_OK && requestCode == DEL_VIDEO) {
            retrieveVideoList();
        }
    }

    /**
     * Order matters here: views must be bound before the titles are set, and the adapter must
     * exist before the first load.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.creation_collection);
        ButterKnife.bind(this);
        // A missing extra means file mode.
        this.isFavouriteEffectList = getIntent().getBooleanExtra("favourite", false);
        if (this.isFavouriteEffectList) {
            this.title.setText(R.string.favourite_effects_title);
            this.emptyTitleText.setText(R.string.no_effects);
        } else {
            this.title.setText(R.string.my_videos_title);
            this.emptyTitleText.setText(R.string.no_video_files);
        }
        // The adapter must exist before loading, because retrieveVideoList hands its
        // results straight to it.
        setDownloadedVideoList();
        retrieveVideoList();
    }
}
