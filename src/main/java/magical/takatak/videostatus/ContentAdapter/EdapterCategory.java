/*
 * Binds a list of TypesCatClass into rows of R.layout.design_category, loads each thumbnail with
 * Glide and routes a row tap to the listener passed in.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import magical.takatak.videostatus.ContentModel.TypesCatClass;
import magical.takatak.videostatus.R;

/**
 * Horizontal category strip: thumbnail and title of each category; a tap goes to the listener.
 */
public class EdapterCategory extends RecyclerView.Adapter<EdapterCategory.MyViewHolder> {
    /**
     * Changes the caller makes to this list show only after it calls a notify method on this
     * adapter.
     */
    private List<TypesCatClass> typesCatClasses;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(TypesCatClass item);
    }

    public EdapterCategory(List<TypesCatClass> typesCatClasses, Context context, OnItemClickListener listener) {
        // The caller's list is held by reference.
        this.typesCatClasses = typesCatClasses;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the row's layout params are built for it.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TypesCatClass item = typesCatClasses.get(position);
        holder.titleTextView.setText(item.getTitle());
        // Glide cancels any earlier load for this ImageView, so a recycled row does not end up
        // with a previous item's picture.
        Glide.with(context).load(item.getCatthumb()).into(holder.thumbImageView);
        // Each bind sets a new listener that captures this position's item, so a recycled row
        // reports the item it now shows; the listener passed to the constructor must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typesCatClasses.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImageView;
        TextView titleTextView;

        MyViewHolder(View view) {
            super(view);
            thumbImageView = view.findViewById(R.id.iv_category_thumb);
            titleTextView = view.findViewById(R.id.tv_category_title);
        }
    }
}
