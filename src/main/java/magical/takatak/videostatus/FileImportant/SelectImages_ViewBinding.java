/*
 * Finds SelectImages' views by id and stores them in its fields, and wires two debounced click
 * listeners. The done card triggers onClickDoneButton and the back icon triggers onClickBack.
 * unbind clears the fields and detaches both listeners, and it throws if bindings were already
 * cleared.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import magical.takatak.videostatus.R;

public class SelectImages_ViewBinding implements Unbinder {
    private SelectImages target;
    private View doneButtonView;
    private View ibIconBackView;

    public SelectImages_ViewBinding(SelectImages selectImages) {
        // Uses the decor view as the lookup root, so it must run after setContentView.
        this(selectImages, selectImages.getWindow().getDecorView());
    }

    public SelectImages_ViewBinding(final SelectImages target, View source) {
        this.target = target;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a CardView.
        View view = Utils.findRequiredView(source, R.id.cv_done, "field 'doneButtonCardView' and method 'onClickDoneButton'");
        target.doneButtonCardView = Utils.castView(view, R.id.cv_done, "field 'doneButtonCardView'", CardView.class);
        this.doneButtonView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps gives one done
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickDoneButton();
            }
        });
        target.imageCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_selected_image_count, "field 'imageCountTextView'", TextView.class);
        target.imageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'imageListRecyclerView'", RecyclerView.class);
        target.imageSelectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_selection, "field 'imageSelectionRecyclerView'", RecyclerView.class);
        target.selectImagesLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_select_images, "field 'selectImagesLinearLayout'", LinearLayout.class);
        target.spinnerAlbum = Utils.findRequiredViewAsType(source, R.id.sp_album_name, "field 'spinnerAlbum'", Spinner.class);
        // The local variable is reused for the back icon, whose view is kept only so unbind can
        // detach it.
        view = Utils.findRequiredView(source, R.id.ib_icon_back, "method 'onClickBack'");
        this.ibIconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        SelectImages target = this.target;
        if (target != null) {
            // The target is cleared first, so a second unbind reaches the exception below.
            this.target = null;
            target.doneButtonCardView = null;
            target.imageCountTextView = null;
            target.imageListRecyclerView = null;
            target.imageSelectionRecyclerView = null;
            target.selectImagesLinearLayout = null;
            target.spinnerAlbum = null;
            // Detaching the listeners drops their references to the activity.
            this.doneButtonView.setOnClickListener(null);
            this.doneButtonView = null;
            this.ibIconBackView.setOnClickListener(null);
            this.ibIconBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
