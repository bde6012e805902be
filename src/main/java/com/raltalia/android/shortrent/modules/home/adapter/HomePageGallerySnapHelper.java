/*
 * Snaps a linear RecyclerView so that the chosen item's start edge lands leftValue pixels past the
 * start padding. findSnapView chooses the item: the first visible one if at least half of it
 * shows, otherwise the next one, and none once the last item is fully visible.
 * calculateDistanceToFinalSnap then gives the x/y scroll needed to bring that item to the offset,
 * and LinearSnapHelper applies it. The orientation helpers are cached per instance and bound to
 * the first layout manager they see, so one instance should serve one RecyclerView.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.PxUtils;

/**
 * 重写LinearSnapHelper实现吸附效果
 * 输出需要移动的distance数组，用于scroller滚动
 */
public class  HomePageGallerySnapHelper extends LinearSnapHelper {
    // Lazily created orientation helpers.
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    /**
     * Defaults to 15dp converted to pixels. setLeftValue replaces it with a value used directly as
     * pixels and returns this so calls can be chained.
     */
    private int leftValue = PxUtils.dip2px(MayiApplication.getContext(), 15);

    // 确定需要移动的（x，y）即distance[0]左右 distance[1]上下
    @Nullable
    @Override
    public  int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // 获取横向滚动距离
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        // 获取纵向滚动距离
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    public HomePageGallerySnapHelper setLeftValue(int value) {
        leftValue = value;
        return this;
    }

    // 计算view起始位置距离（起始padding + leftValue）的偏移
    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Example: decorated start 100, padding 0, leftValue 45 gives 55, a forward scroll. A
        // negative result scrolls back.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding() - leftValue;
    }


    // 返回需要吸附到起始位置的view
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        return super.findSnapView(layoutManager);
    }

    // 第一个可见view露出一半以上时吸附它，否则吸附下一个；已完整显示到最后一项时不吸附
    private View findStartView(RecyclerView.LayoutManager layoutManager,
                               OrientationHelper helper) {
        View view = null;
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
            // When the last item is already fully visible, no view is returned, so the end of the
            // list is left where it is rather than pulled back.
            boolean isLastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1;
            if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                return view;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            // Example: for an item 300 px wide whose end sits at 160, 160 >= 150, so it snaps to
            // that item. If the end sits at 100, the next item is chosen instead.
            if (helper.getDecoratedEnd(child)
                    >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0) {
                view = child;
            } else {
                if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return view;
                } else {
                    view = layoutManager.findViewByPosition(firstChild + 1);
                }
            }
        } else {
            view = super.findSnapView(layoutManager);
        }
        return view;
    }

    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // Created only on first use; later calls reuse it even if a different layout manager is
        // passed.
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }
}
