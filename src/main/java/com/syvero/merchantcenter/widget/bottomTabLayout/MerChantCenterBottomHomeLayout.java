package com.syvero.merchantcenter.widget.bottomTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The bottom tab bar of the merchant home: one button per tab of MainTabManager (0 orders,
 * 1 houses, 2 messages, 3 profile, 4 calendar); the messages tab shows the unread count.
 */
public class MerChantCenterBottomHomeLayout extends RadioGroup {

    public static final String[] TITLES = {"订单", "房源", "消息", "我的", "日历"};

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private final RadioButton[] tabs = new RadioButton[TITLES.length];
    private OnTabSelectedListener listener;
    private boolean silent;

    public MerChantCenterBottomHomeLayout(Context context) {
        this(context, null);
    }

    public MerChantCenterBottomHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TITLES.length; i++) {
            RadioButton tab = new RadioButton(context);
            tab.setId(generateViewId());
            tab.setTag(i);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setButtonDrawable(null);
            tabs[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton tab = findViewById(checkedId);
                if (tab == null) {
                    return;
                }
                int index = (Integer) tab.getTag();
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setTextColor(i == index ? Color.parseColor("#FF6D00") : Color.DKGRAY);
                }
                if (!silent && tab.isChecked() && listener != null) {
                    listener.onTabSelected(index);
                }
            }
        });
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks a tab as current without telling the listener. */
    public void setSelectedTab(int index) {
        if (index < 0 || index >= tabs.length) {
            return;
        }
        silent = true;
        tabs[index].setChecked(true);
        silent = false;
    }

    public void setMessageCount(int count) {
        tabs[2].setText(count > 0 ? TITLES[2] + "(" + (count > 99 ? "99+" : count) + ")" : TITLES[2]);
    }
}
