/*
 * Draws each CategoryItem as a padded TextView and leaves all selection state to the
 * FilterLabelListener. On binding, the adapter asks the listener whether the item is chosen. On a
 * tap, it asks again to choose between clear, remove and add, then redraws every row. The no-limit
 * row counts as chosen exactly when the listener reports no labels. Without a listener, no row is
 * shown chosen and taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.List;

/**
 * The options of one photo wall filter category, several may be chosen: the first, "no limit" entry
 * (empty value) clears the category's choice and shows as chosen while nothing is; another option is
 * added or, when chosen already, taken off. The choice itself is kept by the label listener.
 */
public class DetailFilterAdapter extends BaseAdapter {

    public interface FilterLabelListener {
        void addFilterLabel(PhotoWallListItem.CategoryItem item);

        void removeFilterLabel(PhotoWallListItem.CategoryItem item);

        void clearFilterLabel();

        boolean containsFilterLabel(PhotoWallListItem.CategoryItem item);

        boolean isSelectedLabelsEmpty();
    }

    private final Context context;
    private List<PhotoWallListItem.CategoryItem> data;
    /**
     * The listener owns the chosen labels; the adapter keeps no selection of its own.
     */
    private FilterLabelListener listener;

    public DetailFilterAdapter(Context context, List<PhotoWallListItem.CategoryItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<PhotoWallListItem.CategoryItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setFilterLabelListener(FilterLabelListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null value and an empty value both mark the no-limit entry.
     */
    private static boolean isNoLimit(PhotoWallListItem.CategoryItem item) {
        return item.value == null || item.value.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses any TextView handed back, since every row here is a plain TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Uses 15 dp at the sides and 12 dp at top and bottom; with a density of 3.0 that is 45 px
        // and 36 px.
        row.setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (12 * density));
        final PhotoWallListItem.CategoryItem item = data.get(position);
        // For example, with only label A chosen: the no-limit row is not chosen because the set is
        // not empty, row A is chosen, and row B is not.
        boolean chosen = listener != null && (isNoLimit(item) ? listener.isSelectedLabelsEmpty() : listener.containsFilterLabel(item));
        row.setText(item.label);
        row.setSelected(chosen);
        // The text colour follows the same chosen flag as the selected state.
        row.setTextColor(chosen ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Tapping no-limit clears every label. Tapping it when nothing is chosen just
                // clears an empty choice.
                if (isNoLimit(item)) {
                    listener.clearFilterLabel();
                } else if (listener.containsFilterLabel(item)) {
                    listener.removeFilterLabel(item);
                } else {
                    listener.addFilterLabel(item);
                }
                // Redraws all rows, not only this one, because a change can also flip the no-limit
                // row. For example, adding the first label unmarks no-limit.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
