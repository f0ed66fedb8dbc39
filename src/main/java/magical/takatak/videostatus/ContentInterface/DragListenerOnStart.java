/*
 * Callback a holder uses to ask for a drag to start on it.
 */
package magical.takatak.videostatus.ContentInterface;

import androidx.recyclerview.widget.RecyclerView;

public interface DragListenerOnStart {

    void onStartDrag(RecyclerView.ViewHolder itemDrag);

}
