/*
 * A read-only form row for picked values, with a title, displayed text, a hidden value, and an
 * icon that can swap to a loading indicator. It reads the same pms_form_item attributes as the
 * edit row. The default hint is "请选择" plus the title, and the icon shows unless turned off. Clicks
 * reach the icon listener only after setIconListener installs this view as the row's click
 * handler, and they are dropped while loading is on.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;

import unnamed.PmsResourceIds;

public class PMSFormTextView extends AbsListItemBase implements View.OnClickListener{

    private TextView titleView;
    private TextView textView;
    private Object value;
    private ImageView iconView;
    private OnClickListener iconListener;
    private View loadingView;
    private boolean loading = false;

    public PMSFormTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_uc_form_text_view, this, true);

        titleView = (TextView) findViewById(PmsResourceIds.id.pms_uc_form_title);
        textView = (TextView) findViewById(PmsResourceIds.id.pms_uc_form_text);
        iconView = (ImageView) findViewById(PmsResourceIds.id.pms_uc_form_icon);
        loadingView = findViewById(PmsResourceIds.id.pms_uc_form_loading);

        TypedArray a = context.obtainStyledAttributes(attrs, PmsResourceIds.styleable.pms_form_item);
        CharSequence sequenceTitle = a.getText(PmsResourceIds.styleable.pms_form_item_title);
        setTitle(sequenceTitle == null ? "" : sequenceTitle.toString());
        CharSequence sequenceValue = a.getText(PmsResourceIds.styleable.pms_form_item_value);
        // The value attribute goes into the hidden value, not the displayed text, unlike
        // PMSFormEditView, which shows it.
        setValue(sequenceValue == null ? "" : sequenceValue.toString());
        CharSequence hint = a.getText(PmsResourceIds.styleable.pms_form_item_hint);
        this.textView.setHint(hint == null ? "请选择" + getTitle() : hint);
        if (!a.getBoolean(PmsResourceIds.styleable.pms_form_item_showIcon, true)) {
            this.iconView.setVisibility(GONE);
        } else {
            Drawable icon = a.getDrawable(PmsResourceIds.styleable.pms_form_item_iconRes);
            if (icon != null) {
                this.iconView.setImageDrawable(icon);
            }
        }
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text == null ? "" : text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isIgnoreValidate() {
        // Validation is never skipped, so any validators from the mode run against the displayed
        // text.
        return false;
    }

    public void setIcon(Integer resId) {
    }

    public void setIconListener(OnClickListener listener) {
        this.iconListener = listener;
        // Sets the click handler for the whole row, not just the icon, and replaces any listener
        // set earlier with setOnClickListener.
        setOnClickListener(this);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;

        // Turning loading off always makes the icon VISIBLE, even if showIcon had hidden it.
        iconView.setVisibility(loading ? GONE : VISIBLE);
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicks made while loading is on are dropped rather than queued.
        if (loading) {
            return;
        }

        if (iconListener != null) {
            // Forwards the clicked view, which is this row.
            iconListener.onClick(v);
        }

    }
}
