package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items (items and mData are the same list; context and mContext
 * the same context). A subclass binds a row in getView, or in getItemView / createView while this
 * class's getView asks the LoadMoreListener for the next page when the last row is shown, until
 * setNoMoreData(true).
 */
public class BaseListAdapter<T> extends BaseAdapter {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    protected Context context;
    protected Context mContext;
    protected List<T> items;
    protected List<T> mData;
    protected android.view.LayoutInflater inflater;
    private LoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private boolean loadingMore;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.mContext = context;
        this.items = items == null ? new ArrayList<T>() : items;
        this.mData = this.items;
        this.inflater = context == null ? null : android.view.LayoutInflater.from(context);
    }

    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        if (position == getDataCount() - 1 && !noMoreData && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
        return view;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Every row is there at once: the last row asks for no further page. */
    public void setShowAll(boolean showAll) {
        setNoMoreData(showAll);
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setLoadedAll(boolean loadedAll) {
        setNoMoreData(loadedAll);
    }

    @Override
    public void notifyDataSetChanged() {
        loadingMore = false;
        super.notifyDataSetChanged();
    }
}
