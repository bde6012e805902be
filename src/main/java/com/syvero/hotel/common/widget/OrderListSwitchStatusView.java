package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The status picker of the order list: a row for each status (all, to pay, to check in, to
 * comment, cancelled) that drops down over the list's root layout; a tapped row becomes the
 * current status and goes to the listener with its token (the row's place) and name.
 */
public class OrderListSwitchStatusView extends LinearLayout {

    public interface OnStatusTypeItemClickListener {
        void onItemClick(View view, int statusType, int token, String title);
    }

    private static final int[] STATUS_TYPES = {0, 1, 2, 4, 6};
    private static final String[] STATUS_NAMES = {"全部订单", "待支付", "待入住", "待点评", "已取消"};

    private ViewGroup rootLayout;
    private int currentStatusType;
    private OnStatusTypeItemClickListener listener;

    public OrderListSwitchStatusView(Context context) {
        this(context, null);
    }

    public OrderListSwitchStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STATUS_TYPES.length; i++) {
            final int token = i;
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            row.setText(STATUS_NAMES[i]);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentStatusType = STATUS_TYPES[token];
                    if (listener != null) {
                        listener.onItemClick(v, currentStatusType, token, STATUS_NAMES[token]);
                    }
                }
            });
            addView(row);
        }
    }

    /** The layout that holds the picker: shown and hidden with it. */
    public void setRootLayout(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
        rootLayout.setVisibility(View.GONE);
    }

    public void setOnStatusTypeItemClick(OnStatusTypeItemClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentStatusType() {
        return currentStatusType;
    }

    public void setCurrentStatusType(int statusType) {
        currentStatusType = statusType;
    }

    public String getStatusName(int statusType) {
        for (int i = 0; i < STATUS_TYPES.length; i++) {
            if (STATUS_TYPES[i] == statusType) {
                return STATUS_NAMES[i];
            }
        }
        return STATUS_NAMES[0];
    }

    public void show() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
    }
}
