/*
 * A vertical, centred column holds one message and one button, and setStatus rewrites both for the
 * state it is given. Each call replaces the button's click handler, so a tap reaches the
 * OnErrorClickListener method that matches the last state shown. The listener field is read at tap
 * time, so it may be set before or after setStatus.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the order list shows in place of its orders: no service (4) or no network (8), with a
 * retry button, or no orders of the status (16), with a button to all orders when some exist.
 */
public class OrderErrorStatusView extends LinearLayout {

    public interface OnErrorClickListener {
        void onRetryClick();

        void onAllOrdersClick();
    }

    private final TextView messageView;
    private final Button actionButton;
    /**
     * May stay null; a tap then does nothing.
     */
    private OnErrorClickListener listener;

    public OrderErrorStatusView(Context context) {
        this(context, null);
    }

    public OrderErrorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        addView(messageView);
        addView(actionButton);
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.listener = listener;
    }

    /** The state of the all-orders list (statusType 100). */
    public void setStatus(int statusType, int status) {
        // With hasOrders false, status 16 never shows the all-orders button.
        setStatus(statusType, status, false);
    }

    public void setStatus(int statusType, int status, boolean hasOrders) {
        // Every status other than 16, including unknown values, takes the retry branch below.
        if (status == 16) {
            messageView.setText("暂无相关订单");
            // Example: statusType 1 with hasOrders true shows the button; statusType 100 hides it
            // even with orders, as that list already holds all of them.
            boolean toAll = hasOrders && statusType != 100;
            actionButton.setVisibility(toAll ? View.VISIBLE : View.GONE);
            actionButton.setText("查看全部订单");
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAllOrdersClick();
                    }
                }
            });
        } else {
            // Only 8 picks the network message; 4 and any other value get the service message.
            messageView.setText(status == 8 ? "网络不可用，请检查网络设置" : "服务暂不可用，请稍后重试");
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("重新加载");
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryClick();
                    }
                }
            });
        }
    }
}
