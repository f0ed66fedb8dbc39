/*
 * Keeps ad unit ids, link strings and the more-apps list process-wide as public static fields,
 * with no locking. Any class writes or reads them directly.
 */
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
    /**
     * MobAddManage reads ad_inter1 once, in its constructor, so a manager built before this is
     * filled keeps the empty id; the same holds for fbInter1 and FaceManageBook.
     */
    public static String ad_inter1 = "";
    public static String ad_inter2 = "";
    public static String ad_inter3 = "";
    public static String ad_native1 = "";
    public static String ad_native2 = "";
    public static String ad_native3 = "";
    public static String fbInter1 = "";
    public static String fbInter2 = "";
    public static String fbInter3 = "";
    public static String fbInter4 = "";
    public static String fbInter5 = "";
    public static String fbNativeBanner1 = "";
    public static String fbNativeBanner2 = "";
    public static String fbBanner1 = "";
    public static String fbBanner2 = "";
    public static String fbNative1 = "";
    public static String fbNative2 = "";
    public static String fbNative3 = "";
    public static String ad_appid = "";
    public static String policyApps = "";
    public static String moreAppsLink = "";

    /**
     * A single shared, mutable list: every reader sees any change to it at once, and it starts
     * empty, never null.
     */
    public static ArrayList<MaxPojoTak> models = new ArrayList<>();
}
