/*
 * Builds a sectioned area-code list for a ListView: setData groups the beans by the first letter
 * of their pinyin into the sections list, and every row lookup turns a flat position into a
 * section and an offset by walking the section sizes. getView builds each row as a header above an
 * item. It shows the header only on a section's first row and colours the row whose code equals
 * the one given to setSelectedCode. Both setters call notifyDataSetChanged, so the list redraws
 * after either.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.login.model.response.AreaCodeResponse.AreaCodeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The area codes grouped in sections by the first letter of their pinyin. The rows are the codes
 * themselves; the first row of a section shows the section's title above it. The selected code is
 * marked.
 */
public class AreaCodeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Each pair holds a section title and its rows in display order; the flat row positions run
     * through the sections in list order.
     */
    private final List<SimplePair<String, List<AreaCodeBean>>> sections = new ArrayList<>();
    private String selectedCode;

    public AreaCodeAdapter(Context context) {
        this.context = context;
    }

    /** The adapter's own section list: changes to it show after notifyDataSetChanged. */
    public List<SimplePair<String, List<AreaCodeBean>>> getSections() {
        return sections;
    }

    /** Replaces the sections with the given codes, grouped A to Z ("#" for the rest). */
    public void setData(List<AreaCodeBean> codes) {
        // TreeMap keeps the keys in String order, so "#" (which sorts before "A") becomes the
        // first section, followed by A to Z.
        Map<String, List<AreaCodeBean>> grouped = new TreeMap<>();
        for (AreaCodeBean bean : codes) {
            // A bean whose pinyin is null, empty or does not start with a letter falls under "#".
            String letter = "#";
            if (bean.pingYin != null && bean.pingYin.length() > 0
                    && Character.isLetter(bean.pingYin.charAt(0))) {
                letter = bean.pingYin.substring(0, 1).toUpperCase();
            }
            List<AreaCodeBean> rows = grouped.get(letter);
            if (rows == null) {
                rows = new ArrayList<>();
                grouped.put(letter, rows);
            }
            rows.add(bean);
        }
        sections.clear();
        for (Map.Entry<String, List<AreaCodeBean>> entry : grouped.entrySet()) {
            // Rows in each section are sorted by full pinyin; String.valueOf turns a null pinyin
            // into the text "null", so the comparison does not throw.
            Collections.sort(entry.getValue(), new Comparator<AreaCodeBean>() {
                @Override
                public int compare(AreaCodeBean a, AreaCodeBean b) {
                    return String.valueOf(a.pingYin).compareTo(String.valueOf(b.pingYin));
                }
            });
            sections.add(new SimplePair<>(entry.getKey(), entry.getValue()));
        }
        notifyDataSetChanged();
    }

    /** The code to mark, with or without its "+". */
    public void setSelectedCode(String code) {
        // Example: "+86" is stored as "86" to match bean.code, which getView shows after its own
        // "+"; null stays null and marks no row.
        selectedCode = code != null && code.startsWith("+") ? code.substring(1) : code;
        notifyDataSetChanged();
    }

    /** The row where the section begins. */
    public int getPositionForSection(int section) {
        // Sums the sizes of the earlier sections: with sizes 3, 5 and 2, section 2 starts at row
        // 8. A section past the end gives the total count.
        int position = 0;
        for (int i = 0; i < section && i < sections.size(); i++) {
            position += sections.get(i).second.size();
        }
        return position;
    }

    /**
     * Subtracts section sizes until the position falls inside one: with sizes 3 and 5, position 4
     * leaves 1 after the first section and lands in section 1. A position past all rows gives -1.
     */
    private int sectionOf(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).second.size();
            if (position < size) {
                return i;
            }
            position -= size;
        }
        return -1;
    }

    public AreaCodeBean getAreaCode(int position) {
        int section = sectionOf(position);
        // The offset within the section is the position minus the section's first row, so position
        // 4 above is row 1 of section 1. A position out of range gives null.
        return section < 0 ? null : sections.get(section).second.get(position - getPositionForSection(section));
    }

    @Override
    public int getCount() {
        int count = 0;
        for (SimplePair<String, List<AreaCodeBean>> section : sections) {
            count += section.second.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getAreaCode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast back to the LinearLayout built below, whose child 0 is the header
        // and child 1 the item.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView header = new TextView(context);
            header.setBackgroundColor(Color.parseColor("#f2f2f2"));
            header.setTextColor(Color.parseColor("#999999"));
            header.setPadding(30, 10, 30, 10);
            row.addView(header);
            TextView item = new TextView(context);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setPadding(30, 30, 30, 30);
            row.addView(item);
        }
        int section = sectionOf(position);
        AreaCodeBean bean = getAreaCode(position);
        TextView header = (TextView) row.getChildAt(0);
        TextView item = (TextView) row.getChildAt(1);
        header.setText(sections.get(section).first);
        // Only the first row of a section shows its title; the others hide the header with GONE so
        // it takes no space.
        header.setVisibility(position == getPositionForSection(section) ? View.VISIBLE : View.GONE);
        item.setText(bean.name + "  +" + bean.code);
        // Both colours are set on every bind, because a recycled row may have been the selected
        // one.
        boolean selected = bean.code != null && bean.code.equals(selectedCode);
        item.setTextColor(selected ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        return row;
    }
}
