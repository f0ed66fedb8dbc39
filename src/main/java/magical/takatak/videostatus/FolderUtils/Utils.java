/*
 * Provides static helpers for media files and the device. App-private folder paths for saved,
 * data, download and cache files are each created on demand and end in a separator. Timestamped
 * .mp4 names are built on those paths. The rest covers file copy, a media-scan broadcast, video
 * checks, dp conversion and a network check.
 */
package magical.takatak.videostatus.FolderUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import magical.takatak.videostatus.R;

public class Utils {

    public static String getExtDirPath(Activity activity) {
        String path = activity.getFilesDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.saved_directory);
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only this last folder, under the app's files root. The returned path
            // ends with a separator so callers append names directly.
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }


    public static String getExtOutputFileName(Activity activity) {
        // hh is the 12-hour clock, so the trailing a marker (AM or PM) keeps morning and evening
        // names apart; the locale decides how that marker is spelled.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return getExtDirPath(activity) + timeStamp + ".mp4";
    }

    public static String getDataDirPath(Activity activity) {
        String path = activity.getFilesDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.root_directory);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static String getCacheDirPath(Activity activity) {
        String path = activity.getCacheDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.root_directory);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false, as does one that exists but is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String getNameWithoutExtension(String filePath) {
        // A first dot at index 0, as in .mp4, keeps the whole string. Otherwise everything from
        // the last dot is cut, so clip.v2.mp4 becomes clip.v2.
        if (filePath.indexOf(".") > 0) {
            return filePath.substring(0, filePath.lastIndexOf("."));
        } else {
            return filePath;
        }
    }

    public static int dpToPx(Activity activity, float dp) {
        // The cast truncates: 10 dp at density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public static String getDateString() {
        return new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static int getVideoWidth(String path) {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(path);
                // A file without a video track makes extractMetadata return null, and valueOf then
                // throws NumberFormatException; the retriever is released either way.
                return Integer.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } finally {
                media.release();
            }
        } catch (IOException e) {
            // The checked IOException leaves undeclared, so callers of getVideoWidth need no
            // catch.
            throw sneakyThrow(e);
        }
    }

    public static boolean checkVideoFile(String path) {
        // The guess uses only the name's extension, so clip.mp4 passes, while a file without an
        // extension yields null and false; file contents are never read.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static String getSaveDirPath(Activity activity) {
        String path = activity.getFilesDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.download_directory);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static void copyFile(String inputPath, String outputPath) throws IOException {
        // A missing input throws before the output file is created. An existing output is
        // overwritten. Both streams are closed, also when the copy throws.
        try (FileInputStream inputStream = new FileInputStream(inputPath);
             FileOutputStream outputStream = new FileOutputStream(outputPath)) {
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    public static String getCacheOutputFileName(Activity activity) {
        // Names a timestamped .mp4 inside the cache folder that cleanAppCacheDirectory in
        // MainFileScreen empties.
        return Utils.getCacheDirPath(activity) + Utils.getDateString() + ".mp4";
    }

    public static void broadcastSavedFile(Activity activity, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index this one file so that media apps can list it.
        mediaScanIntent.setData(Uri.fromFile(file));
        activity.sendBroadcast(mediaScanIntent);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at run time, so the original exception propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler sees that the path ends.
        throw (T) thrown;
    }

}
