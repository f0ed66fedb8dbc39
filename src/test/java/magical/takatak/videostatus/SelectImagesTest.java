/*
 * Exercises the image picker against a fake media store and real PNG files on disk. MediaStoreRows
 * answers every query with fixed rows. Each picked image goes to the real uCrop activity, and its
 * result is handed back to the picker. In multi mode the third crop must open VideoCreatePract
 * with the effect and one cropped image per template slot. Done with too few images must only show
 * a toast, and single mode must return one crop at the requested ratio.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.FileImportant.VideoCreatePract;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make bitmap decoding and cropping real, so the cropped files have true pixel
 * sizes to check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImagesTest extends AppTest {

    /** The device's media store: the image rows it answers with (DATA, BUCKET_DISPLAY_NAME, MIME_TYPE, DATE_ADDED, LATITUDE, LONGITUDE, SIZE). */
    static class MediaStoreRows extends ContentProvider {
        /**
         * Static and shared by every test and by RetrievePhotoTest; each install replaces the rows
         * before the provider is queried.
         */
        static Object[][] rows;

        static void install(Object[]... imageRows) {
            rows = imageRows;
            // Registering under MediaStore.AUTHORITY routes the app's ContentResolver queries for
            // images to this provider.
            Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.SIZE});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Media-store rows for real 400x300 PNGs in albums Camera (two) and Screenshots (one). */
    private static void deviceImages() throws Exception {
        // Files go under the app's external files dir so the paths in the rows point at images
        // that really exist.
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        MediaStoreRows.install(image(root, "Camera", "a.png", 100), image(root, "Camera", "b.png", 300),
                image(root, "Screenshots", "c.png", 200));
    }

    private static Object[] image(File root, String album, String name, long added) throws Exception {
        File file = new File(root, album + "/" + name);
        file.getParentFile().mkdirs();
        // An all-black 400x300 image; the crop sizes asserted later are derived from these
        // dimensions, and the row's size is the written file's real length.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        return new Object[] {file.getPath(), album, "image/png", added, 0f, 0f, file.length()};
    }

    private static SelectImages pickerFor(String assetName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImages.class)
                .putExtra(UtilContentStr.EFFECT, Parcels.wrap(effect(assetName)))
                .putExtra(UtilContentStr.SELECTING_ONE_IMAGE, false);
        ActivityController<SelectImages> controller = Robolectric.buildActivity(SelectImages.class, intent);
        // The template must be on disk before setup(), because the picker reads it while being
        // created.
        installTemplate(controller.get(), effect(assetName));
        return controller.setup().get();
    }

    /** Taps the grid's image, runs the crop screen it starts and hands the crop back. */
    private static void cropTapped(SelectImages screen, int position) {
        RecyclerView grid = screen.findViewById(R.id.rv_image_list);
        // Tapping the item's iv_selected view is what starts the crop screen.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_selected).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Only create() is run: the result uCrop sets there is read from its shadow and fed back
        // through receiveResult into the picker's onActivityResult.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Crops are named by the clock's second; a user's next crop comes later than that. */
    private static void nextSecond() {
        String second = Utils.getDateString();
        // Polls until the date string changes, so two crops in one test never get the same file
        // name.
        waitFor(() -> !Utils.getDateString().equals(second));
    }

    private static String count(SelectImages screen) {
        return ((TextView) screen.findViewById(R.id.tv_selected_image_count)).getText().toString();
    }

    private static void assertSize(String path, int width, int height) throws Exception {
        BufferedImage image = ImageIO.read(new File(path));
        assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
    }

    @Test
    public void picksOneCroppedImagePerRatioAndOpensVideoCreatePract() throws Exception {
        deviceImages();
        SelectImages screen = pickerFor("sunset.zip");
        // The picker loads asynchronously; "0/3" means the sunset template asks for three images.
        waitFor(() -> count(screen).equals("Selected images : (0/3)"));
        Spinner albums = screen.findViewById(R.id.sp_album_name);
        // Three entries: "All images" and the two album names, whose order is not fixed and is
        // compared as a set.
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("All images", albums.getAdapter().getItem(0));
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Screenshots")),
                new HashSet<>(Arrays.asList(albums.getAdapter().getItem(1), albums.getAdapter().getItem(2))));

        cropTapped(screen, 0);
        assertEquals("Selected images : (1/3)", count(screen));
        // Picks whichever index holds Screenshots, since album order is not fixed.
        albums.setSelection(albums.getAdapter().getItem(1).equals("Screenshots") ? 1 : 2);
        // Idling runs the spinner's selection callback, which refills the grid with that album's
        // single image.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_image_list)).getAdapter().getItemCount());
        nextSecond();
        cropTapped(screen, 0);
        assertEquals("Selected images : (2/3)", count(screen));
        nextSecond();
        // No Done click is made: the third crop fills the last slot and itself starts
        // VideoCreatePract.
        cropTapped(screen, 0);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoCreatePract.class.getName(), next.getComponent().getClassName());
        assertEquals("Sunset", ((FilterEffects) Parcels.unwrap(next.getParcelableExtra(UtilContentStr.EFFECT))).getName());
        ArrayList<String> images = Parcels.unwrap(next.getParcelableExtra(UtilContentStr.IMAGE_ARRAY));
        assertEquals(3, images.size());
        // Each crop keeps the source's full 300 px height and trims the width to the slot's ratio:
        // 300*9/16 = 168.75 rounds to 169, 1:1 gives 300, 4:5 gives 240.
        assertSize(images.get(0), 169, 300);
        assertSize(images.get(1), 300, 300);
        assertSize(images.get(2), 240, 300);
    }

    @Test
    public void doneBeforeAllArePickedAsksForTheRest() throws Exception {
        deviceImages();
        SelectImages screen = pickerFor("loveframe.zip");
        waitFor(() -> count(screen).equals("Selected images : (0/2)"));
        cropTapped(screen, 0);
        assertEquals("Selected images : (1/2)", count(screen));

        screen.findViewById(R.id.cv_done).performClick();
        // One of two picks, so Done only shows the toast with the required count and starts
        // nothing.
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void singleModeReturnsOneImageCroppedToTheGivenRatio() throws Exception {
        deviceImages();
        // Single mode with a 16:9 ratio: the 400 px width is kept and the height becomes 400*9/16
        // = 225.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImages.class)
                .putExtra("ASPECT_X", 16).putExtra("ASPECT_Y", 9).putExtra("tapped_index", 1)
                .putExtra(UtilContentStr.SELECTING_ONE_IMAGE, true);
        SelectImages screen = Robolectric.buildActivity(SelectImages.class, intent).setup().get();

        // Position 2 of the "All images" grid; with only a crop to make, the screen finishes with
        // RESULT_OK and the crop path under SINGLE_IMAGE_PATH.
        cropTapped(screen, 2);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertSize(shadowOf(screen).getResultIntent().getStringExtra(VideoCreatePract.SINGLE_IMAGE_PATH), 400, 225);
    }
}
