package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import magical.takatak.videostatus.AddFolder.MyIDApps;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartUpTest extends AppTest {

    @Test
    public void splashOpensHomeAfterSixSeconds() {
        StartSplashApps splash = Robolectric.buildActivity(StartSplashApps.class).setup().get();
        waitFor(() -> !MyIDApps.models.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ScreenHome.class.getName(), next.getComponent().getClassName());
        assertEquals("facebook", UtilsUsed.isadd);
    }
}
