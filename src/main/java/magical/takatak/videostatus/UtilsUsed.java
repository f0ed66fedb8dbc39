package magical.takatak.videostatus;

public class UtilsUsed {

    /**
     * The backend's address (scheme, host and port, no trailing slash) for every call and file of
     * the app; the system property backend.url overrides it.
     */
    public  static String BASE_URL=System.getProperty("backend.url", "http://backend.example");

    public static boolean isShow = true;
    /**
     * An empty value is not "admob", so every screen takes the Facebook branches.
     */
    public static String isadd = "";

}
