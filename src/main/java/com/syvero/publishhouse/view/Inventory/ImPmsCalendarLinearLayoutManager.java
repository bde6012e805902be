package com.syvero.publishhouse.view.Inventory;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The inventory calendar's vertical layout manager, whose scrolling can be switched off while a
 * finger drags across days to select them.
 */
public class ImPmsCalendarLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnable = true;

    public ImPmsCalendarLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnable && super.canScrollVertically();
    }
}
