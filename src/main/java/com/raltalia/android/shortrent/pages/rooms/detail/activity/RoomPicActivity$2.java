package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.support.v7.widget.GridLayoutManager;

class RoomPicActivity$2 extends GridLayoutManager.SpanSizeLookup {
    RoomPicActivity$2(RoomPicActivity activity) {
    }

    /**
     * The first picture spans two columns, matching its full-screen width set in the adapter.
     */
    public int getSpanSize(int position) {
        if (position == 0)
            return 2;
        return 1;
    }
}
