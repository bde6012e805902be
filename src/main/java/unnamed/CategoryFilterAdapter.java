/*
 * Feeds a ListView of photo-wall filter categories, each row a padded TextView holding the
 * category's label. setSelectedPosition records which row is open and redraws the list. getView
 * paints that row white with orange text and every other row grey with dark text. A null category
 * list counts as empty.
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

/** The categories of the photo wall filter, the open one highlighted (the list's item click opens one). */
public class CategoryFilterAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhotoWallListItem.ConditionItem> categories;
    /**
     * Starts at 0, so the first category shows as open until another is chosen.
     */
    private int selectedPosition;

    public CategoryFilterAdapter(Context context, List<PhotoWallListItem.ConditionItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView; otherwise it builds a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is given in dp and converted with truncation; at density 2, the 15 and 14
        // become 30 and 28 pixels.
        row.setPadding((int) (15 * density), (int) (14 * density), (int) (15 * density), (int) (14 * density));
        row.setText(categories.get(position).label);
        // Both colors are set on every bind, because a reused row may have been the open one.
        boolean open = position == selectedPosition;
        row.setBackgroundColor(open ? Color.WHITE : Color.parseColor("#F2F2F2"));
        row.setTextColor(open ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        return row;
    }
}
