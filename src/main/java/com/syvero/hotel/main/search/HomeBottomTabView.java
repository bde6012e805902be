/*
 * Bottom navigation bar of four tabs inflated from a layout, tracking the current tab in
 * selectedTab. A click goes through onClick to setSelectedView, which moves the selected state and
 * the bold label, then tells the TabChangeListener the tab's index. selectTab makes the same move
 * for changes made in code but notifies no one. setTabBadge toggles a text badge for index 1 and
 * an image badge for index 3.
 */
package com.syvero.hotel.main.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

/**
 * 主页底部标签
 */
public class HomeBottomTabView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    private LinearLayout firstTab;
    private LinearLayout secondTab;
    private LinearLayout fourthTab;
    private LinearLayout thirdTab;
    private TextView badgeText;
    private ImageView badgeImage;

    /**
     * Starts as the first tab; getTabIndex maps it back to an index from 0 to 3.
     */
    private View selectedTab;

    private TabChangeListener tabChangeListener;

    public HomeBottomTabView(Context context) {
        this(context, null);
    }

    public HomeBottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initViews();
    }

    private void initViews() {
        inflater.inflate(R.layout.view_home_bottom_tab, this);
        firstTab = (LinearLayout) findViewById(R.id.ll_first_tab);
        secondTab = (LinearLayout) findViewById(R.id.ll_second_tab);
        thirdTab = (LinearLayout) findViewById(R.id.ll_third_tab);
        fourthTab = (LinearLayout) findViewById(R.id.ll_fourth_tab);
        // The first tab is selected and bolded during construction, and no listener is notified
        // for this initial state.
        selectedTab = firstTab;
        selectedTab.setSelected(true);
        setTabTextBold(true);
        badgeText = (TextView) findViewById(R.id.tv_badge);
        badgeImage = (ImageView) findViewById(R.id.iv_badge);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
    }


    /**
     * 设置tab文字字体
     */
    private void setTabTextBold(boolean bold) {
        if (selectedTab != null || selectedTab instanceof TextView) {
            // Bolds only the label of the current selectedTab, so callers unbold before
            // reassigning selectedTab and bold again afterwards.
            TextView tv = (TextView) selectedTab.findViewById(R.id.tv_tab_name);
            tv.getPaint().setFakeBoldText(bold);
        }
    }

    public void selectTab(int tabIndex) {
        // Returns early for the index already shown, so selectTab(0) right after construction does
        // nothing.
        if (tabIndex == getTabIndex(selectedTab)) {
            return;
        }
        // The old tab is cleared while selectedTab still points to it; the case branches then
        // reassign it.
        selectedTab.setSelected(false);
        setTabTextBold(false);

        switch (tabIndex) {
            case 0:
                firstTab.setSelected(true);
                selectedTab = firstTab;
                break;
            case 1:
                selectedTab.setSelected(false);
                secondTab.setSelected(true);
                selectedTab = secondTab;
                break;
            case 2:
                selectedTab.setSelected(false);
                thirdTab.setSelected(true);
                selectedTab = thirdTab;
                break;
            case 3:
                selectedTab.setSelected(false);
                fourthTab.setSelected(true);
                selectedTab = fourthTab;
                break;
        }
        // Unlike setSelectedView, this path never calls tabChangeListener.
        setTabTextBold(true);
    }

    private void setSelectedView(View view) {
        // A repeated click on the selected tab is ignored and does not notify the listener.
        if (view == selectedTab) {
            return;
        }
        selectedTab.setSelected(false);
        setTabTextBold(false);
        view.setSelected(true);
        selectedTab = view;
        setTabTextBold(true);

        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(getTabIndex(view));
        }
    }

    /**
     * Null and any view other than the four tabs both map to 0, the same index as the first tab.
     */
    private int getTabIndex(View view) {
        if (view == null) {
            return 0;
        }
        if (view == firstTab) {
            return 0;
        } else if (view == secondTab) {
            return 1;
        } else if (view == thirdTab) {
            return 2;
        } else if (view == fourthTab) {
            return 3;
        }
        return 0;
    }

    public boolean isHomeTabSelected() {
        return selectedTab == firstTab;
    }

    /**
     * Only indices 1 and 3 have badges, and other indices are ignored. Hiding uses INVISIBLE, so a
     * hidden badge keeps its layout space, and the text badge is also cleared.
     */
    public void setTabBadge(int index, boolean visible, String text) {
        switch (index) {
            case 1:
                if (visible) {
                    badgeText.setVisibility(VISIBLE);
                    badgeText.setText(text);
                } else {
                    badgeText.setVisibility(INVISIBLE);
                    badgeText.setText("");
                }
                break;
            case 3:
                if (visible) {
                    badgeImage.setVisibility(VISIBLE);
                } else {
                    badgeImage.setVisibility(INVISIBLE);
                }
                break;
        }
    }


    public void setTabChangeListerner(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the four tab containers register this listener, so v is always one of them.
        setSelectedView(v);
    }

    public interface TabChangeListener {
        void onTabSelected(int tabIndex);
    }
}
