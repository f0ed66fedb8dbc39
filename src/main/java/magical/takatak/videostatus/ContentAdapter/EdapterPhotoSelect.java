/*
 * Shows a list of image paths as thumbnails that the user can reorder by dragging. A long press
 * hands the holder to dragListenerOnStart; the drag then swaps entries through onItemMove and
 * highlights the row through the holder. In a VideoCreatePract host, taps on the select and edit
 * overlays report the image's index back to it. In a SelectImages host both overlays are hidden
 * and no listeners are set.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.Collections;

import magical.takatak.videostatus.ContentInterface.DragListenerOnStart;
import magical.takatak.videostatus.ContentInterface.TouchHolderData;
import magical.takatak.videostatus.ContentInterface.TouchItemEdapter;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.FileImportant.VideoCreatePract;
import magical.takatak.videostatus.R;

public class EdapterPhotoSelect extends RecyclerView.Adapter<EdapterPhotoSelect.MyViewHolder> implements TouchItemEdapter {

    /**
     * After setImages this is the caller's list itself, so reordering here also reorders that
     * list.
     */
    public ArrayList<String> stringArrayList = new ArrayList<>();
    public Context context;
    public final DragListenerOnStart dragListenerOnStart;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.design_small_img_select, viewGroup, false));
    }

    /**
     * Swaps the two entries and moves the row without rebinding it; returning true reports the
     * move as accepted.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(stringArrayList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        // A signature built from the current time gives each load a new cache key, so Glide
        // reloads the file on every bind and picks up an image edited in place under the same
        // path.
        Glide.with(context)
                .load(stringArrayList.get(position))
                .apply(RequestOptions.centerCropTransform())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .into(myViewHolder.selectedImageView);

        final String path = stringArrayList.get(position);

        // In a SelectImages host the overlays are hidden, and the method returns before any
        // listener is attached.
        if (context instanceof SelectImages == true) {
            myViewHolder.selectImageLayout.setVisibility(View.GONE);
            myViewHolder.editImageLayout.setVisibility(View.GONE);
            return;
        } else {
            // The select tap looks the path up again with indexOf, so it reports the current index
            // after drags; with duplicate paths it reports the first match.
            myViewHolder.selectImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((VideoCreatePract) context)
                            .clickedOnImageSelectionAdapter(EdapterPhotoSelect.this.stringArrayList.indexOf(path));
                }
            });

            // The edit tap uses getAdapterPosition, which also stays current after moves.
            myViewHolder.editImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((VideoCreatePract) context).clickedOnImageAdapterForEdit(myViewHolder.getAdapterPosition());
                }
            });

            myViewHolder.selectedImageView
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            dragListenerOnStart.onStartDrag(myViewHolder);
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setImages.
        if (stringArrayList != null) {
            return stringArrayList.size();
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements TouchHolderData {

        @BindView(R.id.iv_selected)
        ImageView selectedImageView;

        @BindView(R.id.fl_image_edit)
        FrameLayout editImageLayout;

        @BindView(R.id.fl_image_select)
        FrameLayout selectImageLayout;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @Override
        public void onItemSelected() {
            // Highlight while dragging; onItemClear resets it.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public EdapterPhotoSelect(Context context,
                             DragListenerOnStart dragListenerOnStart) {
        this.context = context;
        this.dragListenerOnStart = dragListenerOnStart;
    }

    /**
     * Stores the list reference without copying, then redraws every row.
     */
    public void setImages(ArrayList<String> stringArrayList) {
        this.stringArrayList = stringArrayList;
        notifyDataSetChanged();
    }

}
