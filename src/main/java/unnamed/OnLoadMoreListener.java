package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/** Told when a paged list is scrolled to its footer, with the footer's state at that time. */
public interface OnLoadMoreListener {
    /** What LoadMoreWrapperAdapter calls; by default it hands on to onLoadMore. */
    default void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State currentStatus) {
        onLoadMore(recyclerView, currentStatus);
        onLoadMore(recyclerView, com.syvero.messagemodule.business.ui.adapter.RecyclerViewLoadingFooterView.FooterState.of(currentStatus));
    }

    /** The name the merchant IM's lists implement. */
    default void onLoadMore(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State currentStatus) {
    }

    /** The same with the footer state under the manager messages page's name. */
    default void onLoadMore(RecyclerView recyclerView, com.syvero.messagemodule.business.ui.adapter.RecyclerViewLoadingFooterView.FooterState currentStatus) {
    }
}
