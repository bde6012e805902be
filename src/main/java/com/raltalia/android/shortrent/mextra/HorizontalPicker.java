/*
 * Builds a fixed row of ten tappable text choices inside a horizontal scroll view and keeps the
 * selected index. A tap highlights its choice, then tells the selected listener and then the
 * clicked listener with the same index. setSelectedItem only recolours the row and stores the
 * index, without calling either listener.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The guest-count picker of the filter screen: a horizontal row of choices, index 0 meaning no
 * limit ("不限") and index n meaning n guests. A tap selects a choice and tells both listeners;
 * setSelectedItem only moves the highlight.
 */
public class HorizontalPicker extends HorizontalScrollView {

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    public interface OnItemClicked {
        void onItemClicked(int index);
    }

    /**
     * Ten choices: index 0 shows "不限" and indexes 1 to 9 show their own number, so 9 is the
     * highest count offered.
     */
    private static final int COUNT = 10;

    /**
     * Holds the choices in index order, so child i is choice i; setSelectedItem relies on that.
     */
    private final LinearLayout row;
    private int selected = 0;
    private OnItemSelected onItemSelected;
    private OnItemClicked onItemClicked;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(i == 0 ? "不限" : String.valueOf(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight moves before either listener runs, so a listener that calls
                    // getSelectedItem already sees the new index. Both listeners hear every tap,
                    // including a tap on the choice already selected.
                    setSelectedItem(index);
                    if (onItemSelected != null) {
                        onItemSelected.onItemSelected(index);
                    }
                    if (onItemClicked != null) {
                        onItemClicked.onItemClicked(index);
                    }
                }
            });
            row.addView(item);
        }
        // Starts with "不限" highlighted without calling any listener.
        setSelectedItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        this.onItemSelected = listener;
    }

    public void setOnItemClickedListener(OnItemClicked listener) {
        this.onItemClicked = listener;
    }

    public int getSelectedItem() {
        return selected;
    }

    /** Highlights the choice at index; an index out of range is ignored. */
    public void setSelectedItem(int index) {
        if (index < 0 || index >= COUNT) {
            return;
        }
        selected = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView item = (TextView) row.getChildAt(i);
            // The chosen item turns orange and is marked selected, so a state-list background can
            // also show it. Every other item goes dark grey and unselected.
            item.setTextColor(i == index ? 0xFFFF7E00 : Color.DKGRAY);
            item.setSelected(i == index);
        }
    }
}
