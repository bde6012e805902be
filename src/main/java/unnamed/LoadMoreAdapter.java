package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter that asks for the next page when its last row shows (see BaseListAdapter); the
 * subclass gives the rows in getDataView.
 */
public abstract class LoadMoreAdapter extends BaseListAdapter<Object> {

    public interface OnLoadMoreListener extends LoadMoreListener {
    }

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        setLoadMoreListener(listener);
    }

    public abstract View getDataView(int position, View convertView, ViewGroup parent);

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return getDataView(position, convertView, parent);
    }
}
