/*
 * Supplies one TextView row per theme to an AbsListView, building each row in code. Each bind
 * shows the theme's name and sets the row's color and selected state from isSelected.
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

import com.syvero.hotel.business.sale.model.SaleSortItem;

import java.util.List;

/** The themes in the theme picker, the selected one (isSelected) highlighted. */
public class SaleThemeAdapter extends BaseAdapter {
    private final Context context;
    private final List<SaleSortItem> themes;

    public SaleThemeAdapter(Context context, List<SaleSortItem> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return themes == null ? 0 : themes.size();
    }

    @Override
    public SaleSortItem getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the place in the list and not the theme.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // Padding and height are set only when a row is first built; a reused row keeps them.
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dip2px(context, 15.0F);
            view.setPadding(padding, 0, padding, 0);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 44.0F)));
        }
        SaleSortItem item = getItem(position);
        view.setText(item.name);
        // The color string is parsed on every bind, choosing one of two hex colors by isSelected.
        view.setTextColor(Color.parseColor(item.isSelected ? "#FF7632" : "#333333"));
        view.setSelected(item.isSelected);
        return view;
    }
}
