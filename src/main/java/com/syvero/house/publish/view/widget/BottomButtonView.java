package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The bottom bar of the publish overview: a primary button (publish, show or hide the house) and,
 * in style 2, a secondary one (delete) before it. Style 3 shows the primary button alone.
 */
public class BottomButtonView extends LinearLayout {

    private final Button secondaryButton;
    private final Button primaryButton;

    public BottomButtonView(Context context) {
        this(context, null);
    }

    public BottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        secondaryButton = new Button(context);
        secondaryButton.setText("删除");
        addView(secondaryButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        primaryButton = new Button(context);
        addView(primaryButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    public void setStyle(int style) {
        secondaryButton.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
    }

    public void setPrimaryText(String text) {
        primaryButton.setText(text);
    }

    public void setPrimaryTextRes(int resId) {
        primaryButton.setText(resId);
    }

    public void setPrimaryTextColor(ColorStateList colors) {
        primaryButton.setTextColor(colors);
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }

    /** Enables the primary button; delete stays available. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        primaryButton.setEnabled(enabled);
    }
}
