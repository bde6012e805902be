package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A city list sorted by pinyin, the current city highlighted: the cities of a house search (a tap goes
 * to the filter listener as the city's id) or the cities of the photo wall (a tap goes to the item
 * listener). The letter index (SideBar) finds the first city of a letter; "!" is the "all" entry on top.
 */
public class CityFilterAdapter extends BaseAdapter implements SectionIndexer {

    public interface OnItemClickListener {
        void onCityFilterItemClick(PhotoWallListItem.CategoryItem item);
    }

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private final Object current;
    private OnFilterSelectedListener filterListener;
    private OnItemClickListener itemListener;

    public CityFilterAdapter(Context context, List<CityViewModel> cities, int currentCityId, OnFilterSelectedListener listener) {
        this.context = context;
        this.items.addAll(cities);
        this.current = currentCityId;
        this.filterListener = listener;
    }

    public CityFilterAdapter(Context context, List<PhotoWallListItem.CategoryItem> cities, String selectedValue, OnItemClickListener listener) {
        this.context = context;
        this.items.addAll(cities);
        this.current = selectedValue == null ? "" : selectedValue;
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String name(Object item) {
        return item instanceof CityViewModel ? ((CityViewModel) item).cityName : ((PhotoWallListItem.CategoryItem) item).label;
    }

    private String pinyin(Object item) {
        return item instanceof CityViewModel ? ((CityViewModel) item).cityPinYin : ((PhotoWallListItem.CategoryItem) item).pinyin;
    }

    private boolean isCurrent(Object item) {
        return item instanceof CityViewModel ? current.equals(((CityViewModel) item).cityId)
                : current.equals(((PhotoWallListItem.CategoryItem) item).value == null ? "" : ((PhotoWallListItem.CategoryItem) item).value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        row.setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (12 * density));
        final Object item = items.get(position);
        row.setText(name(item));
        row.setTextColor(isCurrent(item) ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof CityViewModel) {
                    if (filterListener != null) {
                        filterListener.onCityFilterResultBack(((CityViewModel) item).cityId);
                    }
                } else if (itemListener != null) {
                    itemListener.onCityFilterItemClick((PhotoWallListItem.CategoryItem) item);
                }
            }
        });
        return row;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first entry of a letter ('!' is the top entry), -1 when none. */
    @Override
    public int getPositionForSection(int section) {
        if (section == '!') {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            String p = pinyin(items.get(i));
            if (p != null && !p.isEmpty() && Character.toUpperCase(p.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String p = pinyin(items.get(position));
        return p == null || p.isEmpty() ? '!' : Character.toUpperCase(p.charAt(0));
    }
}
