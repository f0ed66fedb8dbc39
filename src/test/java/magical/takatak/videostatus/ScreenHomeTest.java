/*
 * Drives the home screen. On creation it must post one download count to the live backend. It must
 * also open the share chooser, the store page, the saved-status list, the video creator, the
 * saved-video list and the exit screen from its buttons. A separate test pins the first-run flag:
 * checkNewInstall answers false once for an app, then true.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import magical.takatak.videostatus.FileImportant.PractMainFile;
import magical.takatak.videostatus.FileImportant.PractVideoSave;
import magical.takatak.videostatus.FileImportant.StatusMainFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ScreenHomeTest extends AppTest {

    /**
     * Both the share text and the rate intent must point at this exact store address.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=magical.takatak.videostatus";

    /** The download count the backend answers to a POST of this package. */
    private static long postCount() throws Exception {
        // Posts straight to the backend with the scalars converter, so the body arrives as raw
        // text and the count is pulled out by regex rather than parsed as JSON.
        String reply = new Retrofit.Builder().baseUrl(UtilsUsed.BASE_URL).addConverterFactory(ScalarsConverterFactory.create())
                .build().create(MaxxCallApi.class).postDownloadCount("magical.takatak.videostatus").execute().body();
        Matcher m = Pattern.compile("\"count\":(\\d+)").matcher(reply);
        // The reply is the assertion message, so a body without a "count" field shows up in the
        // failure.
        assertTrue(reply, m.find());
        return Long.parseLong(m.group(1));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next screen in
     * start order.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void homeCountsFirstRunAndOpensEachScreen() throws Exception {
        long before = postCount();
        ScreenHome home = Robolectric.buildActivity(ScreenHome.class).setup().get();
        // The home screen's post is asynchronous; the test polls the log until a reply containing
        // "count" shows up under tag onSuccess before asking again.
        waitFor(() -> ShadowLog.getLogsForTag("onSuccess").stream().anyMatch(log -> log.msg.contains("\"count\"")));
        // The helper's own posts count too: the screen's post and the second helper call together
        // account for the +2.
        assertEquals(before + 2, postCount());

        home.findViewById(R.id.share_button).performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        home.findViewById(R.id.rate).performClick();
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        home.findViewById(R.id.saved_status).performClick();
        assertEquals(StatusMainFile.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.create_video).performClick();
        assertEquals(PractMainFile.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.my_video).performClick();
        Intent myVideos = next(home);
        assertEquals(PractVideoSave.class.getName(), myVideos.getComponent().getClassName());
        // The default is true, so this proves the screen sends "favourite" explicitly as false.
        assertFalse(myVideos.getBooleanExtra("favourite", true));

        home.onBackPressed();
        assertEquals(MaxxExitActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void newInstallFlagIsFalseOnlyOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // The flag is kept in app state, so the first call in a fresh app returns false and every
        // later call returns true.
        assertFalse(ScreenHome.checkNewInstall(app));
        assertTrue(ScreenHome.checkNewInstall(app));
        assertTrue(ScreenHome.checkNewInstall(app));
    }
}
