/*
 * Binds the views of a StartVideoPract screen to its fields and routes taps on five of them to its
 * handler methods, then undoes both in unbind. The constructor looks up each view by id under a
 * source view and casts it to the field's type. For each clickable view it also keeps the view in
 * a private field, so unbind can later clear its listener. Binding must run after the screen's
 * layout is set, since every lookup is required, and unbind may be called only once per binding.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import magical.takatak.videostatus.R;

public class StartVideoPract_ViewBinding implements Unbinder {
  private StartVideoPract target;
  
  /**
   * Each of the five View fields keeps a view that got a click listener, so unbind can detach it;
   * views bound only as fields are not kept here.
   */
  private View view7f080057;
  
  private View view7f080065;
  
  private View view7f08017a;
  
  private View view7f080034;
  
  private View view7f080080;
  
  public StartVideoPract_ViewBinding(StartVideoPract pract) {
    // Starts from the activity's window decor view, so ids are searched across the whole window.
    this(pract, pract.getWindow().getDecorView());
  }
  
  public StartVideoPract_ViewBinding(final StartVideoPract target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent from source, naming the field and method in its
    // message, so a layout missing any of these views fails at bind time rather than on first use.
    View view1 = Utils.findRequiredView(source, R.id.create_button, "field 'createVideoBtn' and method 'onStartButtonTap'");
    // castView throws if create_button is not a CardView, so a wrong view type in the layout also
    // fails here.
    target.createVideoBtn = Utils.castView(view1, R.id.create_button, "field 'createVideoBtn'", CardView.class);
    this.view7f080057 = view1;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not call
    // onStartButtonTap twice; the same holds for the other four listeners.
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onStartButtonTap();
          }
        });
    view1 = Utils.findRequiredView(source, R.id.cv_delete, "field 'deleteVideoCardView' and method 'onDeleteButtonClicked'");
    target.deleteVideoCardView = Utils.castView(view1, R.id.cv_delete, "field 'deleteVideoCardView'", CardView.class);
    this.view7f080065 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onDeleteButtonClicked();
          }
        });
    // Views bound through findRequiredViewAsType are looked up and cast in one step and get no
    // listener, so unbind only nulls their target fields.
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'loaderView'", ProgressBar.class);
    target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.playerFrame = Utils.findRequiredViewAsType(source, R.id.fm_video_frame, "field 'playerFrame'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
    view1 = Utils.findRequiredView(source, R.id.cv_share, "field 'shareVideoCardView' and method 'onShareButtonClicked'");
    target.shareVideoCardView = Utils.castView(view1, R.id.cv_share, "field 'shareVideoCardView'", CardView.class);
    this.view7f080080 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onShareButtonClicked();
          }
        });
    target.videoActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_action, "field 'videoActionLayout'", LinearLayout.class);
    // bt_full_player and ib_icon_back get only click handlers; the target has no field for them.
    view1 = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
    this.view7f080034 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onClickVideoPlayer();
          }
        });
    view1 = Utils.findRequiredView(source, R.id.ib_icon_back, "method 'onBackButtonPressed'");
    this.view7f08017a = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onBackButtonPressed();
          }
        });
  }
  
  @Override
  public void unbind() {
    StartVideoPract startVideoPract = this.target;
    if (startVideoPract != null) {
      this.target = null;
      startVideoPract.createVideoBtn = null;
      startVideoPract.deleteVideoCardView = null;
      startVideoPract.loaderView = null;
      startVideoPract.pauseBtn = null;
      startVideoPract.playBtn = null;
      startVideoPract.playerFrame = null;
      startVideoPract.playerView = null;
      startVideoPract.shareVideoCardView = null;
      startVideoPract.videoActionLayout = null;
      this.view7f080057.setOnClickListener(null);
      this.view7f080057 = null;
      this.view7f080065.setOnClickListener(null);
      this.view7f080065 = null;
      this.view7f080080.setOnClickListener(null);
      this.view7f080080 = null;
      this.view7f080034.setOnClickListener(null);
      this.view7f080034 = null;
      this.view7f08017a.setOnClickListener(null);
      this.view7f08017a = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
