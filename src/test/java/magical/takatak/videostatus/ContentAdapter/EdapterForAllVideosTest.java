/*
 * Tests the adapter behind both the effect grid and the saved-videos list. One test clicks heart
 * buttons on the main grid and then on the favourites screen. It reads the FilterEffects table
 * straight from the app database to confirm each click inserts or deletes a row, and it checks
 * that the drawable swaps. The other test fills adapters in both modes with 0 to 13 items and
 * checks that every fifth position is an ad slot while the rest map back to each item exactly
 * once. Item views are fetched after forcing measure and layout, so holders exist for the
 * positions asked for.
 */
package magical.takatak.videostatus.ContentAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import magical.takatak.videostatus.AppTest;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FileImportant.PractMainFile;
import magical.takatak.videostatus.FileImportant.PractVideoSave;
import magical.takatak.videostatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EdapterForAllVideosTest extends AppTest {

    @Test
    public void heartStoresOrRemovesFavouriteAndFavouritesListUnhearts() {
        PractMainFile screen = Robolectric.buildActivity(PractMainFile.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_frame_list);
        // The effect list loads asynchronously, so the test polls until the adapter has items.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        ImageView cake = heart(grid, 0);
        cake.performClick();
        assertEquals(Arrays.asList("Cake Zoom"), storedNames());
        // getCreatedFromResId tells which drawable resource the heart is now showing: filled means
        // stored.
        assertEquals(R.drawable.ic_action_heart_filled, shadowOf(cake.getDrawable()).getCreatedFromResId());
        cake.performClick();
        assertEquals(Collections.emptyList(), storedNames());
        assertEquals(R.drawable.ic_action_heart, shadowOf(cake.getDrawable()).getCreatedFromResId());
        // The third click stores "Cake Zoom" again before position 1 is added, so rowId order
        // gives "Cake Zoom" then "Love Frame".
        cake.performClick();
        heart(grid, 1).performClick();
        assertEquals(Arrays.asList("Cake Zoom", "Love Frame"), storedNames());

        // The "favourite" extra set to true makes the screen list favourites instead of saved
        // videos.
        PractVideoSave favourites = Robolectric.buildActivity(PractVideoSave.class,
                new Intent(screen, PractVideoSave.class).putExtra("favourite", true)).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_video_list);
        assertEquals("Cake Zoom", name(list, 0));
        assertEquals("Love Frame", name(list, 1));
        // Un-hearting inside the favourites list must delete the database row and also drop the
        // item from the list.
        heart(list, 0).performClick();
        assertEquals(Arrays.asList("Love Frame"), storedNames());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Love Frame", name(list, 0));
        heart(list, 0).performClick();
        assertEquals(Collections.emptyList(), storedNames());
        // Once the last favourite is removed, the empty view replaces the list.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void adSlotAfterEveryFourItemsAndEveryItemShownOnce() {
        PractVideoSave host = Robolectric.buildActivity(PractVideoSave.class).setup().get();
        // The second constructor argument selects the mode. The effect adapter is filled with
        // changeVideoList and the video adapter with replaceDownloadedVideos.
        EdapterForAllVideos effects = new EdapterForAllVideos(host, false, false, host);
        EdapterForAllVideos videos = new EdapterForAllVideos(host, true, false, host);
        // n from 0 to 13 covers an empty list, lists shorter than the first ad slot, and lists
        // reaching past two ad slots.
        for (int n = 0; n <= 13; n++) {
            List<FilterEffects> items = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                items.add(new FilterEffects());
                paths.add("/v" + i + ".mp4");
            }
            effects.changeVideoList(items);
            videos.replaceDownloadedVideos(paths);
            checkSlots(effects, n);
            checkSlots(videos, n);
        }
        effects.changeVideoList(new ArrayList<>(Collections.nCopies(9, new FilterEffects())));
        // Worked count for 9 items: positions 0-3 are items 0-3, 4 is an ad, 5-8 are items 4-7, 9
        // is an ad, and 10 is item 8, giving 11. Ten items add position 11, giving 12.
        assertEquals(11, effects.getItemCount());
        effects.changeVideoList(new ArrayList<>(Collections.nCopies(10, new FilterEffects())));
        assertEquals(12, effects.getItemCount());
    }

    /** Ad slots sit at 4, 9, 14, ... and the content slots reach every item 0..n-1 once, in order. */
    private static void checkSlots(EdapterForAllVideos adapter, int n) {
        // View type 2 marks an ad and type 1 marks content. getRealPosition maps a content slot to
        // its item, for example p=5 to item 4. Requiring exactly 0..n-1 in order catches skipped,
        // repeated or out-of-range items.
        List<Integer> reached = new ArrayList<>();
        List<Integer> expected = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            assertEquals("slot " + p + " of " + n, p % 5 == 4 ? 2 : 1, adapter.getItemViewType(p));
            if (p % 5 != 4) {
                reached.add(EdapterForAllVideos.getRealPosition(p));
            }
        }
        for (int i = 0; i < n; i++) {
            expected.add(i);
        }
        assertEquals("items reached with " + n, expected, reached);
    }

    private static String name(RecyclerView list, int p) {
        return ((TextView) item(list, p).findViewById(R.id.tv_theme_name)).getText().toString();
    }

    private static ImageView heart(RecyclerView list, int p) {
        return item(list, p).findViewById(R.id.ib_favorite);
    }

    /** The item view at adapter position p, after laying the list out as a frame would. */
    private static View item(RecyclerView list, int p) {
        // Measuring and laying out at the list's current size makes RecyclerView bind holders.
        // findViewHolderForAdapterPosition returns null for positions that are not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    /** Names of the favourites stored in the app's database file, in insertion order. */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // Opens the same effectdir.db file the app writes to. ORDER BY rowId returns the
        // favourites in insertion order.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("effectdir.db", 0, null);
             Cursor c = db.rawQuery("SELECT name FROM FilterEffects ORDER BY rowId", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
