/*
 * Builds a sort-option menu at runtime from the SearchUnitFilterGroup passed to
 * setShowDistanceAndOrderValue. Each option becomes a row with a label and a check icon, and rows
 * are separated by one-pixel dividers. The row matching the current order value, or the first row
 * when that value is 0 or less, gets blue text and a visible icon; the others get black text and a
 * hidden icon. A tap parses the row's value as an int, records stats, reports the order type and
 * label to the listener, and sends theme tracking inside VillaListByThemeActivity. The
 * ascending-distance row and its divider can be hidden through setShowDistanceOrNot.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.activity.VillaListByThemeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.HomeFilterController;
import unnamed.OnFilterSelectedListener;
import unnamed.ThemeActionTracker;
import unnamed.UnitListActionStats;

/**
 * 排序
 */
public class OrderFilterFragment extends BaseFragment implements OnClickListener {
    static final long serialVersionUID = 7359805149578625602L;
    SearchUnitFilterGroup sortConditions;
    /**
     * These three lists run in parallel: entry i of each belongs to the same row, because
     * getSortConditionItem appends to all three together. setAllViewUnSelected and
     * refreshOrderView rely on this when they index the text and image lists with a container
     * index.
     */
    List<LinearLayout> sortItemContainerViews = new ArrayList<LinearLayout>();
    List<TextView> sortItemTextViews = new ArrayList<TextView>();
    List<ImageView> sortItemImageViews = new ArrayList<ImageView>();
    private OnFilterSelectedListener onFilterSlectedInterface;
    private LinearLayout sortFilterContainer;
    Context myContext;//onAttach中获得

    /**
     * The active sort value. Zero or less means nothing is chosen, so the first option is
     * highlighted instead.
     */
    private int currentOrderValue;

    private boolean isShowDistance;

    //部分子项目引用
    private LinearLayout orderDistanceAsc1_Ly;

    private View rootView;

    private SearchUnitSelection defaultSortFilterItem;

    private UnitListActionStats unitListActionStats;

    public void setUnitListActionStats(UnitListActionStats unitListActionStats) {
        this.unitListActionStats = unitListActionStats;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated and wired only once. Rows are rebuilt on every call so they reflect
        // the current sortConditions. The root is detached from any earlier parent before it is
        // returned, since Android rejects adding a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_home_order_filter, container, false);
            init();
        }
        generateAllConditionViews();// 生成排序项时同时保存各项的引用
        refreshOrderView();


        if (rootView.getParent() != null) {
            ViewGroup viewGroup = ((ViewGroup) rootView.getParent());
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the row references. The next onCreateView rebuilds them through
        // generateAllConditionViews.
        sortItemContainerViews.clear();
        sortItemTextViews.clear();
        sortItemImageViews.clear();
    }

