/*
 * Previews an effect template and renders it into a video from the user's images and an optional
 * song. onCreate reads the template and the image list from the intent. A background task then
 * finds the template's data folder, its local preview and its JSON descriptor with per-image crop
 * ratios, and on the main thread sizes the player, starts a looping ExoPlayer preview and fills
 * the image strip. Images are replaced, cropped or edited in other activities, and their results
 * land in onActivityResult at the slot stored in tappedImageIndex. Next first builds an FFmpeg
 * argument list from the descriptor and runs it behind a progress dialog; once isVideoCreated is
 * set, the same button opens the save step.
 */
package magical.takatak.videostatus.FileImportant;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Pattern;

import magical.takatak.videostatus.AddCustomDialog;
import magical.takatak.videostatus.AddFolder.MyIDApps;
import magical.takatak.videostatus.ContentAdapter.EdapterPhotoSelect;
import magical.takatak.videostatus.ContentInterface.DragListenerOnStart;
import magical.takatak.videostatus.ContentInterface.HalperBackCall;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.ContentModel.RatioAspectFile;
import magical.takatak.videostatus.ContentModel.SongFiles;
import magical.takatak.videostatus.FolderUtils.APIManager;
import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;
import magical.takatak.videostatus.ManifestAppData;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.UtilsUsed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Screen state is held in instance fields that are shared by the UI callbacks, the background
 * loader and the FFmpeg and player listeners, all of which run their UI work on the main thread.
 */
public class VideoCreatePract extends MainFileScreen implements DragListenerOnStart {
    /**
     * Crop ratios read from the descriptor, appended only for images that carry an "aspect"
     * object, so entry i matches image i only when every earlier image has one.
     */
    public ArrayList<RatioAspectFile> aspectRatioArray = new ArrayList<>();
    /**
     * Intent extra keys and request codes used to exchange data with the picker, editor and music
     * activities; onActivityResult dispatches on these codes.
     */
    public static String SINGLE_IMAGE_PATH = "selected_image";
    public static String START_TIME = "start_time";
    public static String AUDIO_PATH = "audio_path";
    public static int SELECT_SINGLE_IMAGE_REQ_CODE = 21;
    public static int PHOTO_EDIT_REQ_CODE = 18;
    public static int SELECT_MUSIC_REQ_CODE = 11;
    /**
     * Image file paths in template order; onCreate replaces this list with the one from the
     * intent, and createVideo passes entry i to FFmpeg as the input for template image i.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    DefaultHttpDataSourceFactory httpDataSourceFactory;
    ExtractorsFactory extractorsFactory;
    @BindView(R.id.fl_music_view)
    FrameLayout musicFramelayout;
    CircleProgressView circleProgressView;
    @BindView(R.id.tv_change_music)
    TextView changedMusicTextView;
    @BindView(R.id.ll_music_selection)
    LinearLayout musicSelectionLayout;
    @BindView(R.id.rv_image_selection)
    RecyclerView imageSelectionRecyclerView;
    @BindView(R.id.rl_video_preview)
    RelativeLayout videoPreviewLayout;
    @BindView(R.id.pv_video_player)
    PlayerView playerView;
    @BindView(R.id.cv_player_parent)
    CardView playerParentCardView;
    @BindView(R.id.cv_next)
    CardView nextButtonCardView;
    @BindView(R.id.rl_video_player)
    RelativeLayout playerParentLayout;
    /**
     * Starts true because setExoPlayer begins with playWhenReady set, so the first tap on the
     * player pauses it.
     */
    boolean isPlayerIsPlaying = true;
    long playbackPosition = 0;
    /**
     * Name of the template folder under the app data directory, taken from the asset name without
     * its extension.
     */
    String dataFolderName = "";

    TrackSelector trackSelector;

