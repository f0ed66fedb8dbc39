/*
 * Covers the saved-status list, which shows the mp4 files in TakaTakStatus on external storage.
 * Tapping an entry must open StartVideoPract with that file. Deleting it there must remove the
 * file and the path in the shared static list, and refresh the list. A second test checks that
 * granting storage in the permission callback fills a list that started empty.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import magical.takatak.videostatus.FileImportant.StartVideoPract;
import magical.takatak.videostatus.FileImportant.StatusMainFile;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class StatusMainFileTest extends AppTest {

    @Test
    public void savedStatusesListOpenAndDelete() throws Exception {
        grantStoragePermissions();
        File folder = new File(Environment.getExternalStorageDirectory(), "TakaTakStatus");
        folder.mkdirs();
        // Sample videos are copied from the stub backend's data folder, read relative to the
        // working directory.
        Files.copy(Paths.get("stubs/backend/data/effectmaster/hearts/output.mp4"), new File(folder, "one.mp4").toPath());
        Files.copy(Paths.get("stubs/backend/data/effectmaster/party/output.mp4"), new File(folder, "two.mp4").toPath());

        StatusMainFile status = Robolectric.buildActivity(StatusMainFile.class).setup().get();
        RecyclerView rv = status.findViewById(R.id.rv_status_list);
        // Idling lets the list load and lay out before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(0).findViewById(R.id.status_saved).performClick();
        String path = shadowOf(status).peekNextStartedActivity().getStringExtra(UtilContentStr.SAVED_FILE_PATH);
        // The same path is sent under SAVED_FILE_PATH and "POSITION"; peek keeps the intent for
        // startedActivity below.
        assertEquals(path, shadowOf(status).peekNextStartedActivity().getStringExtra("POSITION"));
        // StatusMainFile.stringArrayList is static, so the player screen and the list share it.
        assertTrue(StatusMainFile.stringArrayList.contains(path));

        StartVideoPract player = startedActivity(status, StartVideoPract.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting from the player must remove the file on disk and its path from the static list;
        // the list screen only drops the row after the looper idles.
        player.findViewById(R.id.cv_delete).performClick();
        assertFalse(new File(path).exists());
        assertEquals(1, folder.list().length);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getChildCount());
        assertFalse(StatusMainFile.stringArrayList.contains(path));
    }

    @Test
    public void grantingStorageInTheRequestListsTheFolder() throws Exception {
        ActivityController<StatusMainFile> controller = Robolectric.buildActivity(StatusMainFile.class).setup();
        // Setup runs without storage granted, so the screen asks for permissions and shows an
        // empty list; that request is captured to be answered below.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rv_status_list)).getAdapter().getItemCount());
        File folder = new File(Environment.getExternalStorageDirectory(), "TakaTakStatus");
        folder.mkdirs();
        Files.copy(Paths.get("stubs/backend/data/effectmaster/hearts/output.mp4"), new File(folder, "one.mp4").toPath());

        grantStoragePermissions();
        // The grant is replayed with two GRANTED results, one per requested permission; the screen
        // then rereads the folder and finds the one copied video.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.rv_status_list)).getAdapter().getItemCount());
    }
}
