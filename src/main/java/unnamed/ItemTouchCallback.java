package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags the photos of a PhotoAdapter (not its header or footer) to reorder them. A drag starts only
 * when the page asks for it (startDrag, from a long press on a photo), through the ItemTouchHelper
 * that this callback drives on the photo's list.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final PhotoAdapter adapter;

    public ItemTouchCallback(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        ViewParent parent = holder.itemView.getParent();
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        RecyclerView list = (RecyclerView) parent;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper) list.getItemDecorationAt(i)).startDrag(holder);
                return;
            }
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!adapter.isPhotoPosition(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
