package magical.takatak.videostatus.FolderUtils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ExtractFiles {
    /**
     * targetDirPath is joined to each entry name without a separator, so it must end with one.
     * Any error stops extraction and is only logged; the archive and the open file are closed.
     */
    public static void unzip(String zipFile, String targetDirPath) {
        try {
            File targetDirectory = new File(targetDirPath);
            if (!targetDirectory.isDirectory()) {
                targetDirectory.mkdirs();
            }
            // The canonical form resolves ".." and links, so the check below compares real
            // destinations.
            String targetCanonicalPath = targetDirectory.getCanonicalPath();
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
                ZipEntry entry = null;
                while ((entry = zin.getNextEntry()) != null) {
                    String extractFilePath = targetDirPath + entry.getName();
                    // Skip entries that would be written outside the target directory; the
                    // separator keeps out a sibling folder whose name starts with the target's.
                    if (!new File(extractFilePath).getCanonicalPath().startsWith(targetCanonicalPath + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        File path = new File(extractFilePath);
                        if (!path.isDirectory()) {
                            path.mkdirs();
                        }
                    } else {
                        // The file is overwritten, not appended. Its folder is made here when the
                        // archive holds no directory entry for it.
                        new File(extractFilePath).getParentFile().mkdirs();
                        try (FileOutputStream fout = new FileOutputStream(extractFilePath, false)) {
                            byte[] buffer = new byte[1024];
                            for (int count; ((count = zin.read(buffer)) != -1); ) {
                                fout.write(buffer, 0, count);
                            }
                            zin.closeEntry();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
        }
    }
}
