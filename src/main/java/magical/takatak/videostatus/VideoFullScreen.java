/*
 * VideoView whose measured size fills whatever space its parent allows, ignoring the video's
 * aspect ratio.
 */
package magical.takatak.videostatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoFullScreen extends VideoView {

    public VideoFullScreen(Context context) {
        super(context);
    }

    public VideoFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) gives the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