    /**
     * 设置触摸监听 消耗所有触摸事件 让底层的view不产生事件
     */
    private void clearDispatchTouchToParentView(View rootView) {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * The divider below the ascending-distance row. It starts as the layout's divider found in
     * init and is replaced when generateDividerView builds one for that row, which happens only
     * when that row is not the last.
     */
    private View orderDistanceAsc1_Divider;

    private void init() {
        sortFilterContainer = (LinearLayout) rootView.findViewById(R.id.sortFilterContainer);
        orderDistanceAsc1_Divider = rootView.findViewById(R.id.orderDistanceAscNo1_Divider);

        // Taps on the root outside any row close the filter. Each row has its own click listener
        // and takes its own taps.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (onFilterSlectedInterface != null) {
                    onFilterSlectedInterface.closeFilter();
                }
            }
        });


    }


    private void generateAllConditionViews() {
        // Clearing first keeps the three lists in step with the container. Without it, rows from
        // the previous call would stay indexed alongside the new ones.
        sortItemContainerViews.clear();
        sortItemTextViews.clear();
        sortItemImageViews.clear();
        sortFilterContainer.removeAllViews();


        if (sortConditions != null && CollectionUtils.isNotEmpty(sortConditions.items)) {
            int count = sortConditions.items.size();
            for (int i = 0; i < count; i++) {
                // The first option becomes the default that refreshOrderView highlights when the
                // current order value is 0 or less.
                if (i == 0) {
                    defaultSortFilterItem = sortConditions.items.get(i);
                }

                sortFilterContainer.addView(getSortConditionItem(sortConditions.items.get(i), i));
                // A divider follows every row except the last, built with the row above it so the
                // distance row's divider can be tracked. Example: three options give row, divider,
                // row, divider, row.
                if (i != count - 1) {
                    sortFilterContainer.addView(generateDividerView(sortConditions.items.get(i)));
                }
            }
        }

    }

    private LinearLayout getSortConditionItem(final SearchUnitSelection uss, final int position) {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout sortItemContainer = new LinearLayout(myContext);
        sortItemContainer.setLayoutParams(layoutParams);
        // 15 dp padding on all sides. The label has weight 1, which keeps the 21×14 dp icon at the
        // right edge.
        int padDp = DisplayUtils.dipToPx(myContext, 15);
        sortItemContainer.setOrientation(LinearLayout.HORIZONTAL);
        sortItemContainer.setPadding(padDp, padDp, padDp, padDp);

        TextView sortItemTextView = new TextView(myContext);
        LayoutParams lp_TextView = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp_TextView.weight = 1;
        lp_TextView.rightMargin = DisplayUtils.dipToPx(myContext, 10);
        sortItemTextView.setLayoutParams(lp_TextView);
        sortItemTextView.setTextAppearance(myContext, R.style.text_black_118_font);
        sortItemTextView.setText(uss.label);

        ImageView sortItemImageView = new ImageView(myContext);
        sortItemImageView.setLayoutParams(new LayoutParams(DisplayUtils.dipToPx(myContext, 21), DisplayUtils.dipToPx(
                myContext, 14)));
        sortItemImageView.setScaleType(ScaleType.FIT_CENTER);
        sortItemImageView.setImageResource(R.drawable.ic_sort_filter_checked);

        sortItemContainer.addView(sortItemTextView);
        sortItemContainer.addView(sortItemImageView);


        //部分子项目引用
        //如果value是按距离升序，它就是“离我最近”这一项
        if (uss.value.equals("" + EnumSearchUnitSorting.ByDistanceAscending.GetValue())) {
            // Every row whose value equals the ascending-distance value as a string overwrites
            // this reference, so the last such row wins. uss.value must be non-null, because
            // equals is called on it.
            orderDistanceAsc1_Ly = sortItemContainer;
        }

        // The selection is stored as the tag so the click handler and refreshOrderView can read it
        // back from the view.
        sortItemContainer.setTag(uss);
        sortItemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                SearchUnitSelection uss = (SearchUnitSelection) v.getTag();
                if (uss != null) {

                    // 获取排序类型,不保证传的直是int,所以加个try...catch捕获
                    int orderType;
                    try {
                        // Example: a value of "3" gives 3. A non-numeric or null value such as
                        // "abc" throws, and the order type falls back to the
                        // recommended-descending value.
                        orderType = Integer.valueOf(uss.value);
                    } catch (Exception e) {
                        orderType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
                    }

                    if (unitListActionStats != null) {
                        // position is the option's index among rows, with dividers not counted.
                        unitListActionStats.recordSort(uss.label, position, HomeFilterController.getInstance().getCurrentValue());
                    }

                    if (onFilterSlectedInterface != null) {
                        onFilterSlectedInterface.onOrderFilterResultBack(orderType, uss.label);
                    }

                    // Uses mContext inherited from BaseFragment, not the myContext field set in
                    // onAttach.
                    if (mContext instanceof VillaListByThemeActivity) {
                        ThemeActionTracker.trackThemeSort((BaseActivity) mContext, position, uss.label);
                    }
                }
            }
        });

        sortItemContainerViews.add(sortItemContainer);
        sortItemTextViews.add(sortItemTextView);
        sortItemImageViews.add(sortItemImageView);

        return sortItemContainer;
    }

    private View generateDividerView(SearchUnitSelection uss) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View dividerView = new View(myContext);
        dividerView.setBackgroundResource(R.color.color_cccccc);
        dividerView.setLayoutParams(lp);


        //部分子项目引用
        //如果value是按距离升序，它就是“离我最近”这一项
        if (uss.value.equals("" + EnumSearchUnitSorting.ByDistanceAscending.GetValue())) {
            orderDistanceAsc1_Divider = dividerView;
        }


        return dividerView;
    }


    private void refreshOrderView() {
        // Everything is reset first, so at most one row ends up highlighted. Distance visibility
        // is reapplied because the rebuilt rows start visible.
        setAllViewUnSelected();

        //部分子项目引用
        setShowDistanceOrNot(isShowDistance);

        if (CollectionUtils.isNotEmpty(sortItemContainerViews)) {
            SearchUnitSelection uss;
            int count = sortItemContainerViews.size();
            for (int i = 0; i < count; i++) {
                uss = (SearchUnitSelection) sortItemContainerViews.get(i).getTag();

                // 当前值不大于0时选中默认项，否则选中与当前值相同的项
                if (currentOrderValue <= 0 && defaultSortFilterItem != null && uss.value.equals(defaultSortFilterItem.value)) {
                    changeBg(sortItemTextViews.get(i), sortItemImageViews.get(i));
                    break;
                }
                if (uss.value.equals("" + currentOrderValue)) {
                    changeBg(sortItemTextViews.get(i), sortItemImageViews.get(i));
                    break;
                }
            }
        }

    }

    private void changeBg(TextView tv, ImageView iv) {
        // Resetting again here keeps the single-selection rule even when changeBg is reached
        // without a prior reset.
        setAllViewUnSelected();
        tv.setTextAppearance(myContext, R.style.text_blue_118_font);
        iv.setVisibility(View.VISIBLE);
    }

    private void setAllViewUnSelected() {
        if (CollectionUtils.isNotEmpty(sortItemContainerViews)) {
            int count = sortItemContainerViews.size();
            for (int i = 0; i < count; i++) {
                sortItemTextViews.get(i).setTextAppearance(myContext, R.style.text_black_118_font);
                // INVISIBLE rather than GONE keeps the icon's space, so labels do not shift when
                // the selection moves.
                sortItemImageViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setShowDistanceOrNot(boolean showDistance) {
        isShowDistance = showDistance;

        // Only the distance row and its divider change. If no such row exists yet, this just
        // stores the flag, which refreshOrderView applies after the next rebuild.
        if (orderDistanceAsc1_Ly != null) {
            if (showDistance) {
                orderDistanceAsc1_Ly.setVisibility(View.VISIBLE);
                if (orderDistanceAsc1_Divider != null) {
                    orderDistanceAsc1_Divider.setVisibility(View.VISIBLE);
                }
            } else {
                orderDistanceAsc1_Ly.setVisibility(View.GONE);
                if (orderDistanceAsc1_Divider != null) {
                    orderDistanceAsc1_Divider.setVisibility(View.GONE);
                }
            }
        }

    }


    public void setCurrentOrderValue(int currentOrderValue) {
        this.currentOrderValue = currentOrderValue;
        // Before the view exists the value is only stored, and refreshOrderView applies it during
        // onCreateView.
        if(rootView != null)
            refreshOrderView();
    }

    /**
     * New conditions turn into rows only in generateAllConditionViews, which runs in onCreateView.
     * A refresh on an existing view re-highlights the rows built from the previous conditions.
     */
    public void setShowDistanceAndOrderValue(SearchUnitFilterGroup sortConditions, boolean showDistance, int currentOrderValue) {
        this.sortConditions = sortConditions;
        isShowDistance = showDistance;
        this.currentOrderValue = currentOrderValue;
        if(rootView != null)
            refreshOrderView();
    }

    public void setOnFilterSlectedInterface(OnFilterSelectedListener onFilterSlectedListener) {
        this.onFilterSlectedInterface = onFilterSlectedListener;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    }
}
