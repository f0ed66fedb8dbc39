/*
 * Looks up the three views a SavedStatusEdapter row holder needs (status_saved, color_rec and
 * tv_theme_name) and stores them in its fields, then nulls all three on unbind. Each lookup fails
 * if the id is missing or the view has the wrong type, and a second unbind throws because the
 * target is already cleared.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import magical.takatak.videostatus.R;

public class SavedStatusEdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SavedStatusEdapter.MyViewHolder target;

  public SavedStatusEdapter$MyViewHolder_ViewBinding(SavedStatusEdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.status_saved, "field 'selectedImageView'", ImageView.class);
    target.color_rec = Utils.findRequiredViewAsType(source, R.id.color_rec, "field 'color_rec'", ImageView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedStatusEdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedImageView = null;
    target.color_rec = null;
    target.tv_theme_name = null;
  }
}
