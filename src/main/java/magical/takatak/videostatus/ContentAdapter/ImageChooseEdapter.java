/*
 * Shows album images in a RecyclerView, loading each item's path with Glide and reporting taps
 * back to the hosting SelectImages screen. The list starts empty and is replaced as a whole
 * through setImages, which redraws every row. Each holder fills its image field through Butter
 * Knife when it is created.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import magical.takatak.videostatus.ContentModel.FileAlbum;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.R;

public class ImageChooseEdapter extends RecyclerView.Adapter<ImageChooseEdapter.MyViewHolder> {


    private ArrayList<FileAlbum> fileAlbums = new ArrayList<>();

    public Context context;




    public ImageChooseEdapter(Context context){
        this.context = context;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_choose_photos,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The signature is the current time, so every bind misses Glide's cache and reloads the
        // image from its path.
        Glide.with(context)
                .load(fileAlbums.get(position).getPath())
                .apply(RequestOptions.centerCropTransform())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .into(holder.selectedImageView);





       holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Taps are passed on only when the context is a SelectImages, and the position sent
               // is the one captured when the row was bound.
               if(context instanceof SelectImages)
               {
                   ((SelectImages)context).imageSelectAdapterTapped(position);
               }
           }
       });



    }

    @Override
    public int getItemCount() {
        // setImages can store null, and the count then falls back to zero rather than failing.
        if(fileAlbums!=null)
        {
            return fileAlbums.size();
        }
        return 0;
    }

    public void setImages(ArrayList<FileAlbum> images)
    {
        this.fileAlbums = images;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_selected)
        ImageView selectedImageView;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
