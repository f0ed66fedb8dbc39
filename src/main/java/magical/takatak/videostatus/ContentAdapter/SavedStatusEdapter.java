/*
 * Lists saved status files by path in a RecyclerView. Each row shows a Glide thumbnail of the
 * path, a coloured strip that cycles through six drawables and a title, and tapping the thumbnail
 * opens StartVideoPract for that file. The adapter keeps the list it is given in the constructor
 * by reference, so later changes to that list show only after the owner notifies the adapter.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import magical.takatak.videostatus.FileImportant.StartVideoPract;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.R;

public class SavedStatusEdapter extends RecyclerView.Adapter<SavedStatusEdapter.MyViewHolder> {



    public Context context;


    public ArrayList<String> stringArrayList = new ArrayList<>();

    @Override
    public SavedStatusEdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedStatusEdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_video_status,parent,false));
    }


    @Override
    public void onBindViewHolder(SavedStatusEdapter.MyViewHolder holder, final int position) {

        // A time-based signature makes every bind skip the cached thumbnail and load the file
        // again.
        Glide.with(context)
                .load(stringArrayList.get(position))
                .apply(RequestOptions.centerCropTransform())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .into(holder.selectedImageView);


        String path = stringArrayList.get(position);
        Log.e("pathssssss"," " +path);
        // The title is marked selected on every bind, but its text is never set here.
        holder.tv_theme_name.setSelected(true);
        // The strip colour repeats every six rows: rows 0 and 6 get mycolor55, row 1 gets
        // mycolor22 and row 5 gets mycolor66. Positions are never negative, so exactly one branch
        // matches.
        if (position %6  == 0){

            holder.color_rec.setBackgroundResource(R.drawable.mycolor55);
        }else if (position %6  == 1){
            holder.color_rec.setBackgroundResource(R.drawable.mycolor22);
        }

        else if (position %6  == 2){
            holder.color_rec.setBackgroundResource(R.drawable.mycolor33);
        }
        else if (position %6  == 3){
            holder.color_rec.setBackgroundResource(R.drawable.mycolor44);
        }
        else if (position %6  == 4){
            holder.color_rec.setBackgroundResource(R.drawable.mycolor11);
        }
        else if (position %6  == 5){
            holder.color_rec.setBackgroundResource(R.drawable.mycolor66);
        }


        holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The intent carries EFFECT set to "123", the saved path, and under POSITION the
                // list entry at the bound position, which is a path rather than an index.
                Intent intent = new Intent(context,StartVideoPract.class);
                intent.putExtra(UtilContentStr.EFFECT,"123");
                intent.putExtra(UtilContentStr.SAVED_FILE_PATH,path);
                intent.putExtra("POSITION",stringArrayList.get(position));
                context.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list from the constructor gives zero rows.
        if(stringArrayList!=null)
        {
            return stringArrayList.size();
        }
        return 0;
    }



    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.status_saved)
        ImageView selectedImageView;
        @BindView(R.id.color_rec)
        ImageView color_rec;

        @BindView(R.id.tv_theme_name)
        TextView tv_theme_name;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    /**
     * paths may be null, and the adapter then shows nothing.
     */
    public SavedStatusEdapter(Context context, ArrayList<String> paths)
    {
        this.context = context;
        this.stringArrayList = paths;

    }
}
