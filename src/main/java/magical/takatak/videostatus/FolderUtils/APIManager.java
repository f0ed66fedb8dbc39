/*
 * Reads a whole text file into one string by joining its lines. Any failure, such as a missing
 * file, is logged and gives an empty string, so any text already read is dropped.
 */
package magical.takatak.videostatus.FolderUtils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class APIManager {
    public static String readJsonFile(String filePath) {
        String data;
        String strJson = "";
        try {
            FileInputStream in = new FileInputStream(new File(filePath));
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(in));

            StringBuilder sb = new StringBuilder();

            // readLine strips line breaks, so a file holding "a\nb" yields "ab".
            while ((data = bufferReader.readLine()) != null) {
                sb.append(data);
            }

            in.close();

            strJson = sb.toString();
        } catch (Throwable e) {
            Log.e("FileException>>>>", Log.getStackTraceString(e));
        }
        return strJson;
    }
}
