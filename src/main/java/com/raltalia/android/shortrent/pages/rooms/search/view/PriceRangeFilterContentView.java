/*
 * Filter list that shows every RoomPriceRange by name and reports the range the user picks.
 * initWithSelectedPriceRange fills the inherited list with names in getAllPriceRanges() order and
 * focuses the entry whose prices match the given range. onSelectItemAtIndex maps the selected
 * index back through getAllPriceRanges() and hands that range to the registered listener.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.views.FilterListContentView_Sort;

import java.util.ArrayList;
import java.util.List;

public class PriceRangeFilterContentView extends FilterListContentView_Sort {

    public interface PriceRangeFilterContentViewListener {
        void onPriceRangeChanged(RoomPriceRange selectedPriceRange);
    }

    private PriceRangeFilterContentViewListener priceRangeListener;

    public PriceRangeFilterContentView(Context context) {
        super(context);
    }

    public PriceRangeFilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceRangeFilterContentViewListener getPriceRangeListener() {
        return priceRangeListener;
    }

    public void setPriceRangeListener(PriceRangeFilterContentViewListener priceRangeListener) {
        this.priceRangeListener = priceRangeListener;
    }

    /**
     * selectedPriceRange must be non-null because its prices are read for each entry. If no range
     * matches, nameIndex stays -1 and that is passed to setFocusItemAtIndex. If several match, the
     * last one wins.
     */
    public void initWithSelectedPriceRange(RoomPriceRange selectedPriceRange, boolean scrollToFocusedItem) {
        List<RoomPriceRange> priceRangeList = RoomPriceRange.getAllPriceRanges();
        ArrayList<String> nameList = new ArrayList<String>();
        int nameIndex = -1;
        for (int i = 0; i < priceRangeList.size(); i++) {
            RoomPriceRange priceRange = priceRangeList.get(i);
            nameList.add(priceRange.getRangeName());
            // A range is matched only when both its low and high price equal those of the selected
            // range.
            if (priceRange.getLowPrice() == selectedPriceRange.getLowPrice()
                    && priceRange.getHighPrice() == selectedPriceRange.getHighPrice()) {
                nameIndex = i;
            }
        }
        setValues2(nameList, scrollToFocusedItem);
        setFocusItemAtIndex(nameIndex);
    }

    @Override
    protected void onSelectItemAtIndex(int selectedIndex) {
        // The index is resolved against a fresh getAllPriceRanges() list, the same source that
        // supplied the displayed names.
        List<RoomPriceRange> priceRangeList = RoomPriceRange.getAllPriceRanges();
        // With no listener set, a selection is dropped.
        if (getPriceRangeListener() != null) {
            getPriceRangeListener().onPriceRangeChanged(priceRangeList.get(selectedIndex));
        }
    }
}
