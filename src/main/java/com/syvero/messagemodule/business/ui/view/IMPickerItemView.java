/*
 * Builds a selectable row in code: a title with a check mark to its right, a grey hint line under
 * it, and an input field that starts hidden. setType and setChecked decide together what shows: a
 * Select item shows the hint and never the input, while an Edit item hides the hint and shows the
 * input only while checked. getValue then reads the stored value or the typed text, depending on
 * the type.
 */
package com.syvero.messagemodule.business.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One choice of the IM settings dialogs: a title, a hint line under it, and a check mark when
 * chosen. An Edit item takes the host's own words, which become its value.
 */
public class IMPickerItemView extends LinearLayout {

    public enum Type {
        Select, Edit
    }

    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView checkView;
    private final EditText editView;
    private Object value;
    private Type type = Type.Select;
    private boolean checked;

    public IMPickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The padding is 12dp turned into pixels; at density 2.0 that is 24px left and right and
        // 12px top and bottom.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(15);
        // Zero width with weight 1 lets the title take all the width the check mark leaves.
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        checkView = new TextView(context);
        checkView.setText("✓");
        checkView.setTextColor(Color.parseColor("#FF6600"));
        checkView.setGravity(Gravity.CENTER);
        row.addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#999999"));
        subTitleView.setTextSize(12);
        addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editView = new EditText(context);
        editView.setTextSize(13);
        editView.setVisibility(GONE);
        addView(editView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs last so that the check mark starts INVISIBLE rather than GONE; it keeps its space,
        // and the title does not shift when the row is checked later.
        setChecked(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The hint under the title; an Edit item shows it as the hint of its input. */
    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        editView.setHint(subTitle);
    }

    public void setType(Type type) {
        this.type = type;
        subTitleView.setVisibility(type == Type.Edit ? GONE : VISIBLE);
        // Like setChecked, this recomputes the input's visibility from both type and checked, so
        // the two setters can be called in either order.
        editView.setVisibility(type == Type.Edit && checked ? VISIBLE : GONE);
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The set value; for an Edit item the words typed in. */
    public Object getValue() {
        // An Edit item ignores anything passed to setValue, and an empty input gives "" rather
        // than null.
        return type == Type.Edit ? editView.getText().toString() : value;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkView.setVisibility(checked ? VISIBLE : INVISIBLE);
        editView.setVisibility(type == Type.Edit && checked ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnclickListener(OnClickListener listener) {
        // This only forwards to View.setOnClickListener, so a tap anywhere on the row reaches the
        // listener.
        setOnClickListener(listener);
    }
}
