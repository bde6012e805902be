/*
 * Shows one flat list that mixes section titles and houses in plain TextViews. unitBrief items
 * become enabled house rows with the name and rounded price. Every other item is taken as a
 * PromotionSectionItem and shown as a bold title, with its description on a second line when it
 * has one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.model.PromotionSectionItem;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/**
 * A list of sections and their houses, flattened: a PromotionSectionItem row is a section title
 * (view type 0), a unitBrief row a house (view type 1) with its name and price.
 */
public class SectionListAdapter extends BaseAdapter {
    static final int TYPE_SECTION = 0;
    static final int TYPE_UNIT = 1;

    private final Context context;
    private final List<Object> items;

    public SectionListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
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

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a unitBrief counts as a section, and getView then casts it to
        // PromotionSectionItem, so the list may hold only these two types.
        return items.get(position) instanceof unitBrief ? TYPE_UNIT : TYPE_SECTION;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section rows are disabled, so only house rows can be tapped.
        return getItemViewType(position) == TYPE_UNIT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both types use a TextView, so a recycled view of either type is reused. The typeface is
        // set on every bind so bold does not carry over to a house row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is given in raw pixels.
        view.setPadding(32, 24, 32, 24);
        Object item = items.get(position);
        if (item instanceof unitBrief) {
            unitBrief unit = (unitBrief) item;
            view.setTypeface(Typeface.DEFAULT);
            // The price is rounded to the nearest whole number: 299.5 shows as ¥300.
            view.setText(unit.unitName + "  ¥" + Math.round(unit.finalPrice));
        } else {
            PromotionSectionItem section = (PromotionSectionItem) item;
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setText(section.desc == null || section.desc.isEmpty() ? section.title : section.title + "\n" + section.desc);
        }
        return view;
    }
}
