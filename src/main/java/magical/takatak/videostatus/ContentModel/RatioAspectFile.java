package magical.takatak.videostatus.ContentModel;

/**
 * The "aspect" object of a template image, {"x":…,"y":…}, read with Gson.
 */
public class RatioAspectFile {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
