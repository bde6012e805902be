/*
 * Single form row of a title label and a value label, inflated from its own layout and seeded from
 * the title and value XML attributes; setText and setTextCanEmpty differ only in what they show
 * for null or empty input.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.PmsResourceIds;

/**
 * 订单详情简单视图
 */
public class PMSOrderSimpleView extends LinearLayout {
	private LinearLayout rootLayout;
	private TextView titleView;
	private TextView valueView;

	public PMSOrderSimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_uc_simple_view, this, true);
		rootLayout = (LinearLayout)findViewById(PmsResourceIds.id.lly_root);
		titleView = (TextView)findViewById(PmsResourceIds.id.pms_uc_form_title);
		valueView = (TextView)findViewById(PmsResourceIds.id.pms_uc_form_value);

		// Reads title and value from the pms_form_item styleable; absent attributes return null
		// and are skipped, and the array is recycled afterwards.
		TypedArray a = context.obtainStyledAttributes(attrs, PmsResourceIds.styleable.pms_form_item);
		CharSequence title = a.getText(PmsResourceIds.styleable.pms_form_item_title);
		if (title != null) {
			setTitle(title.toString());
		}
		CharSequence value = a.getText(PmsResourceIds.styleable.pms_form_item_value);
		if (value != null) {
			setValue(value);
		}

		a.recycle();
	}

	public void setTitle(String title) {
		// A colon is appended, so getTitle returns the text including that colon.
		titleView.setText(title + "：");
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	public void setText(String text) {
		// Null or empty input shows the "- -" placeholder instead of a blank cell.
		if (text != null && !text.isEmpty()) {
			valueView.setText(text);
		} else {
			valueView.setText("- -");
		}
	}

	public Object getValue() {
		return valueView.getText().toString();
	}

	public void setTextCanEmpty(String text) {
		if (text != null && !text.isEmpty()) {
			valueView.setText(text);
		} else {
			valueView.setText("");
			// Empty input leaves a blank value and sets a 15dp left padding on the root row; later
			// non-empty text does not reset this padding.
			rootLayout.setPadding(DisplayUtils.dpToPx(15f), 0, 0, 0);
		}
	}

	public String getText() {
		return null;
	}

	public void setValue(Object value) {

	}

}
