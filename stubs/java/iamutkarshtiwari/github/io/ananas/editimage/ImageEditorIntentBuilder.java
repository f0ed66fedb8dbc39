// Stand-in for the image editor's intent builder: not served by any reachable registry.
// The feature switches are accepted and ignored.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

public class ImageEditorIntentBuilder {
    static final String SOURCE_PATH = "source_path";
    static final String OUTPUT_PATH = "output_path";

    private final Intent intent;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        intent = new Intent(context, EditImageActivity.class)
                .putExtra(SOURCE_PATH, sourcePath)
                .putExtra(OUTPUT_PATH, outputPath);
    }

    /**
     * Each feature switch here only returns the builder and adds nothing to the intent; the real
     * builder records the choice as an extra.
     */
    public ImageEditorIntentBuilder withAddText() {
        return this;
    }

    public ImageEditorIntentBuilder withPaintFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withFilterFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBrightnessFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withSaturationFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBeautyFeature() {
        return this;
    }

    public ImageEditorIntentBuilder forcePortrait(boolean portrait) {
        return this;
    }

    public Intent build() {
        return intent;
    }
}
