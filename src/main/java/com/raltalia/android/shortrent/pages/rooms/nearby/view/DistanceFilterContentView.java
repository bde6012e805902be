/*
 * Shows the fixed list of distance ranges as a selectable list and reports the chosen range to an
 * optional listener. The list order comes from RoomDistanceRange.getAllDistanceRange, and
 * selection maps a row index back into that same list.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.views.FilterListContentView;

import java.util.ArrayList;
import java.util.List;

public class DistanceFilterContentView extends FilterListContentView {
    public DistanceFilterContentView(Context context) {
        super(context);
    }

    public DistanceFilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DistanceFilterContentViewListener distanceFilterListener;

    public DistanceFilterContentViewListener getDistanceFilterListener() {
        return distanceFilterListener;
    }

    public void setDistanceFilterListener(DistanceFilterContentViewListener distanceFilterListener) {
        this.distanceFilterListener = distanceFilterListener;
    }

    /**
     * Each range's name becomes a row. The row whose distance equals the current one is focused,
     * and if several match, the last one wins. currentRange must be non-null. If nothing matches,
     * the focus index stays -1.
     */
    public void initWithSelectedDistance(RoomDistanceRange currentRange) {
        List<RoomDistanceRange> allRanges = RoomDistanceRange.getAllDistanceRange();
        ArrayList<String> values = new ArrayList<String>();
        int focusIndex = -1;
        for (int i = 0; i < allRanges.size(); i++) {
            RoomDistanceRange aRange = allRanges.get(i);
            values.add(aRange.getDistanceName());
            if (aRange.getDistance() == currentRange.getDistance()) {
                focusIndex = i;
            }
        }

        setValues(values);
        setFocusItemAtIndex(focusIndex);
    }

    @Override
    protected void onSelectItemAtIndex(int index) {
        // The list is fetched again here, and the index is only correct if getAllDistanceRange
        // returns ranges in the same order as when initWithSelectedDistance filled the rows.
        List<RoomDistanceRange> allRanges = RoomDistanceRange.getAllDistanceRange();
        RoomDistanceRange theRange = allRanges.get(index);

        // With no listener set, a selection changes nothing outside this view.
        if (getDistanceFilterListener() != null) {
            getDistanceFilterListener().onSelectDistanceRange(theRange);
        }
    }

    public interface DistanceFilterContentViewListener {
        public void onSelectDistanceRange(RoomDistanceRange newRange);
    }
}
