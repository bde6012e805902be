/*
 * Builds a calendar view that pages through months: it inflates its layout into itself, and the
 * left and right arrow views step a ViewFlipper of month pages back and forward. After each click,
 * the title is refreshed from calendarModel if one is set. The arrows' visibility is then
 * recomputed from the displayed page index, so the arrow that would move past either end is
 * hidden.
 */
package com.raltalia.landlord.pages.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.calendar.model.CalendarModel;
import com.umeng.analytics.MobclickAgent;

public class BaseCalendarContentView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	protected ScrollView layoutScrollView;
	protected RelativeLayout rlCalendarContainer;
	protected ViewFlipper llMonthContainer;
	protected View layoutCalLeft;
	protected View layoutCalRight;
	protected TextView tvCalTitle;

	protected CalendarModel calendarModel;
	protected boolean isNextNewCreated;

	public BaseCalendarContentView(Context context) {
		super(context);
		initView();
	}

	public BaseCalendarContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void initView() {
		// Inflating with this as the root attaches the layout's views to this LinearLayout, so the
		// findViewById calls below search that content.
		LayoutInflater.from(getContext()).inflate(R.layout.calendar_fragment_zs, this);
		layoutScrollView = (ScrollView)findViewById(R.id.layout_scroll_view);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	    	layoutScrollView.setOverScrollMode(LinearLayout.OVER_SCROLL_NEVER); // 隐藏边缘的阴影
	    }

		rlCalendarContainer = (RelativeLayout)findViewById(R.id.rl_calender_container);
		llMonthContainer = (ViewFlipper)findViewById(R.id.ll_months_container);
		layoutCalLeft = findViewById(R.id.layout_cal_left);
		layoutCalRight = findViewById(R.id.layout_cal_right);
		tvCalTitle = (TextView)findViewById(R.id.tv_cal_title);

		layoutCalLeft.setOnClickListener(this);
		layoutCalRight.setOnClickListener(this);

		// The flipper starts on its first page, so there is nothing before it to move to.
		layoutCalLeft.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == layoutCalLeft) {
			// The index guard stops the flipper from wrapping, which showPrevious would otherwise
			// do from the first page; the same holds for showNext on the last page.
			if (llMonthContainer.getDisplayedChild() != 0) {
				MobclickAgent.onEvent(getContext(), "date_filter");
				llMonthContainer.showPrevious();
				// The title is looked up by the displayed-child index, so the flipper's pages must
				// be in the same order as calendarModel's month items.
				if (calendarModel != null)
					tvCalTitle.setText(calendarModel.getMonthItems().get(llMonthContainer.getDisplayedChild()).getYearMonth());
			}
		} else if (v == layoutCalRight) {
			if (llMonthContainer.getDisplayedChild() != (llMonthContainer.getChildCount() - 1)) {
				MobclickAgent.onEvent(getContext(), "date_filter");
				llMonthContainer.showNext();
				if (calendarModel != null)
					tvCalTitle.setText(calendarModel.getMonthItems().get(llMonthContainer.getDisplayedChild()).getYearMonth());
			}
		}
		// Runs after every click, even one that changed nothing; with a single page the index is
		// 0, so the first branch wins and the right arrow stays visible.
		if (llMonthContainer.getDisplayedChild() == 0) {
			layoutCalLeft.setVisibility(View.INVISIBLE);
			layoutCalRight.setVisibility(View.VISIBLE);
		} else if (llMonthContainer.getDisplayedChild() == (llMonthContainer.getChildCount() - 1)) {
			layoutCalLeft.setVisibility(View.VISIBLE);
			layoutCalRight.setVisibility(View.INVISIBLE);
		} else {
			layoutCalLeft.setVisibility(View.VISIBLE);
			layoutCalRight.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the event continues to the view's normal
		// handling.
		return false;
	}
}
