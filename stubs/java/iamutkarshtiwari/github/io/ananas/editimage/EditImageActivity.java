// Stand-in for the image editor screen: not served by any reachable registry. No layout: it copies the
// source image to the output path on a background thread and returns output_path and is_image_edited.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EditImageActivity extends Activity {

    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String source = getIntent().getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH);
        final String output = getIntent().getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean copied;
                try {
                    File out = new File(output);
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    Files.copy(new File(source).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    copied = true;
                } catch (Exception e) {
                    copied = false;
                }
                final boolean ok = copied;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // The real editor sets is_image_edited only when the user changed the
                            // image; this stub shows no editing screen and reports true after
                            // every successful copy.
                            setResult(RESULT_OK, new Intent()
                                    .putExtra(ImageEditorIntentBuilder.OUTPUT_PATH, output)
                                    .putExtra("is_image_edited", true));
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }
}
