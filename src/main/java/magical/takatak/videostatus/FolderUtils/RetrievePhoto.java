/*
 * Builds image albums from the device's MediaStore: one album of every image, marked checked and
 * named from a string resource, followed by one album per bucket name. scanImageFile fills both
 * kinds from a single cursor pass. getAllImage then sorts each album's files and puts the
 * all-images album first.
 */
package magical.takatak.videostatus.FolderUtils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import magical.takatak.videostatus.ContentModel.FileAlbum;
import magical.takatak.videostatus.ContentModel.FolderForAlbum;
import magical.takatak.videostatus.R;

public class RetrievePhoto {

    /**
     * The order here fixes the column indexes 0 to 6 read in scanImageFile; reordering it mixes up
     * the fields.
     */
    private static final String[] IMAGES = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE
    };
    /**
     * Set by getAllImage before scanning, since scanImageFile reads its content resolver.
     */
    private Activity activity;
    public ArrayList<FolderForAlbum> getAllImage(Activity activity) {
        this.activity = activity;
        Map<String, FolderForAlbum> map = new HashMap<>();
        FolderForAlbum bucket = new FolderForAlbum();
        bucket.setBoolChecked(true);
        bucket.setName(activity.getString(R.string.album_all_images));
        scanImageFile(map, bucket);

        ArrayList<FolderForAlbum> bucketList = new ArrayList<>();
        Collections.sort(bucket.getFileAlbums());
        bucketList.add(bucket);
        // HashMap order is unspecified, so the folder albums after the first come in no fixed
        // order.
        for(Map.Entry<String, FolderForAlbum> entry : map.entrySet()){
            FolderForAlbum folderForAlbum = entry.getValue();
            Collections.sort(folderForAlbum.getFileAlbums());
            bucketList.add(folderForAlbum);
        }

        return bucketList;
    }

    private void scanImageFile(Map<String, FolderForAlbum> map, FolderForAlbum bucket) {
        // A null selection and a null sort order return every image row in the provider's default
        // order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGES, null, null, null);
        // Without a cursor both stay empty, yet the all-images album is still returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String path = cursor.getString(0);
                String bucketName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long addDate = cursor.getLong(3);
                float latitude = cursor.getFloat(4);
                float longitude = cursor.getFloat(5);
                long size = cursor.getLong(6);
                FileAlbum fileEntity = new FileAlbum();
                fileEntity.setMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                fileEntity.setPath(path);
                fileEntity.setBucketName(bucketName);
                fileEntity.setMimeType(mimeType);
                fileEntity.setAddDate(addDate);
                fileEntity.setLatitude(latitude);
                fileEntity.setLongitude(longitude);
                fileEntity.setSize(size);
                // The same FileAlbum object goes into the all-images album and into its folder's
                // album.
                bucket.addAlbumFile(fileEntity);
                // A null bucket name is a valid HashMap key, so such images share one album with a
                // null name.
                FolderForAlbum alreadyBucket = map.get(bucketName);
                if (alreadyBucket != null) {
                    alreadyBucket.addAlbumFile(fileEntity);

                } else {
                    FolderForAlbum newBucket = new FolderForAlbum();
                    newBucket.setName(bucketName);
                    newBucket.addAlbumFile(fileEntity);
                    map.put(bucketName, newBucket);
                }
            }
            cursor.close();
        }
    }

}
