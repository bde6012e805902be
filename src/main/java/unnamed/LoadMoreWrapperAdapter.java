/*
 * Puts one footer row after the wrapped adapter's rows, so wrapper positions below the inner count
 * are the inner positions unchanged and the footer sits at that count. Inner change notices become
 * full refreshes of the wrapper. A scroll listener on the list calls the load-more listener when
 * the last row comes into view. The footer view is created once here, and its state is set from
 * outside through setFooterState.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

/**
 * Wraps a list's adapter and adds the loading footer as its last row (when showFooter). When the
 * list is scrolled so that its last row shows, the listener hears of it with the footer's state and
 * decides whether to load the next page. Changes of the wrapped adapter show through.
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner adapters must not use this view type, or onCreateViewHolder would hand them the footer
     * holder.
     */
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private final boolean showFooter;
    private final RecyclerViewLoadingFooterView footer;
    private OnLoadMoreListener listener;

    public LoadMoreWrapperAdapter(Context context, final RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean showFooter) {
        this.inner = adapter;
        this.showFooter = showFooter;
        this.footer = new RecyclerViewLoadingFooterView(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each inner change rebinds the whole wrapper, whatever its range, since the footer's
        // position moves with the inner count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls under a linear layout are checked; grids count too, as
                // GridLayoutManager extends it.
                if (dy > 0 && listener != null && view.getLayoutManager() instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                    // With 10 inner rows and the footer, the count is 11 and the call comes when
                    // row 10, the footer, shows. Each further scroll step while it shows calls
                    // again, so the listener decides by the footer state.
                    if (last == getItemCount() - 1) {
                        listener.onLoadMoreData(view, footer.getState());
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setFooterState(RecyclerViewLoadingFooterView.State state) {
        footer.setState(state);
    }

    public RecyclerViewLoadingFooterView.State getFooterState() {
        return footer.getState();
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showFooter && position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The single footer view may still sit in an earlier parent, and a view can have only
            // one parent, so it is detached before a new holder takes it.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding; its look comes from setFooterState.
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
        }
    }
}
