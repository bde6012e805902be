/*
 * Supplies one TextView row per sale filter option to an AbsListView, building each row in code
 * rather than from a layout. Each bind sets the option's label, then picks one of two colors and
 * the row's selected state from isSelected. The list is held as given and read on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;

import java.util.List;

/**
 * The options of one sale filter (sort or house type) in its popup list; the selected option
 * (isSelected) is highlighted. The column count and style only change how a row is laid out.
 */
public class SaleConditionAdapter extends BaseAdapter {
    /**
     * Both colors are parsed once here rather than on every bind.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#FF7632");

    private final Context context;
    private final List<SaleSearchConditionItem.SaleConditionItem> items;
    /**
     * With the default of one column, rows are centred vertically only until the screen sets more
     * columns.
     */
    private int columnCount = 1;
    private int style;

    public SaleConditionAdapter(Context context, List<SaleSearchConditionItem.SaleConditionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public SaleSearchConditionItem.SaleConditionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            // Gravity, padding and height are set only when a row is first built; a reused row
            // keeps what it was built with. Text is fully centred only with style 0 and more than
            // one column, for example style 0 with 3 columns. Every other case, such as style 1 or
            // a single column, centres it vertically only.
            view.setGravity(style == 0 && columnCount > 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dip2px(context, 15.0F);
            view.setPadding(padding, 0, padding, 0);
            // The padding of 15 and the row height of 44 both go through DensityUtil.dip2px before
            // use.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 44.0F)));
        }
        SaleSearchConditionItem.SaleConditionItem item = getItem(position);
        view.setText(item.label);
        view.setTextColor(item.isSelected ? SELECTED_COLOR : NORMAL_COLOR);
        view.setSelected(item.isSelected);
        return view;
    }
}
