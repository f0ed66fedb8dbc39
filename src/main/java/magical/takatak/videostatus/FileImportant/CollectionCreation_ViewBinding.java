/*
 * Connects a CollectionCreation screen to its layout: the constructor looks up each required view
 * by id, stores six of them in the target's fields, and wires eight views to the target's click
 * methods through debouncing listeners. It keeps its own reference to each clicked view so that
 * unbind can later detach every listener and clear the target's fields. unbind works once per
 * binding, and a second call throws.
 */
package magical.takatak.videostatus.FileImportant;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import magical.takatak.videostatus.R;

public class CollectionCreation_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so a null here marks a binding that has
     * already been cleared.
     */
    private CollectionCreation target;
    /**
     * These eight fields hold only the views that got a click listener, so unbind can remove each
     * listener again.
     */
    private View view2131296388;
    private View view2131296394;
    private View view2131296403;
    private View view2131296455;
    private View view2131296456;
    private View view2131296459;
    private View view2131296464;
    private View view2131296507;

    public CollectionCreation_ViewBinding(CollectionCreation collectionCreation) {
        // Uses the window's decor view as the root, so the lookups below search the screen's whole
        // view tree.
        this(collectionCreation, collectionCreation.getWindow().getDecorView());
    }

    public CollectionCreation_ViewBinding(final CollectionCreation target, View view) {
        this.target = target;
        // If the id is missing, findRequiredView throws, and the quoted text names the field and
        // method in the error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_download, "field 'downloadBtn' and method 'onClickDownload'");
        // The view found above is cast and stored in the target field and also kept here, because
        // it carries both a field and a click handler.
        target.downloadBtn = Utils.castView(findRequiredView, R.id.iv_download, "field 'downloadBtn'", ImageView.class);
        this.view2131296455 = findRequiredView;
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // been handled, so a quick double tap calls onClickDownload only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickDownload();
            }
        });
        // These five views have only a field and no handler, so they are stored on the target
        // alone and not in this binding.
        target.firstSpace = Utils.findRequiredViewAsType(view, R.id.space_start, "field 'firstSpace'", Space.class);
        target.pauseBtn = Utils.findRequiredViewAsType(view, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'playBtn'", ImageView.class);
        target.playerCardView = Utils.findRequiredViewAsType(view, R.id.cv_player_parent, "field 'playerCardView'", CardView.class);
        target.playerView = Utils.findRequiredViewAsType(view, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
        // Views bound only to a method get no target field, so this binding holds the only
        // reference to them.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'");
        this.view2131296394 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        // The cv_next view forwards to onClickHome.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.cv_next, "method 'onClickHome'");
        this.view2131296388 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickHome();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.bt_full_player, "method 'onClickVideoPlayer'");
        this.view2131296403 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickVideoPlayer();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_facebook, "method 'onClickFacebook'");
        this.view2131296456 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickFacebook();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_whatsapp, "method 'onClickWhatsapp'");
        this.view2131296507 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickWhatsapp();
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.iv_more, "method 'onClickMore'");
        this.view2131296464 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickMore();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.iv_instagram, "method 'onClickInstagram'");
        this.view2131296459 = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickInstagram();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the target's fields are reset.
        CollectionCreation collectionCreation = this.target;
        if (collectionCreation != null) {
            // Clearing target first makes any later call to unbind take the throwing branch.
            this.target = null;
            collectionCreation.downloadBtn = null;
            collectionCreation.firstSpace = null;
            collectionCreation.pauseBtn = null;
            collectionCreation.playBtn = null;
            collectionCreation.playerCardView = null;
            collectionCreation.playerView = null;
            // Each anonymous listener captures target, so it is detached to stop the view from
            // keeping the screen reachable after unbinding.
            this.view2131296455.setOnClickListener(null);
            this.view2131296455 = null;
            this.view2131296394.setOnClickListener(null);
            this.view2131296394 = null;
            this.view2131296388.setOnClickListener(null);
            this.view2131296388 = null;
            this.view2131296403.setOnClickListener(null);
            this.view2131296403 = null;
            this.view2131296456.setOnClickListener(null);
            this.view2131296456 = null;
            this.view2131296507.setOnClickListener(null);
            this.view2131296507 = null;
            this.view2131296464.setOnClickListener(null);
            this.view2131296464 = null;
            this.view2131296459.setOnClickListener(null);
            this.view2131296459 = null;
            return;
        }
        // Reached when target is already null, which means unbind has run before on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
