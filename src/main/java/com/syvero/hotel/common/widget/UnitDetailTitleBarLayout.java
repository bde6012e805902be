package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the unit detail page: back, the unit id, share, messages and follow. Its background
 * turns from clear to white as the page scrolls (setScrollAlpha, driven by TitleBarIndicator).
 * Follow is selected while the unit is a favourite.
 */
public class UnitDetailTitleBarLayout extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView shareView;
    private final TextView messageView;
    private final TextView followView;

    public UnitDetailTitleBarLayout(Context context) {
        this(context, null);
    }

    public UnitDetailTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = addItem("返回", 0);
        titleView = addItem("", 1);
        shareView = addItem("分享", 0);
        messageView = addItem("消息", 0);
        followView = addItem("收藏", 0);
        setScrollAlpha(0f);
    }

    private TextView addItem(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setUnitId(long unitId) {
        titleView.setText(unitId > 0 ? String.valueOf(unitId) : "");
    }

    /** 0 is the clear bar over the photos, 1 the white bar once the photos are scrolled away. */
    public void setScrollAlpha(float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        setBackgroundColor(Color.argb((int) (a * 255), 255, 255, 255));
        titleView.setAlpha(a);
    }

    public void setBackOnClick(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setShareOnClick(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    public void setMessageListOnClick(View.OnClickListener listener) {
        messageView.setOnClickListener(listener);
    }

    public void setFollowOnClick(View.OnClickListener listener) {
        followView.setOnClickListener(listener);
    }

    public void setFollowSelected(boolean selected) {
        followView.setSelected(selected);
        followView.setText(selected ? "已收藏" : "收藏");
    }
}
