/*
 * Pads every RecyclerView item by the same spacing on all four sides. Two neighbouring items
 * therefore end up 2 × spacing apart, while items at the edge sit only one spacing from the
 * border.
 */
package magical.takatak.videostatus.ContentInterface;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DecorateVideoRecord extends RecyclerView.ItemDecoration {

    private int spacing;
    private Context context;

    public DecorateVideoRecord(Context context, int spacing){
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

         outRect.left = spacing;
         outRect.right = spacing;
         outRect.bottom = spacing;
         outRect.top = spacing;

    }
}
