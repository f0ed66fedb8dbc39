/*
 * Checks the splash screen's timing and saved state. On creation it must reset the stored "last"
 * value to "0". It must open ScreenHome only once 6000 ms of the main looper have passed since
 * onCreate.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends AppTest {

    @Test
    public void splashResetsLastAndOpensHomeAfterSixSeconds() {
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // "last" is seeded with a non-zero value so the reset to "0" can be seen.
        pref.edit().putString("last", "3").commit();
        // Read before building, because the 6000 ms are counted from onCreate, not from the end of
        // setup().
        long created = SystemClock.uptimeMillis();
        StartSplashApps splash = Robolectric.buildActivity(StartSplashApps.class).setup().get();
        assertEquals("0", pref.getString("last", null));

        // setup() itself moves the clock on a little; the 6000 ms count from onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 5999 - SystemClock.uptimeMillis()));
        // One millisecond short of 6000, nothing may have started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The final millisecond reaches 6000 ms, when the delayed start of ScreenHome runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        startedActivity(splash, ScreenHome.class);
    }
}
