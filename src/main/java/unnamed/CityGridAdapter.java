package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup;

import java.util.List;

/**
 * Sale cities in a grid, the selected one highlighted. Limited by setLayout to a number of rows,
 * it shows the first cities and, when there are more, a last "更多" cell (a placeholder city)
 * that opens the full list. Built with showAll it shows every city.
 */
public class CityGridAdapter extends BaseAdapter {
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#FF7632");

    private final Context context;
    private final List<GlobalSaleGroup.GlobalSaleCity> cities;
    private final boolean showAll;
    private int columnCount = 4;
    private int rowCount;
    private boolean showMore;
    private int selectedCityId;
    private final GlobalSaleGroup.GlobalSaleCity more = GlobalSaleGroup.GlobalSaleCity.getPlaceHolder("更多");

    public CityGridAdapter(Context context, List<GlobalSaleGroup.GlobalSaleCity> cities) {
        this(context, cities, false);
    }

    public CityGridAdapter(Context context, List<GlobalSaleGroup.GlobalSaleCity> cities, boolean showAll) {
        this.context = context;
        this.cities = cities;
        this.showAll = showAll;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setLayout(boolean showMore, int rowCount) {
        this.showMore = showMore;
        this.rowCount = rowCount;
    }

    public void setSelectedCityId(int cityId) {
        this.selectedCityId = cityId;
    }

    public GlobalSaleGroup.GlobalSaleCity getCity(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        if (cities == null) {
            return 0;
        }
        if (showAll || rowCount <= 0) {
            return cities.size();
        }
        return Math.min(cities.size(), rowCount * columnCount);
    }

    @Override
    public GlobalSaleGroup.GlobalSaleCity getItem(int position) {
        if (!showAll && showMore && position == getCount() - 1) {
            return more;
        }
        return cities.get(position);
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
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 35.0F)));
        }
        GlobalSaleGroup.GlobalSaleCity city = getItem(position);
        view.setText(city.cityName);
        boolean selected = !city.isPlaceHolder && city.cityId == selectedCityId;
        view.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        view.setSelected(selected);
        return view;
    }
}
