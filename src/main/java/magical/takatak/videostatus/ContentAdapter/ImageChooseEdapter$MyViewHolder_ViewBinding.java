/*
 * Fills the holder's image field from the row's iv_selected view when constructed and clears it on
 * unbind, so unbind can run only once before it throws.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import magical.takatak.videostatus.R;

public class ImageChooseEdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageChooseEdapter.MyViewHolder target;

  public ImageChooseEdapter$MyViewHolder_ViewBinding(ImageChooseEdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the row has no iv_selected view or that view is not an
    // ImageView.
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'selectedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageChooseEdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedImageView = null;
  }
}
