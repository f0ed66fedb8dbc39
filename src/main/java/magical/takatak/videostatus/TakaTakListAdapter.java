/*
 * Binds a list of MaxPojoTak entries to rows showing an app name and icon. Tapping a row opens
 * that package's Play Store page. The constructor keeps the given list object itself, so the item
 * count follows that list.
 */
package magical.takatak.videostatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TakaTakListAdapter extends RecyclerView.Adapter<TakaTakListAdapter.ViewHolder> {
    ArrayList<MaxPojoTak> adsModels = new ArrayList<>();
    private Context context;

    /**
     * Leaves context null and the list empty, so getItemCount is 0 and no row is bound.
     */
    public TakaTakListAdapter() {
    }

    public TakaTakListAdapter(Context context, ArrayList<MaxPojoTak> hpAdsList) {
        this.context = context;
        this.adsModels = hpAdsList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore, parent, false));
    }

    /**
     * The click handler captures the position at bind time. If the list changes without a rebind,
     * a click reads whatever entry now sits at that index.
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.appName.setText(this.adsModels.get(position).getAppName());
        // Selecting the view is what lets a marquee-ellipsized TextView scroll.
        holder.appName.setSelected(true);
        Glide.with(this.context).load(this.adsModels.get(position).getAppIcon()).into(holder.appIcon);
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String packageName = TakaTakListAdapter.this.adsModels.get(position).getAppPackageName();
                TakaTakListAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        // The blink animation restarts every time a row is bound.
        holder.txtInstall.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.blink));
    }

    public int getItemCount() {
        return this.adsModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        private TextView appName;
        private ImageView appIcon;
        private TextView txtInstall;

        public ViewHolder(View view) {
            super(view);
            this.appName = view.findViewById(R.id.app_name);
            this.txtInstall = view.findViewById(R.id.txtInstall);
            this.appIcon = view.findViewById(R.id.imglogo);
            this.rowLayout = view.findViewById(R.id.rel);
        }
    }
}
