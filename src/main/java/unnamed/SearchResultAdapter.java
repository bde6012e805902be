/*
 * Shows the places of a keyword search as TextView rows. Each row is the place label, with the
 * first case-sensitive match of the keyword colored, followed by its city name when showCity is
 * set. The city name is looked up in the given cities by id, falling back to the place's own
 * desName. Any extra rows are put in front of the results once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.List;

/**
 * Rows of a keyword search's places (FilterAreaModel): the place with the typed keyword
 * highlighted and, when asked for, the name of its city, found in the given cities by id.
 */
public class SearchResultAdapter extends BaseAdapter {

    private static final int HIGHLIGHT = Color.parseColor("#FF9645");

    private final Context context;
    private final List<FilterAreaModel> results;
    private final List<CityModel> cities;
    private final boolean showCity;
    private final boolean singleLine;
    private String keyword;

    /**
     * @param extraResults rows shown before the results (none when null)
     * @param singleLine   each row on one line
     */
    public SearchResultAdapter(Context context, List<FilterAreaModel> results, List<FilterAreaModel> extraResults,
                               List<CityModel> cities, boolean showCity, boolean singleLine) {
        this.context = context;
        this.results = results;
        this.cities = cities;
        this.showCity = showCity;
        if (extraResults != null) {
            // Inserts into the caller's list itself, so the extra rows stay at its head and
            // getCount includes them.
            results.addAll(0, extraResults);
        }
        this.singleLine = singleLine;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return results == null ? 0 : results.size();
    }

    @Override
    public FilterAreaModel getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int padding = DensityUtil.dip2px(context, 15);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.parseColor("#333333"));
            // Styling and the one-line flag are set only on a new row; recycled rows keep them and
            // only get new text.
            row.setSingleLine(singleLine);
        }
        FilterAreaModel item = getItem(position);
        String label = item.label == null ? "" : item.label;
        String city = showCity ? cityName(item) : null;
        // Two spaces separate label and city; an empty or null city leaves the label alone.
        String text = TextUtils.isEmpty(city) ? label : label + "  " + city;
        SpannableString shown = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            // Only the label is searched, and only its first match is colored. The label starts
            // the text, so its offsets fit the whole string. For label "West Lake Park" and
            // keyword "Lake", start is 5 and characters 5 to 9 are colored.
            int start = label.indexOf(keyword);
            if (start >= 0) {
                shown.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        row.setText(shown);
        return row;
    }

    /**
     * Linear search of the cities by id. When the list is null or no city matches, desName is
     * used; if that is null or empty too, no city is shown.
     */
    private String cityName(FilterAreaModel item) {
        if (cities != null) {
            for (CityModel city : cities) {
                if (city.getId() == item.desId) {
                    return city.getName();
                }
            }
        }
        return item.desName;
    }
}
