/*
 * Tests the screen shown after a video is rendered. Each test copies a sample video into the cache
 * folder and opens the screen with that path and a parcelled effect. It then clicks buttons
 * through a helper that drains the main looper after every click. The checks cover playback
 * starting, the save button copying the video into the app's external folder and announcing it to
 * the media scanner, each share button sending a content URI through the app's provider,
 * navigation, and saving a file that does not exist.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import magical.takatak.videostatus.FileImportant.CollectionCreation;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CollectionCreationTest extends AppTest {

    @Test
    public void playsSavesIntoMyVideosAndShares() throws Exception {
        File video = video();
        CollectionCreation screen = open(video.getPath());
        // The player is reached through its view. It must be ready with play-when-ready set, which
        // shows playback started once open() drained the looper.
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) screen.findViewById(R.id.pv_video_player)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.STATE_READY, player.getPlaybackState());

        click(screen, R.id.iv_download);
        // Exactly one entry only proves something if the external folder was empty before the
        // click. The byte comparison below shows the saved .mp4 is a byte-for-byte copy of the
        // source.
        File[] saved = new File(Utils.getExtDirPath(screen)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan request is taken as the most recent broadcast, so any broadcast sent after the
        // save would make this check fail.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        // packages and buttons are parallel arrays: button i must target package i.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram};
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            // getNextStartedActivity removes the intent from the shadow's queue, so each iteration
            // sees only what its own click started.
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertSharesVideo(screen, sent, video);
        }
        click(screen, R.id.iv_more);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the stream is checked on that
        // inner intent.
        assertSharesVideo(screen, chooser.getParcelableExtra(Intent.EXTRA_INTENT), video);
    }

    @Test
    public void homeOpensHomeAndBackFinishes() throws Exception {
        CollectionCreation screen = open(video().getPath());
        click(screen, R.id.cv_next);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenHome.class.getName(), home.getComponent().getClassName());
        // One click on cv_next must both start the home screen and finish this one.
        assertTrue(screen.isFinishing());

        // A fresh screen is opened because the first one is already finishing.
        CollectionCreation other = open(video().getPath());
        click(other, R.id.iv_back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void savingAMissingVideoWritesNothing() throws Exception {
        // Appending ".gone" gives a path that has no file behind it.
        CollectionCreation screen = open(video().getPath() + ".gone");
        click(screen, R.id.iv_download);
        assertEquals(0, new File(Utils.getExtDirPath(screen)).listFiles().length);
        assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() takes the activity through create, start and resume. Idling afterwards runs the work
     * it posted, such as player preparation.
     */
    private static CollectionCreation open(String path) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionCreation.class)
                .putExtra(UtilContentStr.SAVED_FILE_PATH, path)
                .putExtra(UtilContentStr.EFFECT, Parcels.wrap(effect("roadtrip.zip")));
        CollectionCreation screen = Robolectric.buildActivity(CollectionCreation.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A rendered template video in the cache folder, where VideoCreatePract writes its output. */
    private static File video() throws Exception {
        // A throwaway activity serves only as a context for resolving the cache path. The path is
        // joined without a separator, so getCacheDirPath is expected to end with one.
        // REPLACE_EXISTING matters because one test calls video() twice.
        File video = new File(Utils.getCacheDirPath(Robolectric.buildActivity(Activity.class).get()) + "created.mp4");
        Files.copy(Paths.get("stubs/backend/data/effectmaster/roadtrip/output.mp4"), video.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return video;
    }

    /** ButterKnife drops a click until the main looper has run after the previous one. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSharesVideo(Activity screen, Intent send, File video) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("magical.takatak.videostatus.provider", uri.getAuthority());
        // Opening the URI through the content resolver proves the provider maps it to a file whose
        // length matches the source video.
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            assertEquals(video.length(), in.readAllBytes().length);
        }
    }
}
