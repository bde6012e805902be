package unnamed;

import android.widget.BaseAdapter;

/** Callbacks of a house list (UnitBriefAdapter). */
public class UnitListCallbacks {

    /** A house of the list was tapped: the adapter and the house's place in it. */
    public interface ItemClickListener {
        void onItemClick(BaseAdapter adapter, int position);
    }
}
