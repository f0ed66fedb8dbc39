/*
 * Builds a progress dialog in code that the user cannot cancel. It shows a white text label above
 * an indeterminate progress bar drawn by SpinKit's Wave animation, uses a transparent dialog style
 * and is centered horizontally in the window.
 */
package magical.takatak.videostatus;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.Wave;

public class AddCustomDialog extends Dialog {
    private ImageView iv;
    private TextView label;

    @Override
    public void show() {
        super.show();
    }

    /**
     * The whole layout is built in the constructor, so it exists before the first show(). Because
     * setCancelable(false) blocks the back key and outside touches, the caller must dismiss the
     * dialog itself.
     */
    public AddCustomDialog(Activity activity) {
        super(activity, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(layoutParams);
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        label = new TextView(activity);
        label.setText("Showing Ads");
        label.setTextColor(Color.WHITE);
        layout.addView(label, params);
        ProgressBar progressBar = new ProgressBar(activity);
        // Wave replaces the default spinner drawable, and the bar stays indeterminate, so it
        // animates without a progress value.
        progressBar.setIndeterminateDrawable(new Wave());
        layout.addView(progressBar);
        addContentView(layout, params);
    }
}