    SimpleExoPlayer simpleExoPlayer;
    MediaSource mediaSource;
    /**
     * Window index for the seek back to the start when playback ends; it stays 0 because a single
     * media source is prepared.
     */
    int currentWindow = 0;
    AddCustomDialog pd;
    File mainFile;
    JSONObject jsonObject;
    String videoUrl = "";
    EdapterPhotoSelect selectionAdapter;
    /**
     * Slot chosen by the last tap on the image strip; it must survive the round trip to another
     * activity, because onActivityResult writes the result back at this index.
     */
    private int tappedImageIndex = 0;
    private ItemTouchHelper mItemTouchHelper;
    Dialog dialog;
    Dialog processDialog;
    /**
     * Start offset for the song, passed to FFmpeg after "-ss" before the audio input.
     */
    String startTime = "";
    /**
     * Song picked in the music activity; null means the descriptor's "c" options are used instead
     * of its "h" options and no audio input is added.
     */
    SongFiles selectedSongFiles;
    /**
     * Length in seconds used as the denominator for the progress percentage; the template's
     * duration replaces this default in the background loader.
     */
    int videoDuration = 23;
    /**
     * Fallback crop ratio for images without their own aspect; it stays 16:9 unless
     * setPlayerInPortrait switches it to 9:16.
     */
    float aspectX = 16f;
    float aspectY = 9f;
    /**
     * Output file path, produced fresh by each createVideo call and later handed to the save step.
     */
    String createdVideoPath = "";
    public boolean isVideoCreated = false;
    Handler adHandler = new Handler();
    Handler processDialogHandler = new Handler();
    Handler backDialogHandler = new Handler();
    /**
     * Set on the first STATE_READY, so the Next button is revealed once and never hidden again by
     * the listener.
     */
    boolean isVideoStarted = false;
    FFmpeg ffmpeg;
    FilterEffects filterEffects;

    /*ads*/
    private InterstitialAd admobinter1;
    private com.facebook.ads.InterstitialAd fbinter1;

