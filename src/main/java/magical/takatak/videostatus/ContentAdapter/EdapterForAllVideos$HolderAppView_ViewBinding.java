/*
 * Connects a row holder of the all-videos adapter to its layout. The constructor looks up five
 * views by id in the inflated row and stores them in the holder's fields, and unbind sets those
 * fields to null again.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import magical.takatak.videostatus.R;

public class EdapterForAllVideos$HolderAppView_ViewBinding implements Unbinder {
  private EdapterForAllVideos.HolderAppView target;

  public EdapterForAllVideos$HolderAppView_ViewBinding(EdapterForAllVideos.HolderAppView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the source view lacks that id, so the
    // row layout must contain all five ids.
    target.effectGradientView = Utils.findRequiredView(source, R.id.gradient_view, "field 'effectGradientView'");
    target.effectImageView = Utils.findRequiredViewAsType(source, R.id.iv_theme_image, "field 'effectImageView'", PorterShapeImageView.class);
    target.effectNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'effectNameTextView'", TextView.class);
    target.favoriteBtn = Utils.findRequiredViewAsType(source, R.id.ib_favorite, "field 'favoriteBtn'", ImageView.class);
    target.color_rec = Utils.findRequiredViewAsType(source, R.id.color_rec, "field 'color_rec'", ImageView.class);
  }

  @Override
  public void unbind() {
    EdapterForAllVideos.HolderAppView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectGradientView = null;
    target.effectImageView = null;
    target.effectNameTextView = null;
    target.favoriteBtn = null;
    target.color_rec = null;
  }
}
