/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package magical.takatak.videostatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "magical.takatak.videostatus.permission.C2D_MESSAGE";
    }
}
