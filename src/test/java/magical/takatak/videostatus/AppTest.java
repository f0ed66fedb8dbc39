package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import magical.takatak.videostatus.CallingAPI.TakaTakClient;
import magical.takatak.videostatus.CallingAPI.TakaTakService;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FolderUtils.ExtractFiles;
import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in from stubs/backend runs on 127.0.0.1 (one per JVM)
 * and the address setting points the app at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        String url = System.getProperty("backend.url");
        if (url == null) {
            HttpServer server = BackendServer.start(0, Paths.get("stubs/backend/data"));
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("backend.url", url);
        }
        UtilsUsed.BASE_URL = url;
    }

    /**
     * Each test is a fresh process with its own folders: ORMLite's helper of an earlier test's
     * database and FileProvider's roots of its folders are forgotten.
     */
    @Before
    public void forgetEarlierProcess() throws Exception {
        OpenHelperManager.setHelper(null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs what the test's last taps posted (ButterKnife takes taps again only after that). */
    @After
    public void runPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the device would while work finishes elsewhere. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity that {@code from} started last, asserted to be {@code type}, started as the system would. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The backend's effect with this asset name, read through the app's own effects API. */
    public static FilterEffects effect(String assetName) throws Exception {
        for (FilterEffects effect : TakaTakClient.getClient().create(TakaTakService.class)
                .getEffectsList(0, 100, 1, null).execute().body().getData()) {
            if (effect.getAsset_name().equals(assetName)) {
                return effect;
            }
        }
        throw new AssertionError("no effect " + assetName);
    }

    /** Downloads the effect's template zip and unzips it where StartVideoPract puts it. */
    public static File installTemplate(Activity activity, FilterEffects effect) throws Exception {
        File zip = new File(Utils.getSaveDirPath(activity), effect.getAsset_name());
        try (InputStream in = new URL(UtilsUsed.BASE_URL + "/effectmaster/" + effect.getAsset_url()).openStream();
             FileOutputStream out = new FileOutputStream(zip)) {
            in.transferTo(out);
        }
        String folder = Utils.getDataDirPath(activity) + Utils.getNameWithoutExtension(effect.getAsset_name());
        ExtractFiles.unzip(zip.getPath(), folder + File.separator);
        return new File(folder);
    }

    public static void grantStoragePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
