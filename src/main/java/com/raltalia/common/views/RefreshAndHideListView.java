package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * The search list: a RefreshListView that also tells which way the user scrolls, so that the
 * screen can hide its bars while the list moves up. The list fragments share one layout
 * (base_listview_fragment), which holds this list: ListViewFragment sees it as a RefreshListView,
 * HideListViewFragment as a RefreshAndHideListView.
 */
public class RefreshAndHideListView extends RefreshListView {

    public interface IScrollDirectionListener {
        /** isup: the content moves up (the user scrolls on down the list). */
        void callBackDirection(boolean isup);
    }

    // Made on first use.
    private ImageView advertisementView;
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

    /** The picture (an advertisement) at the head of the list, under the refresh header. */
    public ImageView getAdvertisementView() {
        if (advertisementView == null) {
            advertisementView = new ImageView(getContext());
            advertisementView.setAdjustViewBounds(true);
            advertisementView.setScaleType(ImageView.ScaleType.FIT_XY);
            addHeaderView(advertisementView);
        }
        return advertisementView;
    }

    /**
     * The screen moved its bars itself (up true: shown again): the next scroll is measured
     * afresh from where the list is now.
     */
    public void setUpDown(boolean up) {
        lastFirstItem = -1;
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
