/*
 * Plays a video in one of two modes and lets the user act on it. When the intent carries no
 * effect, it plays a saved video from the path given in the intent and offers share and delete.
 * When the intent carries an effect, it plays that effect's preview, from a locally extracted
 * template if one exists and from the server otherwise. In that mode the user can download the
 * template zip, unzip it and move on to image selection, or save the preview through the system
 * DownloadManager. onResume builds the player and the template downloader and onPause releases
 * both, while filterEffects, videoUrl and fileName are shared by the player setup, the background
 * lookup and the download code.
 */
package magical.takatak.videostatus.FileImportant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.cunoraz.gifview.library.GifView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.wooplr.spotlight.SpotlightView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import magical.takatak.videostatus.AddFolder.AdmobAdsTak;
import magical.takatak.videostatus.AddFolder.FacebookAdds;
import magical.takatak.videostatus.AddFolder.MyIDApps;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FolderUtils.ExtractFiles;
import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.UtilsUsed;

import okhttp3.OkHttpClient;

import org.parceler.Parcels;

/**
 * Calls isOpeningNextActivity, checkPlayExoPlayer, shareVideo, cleanAppCacheDirectory and
 * checkAndOpenImageSelection without qualification, so they come from MainFileScreen.
 */
public class StartVideoPract extends MainFileScreen {

    @BindView(R.id.fm_video_frame)
    FrameLayout playerFrame;

    @BindView(R.id.iv_play)
    ImageView playBtn;
    @BindView(R.id.iv_pause)
    ImageView pauseBtn;

    @BindView(R.id.pv_video_player)
    PlayerView playerView;

    @BindView(R.id.pb_loader)
    ProgressBar loaderView;

    @BindView(R.id.create_button)
    CardView createVideoBtn;

    /**
     * Not bound by ButterKnife; onCreate looks it up by id and gives it the preview-save click
     * action.
     */
    CardView createVideoBtn2;

    @BindView(R.id.cv_share)
    CardView shareVideoCardView;

    @BindView(R.id.cv_delete)
    CardView deleteVideoCardView;

    @BindView(R.id.ll_video_action)
    LinearLayout videoActionLayout;
    /**
     * These dialog widgets are assigned only in setDownloadPopup, so they stay null when no effect
     * was passed in.
     */
    RoundedHorizontalProgressBar downloadProgress;
    TextView progressText;
    /**
     * Null selects saved-video mode and non-null selects template-preview mode; onResume,
     * setDownloadPopup, the player listener and GetDataFromLocal all branch on it.
     */
    FilterEffects filterEffects;
    TrackSelector trackSelector;
    SimpleExoPlayer simpleExoPlayer;

    MediaSource mediaSource;
    /**
     * Id returned by the template downloader's add call, kept so cancelDownload can cancel that
     * same request.
     */
    int templateDownloadId;

    /**
     * Built in onResume and released and nulled in onPause, so downloadTemplate and cancelDownload
     * only reach a live instance while the activity is resumed.
     */
    com.coolerfall.download.DownloadManager downloadManager;
    Dialog dialog;
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;

    private ShimmerFrameLayout shimmerLayout;

