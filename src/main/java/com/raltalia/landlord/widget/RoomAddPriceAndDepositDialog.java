/*
 * Builds a fixed help dialog in its constructor: a centred title above a full-width text button
 * that dismisses it, in a white column padded by 16dp. The caller supplies only the theme; nothing
 * else about the dialog can be set.
 */
package com.raltalia.landlord.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The help on a listing's price and deposit, opened from the price and trade rules step: a title
 * and a button that closes it. Built in code.
 */
public class RoomAddPriceAndDepositDialog extends Dialog {

    public RoomAddPriceAndDepositDialog(Context context, int theme) {
        super(context, theme);
        // This must come before the setContentView call at the end of the constructor, because the
        // window title has to be removed before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("价格和押金说明");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView close = new TextView(context);
        close.setText("我知道了");
        close.setTextColor(0xFFFF6A3C);
        close.setGravity(Gravity.CENTER);
        // A top padding of one full pad separates the close text from the title, for example 32 px
        // at density 2.
        close.setPadding(0, pad, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
