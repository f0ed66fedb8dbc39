/*
 * ButterKnife-style binder that finds the activity's views by id and stores them in its fields,
 * then wires the back icon to onClickBack. unbind clears those fields and detaches the listener.
 * It throws if called a second time.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import magical.takatak.videostatus.R;

public class PractVideoSave_ViewBinding implements Unbinder {
    private PractVideoSave target;
    private View ivBackView;

    public PractVideoSave_ViewBinding(PractVideoSave practVideoSave) {
        // Uses the window's decor view as the lookup root, so it has to run after setContentView.
        this(practVideoSave, practVideoSave.getWindow().getDecorView());
    }

    public PractVideoSave_ViewBinding(final PractVideoSave target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.downloadedVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'downloadedVideoRecyclerView'", RecyclerView.class);
        target.emptyTitleText = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'emptyTitleText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.videoErrorView = Utils.findRequiredViewAsType(source, R.id.rv_no_video_view, "field 'videoErrorView'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        this.ivBackView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        PractVideoSave target = this.target;
        if (target != null) {
            // The target is cleared first, so any later unbind call falls through to the
            // exception.
            this.target = null;
            target.downloadedVideoRecyclerView = null;
            target.emptyTitleText = null;
            target.title = null;
            target.videoErrorView = null;
            // Detaching the listener drops the anonymous class's reference to the activity.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
