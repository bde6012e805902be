package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/** Told when a paged list is scrolled to its footer, with the footer's state at that time. */
public interface OnLoadMoreListener {
    void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State currentStatus);
}
