/*
 * Shows a pageable list of units as plain rows built in code, each a vertical layout with the unit
 * name above its price text. The adapter keeps its own copy of the units: the owner appends pages
 * with addUnits and marks the end with setAllLoaded. The two listeners can be set at any time,
 * because they are read only when a row is bound or tapped. Binding the last row while pages
 * remain is what triggers the next page request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of houses (name and price a row). A tap goes to the item click listener with the house's
 * place; reaching the last house asks the load-more listener for the next page until all are loaded.
 */
public class UnitBriefAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned by the adapter, since the constructor and addUnits copy into it. getUnits hands out
     * this same list, so edits made through it change the rows.
     */
    private final List<unitBrief> units = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    private UnitListCallbacks.ItemClickListener itemClickListener;
    private boolean allLoaded;

    public UnitBriefAdapter(Context context, List<unitBrief> units) {
        this.context = context;
        // A null list gives an empty adapter instead of failing.
        if (units != null) {
            this.units.addAll(units);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setItemClickListener(UnitListCallbacks.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public void addUnits(List<unitBrief> more) {
        // Appends without notifying the ListView, so the new rows appear only after the owner
        // calls notifyDataSetChanged.
        units.addAll(more);
    }

    public List<unitBrief> getUnits() {
        return units;
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public unitBrief getItem(int position) {
        // Positions outside 0..size-1 yield null instead of throwing.
        return position >= 0 && position < units.size() ? units.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every row this adapter returns is a LinearLayout built below, so the cast holds for
        // recycled rows and only their texts and listener are reset.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(30, 24, 30, 24);
            TextView name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.parseColor("#333333"));
            TextView price = new TextView(context);
            price.setTextColor(Color.parseColor("#FF6600"));
            // Child order matters: binding reads index 0 as the name and index 1 as the price.
            row.addView(name);
            row.addView(price);
        }
        // For the price line, a finalPrice above zero is rounded and prefixed with ¥, e.g. 299.5
        // gives ¥300 followed by priceSuffix when set. Zero or less shows priceMissingText, or
        // nothing when that is null.
        unitBrief unit = units.get(position);
        ((TextView) row.getChildAt(0)).setText(unit.unitName);
        ((TextView) row.getChildAt(1)).setText(unit.finalPrice > 0 ? "¥" + Math.round(unit.finalPrice)
                + (unit.priceSuffix == null ? "" : unit.priceSuffix) : unit.priceMissingText == null ? "" : unit.priceMissingText);
        // Set again on every bind so that a recycled row reports its current position, not the one
        // it was built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(UnitBriefAdapter.this, position);
                }
            }
        });
        // onLoadMore always receives 0 here.
        if (position == units.size() - 1 && !allLoaded && loadMoreListener != null) {
            loadMoreListener.onLoadMore(0);
        }
        return row;
    }
}
