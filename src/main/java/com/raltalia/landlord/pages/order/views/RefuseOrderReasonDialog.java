/*
 * A code-built dialog that asks why an order is refused: a radio group with two reasons, a close
 * text and a refuse button. Both buttons share one listener that passes the tapped view to
 * onClickBtn, so the caller tells them apart by id. Checking a reason passes its id to
 * onClickRadioBtn. Nothing is reported until setClicklistener has been called.
 */
package com.raltalia.landlord.pages.order.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * Asks the landlord why he refuses an order: the rooms are full on the order's dates, or another
 * reason. The close button (R.id.close) and the refuse button (R.id.refuse_order) go to the
 * callback's onClickBtn; picking a reason calls onClickRadioBtn with its id.
 */
public class RefuseOrderReasonDialog extends Dialog {

    /** Reason ids sent with the refusal. */
    public static final int REASON_FULL = 1;
    /**
     * These ids are also the radio buttons' view ids (see reason()), so the checkedId from the
     * group is the reason id itself.
     */
    public static final int REASON_OTHER = 2;

    public interface DialogListenerCallback {
        void onClickBtn(View view);

        void onClickRadioBtn(int reason);
    }

    /**
     * Null until setClicklistener; taps made before then are dropped.
     */
    private DialogListenerCallback clicklistener;

    public RefuseOrderReasonDialog(Context context, String checkInDate, String checkOutDate) {
        super(context);
        // Must precede setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView close = new TextView(context);
        // The fixed ids let onClickBtn tell close from refuse through view.getId().
        close.setId(R.id.close);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setGravity(Gravity.END);
        root.addView(close);

        TextView title = new TextView(context);
        title.setText("请选择拒绝原因");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(title);

        RadioGroup group = new RadioGroup(context);
        // The order's dates appear only in the first reason, as "checkIn至checkOut房间已满".
        group.addView(reason(context, REASON_FULL, checkInDate + "至" + checkOutDate + "房间已满"));
        group.addView(reason(context, REASON_OTHER, "其他原因"));
        // Nothing starts checked, so the first call comes when the user picks a reason; each later
        // change calls again.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (clicklistener != null) {
                    clicklistener.onClickRadioBtn(checkedId);
                }
            }
        });
        root.addView(group);

        Button refuse = new Button(context);
        refuse.setId(R.id.refuse_order);
        refuse.setText("拒绝订单");
        root.addView(refuse);

        // One listener for both buttons; the callback decides by the view's id.
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClickBtn(v);
                }
            }
        };
        close.setOnClickListener(buttons);
        refuse.setOnClickListener(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white root visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 85% of the screen width, e.g. 1080 px gives 918, and is as tall as
            // its content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setClicklistener(DialogListenerCallback clicklistener) {
        this.clicklistener = clicklistener;
    }

    private static RadioButton reason(Context context, int id, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        return button;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
