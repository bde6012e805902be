/*
 * Lays out tag views left to right and wraps to a new row when the next tag would pass the width
 * inside the padding. It builds one child per adapter item and rebuilds all of them whenever the
 * adapter reports a change. The list of selected positions is shared by click handling and
 * rebuilding, so selection is tracked by position across reloads. Measuring and layout walk the
 * children with the same wrapping rule.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out left to right in rows, one view per item of its adapter. In single check mode (1)
 * tapping a tag selects it alone, in multi check mode (2) a tap toggles it; the listener gets the
 * positions selected. Mode 0 does not select.
 */
public class FlowTagLayout extends ViewGroup {

    public interface OnTagSelectListener {
        void onTagSelected(FlowTagLayout parent, List<Integer> selectedList);
    }

    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    private int tagCheckedMode;
    /**
     * Holds positions, not items. It is never cleared on reload or setAdapter, so position 2 stays
     * selected after a data change even if a different item now sits there.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Any notifyDataSetChanged on the adapter rebuilds every tag view through reloadTags.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        this.tagCheckedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    /**
     * The observer is unregistered from the old adapter so that its changes no longer reload this
     * layout. A null adapter just clears the tags.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passing null as convertView means no view is reused: every reload asks the adapter
            // for a fresh view.
            View tag = adapter.getView(i, null, this);
            // The stored selection is reapplied here so rebuilt tags keep their selected look.
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(tag);
        }
    }

    private void onTagClick(int position) {
        // Mode 1 clears the list before adding, so exactly one position stays selected. Any mode
        // other than 1 or 2 returns before the views or the listener are touched.
        if (tagCheckedMode == 1) {
            selected.clear();
            selected.add(position);
        } else if (tagCheckedMode == 2) {
            if (selected.contains(position)) {
                // Integer.valueOf makes this remove(Object). With [3, 5], remove(3) would instead
                // look up index 3 rather than the value 3.
                selected.remove(Integer.valueOf(position));
            } else {
                selected.add(position);
            }
        } else {
            return;
        }
        // Child i matches adapter position i because reloadTags adds the tags in adapter order.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
        if (onTagSelectListener != null) {
            // The listener gets a copy, so changes it makes do not reach the internal selection.
            onTagSelectListener.onTagSelected(this, new ArrayList<>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so measuring keeps every tag on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 gives a tag wider than the whole row a row of its own instead of an empty row
            // before it. Example: with maxWidth 300 and tags 120, 120 and 100 wide, x is 240
            // before the third tag, 240 + 100 > 300, so y grows by the first row's height and the
            // third tag starts a new row.
            if (!unbounded && x + w > maxWidth && x > 0) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // widest is the longest row seen, and it becomes the wrapped content width.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // resolveSize keeps the result within the spec: an EXACTLY spec returns its size, and an
        // AT_MOST spec returns the smaller of the two.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout wraps against the width actually given, using the sizes from onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // The child is placed inside the padding and its own left and top margins, while x and
            // y advance by the full width and height including margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * These overrides make every child carry MarginLayoutParams, whether it comes from XML or from
     * addView, so the casts in onMeasure and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
