/*
 * Holds the intent extra keys that screens share for effects, image lists, saved paths and the
 * single-image flag.
 */
package magical.takatak.videostatus.FolderUtils;

public class UtilContentStr {
    public static String EFFECT = "effect";
    public static String IMAGE_ARRAY = "stringArrayList";
    public static String SAVED_FILE_PATH = "saved_file_path";
    public static final String DATABASE_NAME = "effectdir.db";
    public static String SELECTING_ONE_IMAGE="SelectingOneImage";
}
