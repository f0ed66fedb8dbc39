/*
 * Drives drag-and-drop and swipe on a RecyclerView through ItemTouchHelper. A move between items
 * of the same view type goes to the TouchItemEdapter given at construction, and holders that
 * implement TouchHolderData are told when a gesture picks them up and when it ends. A swiped row
 * fades as it slides. A drag starts on long press, and a finished swipe is reported but removes
 * nothing.
 */
package magical.takatak.videostatus.ContentInterface;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class HalperBackCall extends ItemTouchHelper.Callback {
    private final TouchItemEdapter touchItemEdapter;
    public HalperBackCall(TouchItemEdapter adapter){
        touchItemEdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid, items drag in all four directions and cannot be swiped; in other layouts they
        // drag only sideways and swipe toward start or end.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            final int dragFlag = ItemTouchHelper.UP  | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT ;
            final int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }else {
            // drag to the left and to the right
            final int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // swipe towards both start and end
            final int swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlag, swipeFlag);
        }
    }
    @Override
    public boolean isLongPressDragEnabled() {
        // allow drag using gesture
        return true;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        // allow swipe gestures
        return true;
    }
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        // if drag from item of different type then do not allow drag
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's own boolean result is ignored; returning true tells ItemTouchHelper the
        // move took place.
        touchItemEdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    /**
     * A finished swipe does nothing, so the row's item stays in the adapter.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls in a straight line with distance: on a 400-pixel row a dX of 100 or -100
            // gives 0.75, and a full-width swipe gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the full opacity that a swipe fade may have lowered.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof TouchHolderData) {
            // after drag, return to normal position
            ((TouchHolderData) viewHolder).onItemClear();
        }
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only an active drag or swipe selection notifies the holder; the idle call at the end of
        // a gesture is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof TouchHolderData) {
                (( TouchHolderData) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
