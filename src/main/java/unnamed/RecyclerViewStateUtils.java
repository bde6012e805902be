package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/** Sets the footer state of a list whose adapter is a LoadMoreWrapperAdapter. */
public class RecyclerViewStateUtils {

    public static void setFooterViewState(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State state) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof LoadMoreWrapperAdapter) {
            ((LoadMoreWrapperAdapter) recyclerView.getAdapter()).setFooterState(state);
        }
    }
}
