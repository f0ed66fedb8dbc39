/*
 * Attaches the image-selection holder's three views, found by id in the inflated row, to its
 * fields, and unbind sets those fields to null again.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import magical.takatak.videostatus.R;

public class EdapterPhotoSelect$MyViewHolder_ViewBinding implements Unbinder {
  private EdapterPhotoSelect.MyViewHolder target;

  public EdapterPhotoSelect$MyViewHolder_ViewBinding(EdapterPhotoSelect.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the row lacks that id or the view is of
    // another type.
    target.editImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image_edit, "field 'editImageLayout'", FrameLayout.class);
    target.selectImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image_select, "field 'selectImageLayout'", FrameLayout.class);
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'selectedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EdapterPhotoSelect.MyViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editImageLayout = null;
    target.selectImageLayout = null;
    target.selectedImageView = null;
  }
}
