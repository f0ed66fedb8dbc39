/*
 * Opens the exit screen once start-up has loaded three apps into the grid. It checks the
 * four-column layout, that clicking a cell opens its store page, and that the back button goes
 * home. The back key shows a rating dialog: its update button closes the dialog and opens the
 * app's own listing, and its later button finishes the screen.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import magical.takatak.videostatus.AddFolder.MyIDApps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MaxxExitActivityTest extends AppTest {

    @Test
    public void exitScreenListsAppsAndAsksForRating() {
        MyIDApps.models.clear();
        // Clearing first means the wait passes only once the start-up reply has refilled the
        // models.
        waitFor(() -> MyIDApps.models.size() >= 3);
        MaxxExitActivity exit = Robolectric.buildActivity(MaxxExitActivity.class).setup().get();

        RecyclerView grid = exit.findViewById(R.id.recycle_view_exit);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        View cell = grid.getChildAt(1);
        assertEquals("Music Player", ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
        ImageView icon = cell.findViewById(R.id.imglogo);
        // The test waits for the icon to load before clicking the cell.
        waitFor(() -> icon.getDrawable() != null);
        cell.performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.musicplayer", store.getDataString());

        exit.findViewById(R.id.back_button).performClick();
        assertEquals(ScreenHome.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        // Each back press shows a new rating dialog, and getLatestDialog picks the newest one.
        exit.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.bt_update).performClick();
        assertFalse(rating.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=magical.takatak.videostatus",
                shadowOf(exit).getNextStartedActivity().getDataString());

        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_later).performClick();
        assertTrue(exit.isFinishing());
        startedActivity(exit, TakaTakThanks.class);
    }
}
