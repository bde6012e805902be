package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A paged list of the order lists: one row of text lines for each item, then a footer row that,
 * once shown, asks the fragment (a LoadMoreListHelper.OnLoadMoreListener) for the next page until
 * the last page came (setHasMore(true): a short or empty page) or a load failed.
 */
public abstract class PagedListAdapter<T> extends BaseAdapter {
    private final Fragment fragment;
    protected final int statusFrom;
    private final List<T> list;
    private boolean lastPage;
    private boolean loadError;
    private boolean loading;

    protected PagedListAdapter(Fragment fragment, int statusFrom, List<T> list) {
        this.fragment = fragment;
        this.statusFrom = statusFrom;
        this.list = list;
    }

    /** The lines that a row shows for the item: the first is its title. */
    protected abstract String[] lines(T item);

    /** true once the last page came. */
    public void setHasMore(boolean lastPage) {
        this.lastPage = lastPage;
        loadError = false;
        loading = false;
    }

    public void showLoadError() {
        loadError = true;
        loading = false;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    /** Asks for the next page: the fragment, when it is a LoadMoreListHelper.OnLoadMoreListener. */
    protected void requestMore() {
        if (fragment instanceof LoadMoreListHelper.OnLoadMoreListener) {
            ((LoadMoreListHelper.OnLoadMoreListener) fragment).onLoadMore();
        }
    }

    @Override
    public int getCount() {
        return list.isEmpty() ? 0 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        if (position >= list.size()) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(pad, pad, pad, pad);
            footer.setText(loadError ? "加载失败，下拉刷新重试" : lastPage ? "没有更多订单了" : "加载中…");
            if (!loadError && !lastPage && !loading) {
                loading = true;
                requestMore();
            }
            return footer;
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        String[] texts = lines(list.get(position));
        for (int i = 0; i < texts.length; i++) {
            TextView line = new TextView(parent.getContext());
            line.setText(texts[i] == null ? "" : texts[i]);
            line.setTextColor(Color.parseColor(i == 0 ? "#333333" : "#999999"));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 16 : 13);
            row.addView(line);
        }
        return row;
    }
}
