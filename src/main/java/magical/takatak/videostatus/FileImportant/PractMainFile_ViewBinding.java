/*
 * Connects PractMainFile's fields and click handlers to the views of its layout for ButterKnife.
 * The constructor looks up each required view under the given root, casts it into the activity's
 * field, and attaches debounced click listeners that call onClickNewest, onClickPopular and
 * onClickMenuDrawer. The three clickable views are kept so unbind can detach those listeners;
 * unbind clears every bound field and listener and works only once.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import magical.takatak.videostatus.R;

public class PractMainFile_ViewBinding implements Unbinder {
    private PractMainFile target;
    private View view7f0a00f7;
    private View view7f0a00f8;
    private View view7f0a0110;

    public PractMainFile_ViewBinding(PractMainFile practMainFile) {
        // Uses the window's decor view as the root, so any view in the activity's content can be
        // found.
        this(practMainFile, practMainFile.getWindow().getDecorView());
    }

    public PractMainFile_ViewBinding(PractMainFile practMainFile, View view) {
        this.target = practMainFile;
        // Each findRequired lookup throws, naming the field, if the id is absent from the layout
        // or the view has the wrong type.
        practMainFile.frameListRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_frame_list, "field 'frameListRecyclerView'", RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.fl_newest, "field 'newestFrameLayout' and method 'onClickNewest'");
        practMainFile.newestFrameLayout = Utils.castView(findRequiredView, R.id.fl_newest, "field 'newestFrameLayout'", FrameLayout.class);
        this.view7f0a00f7 = findRequiredView;
        // DebouncingOnClickListener ignores a click arriving right after another, so a fast double
        // tap runs the handler once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                practMainFile.onClickNewest();
            }
        });
        practMainFile.newestTextView = Utils.findRequiredViewAsType(view, R.id.tv_newest, "field 'newestTextView'", TextView.class);
        practMainFile.noInternetLayout = Utils.findRequiredViewAsType(view, R.id.rv_no_internet, "field 'noInternetLayout'", RelativeLayout.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.fl_popular, "field 'popularFrameLayout' and method 'onClickPopular'");
        practMainFile.popularFrameLayout = Utils.castView(findRequiredView2, R.id.fl_popular, "field 'popularFrameLayout'", FrameLayout.class);
        this.view7f0a00f8 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                practMainFile.onClickPopular();
            }
        });
        practMainFile.popularTextView = Utils.findRequiredViewAsType(view, R.id.tv_popular, "field 'popularTextView'", TextView.class);
        practMainFile.progressBar = Utils.findRequiredViewAsType(view, R.id.spin_kit, "field 'progressBar'", SpinKitView.class);
        practMainFile.progressContainer = Utils.findRequiredViewAsType(view, R.id.lv_progress_container, "field 'progressContainer'", LinearLayout.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ib_menu_drawer, "method 'onClickMenuDrawer'");
        this.view7f0a0110 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                practMainFile.onClickMenuDrawer();
            }
        });
    }

    public void unbind() {
        PractMainFile practMainFile = this.target;
        if (practMainFile != null) {
            // Nulling the target first means a second call finds it null and throws
            // IllegalStateException instead of clearing twice.
            this.target = null;
            practMainFile.frameListRecyclerView = null;
            practMainFile.newestFrameLayout = null;
            practMainFile.newestTextView = null;
            practMainFile.noInternetLayout = null;
            practMainFile.popularFrameLayout = null;
            practMainFile.popularTextView = null;
            practMainFile.progressBar = null;
            practMainFile.progressContainer = null;
            // Removing the listeners drops the references the views hold back to the activity.
            this.view7f0a00f7.setOnClickListener(null);
            this.view7f0a00f7 = null;
            this.view7f0a00f8.setOnClickListener(null);
            this.view7f0a00f8 = null;
            this.view7f0a0110.setOnClickListener(null);
            this.view7f0a0110 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
