/*
 * Each call to setFlowLayoutObject throws away the old labels and builds one TextView per item.
 * The labels sit side by side in a single horizontal LinearLayout row and do not wrap onto a new
 * line. Clicks go to the listener passed with that same list.
 */
package com.syvero.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of labels, one per object (its toString); a tap reports the label's index and text. */
public class FlowLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int index, String value);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * items must not be null, because size() is called on it. A later call replaces both the
     * labels and the listener.
     */
    public void setFlowLayoutObject(List<?> items, final OnItemClickListener listener) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // The index is copied into a final local, so each click listener keeps its own
            // position rather than the loop counter.
            final int index = i;
            final TextView label = new TextView(getContext());
            // String.valueOf turns a null item into the text "null" instead of failing.
            label.setText(String.valueOf(items.get(i)));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The text reported is the label's current text, which is the item's
                        // string unless someone changes the label later.
                        listener.onItemClick(index, label.getText().toString());
                    }
                }
            });
            addView(label);
        }
    }
}
