package magical.takatak.videostatus.AddFolder;

import java.util.ArrayList;

import magical.takatak.videostatus.MaxPojoTak;

/**
 * Ad ids and app-grid settings, filled by ManifestAppData from the backend replies and read by
 * the screens. Empty until the replies are parsed.
 */
public class MyIDApps {
    public static String ad_banner1 = "";
    public static String ad_banner2 = "";
    public static String ad_banner3 = "";
    public static String ad_inter1 = "";
    public static String ad_inter2 = "";
    public static String ad_inter3 = "";
    public static String ad_native1 = "";
    public static String ad_native2 = "";
    public static String ad_native3 = "";
    public static String intAddFBook1 = "";
    public static String intAddFBook2 = "";
    public static String intAddFBook3 = "";
    public static String intAddFBook4 = "";
    public static String intAddFBook5 = "";
    public static String natBanAddFBook1 = "";
    public static String natBanAddFBook2 = "";
    public static String banAddFBook1 = "";
    public static String banAddFBook2 = "";
    public static String nativeAddFBook1 = "";
    public static String nativeAddFBook2 = "";
    public static String nativeAddFBook3 = "";
    public static String ad_appid = "";
    public static String policyApps = "";
    public static String moreAppsLink = "";

    public static ArrayList<MaxPojoTak> models = new ArrayList<>();
}
