/*
 * A flash-sale tab strip: a weighted row of SecKillTabItemView cells built from a list of
 * SecKillItem, with a thin indicator bar below it. setTabs rebuilds the cells and the indicator
 * and clears the selection. Selection comes from a cell click or from setTabChecked. Either way
 * checkedTab and lastCheckedTab are updated, every cell's checked flag is reset, the listener is
 * called, and the indicator slides by translationX. setTabs must run before any selection, because
 * selection is ignored while no cells exist.
 */
package com.syvero.hotel.business.sale.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.business.sale.model.SecKillItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ListUtils;

/**
 * 秒杀Tab
 */
public class SecKillTabView extends LinearLayout {

    public final String TAG = getClass().getSimpleName();
    /**
     * Field initializers run after the super constructor returns and before the constructor body,
     * so context is already set when init uses it.
     */
    private Context context = getContext();
    private int tabHeight;
    private int tabWidth;
    private int lineColor = Color.parseColor("#e9e9e9");
    private int indicatorColor = Color.parseColor("#fd8238");
    private List<SecKillTabItemView> tabItems = new ArrayList<>();
    private LinearLayout tabContainer;
    private View indicator;
    /**
     * -1 means no tab is selected; setTabs resets both indices to this value.
     */
    private int checkedTab = -1;
    private int lastCheckedTab = -1;
    private DisplayMetrics displayMetrics;
    /**
     * 2dp in pixels; used as the indicator's height, the row's bottom gap, and in the tab width
     * formula.
     */
    private int margin;
    private OnTabChangeListener listener;

    public SecKillTabView(Context context) {
        super(context);
        init();
    }

    public SecKillTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangeListener {
        void onTabChanged(int lastCheckedTab, int checkedTab);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        displayMetrics = getResources().getDisplayMetrics();
        margin = (int) dpToPx(2);

        tabHeight = (int) dpToPx(35);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);

        // Height 0 with weight 1 lets the row take all vertical space left after the indicator.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        params.bottomMargin = margin;
        addView(tabContainer, params);
    }

    /**
     * On an empty list it returns after clearing, leaving no cells and no indicator. setTabChecked
     * then returns at its range check, so animateIndicator never sees a null indicator.
     */
    public void setTabs(List<SecKillItem> timeArr) {
        checkedTab = -1;
        lastCheckedTab = -1;
        tabContainer.removeAllViews();
        tabItems.clear();
        if (indicator != null) {
            removeView(indicator);
        }
        if (ListUtils.isEmpty(timeArr)) {
            return;
        }
        // One params object is shared by all cells; width 0 and weight 1 split the row equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < timeArr.size(); i++) {
            SecKillItem item = timeArr.get(i);
            final SecKillTabItemView itemView = new SecKillTabItemView(context);
            itemView.setTime(item.displayTime);
            itemView.setState(item.state);
            itemView.index = i;
            tabContainer.addView(itemView, params);
            tabItems.add(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Reads index when the click happens, not when the listener is created.
                    setTabChecked(itemView.index);
                }
            });
        }
        // Example: screen width 1080 and margin 6px (2dp at density 3) with 4 tabs give (1080 -
        // 90) / 4 = 247. The 60px bar then gets a left margin of 123 - 30 = 93, which centers it
        // under the first tab. A new indicator has translationX 0, so it starts under tab 0 even
        // though checkedTab is -1.
        if (tabItems.size() > 0) {
            DensityUtil densityUtil = new DensityUtil(context);
            // 按屏幕宽度均分每个tab的宽度
            tabWidth = (densityUtil.getScreenWidth() - 15 * margin) / tabItems.size();
            indicator = new View(context);
            indicator.setBackgroundColor(indicatorColor);
            LayoutParams indicatorParams = new LayoutParams((int) dpToPx(20), margin);
            indicatorParams.setMargins(tabWidth / 2 - (int) dpToPx(10), 0, 0, 0);
            addView(indicator, indicatorParams);
        }
    }

    /**
     * 设置当前选择的Tab position
     *
     * @param index
     */
    public void setTabChecked(int index) {
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        if (index == checkedTab) {
            return;
        }
        lastCheckedTab = checkedTab;
        checkedTab = index;
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setChecked(i == index);
        }
        if (listener != null) {
            listener.onTabChanged(lastCheckedTab, checkedTab);
        }
        animateIndicator(index);
    }

    /**
     * 设置当前选择的Tab position
     *
     * @param index
     */
    public void setTabChecked(int index, boolean reCheck) {
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        if (!reCheck) {
            if (index == checkedTab) {
                return;
            }
        }
        lastCheckedTab = checkedTab;
        checkedTab = index;
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setChecked(i == index);
        }
        if (listener != null) {
            listener.onTabChanged(lastCheckedTab, checkedTab);
        }
        animateIndicator(index);
    }

    public SecKillTabItemView getTab(int position) {
        if (position >= 0 && position < tabItems.size()) {
            return tabItems.get(position);
        } else {
            // Out-of-range positions give null, not an exception.
            return null;
        }
    }

    public int getCheckedTab() {
        return checkedTab;
    }

    public int getLastCheckedTab() {
        return lastCheckedTab;
    }

    public int getTabsCount() {
        return tabItems.size();
    }

    /**
     * Starts from the current translationX, so a slide that is still running continues from where
     * it is. Example: index 2 with tabWidth 247 targets 2 * 248 = 496px.
     */
    private void animateIndicator(int toIndex) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                indicator, "translationX", indicator.getTranslationX(), toIndex * (tabWidth+1));
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Needs displayMetrics, so it only works after init has set it.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
