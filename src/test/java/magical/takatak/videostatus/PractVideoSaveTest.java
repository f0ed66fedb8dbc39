/*
 * Walks the saved-videos flow. Files are placed in the external videos folder before the screen is
 * set up, and the list must show only the real video. Tapping it opens the player screen for a
 * result. The player's share and delete actions are checked, and the delete result is then fed
 * back so the list shows its empty view.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import magical.takatak.videostatus.FileImportant.PractVideoSave;
import magical.takatak.videostatus.FileImportant.StartVideoPract;
import magical.takatak.videostatus.FileImportant.StatusMainFile;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class PractVideoSaveTest extends AppTest {

    @Test
    public void myVideosPlaysSharesAndDeletesAVideo() throws Exception {
        // Static list and adapter state held by StatusMainFile is reset so this test does not
        // start with values left over from earlier runs.
        StatusMainFile.stringArrayList = null;
        StatusMainFile.statusEdapter = null;
        // The controller is not set up yet. get() only supplies a context for the folder path
        // before the screen scans that folder.
        ActivityController<PractVideoSave> controller = Robolectric.buildActivity(PractVideoSave.class,
                new Intent(RuntimeEnvironment.getApplication(), PractVideoSave.class).putExtra("favourite", false));
        String dir = Utils.getExtDirPath(controller.get());
        File video = new File(dir, "clip.mp4");
        Files.copy(Paths.get("stubs/backend/data/effectmaster/hearts/output.mp4"), video.toPath());
        // A 1000-byte .mp4 and a .txt file sit beside the real video. An item count of 1 shows the
        // list leaves both out.
        write(new File(dir, "tiny.mp4"), 1000);
        write(new File(dir, "notes.txt"), 4000);

        PractVideoSave list = controller.setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_video_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        // Idling 1000 ms of main-looper time lets the delayed work from the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        // The DEL_VIDEO request code is what ties the player's result back to this list.
        assertEquals(PractVideoSave.DEL_VIDEO, open.requestCode);
        assertEquals(StartVideoPract.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(video.getPath(), open.intent.getStringExtra(UtilContentStr.SAVED_FILE_PATH));

        StartVideoPract player = Robolectric.buildActivity(StartVideoPract.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleExoPlayer exo = (SimpleExoPlayer) ((PlayerView) player.findViewById(R.id.pv_video_player)).getPlayer();
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        assertTrue(exo.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_video_action).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.cv_share).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.cv_delete).getVisibility());

        player.findViewById(R.id.cv_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(player.getPackageName() + ".provider", uri.getAuthority());
        // Reading at least one byte shows the shared URI resolves to a readable file.
        assertTrue(player.getContentResolver().openInputStream(uri).read() >= 0);

        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.cv_delete).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // Delivering RESULT_OK to the list makes it refresh, leaving no videos.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    /**
     * Writes a zero-filled file of the given size in bytes.
     */
    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
