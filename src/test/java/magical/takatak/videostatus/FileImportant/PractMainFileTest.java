/*
 * Drives the main effect-browsing screen through its grid, category list, offline state and
 * context menu. The grid fills asynchronously, so tests poll with waitFor. They read names back by
 * scrolling to and laying out each position, and treat holders without a name view as ad slots.
 * Menu taps go through the context menu dialog fragment, with the main looper idled before and
 * after so the menu is showing and the click takes effect. Started activities are taken from the
 * shadow's queue in order and checked for target class, action, extras and data.
 */
package magical.takatak.videostatus.FileImportant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import magical.takatak.videostatus.AppTest;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.ScreenHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class PractMainFileTest extends AppTest {

    /**
     * Both the share text and the rate link must equal this store URL built from the app's own
     * package id.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=magical.takatak.videostatus";

    @Test
    public void showsNewestThenPopularThenCategoryEffects() {
        PractMainFile screen = Robolectric.buildActivity(PractMainFile.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_frame_list);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Newest order comes first, with the ad slot at position 4.
        assertEquals(Arrays.asList("Cake Zoom", "Love Frame", "Sunset", "Hearts", "ad", "Birthday Party", "Road Trip"),
                shownNames(grid));

        screen.findViewById(R.id.fl_popular).performClick();
        // The popular reload is asynchronous, so the test waits until the first name changes.
        waitFor(() -> "Birthday Party".equals(shownNames(grid).get(0)));
        assertEquals(Arrays.asList("Birthday Party", "Road Trip", "Hearts", "Sunset", "ad", "Love Frame", "Cake Zoom"),
                shownNames(grid));

        RecyclerView categories = screen.findViewById(R.id.recyclerView);
        waitFor(() -> categories.getAdapter() != null && categories.getChildCount() > 0);
        assertEquals(3, categories.getAdapter().getItemCount());
        View love = categories.getChildAt(0);
        assertEquals("Love", ((TextView) love.findViewById(R.id.tv_category_title)).getText().toString());
        // The same category is clicked twice, and the grid must still end up showing only its two
        // effects.
        love.performClick();
        love.performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Love Frame", "Hearts"), shownNames(grid));
        // Any loading dialog shown for these loads must have been dismissed by now.
        assertNoDialogShowing();
    }

    @Test
    public void offlineWithEmptyListShowsNoInternetUntilReload() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting null active network info makes the device appear offline before the screen
        // starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        PractMainFile screen = Robolectric.buildActivity(PractMainFile.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_no_internet).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_frame_list).getVisibility());
        assertNoDialogShowing();

        // Connected Wi-Fi is restored, and clicking popular retries the load. 7 is the six popular
        // effects plus one ad slot.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(R.id.fl_popular).performClick();
        waitFor(() -> screen.findViewById(R.id.rv_frame_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_no_internet).getVisibility());
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.rv_frame_list)).getAdapter().getItemCount());
    }

    @Test
    public void menuItemsOpenTheirScreensAndBackGoesHome() {
        PractMainFile screen = Robolectric.buildActivity(PractMainFile.class).setup().get();

        // The menu is opened once through the options item and afterwards through the drawer
        // button, so both ways of opening it are exercised.
        shadowOf(screen).clickMenuItem(R.id.context_menu);
        tapMenuRow(screen, 1);
        Intent myVideos = shadowOf(screen).getNextStartedActivity();
        assertEquals(PractVideoSave.class.getName(), myVideos.getComponent().getClassName());
        // The default passed is the opposite of the expected value, so a missing extra fails the
        // assertion.
        assertFalse(myVideos.getBooleanExtra("favourite", true));

        screen.findViewById(R.id.ib_menu_drawer).performClick();
        tapMenuRow(screen, 2);
        Intent favourites = shadowOf(screen).getNextStartedActivity();
        assertEquals(PractVideoSave.class.getName(), favourites.getComponent().getClassName());
        assertTrue(favourites.getBooleanExtra("favourite", false));

        screen.findViewById(R.id.ib_menu_drawer).performClick();
        tapMenuRow(screen, 3);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.ib_menu_drawer).performClick();
        tapMenuRow(screen, 4);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        screen.onBackPressed();
        assertEquals(ScreenHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** No "Please wait" dialog is left over the screen. */
    private static void assertNoDialogShowing() {
        // getShownDialogs also returns dismissed dialogs, so each one is checked for not showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** Taps row {@code row} of the context menu that is showing. */
    private static void tapMenuRow(PractMainFile screen, int row) {
        shadowOf(getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        assertTrue(menu.getDialog().isShowing());
        // Rows are the children of the first child of the dialog's content view. The tests tap
        // rows 1 to 4.
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(row).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The effect names the grid shows, position by position ("ad" for an ad slot). */
    private static List<String> shownNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            // Scrolling first, then measuring and laying out, makes the holder at p bound even
            // when it lies off screen.
            grid.scrollToPosition(p);
            grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
            TextView name = grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tv_theme_name);
            // Ad slot holders have no tv_theme_name, so a null lookup marks an ad.
            names.add(name == null ? "ad" : name.getText().toString());
        }
        return names;
    }
}
