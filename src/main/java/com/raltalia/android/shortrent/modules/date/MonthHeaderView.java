/*
 * Shows a month title in YYYY年MM月 form for a calendar: onFinishInflate finds the title view in the
 * inflated layout, and update fills it from a MonthDescriptor.
 */
package com.raltalia.android.shortrent.modules.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class MonthHeaderView extends LinearLayout {

	private TextView titleTextView;

	public MonthHeaderView(Context context) {
		super(context);
	}

	public MonthHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleTextView = (TextView) findViewById(R.id.month_header_title);
	}

	/**
	 * The month is zero-based, so 0 prints as 01. Call this only after inflation, since
	 * titleTextView is null before then.
	 */
	public void update(MonthDescriptor monthDescriptor) {
		String title = String.format("%04d年%02d月", monthDescriptor.getYear(),
				(monthDescriptor.getMonth() + 1));
		titleTextView.setText(title);
	}


}
