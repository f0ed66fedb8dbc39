package magical.takatak.videostatus;

public class UtilsUsed {

    /**
     * Retrofit base URL for the download-count call in ScreenHome.
     */
    public  static String BASE_URL="http://backend.example";

    public static boolean isShow = true;
    /**
     * An empty value is not "admob", so every screen takes the Facebook branches.
     */
    public static String isadd = "";

}
