/*
 * Checks that RetrievePhoto turns the rows of a fake media store into photo buckets. The rows are
 * installed through SelectImagesTest.MediaStoreRows, and getAllImage is given a live SelectImages
 * activity. The first bucket must be "All images", holding every path newest first. After it comes
 * one bucket per album name, each also newest first.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import magical.takatak.videostatus.ContentModel.FileAlbum;
import magical.takatak.videostatus.ContentModel.FolderForAlbum;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.FolderUtils.RetrievePhoto;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RetrievePhotoTest extends AppTest {

    /**
     * Values follow the column order MediaStoreRows answers with: path, album, MIME type,
     * DATE_ADDED, latitude, longitude, size; only path, album and time vary here.
     */
    private static Object[] row(String path, String album, long added) {
        return new Object[] {path, album, "image/jpeg", added, 0f, 0f, 1000L};
    }

    private static List<String> paths(FolderForAlbum album) {
        List<String> paths = new ArrayList<>();
        for (FileAlbum file : album.getFileAlbums()) {
            paths.add(file.getPath());
        }
        return paths;
    }

    @Test
    public void allImagesFirstThenOneBucketPerAlbumNewestFirst() {
        // Rows go in out of date order (100, 250, 300, 200), so the expected order 300, 250, 200,
        // 100 proves getAllImage sorts by DATE_ADDED. Two different folders are both named Camera
        // and must share one bucket, so buckets are keyed by album name, not directory.
        SelectImagesTest.MediaStoreRows.install(row("/d/DCIM/Camera/1.jpg", "Camera", 100),
                row("/d/WhatsApp/w.jpg", "WhatsApp", 250),
                row("/d/Pictures/Camera/3.jpg", "Camera", 300),
                row("/d/DCIM/Camera/2.jpg", "Camera", 200));
        Intent single = new Intent(RuntimeEnvironment.getApplication(), SelectImages.class)
                .putExtra(UtilContentStr.SELECTING_ONE_IMAGE, true);
        SelectImages screen = Robolectric.buildActivity(SelectImages.class, single).setup().get();

        ArrayList<FolderForAlbum> buckets = new RetrievePhoto().getAllImage(screen);

        assertEquals(3, buckets.size());
        assertEquals("All images", buckets.get(0).getName());
        assertEquals(List.of("/d/Pictures/Camera/3.jpg", "/d/WhatsApp/w.jpg", "/d/DCIM/Camera/2.jpg",
                "/d/DCIM/Camera/1.jpg"), paths(buckets.get(0)));
        // Only the first bucket's place is asserted, so the two album buckets are looked up by
        // name in a map, whatever their order.
        Map<String, List<String>> albums = new HashMap<>();
        for (FolderForAlbum album : buckets.subList(1, 3)) {
            albums.put(album.getName(), paths(album));
        }
        assertEquals(List.of("/d/Pictures/Camera/3.jpg", "/d/DCIM/Camera/2.jpg", "/d/DCIM/Camera/1.jpg"),
                albums.get("Camera"));
        assertEquals(List.of("/d/WhatsApp/w.jpg"), albums.get("WhatsApp"));
    }
}
