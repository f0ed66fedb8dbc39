/*
 * Builds a small zip in a temporary folder and runs the unzip helper on it. Each regular entry
 * must land under the target folder with its own name as its content, whether or not a directory
 * entry precedes it: "fonts/" has one and "music/" does not. An entry whose name climbs out with
 * ".." must not be written.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import magical.takatak.videostatus.FolderUtils.ExtractFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractFilesTest extends AppTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void unzipsEntriesIntoTheFolderWithOrWithoutFolderEntriesAndSkipsOnesPointingOutside() throws Exception {
        File zip = temp.newFile("template.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"../x", "system_log.json", "fonts/", "fonts/a.ttf", "music/b.m4a"}) {
                out.putNextEntry(new ZipEntry(name));
                // Directory entries carry no data. Every file holds its own name, so reading it
                // back proves both the entry and where it went.
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        File folder = new File(temp.getRoot(), "template");

        // The target folder does not exist yet and is passed with a trailing separator, so unzip
        // must create it.
        ExtractFiles.unzip(zip.getPath(), folder.getPath() + File.separator);

        assertEquals("system_log.json", new String(Files.readAllBytes(new File(folder, "system_log.json").toPath())));
        assertEquals("fonts/a.ttf", new String(Files.readAllBytes(new File(folder, "fonts/a.ttf").toPath())));
        assertEquals("music/b.m4a", new String(Files.readAllBytes(new File(folder, "music/b.m4a").toPath())));
        // "../x" would resolve to the temporary root, one level above the target folder.
        assertFalse(new File(temp.getRoot(), "x").exists());
    }
}
