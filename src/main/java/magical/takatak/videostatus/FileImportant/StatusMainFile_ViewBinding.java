/*
 * Binds the RecyclerView with id rv_status_list into a StatusMainFile's frameListRecyclerView and
 * clears it on unbind. A second unbind throws IllegalStateException, because the first sets target
 * to null.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import magical.takatak.videostatus.R;

public class StatusMainFile_ViewBinding implements Unbinder {
  private StatusMainFile target;
  
  public StatusMainFile_ViewBinding(StatusMainFile statusMainFile) {
    this(statusMainFile, statusMainFile.getWindow().getDecorView());
  }
  
  public StatusMainFile_ViewBinding(StatusMainFile statusMainFile, View source) {
    this.target = statusMainFile;
    // Throws if rv_status_list is missing from source or is not a RecyclerView.
    statusMainFile.frameListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_status_list, "field 'frameListRecyclerView'", RecyclerView.class);
  }
  
  @Override
  public void unbind() {
    StatusMainFile statusMainFile = this.target;
    if (statusMainFile != null) {
      this.target = null;
      statusMainFile.frameListRecyclerView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
