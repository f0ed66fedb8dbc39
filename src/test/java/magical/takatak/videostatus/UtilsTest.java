/*
 * Pins two file-name rules in Utils: only the last extension is stripped, and a file counts as
 * video by its name's extension alone.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.Test;

public class UtilsTest extends AppTest {

    @Test
    public void nameFilePathStripsOnlyTheLastExtension() {
        // Only the text after the last dot goes; a name starting with its only dot, or with no dot
        // at all, comes back unchanged.
        assertEquals("clip.final", Utils.getNameWithoutExtension("clip.final.mp4"));
        assertEquals("hearts", Utils.getNameWithoutExtension("hearts.zip"));
        assertEquals(".nomedia", Utils.getNameWithoutExtension(".nomedia"));
        assertEquals("template", Utils.getNameWithoutExtension("template"));
    }

    @Test
    public void videoFileIsJudgedByTheNameExtension() {
        assertTrue(Utils.checkVideoFile("/data/MyVideos/a.mp4"));
        assertFalse(Utils.checkVideoFile("/data/MyVideos/a.txt"));
        assertFalse(Utils.checkVideoFile("/data/MyVideos/a.qqq"));
        // A name that is just "mp4" with no dot is not a video, so a real extension is required.
        assertFalse(Utils.checkVideoFile("/data/MyVideos/mp4"));
    }
}