    /**
     * downloadingGif is shown while the template loads, and onSuccess swaps it for downloadedGif.
     */
    GifView downloadedGif, downloadingGif;
    RelativeLayout relBanners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_video);
        ButterKnife.bind(this);
        // Keeps the display awake while this screen is in front, so a playing video does not let
        // the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Key of this video in StatusMainFile's list, used by the delete action to remove it. This
        // overwrites the field's initial value and can be null if the extra is missing.
        statusPath = getIntent().getStringExtra("POSITION");
        relBanners= findViewById(R.id.rel1);
        shimmerLayout = findViewById(R.id.simer_frame_layout);
        // The shimmer placeholder runs until the ad helper gets it, together with relBanners, and
        // may hide it.
        shimmerLayout.startShimmerAnimation();
        shimmerLayout.setVisibility(View.VISIBLE);
        RelativeLayout adContainer = findViewById(R.id.adMobView_banner);
        // The ad network is chosen by a string compared ignoring case: "admob" picks AdMob and
        // anything else picks the Facebook banner. In both branches UtilsUsed.isShow must be true
        // for any banner to load.
        if(UtilsUsed.isadd.equalsIgnoreCase("admob"))
        {
            if (UtilsUsed.isShow) {
                AdmobAdsTak.adaptiveAdBannerMob(StartVideoPract.this, adContainer, MyIDApps.ad_banner2, shimmerLayout,relBanners);
            }
        }
        else
        {
            if (UtilsUsed.isShow) {
                FacebookAdds.createFBLoadBanner(StartVideoPract.this, adContainer, MyIDApps.fbBanner1, shimmerLayout, relBanners);
            }
        }


        createVideoBtn2 = findViewById(R.id.create_button2);
        // Parceler unwraps the effect sent by the caller. A missing extra leaves filterEffects
        // null, which puts the screen in saved-video mode.
        filterEffects = Parcels.unwrap(getIntent().getParcelableExtra(UtilContentStr.EFFECT));
        videoUrl = getIntent().getStringExtra(UtilContentStr.SAVED_FILE_PATH);
        Log.e("videourls", " o " + videoUrl);
        // Must run after filterEffects is set, because setDownloadPopup builds the dialog only
        // when an effect is present.
        setDownloadPopup();

        createVideoBtn2.setOnClickListener(view -> {
            // checkVideoSaved is set at the start of downloadPreview, so every tap after the first
            // only shows this toast and no second system download is queued.
            if (checkVideoSaved) {
                Toast.makeText(StartVideoPract.this, "Video already exists.!", Toast.LENGTH_SHORT).show();

            } else {
                // The preview's web address: once the template is installed, videoUrl is a local
                // file, which the system DownloadManager refuses.
                downloadPreview(Uri.parse(UtilsUsed.BASE_URL + "/effectmaster/" + filterEffects.getVideo_url()));
            }
        });

    }

    String statusPath = "123";
    DownloadManager systemDownloadManager;

    boolean checkVideoSaved = false;
    String titleVideo = "SaveVideo";
    String videoUrl = "";
    String fileName = "";
    Handler adHandler = new Handler();
    Handler handler = new Handler();

    /**
     * Queues the preview with the system DownloadManager and returns its download id. The file
     * lands in TakaTakStatus/SaveVideo.mp4 under external storage, because titleVideo is both the
     * notification title and the file name.
     */
    private long downloadPreview(Uri uri) {

        // Set before the request is built, so a second tap is refused even if enqueue has not yet
        // returned.
        checkVideoSaved = true;
        Toast.makeText(StartVideoPract.this, "Start Downloading...", Toast.LENGTH_SHORT).show();

        // Makes a folder named after the app under external storage. mkdirs is called only when
        // the folder is missing.
        File root = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));

        if (!root.exists()) {
            root.mkdirs();
        }
        systemDownloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The download may run on Wi-Fi or mobile data but not while roaming, and a notification
        // stays visible after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)

                .setAllowedOverRoaming(false)
                .setTitle(titleVideo)
                .setDescription(titleVideo)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "TakaTakStatus/" + titleVideo + ".mp4")));

        return systemDownloadManager.enqueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears queued callbacks on these two handler fields so nothing posted to them runs after
        // the activity is gone.
        adHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The skip flag is read from the parent class. When it is set, neither the player nor the
        // downloader is rebuilt on this resume.
        if (!isOpeningNextActivity) {
            // Saved-video mode: share and delete are shown, and videoUrl is still the path from
            // the intent, so the player starts at once.
            if (filterEffects == null) {
                videoActionLayout.setVisibility(View.VISIBLE);
                createVideoBtn.setVisibility(View.GONE);
                createVideoBtn2.setVisibility(View.GONE);
                setExoPlayer();
            } else {
                // Template mode starts from the remote preview address. GetDataFromLocal may then
                // swap in a local output.mp4 before it calls setExoPlayer.
                videoUrl = UtilsUsed.BASE_URL + "/effectmaster/" + filterEffects.getVideo_url();
                videoActionLayout.setVisibility(View.GONE);
                new GetDataFromLocal().execute();
            }
            // A fresh downloader with up to three worker threads over a default OkHttp client,
            // needed because onPause releases the previous one.
            downloadManager = new com.coolerfall.download.DownloadManager.Builder().context(this)
                    .downloader(
                            OkHttpDownloader.create(
                                    new OkHttpClient.Builder()
                                            .build()))
                    .threadPoolSize(3)


                    .build();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlaying();
        // Dismisses the dialog only while a template download flagged it as shown; cancel and
        // failure clear this flag first.
        if (checkShowDownloadDialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
        // Releasing and nulling the player is required: setExoPlayer builds a new one only when
        // simpleExoPlayer is null, so the next onResume starts clean.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    /**
     * Returns true only when both read and write external storage are already granted. Nothing
     * here asks the user for them.
     */
    private boolean checkStoragePermission() {
        //Check permission for reading from external storage.
        boolean readExternalStoragePermissionCheck = ActivityCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        //Check permission for writing to external storage.
        boolean writeExternalStoragePermissionCheck = ActivityCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        //If permission exists return true otherwise false.
        return readExternalStoragePermissionCheck && writeExternalStoragePermissionCheck;
    }

    @OnClick(R.id.create_button)
    public void onStartButtonTap() {
        if (checkStoragePermission()) {
            // The parent's cache clean-up runs before every template download attempt, including
            // one that finds the template already extracted.
            cleanAppCacheDirectory();
            downloadTemplate();
        } else {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.fm_video_frame)
    public void onClickVideoPlayer() {
        // The flag starts true because setExoPlayer starts playback on its own, so the first tap
        // pauses. Each tap flips it after acting.
        if (checkPlayerIsPlaying) {
            pauseVideoPlaying();
        } else {
            startVideoPlaying();
        }
        checkPlayerIsPlaying = !checkPlayerIsPlaying;
    }

    @OnClick(R.id.header_back_button)
    public void onBackButtonPressed() {
        goBackToActivity();
    }

    @Override
    public void onBackPressed() {
        goBackToActivity();
    }

    public void goBackToActivity() {
        pauseVideoPlaying();
        finish();
    }

    @OnClick(R.id.cv_share)
    public void onShareButtonClicked() {
        // In saved-video mode videoUrl is the saved file path. After a preview has loaded it may
        // be the remote address or a local output.mp4.
        shareVideo(videoUrl);
    }

    @OnClick(R.id.cv_delete)
    public void onDeleteButtonClicked() {

        // Deletes only an existing file at videoUrl, then reports RESULT_OK to the caller.
        File file = new File(videoUrl);
        if (file.exists()) {
            file.delete();
        }
        setResult(Activity.RESULT_OK, new Intent());
        finish();

        // finish() only schedules closing, so this code still runs. It removes the entry keyed by
        // statusPath from the shared list and refreshes its adapter so the list screen drops the
        // item.
        if (statusPath != null) {
            StatusMainFile.stringArrayList.remove(statusPath);
            StatusMainFile.statusEdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resumes playback and shows the pause icon for one second as feedback. A new Handler is
     * posted to, so onDestroy's clean-up does not cancel this hide.
     */
    public void startVideoPlaying() {
        if (simpleExoPlayer != null) {
            playBtn.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(true);

            new Handler().postDelayed(this::hidePauseButton, 1000);
        }
    }

    public void hidePauseButton() {
        pauseBtn.setVisibility(View.GONE);
    }

    /**
     * Mirror of startVideoPlaying: it stops playback and shows the play icon for one second. It
     * does nothing when no player exists, for example after onPause.
     */
    public void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);

            new Handler().postDelayed(this::hidePlayButton, 1000);
        }
    }

    public void hidePlayButton() {
        playBtn.setVisibility(View.GONE);
    }

    /**
     * Builds the player only when the parent's checkPlayExoPlayer flag allows it and no player
     * exists yet, so repeated calls while resumed do nothing.
     */
    public void setExoPlayer() {
        if (checkPlayExoPlayer) {
            if (null == simpleExoPlayer) {
                try {
                    TrackSelection.Factory videoTrackSelectionFactory =
                            new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                                @Override
                                public long getBitrateEstimate() {
                                    return 0;
                                }

                                @Nullable
                                @Override
                                public TransferListener getTransferListener() {
                                    return null;
                                }

                                @Override
                                public void addEventListener(Handler eventHandler, EventListener eventListener) {

                                }

                                @Override
                                public void removeEventListener(EventListener eventListener) {

                                }
                            });

                    trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                    // A failure here is only logged and the code goes on with a null player.
                    simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
                } catch (Exception e) {
                    Log.e("videoActivity", "exp_player" + e.toString());
                }

                // HTTP source with user agent "exoplayer_video", used when videoUrl is not an
                // existing local file, for example the server preview address.
                dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
                extractorsFactory = new DefaultExtractorsFactory();

                Uri uri = Uri.parse(videoUrl);

                // Uri.parse of a plain path such as /storage/.../output.mp4 gives back the same
                // string, so this checks whether videoUrl names a file on disk. A URL never
                // matches because no such file exists.
                if (new File(uri.toString()).exists()) {
                    // Produces DataSource instances through which media data is loaded.
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                            "ua");
                    // This is the MediaSource representing the media to be played.
                    mediaSource = new ExtractorMediaSource(uri,
                            dataSourceFactory,
                            new DefaultExtractorsFactory(),
                            null,
                            null);

                } else {
                    mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                }


                playerView.setPlayer(simpleExoPlayer);
                // prepare resets the position to the start but keeps the state, and
                // REPEAT_MODE_ALL loops the video. Playback then starts as soon as the player is
                // ready.
                simpleExoPlayer.prepare(mediaSource, true, false);
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                simpleExoPlayer.setPlayWhenReady(true);

                setExoPlayerListeners();
            }
        }
    }


    /**
     * currentWindow and playbackPosition stay 0 and are only used to seek back to the very start
     * in the STATE_ENDED branch.
     */
    int currentWindow = 0;
    boolean checkPlayerIsPlaying = true;
    boolean checkShowDownloadDialog = false;
    /**
     * Guards the one-time reveal of the create buttons and the spotlight hint. It is never reset,
     * so a player rebuilt after resume does not show them again.
     */
    boolean checkVideoStarted = false;
    /**
     * Last progress percent drawn, used as the start of the next progress animation.
     */
    int lastPercentInt = 0;
    long playbackPosition = 0;

    public void setExoPlayerListeners() {
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");

                try {
                    if (simpleExoPlayer != null) {
                        // Shows the loader while buffering and hides it once the player is ready.
                        // STATE_IDLE leaves the loader as it is.
                        if (playbackState == Player.STATE_BUFFERING) {
                            loaderView.setVisibility(View.VISIBLE);
                        } else if (playbackState == Player.STATE_READY) {
                            // On the first ready state in template mode, the create buttons appear
                            // and a spotlight overlay points at the download button with the
                            // heading "1. Download video template".
                            if (!checkVideoStarted && filterEffects != null) {
                                checkVideoStarted = true;
                                createVideoBtn.setVisibility(View.VISIBLE);
                                createVideoBtn2.setVisibility(View.VISIBLE);
                                new SpotlightView.Builder(StartVideoPract.this)
                                        .introAnimationDuration(400)
                                        .enableRevealAnimation(true)
                                        .performClick(true)
                                        .fadeinTextDuration(400)
                                        .headingTvColor(Color.parseColor("#FFFFFF"))
                                        .headingTvSize(20)
                                        .headingTvText("1. Download video template")
                                        .subHeadingTvColor(Color.parseColor("#ffffff"))
                                        .subHeadingTvSize(16)
                                        .subHeadingTvText("")
                                        .maskColor(Color.parseColor("#95000000"))
                                        .target(createVideoBtn)
                                        .lineAnimDuration(400)
                                        .lineAndArcColor(Color.parseColor("#FFFFFF"))
                                        .dismissOnTouch(true)
                                        .dismissOnBackPress(true)
                                        .enableDismissAfterShown(false)
                                        .usageId("usevideo")
                                        .show();
                            }

                            loaderView.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            // On STATE_ENDED the player seeks to window 0, position 0, and plays
                            // again.
                            if (null != simpleExoPlayer) {
                                playbackPosition = 0;
                                simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                simpleExoPlayer.setPlayWhenReady(true);
                            }
                        }

                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage());
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError: " + error.toString());
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }
        });
    }

    /**
     * Entry point for using a template. If the extracted folder for fileName already exists, it
     * goes straight to image selection; otherwise it downloads the zip with the progress dialog
     * shown. fileName is set by GetDataFromLocal, so this relies on that task having run in
     * template mode.
     */
    public void downloadTemplate() {
        try {
            if (simpleExoPlayer != null) {
                // Playback pauses before either branch so the preview does not keep playing behind
                // the dialog or the next screen.
                simpleExoPlayer.setPlayWhenReady(false);
            }
            if (new File(Utils.getDataDirPath(this) + fileName).exists()) {

                checkAndOpenImageSelection(filterEffects, false);
            } else {
                // The flag lets onPause dismiss the dialog if the activity goes to the background
                // during the download.
                dialog.show();
                checkShowDownloadDialog = true;
                // The zip is fetched from the asset address with up to 5 retries, 2 seconds apart,
                // and reports progress every second. It is written to the save directory, separate
                // from the data directory it is later unzipped into.
                templateDownloadId = downloadManager.add(new DownloadRequest.Builder()
                        .url(UtilsUsed.BASE_URL + "/effectmaster/" + filterEffects.getAsset_url())
                        .retryTime(5)
                        .retryInterval(2, TimeUnit.SECONDS)
                        .progressInterval(1, TimeUnit.SECONDS)
                        .priority(Priority.HIGH)
                        .allowedNetworkTypes(1)
                        .destinationFilePath(Utils.getSaveDirPath(this) + fileName)
                        .downloadCallback(new DownloadCallback() {
                            @Override
                            public void onStart(int downloadId, long totalBytes) {
                                Log.e("onStart: ", "");
                            }

                            @Override
                            public void onRetry(int downloadId) {
                                Log.e("onRetry: ", "");
                            }

                            @Override
                            public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
                                // bytesWritten is a long, so bytesWritten * 100 is computed in
                                // long before dividing. For example, 2,500,000 of 10,000,000 bytes
                                // gives 250,000,000 / 10,000,000 = 25.
                                int percent = (int) ((bytesWritten * 100) / totalBytes);
                                Log.d("DOWNLOAD_PROGRESS", " " + percent);
                                // Animates from the previous percent to the new one, for example
                                // from 25 to 40, and then stores 40 as the next start.
                                downloadProgress.animateProgress(0, lastPercentInt, percent);
                                progressText.setText(" " + percent + "%");
                                lastPercentInt = percent;

                            }

                            @Override
                            public void onSuccess(int downloadId, String filePath) {
                                Log.e("onSuccess: ", "");
                                Log.e("onSuccess",filePath);
                                // Hides the progress widgets and swaps the downloading GIF for the
                                // done GIF, which stays on screen for the one-second delay below.
                                downloadProgress.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                                downloadingGif.setVisibility(View.GONE);
                                downloadedGif.setVisibility(View.VISIBLE);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Toast.makeText(StartVideoPract.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                                            // Unzips into dataDir + fileName + separator, the same
                                            // folder downloadTemplate and GetDataFromLocal check,
                                            // so later visits skip the download and play the local
                                            // output.mp4.
                                            String targetDir =  Utils.getDataDirPath(StartVideoPract.this)+ fileName+ File.separator;
                                            Log.e("sb", targetDir);
                                            ExtractFiles.unzip(filePath, targetDir);
                                            // The zip is deleted after extraction; the log records
                                            // whether delete succeeded.
                                            Log.e("DELETED "," "+new File(filePath).delete());
                                            pauseVideoPlaying();
                                            // Opens image selection with the effect, then closes
                                            // the dialog. The dialog stays visible until the whole
                                            // sequence finishes.
                                            checkAndOpenImageSelection(filterEffects, false);
                                            hideDownloadPopup();
                                        } catch (Error e)
                                        {
                                            Log.e("IOEXCEPTION: ", e.toString());
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailure(int downloadId, int statusCode, String errMsg) {
                                Log.e("Failed Download: ", errMsg);
                                // Clears the flag before hiding the dialog so onPause will not
                                // dismiss it again.
                                checkShowDownloadDialog = false;
                                hideDownloadPopup();
                                Toast.makeText(StartVideoPract.this, "Download failed", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build());
            }

        } catch (Exception e) {
            Log.e("ERROR: ", e.toString());

        }
    }

    /**
     * Builds the non-cancelable download dialog once, and only in template mode. Outside taps and
     * back presses cannot close it, so the cancel button is the user's only way out while
     * downloading.
     */
    public void setDownloadPopup() {
        if (filterEffects != null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_download);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView effectNameTextView = dialog.findViewById(R.id.tv_effect_name);
            effectNameTextView.setText(filterEffects.getName());
            progressText = dialog.findViewById(R.id.progress_text);
            downloadProgress = dialog.findViewById(R.id.rh_progress_bar);
            downloadingGif = dialog.findViewById(R.id.down);
            downloadedGif = dialog.findViewById(R.id.gif1);
            final Button cancelButton = dialog.findViewById(R.id.bt_cancel);
            cancelButton.setOnClickListener(this::cancelDownload);
        }
    }

    /**
     * Resolves, off the main thread, which video the preview plays and which folder name the
     * template uses.
     */
    private class GetDataFromLocal extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            if (filterEffects != null) {
                // fileName is the asset name without its extension. That bare name is the folder
                // the zip is extracted into.
                fileName = Utils.getNameWithoutExtension(filterEffects.getAsset_name());
                File staticFolder = new File(Utils.getDataDirPath(StartVideoPract.this) + fileName);
                if (staticFolder.exists()) {
                    File[] files = staticFolder.listFiles();
                    // Only a file named exactly output.mp4 switches videoUrl to a local path.
                    // Otherwise videoUrl stays the remote preview address set in onResume.
                    for (File file : files) {
                        if (file.getName().equals("output.mp4")) {
                            videoUrl = file.getAbsolutePath();
                            break;
                        }
                    }

                }

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread after doInBackground, so the player sees the
            // final videoUrl.
            setExoPlayer();
        }
    }

    /**
     * Takes a View so it can serve as the cancel button's click listener. It cancels the request
     * by its stored id, if the downloader is still alive, and closes the dialog.
     */
    public void cancelDownload(View view) {
        checkShowDownloadDialog = false;
        if (downloadManager != null) {
            downloadManager.cancel(templateDownloadId);
        }
        hideDownloadPopup();
    }

    /**
     * Does nothing when the dialog was never built, as in saved-video mode, or is not showing.
     */
    public void hideDownloadPopup() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
