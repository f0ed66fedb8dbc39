package magical.takatak.videostatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
