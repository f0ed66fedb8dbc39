/*
 * Covers the effect preview screen's two buttons. When the template is not installed, create
 * downloads and unpacks it behind a progress dialog, then opens SelectImages in multi-image mode.
 * When the template is installed, create skips the download. The second button always queues the
 * effect's preview video with DownloadManager from the backend, installed or not.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.FileImportant.StartVideoPract;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartVideoPractTest extends AppTest {

    /** The preview screen with the extras PractMainFile opens it with. */
    private static ActivityController<StartVideoPract> openPreview(FilterEffects effect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartVideoPract.class)
                .putExtra(UtilContentStr.EFFECT, Parcels.wrap(effect))
                .putExtra(UtilContentStr.SAVED_FILE_PATH, "");
        return Robolectric.buildActivity(StartVideoPract.class, intent);
    }

    /** The preview screen of an effect whose template is already installed. */
    private static StartVideoPract installedPreview(FilterEffects effect) throws Exception {
        ActivityController<StartVideoPract> controller = openPreview(effect);
        // Installing before setup() means the screen finds the template on disk as it is created.
        installTemplate(controller.get(), effect);
        return controller.setup().get();
    }

    private static FilterEffects selectedEffect(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(UtilContentStr.EFFECT));
    }

    @Test
    public void createDownloadsTemplateAndOpensSelectImages() throws Exception {
        FilterEffects effect = effect("loveframe.zip");
        StartVideoPract player = openPreview(effect).setup().get();
        View create = player.findViewById(R.id.create_button);
        // Both buttons are shown asynchronously, so the test waits before using them.
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, player.findViewById(R.id.create_button2).getVisibility());

        // Permissions are granted before the click so create goes straight to its work instead of
        // asking for storage.
        grantStoragePermissions();
        create.performClick();
        // The dialog showing the effect's name marks the download path; the installed case asserts
        // no dialog at all.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Love Frame", ((TextView) progress.findViewById(R.id.tv_effect_name)).getText().toString());

        // The zip "loveframe.zip" unpacks into a folder named after it without the extension,
        // inside the data dir.
        File folder = new File(Utils.getDataDirPath(player) + "loveframe");
        waitFor(() -> {
            // Each poll moves the main looper on a second so the download's posted callbacks and
            // delayed steps can run; peek leaves the intent for the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            return shadowOf(player).peekNextStartedActivity() != null;
        });
        assertTrue(new File(folder, "system_log.json").isFile());
        assertTrue(new File(folder, "frame.png").isFile());
        // The save dir must hold no copy of the template; its files belong only in the data dir.
        assertFalse(new File(Utils.getSaveDirPath(player) + "loveframe").exists());
        assertFalse(progress.isShowing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(SelectImages.class.getName(), next.getComponent().getClassName());
        assertEquals("Love Frame", selectedEffect(next).getName());
        // The default is true, so this proves multi-image mode is sent explicitly.
        assertFalse(next.getBooleanExtra(UtilContentStr.SELECTING_ONE_IMAGE, true));
    }

    @Test
    public void installedTemplateOpensSelectImagesWithoutDownload() throws Exception {
        StartVideoPract player = installedPreview(effect("cake.zip"));
        View create = player.findViewById(R.id.create_button);
        waitFor(() -> create.getVisibility() == View.VISIBLE);

        grantStoragePermissions();
        create.performClick();
        // No dialog means no download was started for an installed template.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(SelectImages.class.getName(), next.getComponent().getClassName());
        assertEquals("Cake Zoom", selectedEffect(next).getName());
    }

    @Test
    public void secondButtonHandsPreviewToDownloadManager() throws Exception {
        StartVideoPract player = openPreview(effect("party.zip")).setup().get();
        View download = player.findViewById(R.id.create_button2);
        waitFor(() -> download.getVisibility() == View.VISIBLE);

        download.performClick();
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        // The request URL is BASE_URL + "/effectmaster/" + the zip name without ".zip" +
        // "/output.mp4"; the destination is always TakaTakStatus/SaveVideo.mp4 on external
        // storage.
        assertEquals(UtilsUsed.BASE_URL + "/effectmaster/party/output.mp4", shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "TakaTakStatus/SaveVideo.mp4").getPath(),
                shadowOf(request).getDestination().getPath());
    }

    @Test
    public void secondButtonOfAnInstalledTemplateDownloadsThePreviewFromTheWeb() throws Exception {
        StartVideoPract player = installedPreview(effect("party.zip"));
        View download = player.findViewById(R.id.create_button2);
        waitFor(() -> download.getVisibility() == View.VISIBLE);

        download.performClick();
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // Even with the template on disk, the preview is still fetched from the backend URL rather
        // than taken from local files.
        assertEquals(UtilsUsed.BASE_URL + "/effectmaster/party/output.mp4",
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }
}
