/*
 * Binds nine views of a VideoCreatePract screen to its fields and wires four click targets to its
 * handlers: the music frame, the next card, the full-player button and the back button. Views that
 * get a listener are also kept in private fields, so unbind can remove the listener later. Every
 * lookup is required, so the layout set on the screen must contain every id before this runs.
 * unbind works once per binding.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import magical.takatak.videostatus.R;

public class VideoCreatePract_ViewBinding implements Unbinder {
  private VideoCreatePract target;
  
  /**
   * view7f080080 holds fl_music_view, view7f080065 cv_next, view7f080034 bt_full_player and
   * view7f08017a ib_icon_back; only these four views get listeners.
   */
  private View view7f080080;
  
  private View view7f080065;
  
  private View view7f080034;
  
  private View view7f08017a;
  
  public VideoCreatePract_ViewBinding(VideoCreatePract pract) {
    // Searches the whole window by starting from the decor view.
    this(pract, pract.getWindow().getDecorView());
  }
  
  public VideoCreatePract_ViewBinding(final VideoCreatePract target, View source) {
    this.target = target;
    target.changedMusicTextView = Utils.findRequiredViewAsType(source, R.id.tv_change_music, "field 'changedMusicTextView'", TextView.class);
    target.imageSelectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_selection, "field 'imageSelectionRecyclerView'", RecyclerView.class);
    // findRequiredView and castView together check that fl_music_view exists and is a FrameLayout,
    // throwing with the quoted description if either check fails.
    View view = Utils.findRequiredView(source, R.id.fl_music_view, "field 'musicFramelayout' and method 'onClickChangeMusic'");
    target.musicFramelayout = Utils.castView(view, R.id.fl_music_view, "field 'musicFramelayout'", FrameLayout.class);
    this.view7f080080 = view;
    // The debouncing listener stops a rapid double tap from calling onClickChangeMusic twice; the
    // same holds for the other three listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onClickChangeMusic();
          }
        });
    target.musicSelectionLayout = Utils.findRequiredViewAsType(source, R.id.ll_music_selection, "field 'musicSelectionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_next, "field 'nextButtonCardView' and method 'onClickNextButton'");
    target.nextButtonCardView = Utils.castView(view, R.id.cv_next, "field 'nextButtonCardView'", CardView.class);
    this.view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onClickNextButton();
          }
        });
    // These four views are only looked up and cast, with no listener, so unbind just nulls their
    // fields.
    target.playerParentCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_parent, "field 'playerParentCardView'", CardView.class);
    target.playerParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_player, "field 'playerParentLayout'", RelativeLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
    target.videoPreviewLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_preview, "field 'videoPreviewLayout'", RelativeLayout.class);
    // No target field exists for bt_full_player or ib_icon_back; only their click handlers are
    // bound.
    view = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
    this.view7f080034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onClickVideoPlayer();
          }
        });
    view = Utils.findRequiredView(source, R.id.ib_icon_back, "method 'onBackButtonPressed'");
    this.view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clickedView) {
            target.onBackButtonPressed();
          }
        });
  }
  
  @Override
  public void unbind() {
    VideoCreatePract videoCreatePract = this.target;
    if (videoCreatePract != null) {
      this.target = null;
      videoCreatePract.changedMusicTextView = null;
      videoCreatePract.imageSelectionRecyclerView = null;
      videoCreatePract.musicFramelayout = null;
      videoCreatePract.musicSelectionLayout = null;
      videoCreatePract.nextButtonCardView = null;
      videoCreatePract.playerParentCardView = null;
      videoCreatePract.playerParentLayout = null;
      videoCreatePract.playerView = null;
      videoCreatePract.videoPreviewLayout = null;
      this.view7f080080.setOnClickListener(null);
      this.view7f080080 = null;
      this.view7f080065.setOnClickListener(null);
      this.view7f080065 = null;
      this.view7f080034.setOnClickListener(null);
      this.view7f080034 = null;
      this.view7f08017a.setOnClickListener(null);
      this.view7f08017a = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
