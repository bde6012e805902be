/*
 * The children are the adapter's views in adapter order. onLayout puts child i on page i /
 * (colCount * rowCount), shifted right by page * width, and paging is a scrollTo of currentPage *
 * width. Touches are taken from the children once a horizontal swipe passes the touch slop or a
 * long press has set a dragged child. On release, a drag swaps through the adapter and rebuilds,
 * while a plain swipe turns one page. The cells change only when refreView runs.
 */
package com.syvero.merchantcenter.main.menuhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable menu grid (MenuEditDlgFragment): the adapter's items in pages of colCount x
 * rowCount cells side by side, one page shown at a time and swiped between. A long press on an
 * item starts the edit mode; dragging it onto another cell moves it there (SAdapter.exchange) and
 * the grid is laid out again. getAllMoveItems gives the items in their current order.
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Called when refreView finds a page count different from the last one; add is true when the
     * pages grew.
     */
    public interface OnAddOrDeletePage {
        void onAddOrDeletePage(int currentPage, boolean add);
    }

    public interface OnEditModeListener {
        void onEdit();
    }

    public interface OnPageChangedListener {
        /**
         * Called with the old and new page index when showPage moves to a different page.
         */
        void onPage2Other(int currentPage, int othePage);
    }

    private SAdapter adapter;
    private int colCount = 3;
    private int rowCount = 3;
    /**
     * Index of the page shown; showPage keeps it within 0..pageCount-1.
     */
    private int currentPage;
    /**
     * Zero until the first refreView, so that first build reports no page change.
     */
    private int pageCount;
    private OnAddOrDeletePage onAddPage;
    private OnEditModeListener onEditModeListener;
    private OnPageChangedListener onPageChangedListener;

    private final int touchSlop;
    private float downX, downY;
    /**
     * The long-pressed child while a drag is under way; while it is set, onInterceptTouchEvent
     * claims every event.
     */
    private View dragged;
    /**
     * The index captured in refreView's loop, which is the dragged child's adapter position.
     */
    private int draggedIndex = -1;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSaAdapter(SAdapter adapter) {
        this.adapter = adapter;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setOnAddPage(OnAddOrDeletePage onAddPage) {
        this.onAddPage = onAddPage;
    }

    public void setOnEditModeListener(OnEditModeListener listener) {
        this.onEditModeListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    /** Builds the cells again from the adapter. */
    public void refreView() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // For example, colCount 3 and rowCount 3 give 9 cells per page.
        int perPage = colCount * rowCount;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i);
            final int index = i;
            // The index is captured per child, so a long press reports that child's position at
            // build time.
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startDrag(v, index);
                    return true;
                }
            });
            addView(child);
        }
        // Rounds up: 10 items at 9 per page give (10 + 8) / 9 = 2 pages, and 0 items still give 1
        // page.
        int pages = Math.max(1, (adapter.getCount() + perPage - 1) / perPage);
        if (pageCount != 0 && pages != pageCount && onAddPage != null) {
            onAddPage.onAddOrDeletePage(currentPage, pages > pageCount);
        }
        pageCount = pages;
        // If items were removed and the shown page no longer exists, the grid moves back to the
        // new last page.
        if (currentPage >= pageCount) {
            showPage(pageCount - 1);
        }
        requestLayout();
    }

    public List<StoreHomeInfo.StoreHomeItem> getAllMoveItems() {
        List<StoreHomeInfo.StoreHomeItem> items = new ArrayList<>();
        // Children are in adapter order, so this list follows the order left by any exchanges;
        // children whose tag is not a StoreHomeItem are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof StoreHomeInfo.StoreHomeItem) {
                items.add((StoreHomeInfo.StoreHomeItem) tag);
            }
        }
        return items;
    }

    private void startDrag(View child, int index) {
        dragged = child;
        draggedIndex = index;
        // The faded alpha marks the dragged cell until onLayout resets it to 1 on the next layout.
        child.setAlpha(0.6f);
        if (onEditModeListener != null) {
            onEditModeListener.onEdit();
        }
    }

    private void showPage(int page) {
        int old = currentPage;
        // Clamps to 0..pageCount-1, so a swipe past either end stays on the edge page and fires no
        // page change.
        currentPage = Math.max(0, Math.min(page, Math.max(pageCount - 1, 0)));
        scrollTo(currentPage * getWidth(), 0);
        if (old != currentPage && onPageChangedListener != null) {
            onPageChangedListener.onPage2Other(old, currentPage);
        }
    }

    /** The item index under a point of this view, or -1. */
    private int indexAt(float x, float y) {
        // Maps a point to a child index. For example, width 300, height 300, a 3x3 grid, page 1
        // and point (250, 120) give col 2 and row 1. The index is then 9 + 3 + 2 = 14, and with
        // only 12 children the result is 11.
        int cellWidth = getWidth() / colCount;
        int cellHeight = rowCount == 0 ? 0 : getHeight() / rowCount;
        if (cellWidth == 0 || cellHeight == 0) {
            return -1;
        }
        int col = Math.min(colCount - 1, (int) (x / cellWidth));
        int row = Math.min(rowCount - 1, (int) (y / cellHeight));
        int index = currentPage * colCount * rowCount + row * colCount + col;
        // A point past the last item maps to the last child, so dropping on an empty cell targets
        // the last item.
        return index < getChildCount() ? index : getChildCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN is recorded but never intercepted, so the children still receive it and can detect
        // their long presses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        // Intercepts a drag in progress, or a move that is mostly horizontal and beyond the slop.
        // For example, with a slop of 8, a move of dx 20 and dy 5 is taken as a page swipe.
        return dragged != null || (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The translation follows the finger from the down point; onLayout clears it after
                // the drop.
                if (dragged != null) {
                    dragged.setTranslationX(ev.getX() - downX);
                    dragged.setTranslationY(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    int target = indexAt(ev.getX(), ev.getY());
                    // The drag is cleared before refreView, so the rebuild and the next gesture
                    // start with no dragged child.
                    dragged = null;
                    if (target >= 0 && target != draggedIndex && adapter != null) {
                        adapter.exchange(draggedIndex, target);
                    }
                    draggedIndex = -1;
                    refreView();
                } else if (Math.abs(ev.getX() - downX) > touchSlop) {
                    showPage(currentPage + (ev.getX() < downX ? 1 : -1));
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / colCount;
        int cellHeight = 0;
        // The first pass finds the tallest child at cell width. The second pass measures every
        // child at exactly that height, so all rows are equal.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // The height is rowCount rows, one page tall, resolved against the parent's constraint.
        setMeasuredDimension(width, resolveSize(cellHeight * rowCount, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / colCount;
        int perPage = colCount * rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / perPage;
            int cell = i % perPage;
            // For example, with width 300 and a 3x3 grid, child 10 lies on page 1 in cell 1, so
            // left = 300 + 100 = 400 and top = 0.
            int left = page * width + (cell % colCount) * cellWidth;
            int top = (cell / colCount) * child.getMeasuredHeight();
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setAlpha(1f);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Applies the page scroll again, since the width may have changed with this layout.
        scrollTo(currentPage * width, 0);
    }
}
