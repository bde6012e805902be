package com.raltalia.android.shortrent.mextra;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The hint dialog behind the "?" icons of the filter screens: a title and one line per entry of
 * the description, whose entries are separated by ';' (each "name：explanation"). A tap anywhere
 * closes it.
 */
public class FiltrateDialog extends Dialog {

    private final LinearLayout content;
    private final TextView titleView;

    public FiltrateDialog(Context context, int theme) {
        super(context, theme);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        content.addView(titleView);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    /** Shows desc split at ';' into lines under title. */
    public void setData(String desc, String title) {
        titleView.setText(title);
        while (content.getChildCount() > 1) {
            content.removeViewAt(1);
        }
        if (desc == null) {
            return;
        }
        for (String line : desc.split(";")) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            tv.setTextColor(Color.DKGRAY);
            content.addView(tv);
        }
    }
}
