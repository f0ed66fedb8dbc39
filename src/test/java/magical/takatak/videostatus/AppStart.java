/*
 * Launches the splash activity under Robolectric and prints its visible texts. It then follows the
 * splash's next started intent to the screen it opens and prints that screen's texts too. Nothing
 * is asserted beyond what the calls themselves require.
 */
package magical.takatak.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not one of the tests): starts the app's launcher activity with its
 * application against the backend stand-in, lets the splash delay run, and prints the screen it
 * reaches with the texts it shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // setup() drives create, start, resume and visible, as the system does at launch.
        Activity splash = Robolectric.buildActivity(StartSplashApps.class).setup().get();
        System.out.println("Backend: " + UtilsUsed.BASE_URL);
        print(splash);
        // Advances the main looper clock by 6000 ms so that delayed posts from the splash run. If
        // none of them starts an activity, next is null and the test fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is built from the same intent, so any extras the splash set reach it.
        Class<? extends Activity> reached = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(reached, next).setup().get();
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView falls through to its content description, if it has one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