    /**
     * Loads the template data off the main thread and then applies it to the views; onCreate must
     * create the adapter before executing this task, since onPostExecute uses it.
     */
    private class GetDataAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the main thread after doInBackground, so videoUrl may already point at a local
         * output.mp4 when the player is set up. A template width of 540 selects the portrait
         * layout and any other width selects landscape.
         */
        @Override
        public void onPostExecute(Void s) {
            if (filterEffects.getWidth() == 540) {
                setPlayerInPortrait();
            } else {
                setPlayerInLandscape();
            }

            setExoPlayer();
            // The adapter is only given the list when it has entries.
            if (imagePaths.size() > 0) {
                selectionAdapter.setImages(imagePaths);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fills dataFolderName, videoDuration, videoUrl, jsonObject and aspectRatioArray. When the
         * folder is missing none of these change, jsonObject stays null, and createVideo then
         * fails inside its try block and only logs.
         */
        @Override
        public Void doInBackground(Void... params) {
            dataFolderName = Utils.getNameWithoutExtension(filterEffects.getAsset_name());
            videoDuration = filterEffects.getDuration();

            mainFile = new File(Utils.getDataDirPath(VideoCreatePract.this) + dataFolderName);
            if (mainFile.exists()) {
                // Each file is checked by name: "output.mp4" becomes the preview source,
                // overriding the remote URL built in onCreate, and a file whose name contains
                // "system_log" is parsed as the JSON descriptor.
                File[] files = mainFile.listFiles();

                for (File file : files) {
                    if (file.getName().equals("output.mp4")) {
                        videoUrl = file.getAbsolutePath();
                    } else if (file.getName().contains("system_log")) {
                        // Any parse error, including a missing "images" array, is logged and
                        // leaves the aspect ratios collected so far in place.
                        try {
                            jsonObject = new JSONObject(APIManager.readJsonFile(file.getAbsolutePath()));
                            Log.e("JSONObject", "" + jsonObject);
                            // Only images that contain an "aspect" object add a ratio, so a
                            // descriptor with three images where only the third has one yields a
                            // list of size one.
                            JSONArray images = jsonObject.getJSONArray("images");
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject image = images.getJSONObject(i);
                                if (image.has("aspect")) {
                                    aspectRatioArray.add(new Gson().fromJson(image.getJSONObject("aspect").toString(), RatioAspectFile.class));
                                }
                            }
                        } catch (Throwable e) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(e));
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Fits a 9:16 player into the screen height minus a fixed dp margin and makes 9:16 the
     * fallback crop ratio. For example, if 1600 px remain, the width is 1600 * 9 / 16 = 900 px;
     * integer division truncates, so 1601 px also gives 900.
     */
    public void setPlayerInPortrait() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels - Utils.dpToPx(VideoCreatePract.this, 254f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerParentCardView.getLayoutParams();
        marginLayoutParams.width = (height * 9) / 16;
        marginLayoutParams.height = height;
        playerParentCardView.setLayoutParams(marginLayoutParams);
        playerParentCardView.setVisibility(View.VISIBLE);
        aspectX = 9f;
        aspectY = 16f;
    }

    /**
     * Fits a 16:9 player into the screen width minus a fixed dp margin and leaves the crop
     * fallback at its 16:9 default; for a width of 1000 px the height is 9000 / 16 = 562 px after
     * truncation.
     */
    public void setPlayerInLandscape() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels - Utils.dpToPx(VideoCreatePract.this, 32f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerParentCardView.getLayoutParams();
        marginLayoutParams.width = width;
        marginLayoutParams.height = (width * 9) / 16;
        playerParentCardView.setLayoutParams(marginLayoutParams);
        playerParentCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the horizontal image strip and its touch helper; the activity is passed to the
     * adapter as the drag listener, so a drag started in the adapter comes back through
     * onStartDrag.
     */
    public void setRecViewAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageSelectionRecyclerView.setLayoutManager(linearLayoutManager);
        selectionAdapter = new EdapterPhotoSelect(this, this);
        imageSelectionRecyclerView.setAdapter(selectionAdapter);

        // HalperBackCall wraps the same adapter instance, so moves handled by the touch helper act
        // on the adapter shown in the strip.
        ItemTouchHelper.Callback callback =
                new HalperBackCall(selectionAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(imageSelectionRecyclerView);
    }

    /**
     * Hands the view holder to the touch helper; mItemTouchHelper is null until setRecViewAdapter
     * has run.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Gives the music area the selected-button background after a song comes back from the music
     * activity.
     */
    public void checkIsMusicSelected() {
        musicFramelayout.setBackground(ContextCompat.getDrawable(ManifestAppData.getContext(), R.drawable.btn_shape));
    }

    /**
     * The binary must load before execute can run a command; a failed load, or a device that
     * throws FFmpegNotSupportedException, is only logged.
     */
    public void loadFFmpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.e("Sucess to Load Libarary", "sdsf");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e("Fail to Load Libarary", "" + e);
        }
    }

    /**
     * The same button has two roles: render the video while isVideoCreated is false, and open the
     * save step after a successful render.
     */
    @OnClick(R.id.cv_next)
    public void onClickNextButton() {
        if (isVideoCreated) {
            openSaveActivity();
        } else {
            createVideo();
        }
    }

    /**
     * Adds a listener that logs each callback; only the state changes act on anything.
     */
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

            // On STATE_ENDED it seeks back to position 0 and resumes, and on the first STATE_READY
            // it shows the Next button, so rendering cannot be started before the preview is
            // ready.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {
                    if (simpleExoPlayer != null) {
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                break;
                            case Player.STATE_ENDED:
                                if (simpleExoPlayer != null) {
                                    playbackPosition = 0;
                                    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(true);
                                }
                                break;
                            case Player.STATE_IDLE:
                                break;
                            case Player.STATE_READY:
                                if (!isVideoStarted) {
                                    isVideoStarted = true;
                                    nextButtonCardView.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                break;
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
                Log.d("PlayerABC", "onPlayerError");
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
     * Stores the tapped slot before checkAndOpenImageSelection runs, because a result delivered
     * later is written back at tappedImageIndex.
     */
    public void clickedOnImageSelectionAdapter(int clickedImageIndex) {

        tappedImageIndex = clickedImageIndex;
        checkAndOpenImageSelection(filterEffects, true);
    }

    /**
     * Opens the image picker for the tapped slot, passing the slot's crop ratio, the slot index
     * and the single-image flag.
     */
    public void openSelectImageActivityForSingleImage() {
        Intent intent = new Intent(this, SelectImages.class);
        // As in startCrop, an image without its own aspect takes the player orientation ratio.
        intent.putExtra("ASPECT_X", aspectRatioArray.size() > tappedImageIndex ? aspectRatioArray.get(tappedImageIndex).getX() : (int) aspectX);
        intent.putExtra("ASPECT_Y", aspectRatioArray.size() > tappedImageIndex ? aspectRatioArray.get(tappedImageIndex).getY() : (int) aspectY);
        // The picker returns its file path under SINGLE_IMAGE_PATH with
        // SELECT_SINGLE_IMAGE_REQ_CODE.
        intent.putExtra("tapped_index", tappedImageIndex);
        intent.putExtra(UtilContentStr.SELECTING_ONE_IMAGE, checkSelectingOneImage);
        startActivityForResult(intent, SELECT_SINGLE_IMAGE_REQ_CODE);
    }

    /**
     * Opens the image editor on the image in the tapped slot; the index must be valid for
     * imagePaths, or get throws before the editor starts.
     */
    public void clickedOnImageAdapterForEdit(int clickedImageIndex) {
        tappedImageIndex = clickedImageIndex;
        String path = imagePaths.get(tappedImageIndex);
        // The output file is named after the slot, so editing or cropping the same slot again
        // writes to the same cache file, for example "image2.png" for slot 2.
        String outputPath = Utils.getCacheDirPath(VideoCreatePract.this)
                + "image" + tappedImageIndex + ".png";
        try {
            // Builder failures are caught and logged, and the editor is then not opened.
            Intent intent = new ImageEditorIntentBuilder(VideoCreatePract.this, path, outputPath)
                    .withAddText().withPaintFeature()
                    .withFilterFeature().withBrightnessFeature()
                    .withSaturationFeature()
                    .withBeautyFeature().forcePortrait(true)
                    .build();
            EditImageActivity.start(this, intent, PHOTO_EDIT_REQ_CODE);
        } catch (Exception e) {
            Log.e("Demo App", e.getMessage());
        }
    }

    /**
     * Routes each result by its request code; every cancelled or failed result returns early, so
     * the code below can read the intent extras of an OK result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // UCrop results are handled by handleCropResult.
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode == SELECT_MUSIC_REQ_CODE) {
            // The music activity returns a start time and a parceled SongFiles; showing the music
            // row and its name marks the song as chosen for createVideo.
            startTime = data.getStringExtra(START_TIME);
            selectedSongFiles = Parcels.unwrap(data.getParcelableExtra(AUDIO_PATH));
            musicSelectionLayout.setVisibility(View.VISIBLE);
            changedMusicTextView.setText(selectedSongFiles.getAudioName());
            checkIsMusicSelected();
        } else if (requestCode == PHOTO_EDIT_REQ_CODE) {
            // The edited file replaces the slot only when the editor reports a change, and it is
            // broadcast first so other apps can see the new file.
            String newFilePath = data.getStringExtra("output_path");
            boolean isImageEdited = data.getBooleanExtra("is_image_edited", false);
            if (isImageEdited) {
                Utils.broadcastSavedFile(VideoCreatePract.this, new File(newFilePath));
                // Removing and then inserting at the same index keeps the list size and order, so
                // [a, b, c] with slot 1 and new file x becomes [a, x, c].
                imagePaths.remove(tappedImageIndex);
                imagePaths.add(tappedImageIndex, newFilePath);
                selectionAdapter.setImages(imagePaths);
            }
        } else if (requestCode == SELECT_SINGLE_IMAGE_REQ_CODE) {
            // Same replace-or-append rule as handleCropResult: a non-empty list has the tapped
            // slot replaced, and an empty list gets the new path appended.
            String newFilePath = data.getStringExtra(SINGLE_IMAGE_PATH);
            if (imagePaths.size() > 0 && imagePaths.get(tappedImageIndex) != null) {
                imagePaths.remove(tappedImageIndex);
                imagePaths.add(tappedImageIndex, newFilePath);
            } else {
                imagePaths.add(newFilePath);
            }
            selectionAdapter.setImages(imagePaths);
        } else if (requestCode == 1) {
            // picked image goes on to cropping
            Uri resultUri = data.getData();
            if (resultUri != null) {
                startCrop(resultUri);
            } else {
                Toast.makeText(VideoCreatePract.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the back dialog and resumes the preview that showGoBackDialog paused.
     */
    public void cancelGoBack(View view) {
        hideGoBackDialog();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Closes the dialog first, then releases the player and finishes the activity.
     */
    public void confirmGoBack(View view) {
        hideGoBackDialog();
        goBackToActivity();
    }

    /**
     * Pauses playback without showing the preview overlay, then shows the dialog; the dialog
     * cannot be cancelled, so only its two buttons close it.
     */
    public void showGoBackDialog() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        dialog.show();
    }

    /**
     * Dismissing only while showing lets this run safely from either button.
     */
    public void hideGoBackDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stops any FFmpeg process still running, resets the progress ring and pauses the preview
     * before passing the template and the output path on to checkAndOpenSavedVideo.
     */
    public void openSaveActivity() {
        ffmpeg.killRunningProcesses();
        circleProgressView.setValue(0);
        pauseVideoPlaying();
        checkAndOpenSavedVideo(filterEffects, createdVideoPath);
    }

    /**
     * Order matters here: views are bound before any view field is used, the dialogs exist before
     * the FFmpeg callbacks can touch them, and the adapter exists before GetDataAsync posts its
     * result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_video);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The template and the image list come from the launching intent; filterEffects is used
        // right away to build the remote preview URL.
        filterEffects = Parcels.unwrap(getIntent().getParcelableExtra(UtilContentStr.EFFECT));
        imagePaths = Parcels.unwrap(getIntent().getParcelableExtra(UtilContentStr.IMAGE_ARRAY));
        // Remote preview address; GetDataAsync replaces it with a local output.mp4 when the
        // template folder holds one.
        videoUrl = UtilsUsed.BASE_URL + "/effectmaster/" + filterEffects.getVideo_url();


        // initLoadingDialog also assigns circleProgressView, which the FFmpeg progress callback
        // and openSaveActivity write to.
        initLoadingDialog();
        initGoBackDialog();

        // The FFmpeg instance is fetched with the application context, and loading starts before
        // any command can be issued.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        loadFFmpegBinary();
        setRecViewAdapter();
        new GetDataAsync().execute();
        pd = new AddCustomDialog(this);


        // Both interstitials are always constructed, so the null and loaded checks in the success
        // handler work with either provider; only the one selected by UtilsUsed.isadd is loaded
        // here, and only when UtilsUsed.isShow is set.
        admobinter1 = new InterstitialAd(this);
        admobinter1.setAdUnitId(MyIDApps.ad_inter2);

        fbinter1 = new com.facebook.ads.InterstitialAd(this, MyIDApps.fbInter4);

        // Any value other than "admob", compared without regard to case, selects the Facebook
        // interstitial.
        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
            if (UtilsUsed.isShow) {
                admobinter1.loadAd(new AdRequest.Builder().build());

                admobinter1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {

                        Toast.makeText(VideoCreatePract.this, "Done", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } else {
            // The listener dismisses the pd dialog when the Facebook ad closes, which pairs with
            // the pd.show() before that ad is displayed.
            if (UtilsUsed.isShow) {

                try {
                    fbinter1.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            pd.dismiss();
                            Toast.makeText(VideoCreatePract.this, "Done", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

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
                    });

                    fbinter1.loadAd();

                } catch (Exception e) {

                }
            }
        }


    }

    /**
     * Pauses the preview and records that it is not playing, so the next tap on the player resumes
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlaying();
        isPlayerIsPlaying = false;
    }

    /**
     * Toggles between play and pause and then flips the flag so it matches the new player state.
     */
    @OnClick(R.id.pv_video_player)
    public void onClickVideoPlayer() {
        if (isPlayerIsPlaying) {
            pauseVideoPlaying();
        } else {
            playVideoPlaying();
        }
        isPlayerIsPlaying = !isPlayerIsPlaying;
    }

    public void openMusicListActivity() {
    }

    @OnClick(R.id.tv_change_music)
    public void onClickChangeMusic() {
        openMusicListActivity();
    }

    @OnClick(R.id.iv_back)
    public void onBackButtonPressed() {
        showGoBackDialog();
    }

    /**
     * Hides the preview overlay before resuming; unlike pauseVideoPlaying it does not check the
     * player for null.
     */
    public void playVideoPlaying() {
        videoPreviewLayout.setVisibility(View.GONE);
        simpleExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Shows the preview overlay while paused; nothing happens before the player exists.
     */
    public void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            videoPreviewLayout.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * The system back action goes through the same confirmation dialog as the on-screen back
     * button.
     */
    @Override
    public void onBackPressed() {
        showGoBackDialog();
    }

    /**
     * Stops and releases the player before finishing; onDestroy also calls release when the field
     * is non-null.
     */
    public void goBackToActivity() {
        pauseVideoPlaying();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        finish();
    }

    /**
     * Builds the player with an adaptive track selector and prepares the current videoUrl. It runs
     * from onPostExecute, so the template folder has already been scanned.
     */
    public void setExoPlayer() {
        try {
            // 1. Create a default TrackSelector
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                // This bandwidth meter reports an estimate of 0 and ignores listeners.
                @Override
                public void addEventListener(Handler eventHandler, EventListener eventListener) {

                }

                @Override
                public void removeEventListener(EventListener eventListener) {

                }

                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                @Override
                public TransferListener getTransferListener() {
                    return null;
                }
            });
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // 2. Create the player
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }

        // The HTTP factory and the extractor factory are used only for remote URLs.
        httpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        // Produces Extractor instances for parsing the media data.
        extractorsFactory = new DefaultExtractorsFactory();
        // This is the MediaSource representing the media to be played.

        Uri uri = Uri.parse(videoUrl);
        // The URL string doubles as a file path: an existing local file is read through
        // DefaultDataSourceFactory, and anything else, such as the remote URL from onCreate, goes
        // through the HTTP factory.
        File file = new File(uri.toString());

        if (file.exists()) {
            mediaSource =
                    new ExtractorMediaSource(
                            uri,
                            new DefaultDataSourceFactory(VideoCreatePract.this, "ua"),
                            new DefaultExtractorsFactory(),
                            null,
                            null);
        } else {
            mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), httpDataSourceFactory, extractorsFactory, null, null);
        }

        // prepare is called with resetPosition true and resetState false, REPEAT_MODE_ALL loops
        // the preview, and playback starts at once, which matches isPlayerIsPlaying being true.
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.prepare(mediaSource, true, false);
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setPlayWhenReady(true);
        setExoPlayerListeners();
    }

    /**
     * Starts UCrop for the tapped slot, writing to the same per-slot cache file as the editor.
     */
    public void startCrop(Uri uri) {
        String destinationFileName = Utils.getCacheDirPath(VideoCreatePract.this)
                + "image" + tappedImageIndex + ".png";
        UCrop uCrop;
        // The slot's own ratio is used when aspectRatioArray has an entry at that index; otherwise
        // the orientation fallback is used. For example, with two ratios and slot 3, the crop uses
        // aspectX:aspectY.
        if (aspectRatioArray.size() != 0 && aspectRatioArray.size() > tappedImageIndex) {
            uCrop = UCrop.of(uri, Uri.parse(destinationFileName)).withAspectRatio
                    (aspectRatioArray.get(tappedImageIndex).getX(), aspectRatioArray.get
                            (tappedImageIndex).getY());
        } else {
            uCrop = UCrop.of(uri, Uri.parse(destinationFileName)).withAspectRatio(aspectX, aspectY);
        }

        uCrop.start(VideoCreatePract.this);
    }

    /**
     * Reads the cropped file from the UCrop result, broadcasts it, and puts it in the tapped slot,
     * or appends it when the list is empty; a null output leaves the list unchanged.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            String newFilePath = resultUri.getPath();
            Utils.broadcastSavedFile(VideoCreatePract.this, new File(newFilePath));
            if (imagePaths.size() > 0 && imagePaths.get(tappedImageIndex) != null) {
                imagePaths.remove(tappedImageIndex);
                imagePaths.add(tappedImageIndex, newFilePath);
            } else {
                imagePaths.add(newFilePath);
            }
            selectionAdapter.setImages(imagePaths);
        }
    }

    /**
     * Assembles the FFmpeg arguments in a fixed order: the initial inputs, the image inputs, the
     * optional song input, the descriptor sections m, r, n, o, then c without a song or h with
     * one, then g, d, f, l, q and s, and finally the fixed encoder flags and the output path.
     */
    public void createVideo() {
        ArrayList<String> listCommands = new ArrayList<>();
        // A new output path is taken on every run, and openSaveActivity receives whichever path
        // was set last.
        createdVideoPath = Utils.getCacheOutputFileName(VideoCreatePract.this);

        try {

            // Every initial input needs "prefix", "name" and "postfix"; a missing key throws, the
            // catch below logs it, and no command runs. For example, {prefix:["-i"],
            // name:"bg.mp4", postfix:[]} adds "-i" and "<data dir><folder>/bg.mp4".
            JSONArray initialArray = jsonObject.getJSONArray("initial_inputs");
            for (int i = 0; i < initialArray.length(); i++) {
                JSONObject initialObject = initialArray.getJSONObject(i);
                JSONArray prefixArray = initialObject.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int j = 0; j < prefixArray.length(); j++) {
                        listCommands.add(prefixArray.getString(j));
                    }
                }
                // The input file name is resolved inside the template folder found by
                // GetDataAsync.
                listCommands.add(Utils.getDataDirPath(VideoCreatePract.this) + dataFolderName + File.separator + initialObject.getString("name"));
                JSONArray postFixArray = initialObject.getJSONArray("postfix");
                if (postFixArray.length() > 0) {
                    for (int j = 0; j < postFixArray.length(); j++) {
                        listCommands.add(postFixArray.getString(j));
                    }
                }
            }
            // Image entries are added in descriptor order, each with its own prefix and postfix
            // arguments around the user's file path.
            JSONArray images = jsonObject.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                JSONArray prefixArray = image.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int j = 0; j < prefixArray.length(); j++) {
                        listCommands.add(prefixArray.getString(j));
                    }
                }
                // Image i of the template takes imagePaths[i]. The imagePaths list therefore needs
                // at least as many entries as "images", or the exception below aborts the whole
                // command.
                listCommands.add(imagePaths.get(i));
                JSONArray postfixArray = image.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int j = 0; j < postfixArray.length(); j++) {
                        listCommands.add(postfixArray.getString(j));
                    }
                }
            }
            // The song is added as one more input after the image inputs, seeking to startTime
            // with "-ss" before "-i".
            if (selectedSongFiles != null) {
                listCommands.add("-ss");
                listCommands.add(startTime);
                listCommands.add("-i");
                listCommands.add(selectedSongFiles.getAudioPath());
            }
            // Each section below must exist as an array, even an empty one, and every token passes
            // through expandPlaceholders before it is added.
            JSONArray mOptions = jsonObject.getJSONArray("m");
            if (mOptions.length() > 0) {
                for (int i = 0; i < mOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(mOptions.getString(i)));
                }
            }
            JSONArray rOptions = jsonObject.getJSONArray("r");
            if (rOptions.length() > 0) {
                for (int i = 0; i < rOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(rOptions.getString(i)));
                }
            }
            JSONArray nOptions = jsonObject.getJSONArray("n");
            if (nOptions.length() > 0) {
                for (int i = 0; i < nOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(nOptions.getString(i)));
                }
            }
            JSONArray oOptions = jsonObject.getJSONArray("o");
            if (oOptions.length() > 0) {
                for (int i = 0; i < oOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(oOptions.getString(i)));
                }
            }
            // Only one of "c" and "h" is read, depending on whether a song was chosen, so a
            // descriptor needs just the one in use.
            if (selectedSongFiles == null) {
                JSONArray cOptions = jsonObject.getJSONArray("c");
                if (cOptions.length() > 0) {
                    for (int i = 0; i < cOptions.length(); i++) {
                        listCommands.add(expandPlaceholders(cOptions.getString(i)));
                    }
                }
            } else {
                JSONArray hOptions = jsonObject.getJSONArray("h");
                if (hOptions.length() > 0) {
                    for (int i = 0; i < hOptions.length(); i++) {
                        listCommands.add(expandPlaceholders(hOptions.getString(i)));
                    }
                }
            }

            JSONArray gOptions = jsonObject.getJSONArray("g");
            if (gOptions.length() > 0) {
                for (int i = 0; i < gOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(gOptions.getString(i)));
                }
            }

            JSONArray dOptions = jsonObject.getJSONArray("d");
            if (dOptions.length() > 0) {
                for (int i = 0; i < dOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(dOptions.getString(i)));
                }
            }

            JSONArray fOptions = jsonObject.getJSONArray("f");
            if (fOptions.length() > 0) {
                for (int i = 0; i < fOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(fOptions.getString(i)));
                }
            }

            JSONArray lOptions = jsonObject.getJSONArray("l");
            if (lOptions.length() > 0) {
                for (int i = 0; i < lOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(lOptions.getString(i)));
                }
            }
            JSONArray qOptions = jsonObject.getJSONArray("q");
            if (qOptions.length() > 0) {
                for (int i = 0; i < qOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(qOptions.getString(i)));
                }
            }
            JSONArray sOptions = jsonObject.getJSONArray("s");
            if (sOptions.length() > 0) {
                for (int i = 0; i < sOptions.length(); i++) {
                    listCommands.add(expandPlaceholders(sOptions.getString(i)));
                }
            }
            // The fixed tail comes last because FFmpeg treats the final argument as the output
            // file.
            listCommands.add("-flags");
            listCommands.add("+global_header");
            listCommands.add("-preset");
            listCommands.add("ultrafast");
            listCommands.add(createdVideoPath);
            // execute returns before the command finishes, so the loading dialog appears while
            // rendering runs and the preview is paused during it.
            execFFmpegBinary(listCommands.toArray(new String[0]));
            showLoadingDialog();
            pauseVideoPlaying();
        } catch (Exception e) {

            Log.e("JSONParser>>>", Log.getStackTraceString(e));
        }
    }

    /**
     * Swaps placeholder tokens for FFmpeg words; for example "{logdash}=x=0" becomes
     * "overlay=x=0", and "{dashcode}" becomes "-map".
     */
    public String expandPlaceholders(String value) {
        // Each replace covers every occurrence. The braces stop "{system}" from matching inside
        // "{systembeta}", so the order of the replacements does not change the result.
        return value.replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
    }

    /**
     * Runs the command and drives the dialog, the progress ring, the ads and the hand-off to
     * saving from the library callbacks, which this code uses to update views directly.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // A failed run closes the progress dialog and leaves isVideoCreated false, so
                    // Next will try rendering again.
                    Log.e(" FFMPEG Failed :", s);
                    processDialog.dismiss();
                }

                // Marks the render as done and closes the dialog before deciding on an ad.
                @Override
                public void onSuccess(String s) {
                    Log.d("Success", "Video completed");
                    isVideoCreated = true;
                    hideLoadingDialog();
                    Log.d("END-TIME", Calendar.getInstance().getTime().toString());


                    // With nextInt(1000) this branch is taken for the 500 even values out of 1000,
                    // so about half of the successful renders try to show an ad.
                    if (new Random().nextInt(1000) % 2 == 0) {

                        // A loaded Facebook ad is shown 2 s after pd appears, and it is checked
                        // before AdMob whichever provider is configured. Without one, a loaded
                        // AdMob ad is shown after 1 s; with neither, the configured provider is
                        // reloaded for later.
                        if (fbinter1 != null && fbinter1.isAdLoaded()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    fbinter1.show();
                                }
                            }, 2000);
                            pd.show();

                        } else if (admobinter1.isLoaded()) {
                            pd.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    admobinter1.show();
                                    pd.dismiss();
                                }
                            }, 1000);
                        } else {
                            if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {

                                admobinter1.loadAd(new AdRequest.Builder().build());
                            } else {
                                fbinter1.loadAd();
                            }

                            Toast.makeText(VideoCreatePract.this, "Done", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(VideoCreatePract.this, "Done", Toast.LENGTH_SHORT).show();
                    }

                }

                // Turns FFmpeg's log line into a percentage of videoDuration for the progress
                // ring.
                @Override
                public void onProgress(String s) {
                    Log.e(" FFMPEG onProgress :", s);
                    Scanner sc = new Scanner(s);
                    // The lookbehind captures only the digits, colons and dots after "time=". A
                    // horizon of 0 searches the whole line, and lines without a time stamp, or
                    // with one that does not start with a digit such as "N/A", return null.
                    String timestamp = sc.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
                    // A time such as "00:00:11.50" splits into hours, minutes and seconds: 0 *
                    // 3600 + 0 * 60 + 11.5 = 11.5 s, and with a duration of 23 that gives 50 %.
                    if (timestamp != null) {
                        String[] parts = timestamp.split(":");
                        // A duration of 0 skips the update to avoid dividing by zero.
                        if (videoDuration != 0) {
                            float percent = (((Integer.parseInt(parts[0]) * 3600)
                                    + (Integer.parseInt(parts[1]) * 60)
                                    + Float.parseFloat(parts[2])) / videoDuration) * 100;
                            // Output time can run past the template duration, for example 65.2 s
                            // against 23 s gives about 283 %, so the value is clamped to 100.
                            if (percent > 100) {
                                percent = 100;
                            }
                            circleProgressView.setValue(percent);
                            Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + percent);
                        }
                    }
                }

                @Override
                public void onStart() {
                    Log.e(" FFMPEG onStart :", "data");
                    Log.d("START-TIME", Calendar.getInstance().getTime().toString());
                }

                // The flag check lets only a successful render open the save step here, right
                // after onSuccess has handled the ad.
                @Override
                public void onFinish() {
                    Log.d("Finish", "Video finished");
                    if (isVideoCreated) {
                        openSaveActivity();
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e(" FFMPEG Exception : ", e.toString());
        }
    }

    /**
     * Builds the untitled progress dialog, which cannot be cancelled by the user and is only
     * closed by the FFmpeg callbacks, and keeps its progress ring in circleProgressView.
     */
    public void initLoadingDialog() {
        processDialog = new Dialog(this);
        processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processDialog.setContentView(R.layout.create_video_popup);
        processDialog.setCancelable(false);
        circleProgressView = processDialog.findViewById(R.id.circleView);
    }

    /**
     * Requires initLoadingDialog to have run, as onCreate does before any render.
     */
    public void showLoadingDialog() {
        processDialog.show();
    }

    public void hideLoadingDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    /**
     * Builds the back-confirmation dialog once; Cancel resumes the preview and Yes leaves the
     * screen.
     */
    public void initGoBackDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_popup);
        dialog.setCancelable(false);
        Button btnCancel = dialog.findViewById(R.id.bt_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                cancelGoBack(view);
            }
        });

        Button btnYes = dialog.findViewById(R.id.bt_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                confirmGoBack(view);
            }
        });
    }

    /**
     * Clears pending callbacks on the three handlers and releases the player when one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        processDialogHandler.removeCallbacksAndMessages(null);
        backDialogHandler.removeCallbacksAndMessages(null);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }
}
