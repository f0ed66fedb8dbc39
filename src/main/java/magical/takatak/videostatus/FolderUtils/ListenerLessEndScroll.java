/*
 * Scroll listener for a RecyclerView that calls onScrolledToEnd on each scroll event after which
 * the list can no longer scroll down. Subclasses supply that action.
 */
package magical.takatak.videostatus.FolderUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListenerLessEndScroll extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;

    public ListenerLessEndScroll() {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // 1 checks whether the list can still scroll towards the bottom
        if (!recyclerView.canScrollVertically(1)) {
            onScrolledToEnd();
        }

    }
   /**
    * This can run several times in a row while the list stays at the bottom. A list too short to
    * scroll also counts as being at its end.
    */
   public abstract  void onScrolledToEnd();
}
