/*
 * Checks the application's start-up requests, which fill static ad settings in MyIDApps and
 * UtilsUsed and the app grid models. awaitStartUp clears the fields it waits on, so its wait
 * passes only once replies refill them. The second test points BASE_URL at a local HttpServer,
 * reruns onCreate, and records each request's path and body. It answers with replies that lack
 * some keys, then checks which earlier values survive. The finally block restores BASE_URL and the
 * models for later tests.
 */
package magical.takatak.videostatus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import magical.takatak.videostatus.AddFolder.MyIDApps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ManifestAppDataTest extends AppTest {

    /**
     * The ad reply carries only ad_banner1 among the ad keys.
     */
    private static final String ADS = "{\"array\":[{\"PackageName\":\"magical.takatak.videostatus\",\"ad_banner1\":\"crafted-banner1\"}]}";
    /**
     * In the grid reply, entry B lacks appIcon while A and C have one.
     */
    private static final String GRID = "{\"app_policy\":\"crafted-policy\",\"app_moreapp\":\"crafted-more\",\"data\":["
            + "{\"appName\":\"A\",\"appIcon\":\"a.png\",\"appPackageName\":\"a.pkg\"},"
            + "{\"appName\":\"B\",\"appPackageName\":\"b.pkg\"},"
            + "{\"appName\":\"C\",\"appIcon\":\"c.png\",\"appPackageName\":\"c.pkg\"}]}";

    /** Lets the replies to the application's start-up requests of this test arrive (they wait on the main looper). */
    private static void awaitStartUp() {
        MyIDApps.models.clear();
        UtilsUsed.isadd = "";
        waitFor(() -> MyIDApps.models.size() >= 3 && !UtilsUsed.isadd.isEmpty());
    }

    @Test
    public void startUpFillsAdSettingsAndAppGrid() {
        // These fields are blanked so the assertions prove the values came from the start-up
        // replies.
        MyIDApps.ad_banner1 = "";
        MyIDApps.ad_appid = "";
        UtilsUsed.isShow = false;
        awaitStartUp();

        assertEquals("takatak-ad-banner1", MyIDApps.ad_banner1);
        assertEquals("takatak-fbnative3", MyIDApps.fbNative3);
        assertEquals("takatak-app-id", MyIDApps.ad_appid);
        assertEquals("facebook", UtilsUsed.isadd);
        assertTrue(UtilsUsed.isShow);
        assertEquals("https://www.example.com/privacy-policy.html", MyIDApps.policyApps);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", MyIDApps.moreAppsLink);
        List<String> names = new ArrayList<>();
        for (MaxPojoTak app : MyIDApps.models) {
            names.add(app.getAppName());
        }
        assertEquals(Arrays.asList("Photo Frames", "Music Player", "Quick Notes"), names);
        assertEquals("com.example.photoframes", MyIDApps.models.get(0).getAppPackageName());
        // The icon is a relative path joined onto BASE_URL.
        assertEquals(UtilsUsed.BASE_URL + "/effects/app_photoframes.png", MyIDApps.models.get(0).getAppIcon());
    }

    @Test
    public void replyWithMissingKeyKeepsWhatWasParsedBeforeIt() throws Exception {
        awaitStartUp();
        List<String> posts = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            posts.add(path + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            // Requests ending in GetAppGrid.php get the grid reply, and every other path gets the
            // ad reply.
            byte[] body = (path.endsWith("GetAppGrid.php") ? GRID : ADS).getBytes(UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String backend = UtilsUsed.BASE_URL;
        // Copy of the current models, put back in finally.
        ArrayList<MaxPojoTak> models = new ArrayList<>(MyIDApps.models);
        try {
            UtilsUsed.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
            RuntimeEnvironment.getApplication().onCreate();
            // Polls until both replies have been applied, since they are handled on the main
            // looper.
            waitFor(() -> MyIDApps.ad_banner1.equals("crafted-banner1") && MyIDApps.policyApps.equals("crafted-policy"));

            // Both requests must post packageName as their body.
            assertTrue(posts.contains("/Adresponse/megapixel/maxtakatak.json packageName=magical.takatak.videostatus"));
            assertTrue(posts.contains("/devuser/GetAppGrid.php packageName=magical.takatak.videostatus"));
            // Keys missing from the reply leave the earlier values in place.
            assertEquals("takatak-ad-banner2", MyIDApps.ad_banner2);
            assertEquals("facebook", UtilsUsed.isadd);
            assertEquals("crafted-more", MyIDApps.moreAppsLink);
            // 3 earlier models plus A gives 4: new models are appended, and parsing stops at B,
            // which lacks appIcon, so C is never added.
            assertEquals(4, MyIDApps.models.size());
            assertEquals("a.pkg", MyIDApps.models.get(3).getAppPackageName());
        } finally {
            UtilsUsed.BASE_URL = backend;
            MyIDApps.models.clear();
            MyIDApps.models.addAll(models);
            server.stop(0);
        }
    }
}
