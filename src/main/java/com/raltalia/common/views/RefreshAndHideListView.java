package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * The search list: OrderRefreshAndHideListView, which also tells which way the user scrolls, so
 * that the screen can hide its bars while the list moves up.
 */
public class RefreshAndHideListView extends OrderRefreshAndHideListView {

    public interface IScrollDirectionListener {
        /** isup: the content moves up (the user scrolls on down the list). */
        void callBackDirection(boolean isup);
    }

    private IScrollDirectionListener directionListener;
    private int lastFirstItem = -1;
    private int lastTop;

    public RefreshAndHideListView(Context context) {
        super(context);
    }

    public RefreshAndHideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshAndHideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIScrollDirectionListener(IScrollDirectionListener listener) {
        this.directionListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        int top = first == null ? 0 : first.getTop();
        if (lastFirstItem >= 0 && directionListener != null) {
            if (firstVisibleItem > lastFirstItem || (firstVisibleItem == lastFirstItem && top < lastTop)) {
                directionListener.callBackDirection(true);
            } else if (firstVisibleItem < lastFirstItem || (firstVisibleItem == lastFirstItem && top > lastTop)) {
                directionListener.callBackDirection(false);
            }
        }
        lastFirstItem = firstVisibleItem;
        lastTop = top;
    }
}
