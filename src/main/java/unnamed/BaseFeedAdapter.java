/*
 * Shows the caller's list as cards followed by one footer row, which exists only when load-more is
 * enabled and the list is not empty. The footer drives paging: binding it while idle calls the
 * listener and marks the state as loading. The caller then ends that request with
 * loadMoreComplete, loadMoreFail or loadMoreEnd, each of which rebinds the footer. Subclasses
 * supply the card layout and fill each card in bindItem.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A feed of cards in a RecyclerView with a load-more footer: once the footer shows, the
 * OnLoadMoreListener is asked for the next page (retry false); after loadMoreFail a tap on the
 * footer asks again (retry true); after loadMoreEnd the footer only says that all is shown.
 */
public abstract class BaseFeedAdapter<T> extends RecyclerView.Adapter<BaseFeedAdapter.Holder> {

    public interface OnLoadMoreListener {
        void onLoadMore(boolean retry);
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, Object item, int position);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAIL = 2;
    private static final int STATE_END = 3;

    protected final Context context;
    /**
     * The caller's list is used as is, not copied: addData and clearData change it, and a change
     * made elsewhere shows only after a notify call.
     */
    private final List<T> data;
    private final boolean loadMoreEnabled;
    /**
     * Holds one of the STATE values: IDLE asks for more when the footer binds, LOADING waits, FAIL
     * waits for a tap, and END stops asking.
     */
    private int loadState = STATE_IDLE;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;

    public BaseFeedAdapter(Context context, List<T> data, boolean loadMoreEnabled) {
        this.context = context;
        this.data = data;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /** The layout of one card. */
    protected abstract int getItemLayoutId();

    /** Shows the item in the card's views. */
    protected abstract void bindItem(ViewHolder holder, T item, int position);

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    protected List<T> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public void clearData() {
        data.clear();
        // Resets to IDLE so that, once data is added again, the footer asks for the next page.
        loadState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadState(STATE_IDLE);
    }

    public void loadMoreEnd() {
        setLoadState(STATE_END);
    }

    public void loadMoreFail() {
        setLoadState(STATE_FAIL);
    }

    private void setLoadState(int state) {
        // The footer sits at position data.size(), so notifying that position rebinds the footer
        // with the new state. After loadMoreComplete the rebind happens in IDLE, so a footer still
        // on screen after a short page asks for another page at once.
        loadState = state;
        if (hasFooter()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean hasFooter() {
        // With no data there is no footer, so an empty list never asks for more.
        return loadMoreEnabled && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new Holder(new ViewHolder(context, parent, getItemLayoutId()));
        }
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        // Full-span params make the footer cover every column of a staggered grid. The padding is
        // 12 dp, for example 24 px at density 2.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        footer.setLayoutParams(params);
        return new Holder(footer);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Only footer holders are built without views, so a null marks the footer.
        if (holder.views == null) {
            bindFooter((TextView) holder.itemView);
            return;
        }
        final T item = data.get(position);
        bindItem(holder.views, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses the holder's position at click time, because rows may have moved since
                    // binding; the item passed is the one captured at bind time.
                    onItemClickListener.onItemClick(holder.views, item, holder.getAdapterPosition());
                }
            }
        });
    }

    private void bindFooter(TextView footer) {
        // Clears any retry listener left from an earlier FAIL bind, because footer views are
        // recycled.
        footer.setOnClickListener(null);
        if (loadState == STATE_END) {
            footer.setText("没有更多了");
        } else if (loadState == STATE_FAIL) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks with retry true and rebinds at once. When a listener is set, the state
                    // is now LOADING, so the rebind shows the loading text without asking again.
                    askForMore(true);
                    bindFooter((TextView) v);
                }
            });
        } else {
            footer.setText("加载中…");
            // Only IDLE asks; LOADING shows the same text without sending a second request.
            if (loadState == STATE_IDLE) {
                askForMore(false);
            }
        }
    }

    private void askForMore(boolean retry) {
        // Without a listener, the state is left unchanged and nothing is requested.
        if (onLoadMoreListener != null) {
            loadState = STATE_LOADING;
            onLoadMoreListener.onLoadMore(retry);
        }
    }

    /** A card (with its ViewHolder) or the footer (views null). */
    public static class Holder extends RecyclerView.ViewHolder {
        final ViewHolder views;

        Holder(ViewHolder views) {
            // The card's root view from the ViewHolder becomes the RecyclerView item view.
            super(views.getConvertView());
            this.views = views;
        }

        Holder(View footer) {
            super(footer);
            this.views = null;
        }
    }
}
