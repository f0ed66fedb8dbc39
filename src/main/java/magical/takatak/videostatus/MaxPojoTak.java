/*
 * Holds three strings, the app's name, icon and package name, each null until its setter runs;
 * nothing checks their format.
 */
package magical.takatak.videostatus;

/**
 * One app of the more-apps grid, filled from the app-grid reply.
 */
public class MaxPojoTak {
    private String appName;
    private String appIcon;
    /**
     * Stored exactly as given, with no check that such a package exists.
     */
    private String appPackageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
