/*
 * Plays the file named by the SAVED_FILE_PATH extra on a looping ExoPlayer that exists only while
 * the screen is resumed: onResume builds it and onPause stops and releases it. A tap on the player
 * toggles checkPlayerIsPlaying, which outlives the release, so the next player starts in the same
 * play or pause state. The other buttons copy the file out, send it through a FileProvider uri to
 * one app or to the shared sheet, or leave the screen.
 */
package magical.takatak.videostatus.FileImportant;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.io.IOException;

import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.ScreenHome;

/**
 * Shows the video just created: plays it, saves it into My Videos and shares it.
 */
public class CollectionCreation extends MainFileScreen {
    @BindView(R.id.iv_download)
    ImageView downloadBtn;
    @BindView(R.id.space_start)
    Space firstSpace;
    @BindView(R.id.iv_pause)
    ImageView pauseBtn;
    @BindView(R.id.iv_play)
    ImageView playBtn;
    @BindView(R.id.cv_player_parent)
    CardView playerCardView;
    @BindView(R.id.pv_video_player)
    PlayerView playerView;

    SimpleExoPlayer simpleExoPlayer;
    String videoPath;
    /**
     * Starts true so that the first player plays; it is kept across onPause, unlike the player.
     */
    boolean checkPlayerIsPlaying = true;

    /**
     * Bitrate estimate handed to the player through WithDataBand; the video is local, so none.
     */
    public static long bitrateEstimate() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_video);
        ButterKnife.bind(this);
        // May be null when the extra is missing; setExoPlayer then builds no player.
        videoPath = getIntent().getStringExtra(UtilContentStr.SAVED_FILE_PATH);
    }

    @Override
    public void onResume() {
        super.onResume();
        setExoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the decoder while the screen is hidden; nulling the field lets
        // setExoPlayer build a new player on resume.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    public void setExoPlayer() {
        // Guards against building a second player while one already exists.
        if (simpleExoPlayer != null || videoPath == null) {
            return;
        }
        TrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(WithDataBand.INSTANCE));
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoPath),
                new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
        playerView.setPlayer(simpleExoPlayer);
        // resetPosition is true, so after each resume the new player starts the video from the
        // beginning.
        simpleExoPlayer.prepare(mediaSource, true, false);
        // Repeat-all loops the single file without end.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setPlayWhenReady(checkPlayerIsPlaying);
    }

    @OnClick(R.id.bt_full_player)
    public void onClickVideoPlayer() {
        // Starting from true, a tap sets false, pauses playback and shows the play icon; a second
        // tap plays again and hides the icon. The pause icon is hidden in both cases.
        checkPlayerIsPlaying = !checkPlayerIsPlaying;
        playBtn.setVisibility(checkPlayerIsPlaying ? View.GONE : View.VISIBLE);
        pauseBtn.setVisibility(View.GONE);
        // No player exists between onPause and onResume; the flag is applied when the next player
        // is built.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(checkPlayerIsPlaying);
        }
    }

    /**
     * Copies the video into My Videos and asks the media scanner to index the copy.
     */
    @OnClick(R.id.iv_download)
    public void onClickDownload() {
        // The scan notice goes out only after copyFile returns. An IOException from either call
        // skips the success toast and shows the failure one instead.
        String outputPath = Utils.getExtOutputFileName(this);
        try {
            Utils.copyFile(videoPath, outputPath);
            Utils.broadcastSavedFile(this, new File(outputPath));
            Toast.makeText(this, "Video saved to My Videos", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("CollectionCreation", "save video", e);
            Toast.makeText(this, "Video could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_whatsapp)
    public void onClickWhatsapp() {
        shareToApp("com.whatsapp", "WhatsApp");
    }

    @OnClick(R.id.iv_facebook)
    public void onClickFacebook() {
        shareToApp("com.facebook.katana", "Facebook");
    }

    @OnClick(R.id.iv_instagram)
    public void onClickInstagram() {
        shareToApp("com.instagram.android", "Instagram");
    }

    @OnClick(R.id.iv_more)
    public void onClickMore() {
        // Uses the inherited shareVideo with the same path that the per-app buttons send.
        shareVideo(videoPath);
    }

    @OnClick(R.id.cv_next)
    public void onClickHome() {
        Intent intent = new Intent(this, ScreenHome.class);
        // CLEAR_TOP removes any activities stacked above an existing ScreenHome in the task, so
        // back from home does not return to them; finish closes this screen too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Sends the video to one app, with the same FileProvider uri as shareVideo.
     */
    private void shareToApp(String packageName, String appName) {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its roots, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", new File(videoPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // setPackage limits the intent to that one app. If the app is not installed, startActivity
        // throws ActivityNotFoundException, which the code below turns into a toast.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
