/*
 * Lets the user pick a stay range on a month-by-month calendar and returns only the check-in and
 * check-out dates to the host activity. createModel builds the model from the initial dates, and
 * initCalendarData inflates one MonthView per month item with every day cell wired to onClick.
 * handleClickDayView edits the model's dates and calls selectedCalendar, which sets the result and
 * finishes once both dates exist. There is no minimum-night rule and no price totalling.
 * monthViews and the model's month list are matched by index.
 */
package com.raltalia.android.shortrent.pages.calendar.userschedule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.calendar.base.activity.BaseCalendarFragment;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.model.CalendarBaseModel;
import com.raltalia.android.shortrent.pages.calendar.base.view.DayInfoView;
import com.raltalia.android.shortrent.pages.calendar.base.view.MonthView;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.android.shortrent.pages.calendar.userschedule.view.ScheduleDayInfoViewUpdater;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lint's ValidFragment check is silenced because the only constructor takes arguments rather than
 * a Bundle.
 */
@SuppressLint("ValidFragment")
public class UserScheduleCalendarHomeFragment extends BaseCalendarFragment {

	private Date initCheckinDate;
	private Date initCheckoutDate;
	
	/**
	 * When false, day clicks change nothing and selectedCalendar just finishes the activity
	 * without setting a result.
	 */
	protected boolean canSelect; //是否能选日期
	
	public UserScheduleCalendarHomeFragment(Date checkinDate, Date checkoutDate, boolean canSelect){
		this.initCheckinDate = checkinDate;
		this.initCheckoutDate = checkoutDate;
		this.canSelect = canSelect;
	}
	
	protected UserScheduleCalendarModel calendarModel;
	protected ScheduleDayInfoViewUpdater dayViewUpdater;

	public Date getInitCheckinDate() {
		return initCheckinDate;
	}

	public Date getInitCheckoutDate() {
		return initCheckoutDate;
	}

	/**
	 * The updater is created after the base view exists and is handed to every MonthView in
	 * initCalendarData.
	 */
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		dayViewUpdater = new ScheduleDayInfoViewUpdater(getActivity());
		return v;
	};

	
	/**
	 * Model updates are passed on to the title listener, if one is set, before the month views are
	 * built from the model.
	 */
	protected void createModel() {
		calendarModel = new UserScheduleCalendarModel(initCheckinDate, initCheckoutDate);
		calendarModel.setCalendarModelUpdateListener (new CalendarBaseModel.CalendarModelUpdateListener() {
			@Override
			public void onCalendarDidUpdated() {
				if (getTitleUpdateListener() != null) {
					getTitleUpdateListener().onTitleChanged();
				}
			}
		});
		setModel(calendarModel);
		initCalendarData();
	};
	
	/**
	 * Close-button clicks are filtered out, so only DayInfoView cells reach handleClickDayView.
	 */
	public void onClick(View v) {
		if (v != ivCheckinClose && v != ivCheckoutClose) {
			if (v instanceof DayInfoView) {
				handleClickDayView((DayInfoView) v);
			}
		}
	}

	private ArrayList<MonthView> monthViews;

	/**
	 * Clears old month views, then inflates one per MonthItem and tags it with that item. Each
	 * view's position in monthViews matches its index in the model's list.
	 */
	protected void initCalendarData() {
		llMonthContainer.removeAllViews();
		monthViews = new ArrayList<MonthView>();
		UserScheduleCalendarModel model = this.calendarModel;
		for (int idx = 0; idx < model.getMonthItems().size(); idx++) {
			MonthView aMonthView = (MonthView) LayoutInflater.from(getActivity())
					.inflate(R.layout.calendar_month, null, false);
			aMonthView.setDayViewUpdater(dayViewUpdater);
			llMonthContainer.addView(aMonthView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// set data for month view
			aMonthView.setTag(model.getMonthItems().get(idx));
			monthViews.add(aMonthView);
			
			for (DayInfoView aDayView : aMonthView.getDayInfoViews()) {
				aDayView.setOnClickListener(this);
			}
		}
	}

	/**
	 * Re-tags each existing month view by index, assuming the model still has at least as many
	 * months as when the views were built.
	 */
	protected void updateCalendarData() {
		for (int idx = 0; idx < monthViews.size(); idx++) {
			MonthView aMonthView = monthViews.get(idx);
			aMonthView.setTag(calendarModel.getMonthItems().get(idx));
		}
	}
	
	/**
	 * With selection enabled, it acts only when both dates are set: it puts them under
	 * "checkin_date" and "checkout_date", returns RESULT_OK and finishes.
	 */
	protected void selectedCalendar() {
		if (!isCanSelect()) {
			getActivity().finish();
		} else if (calendarModel.getCheckinDate() != null
				&& calendarModel.getCheckoutDate() != null) {
			Intent i = new Intent();
			i.putExtra("checkin_date", calendarModel.getCheckinDate());
			i.putExtra("checkout_date", calendarModel.getCheckoutDate());
			getActivity().setResult(Activity.RESULT_OK, i);
			getActivity().finish();
			
			// This event checks the host activity's class name, not this fragment's.
			if (getActivity().getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity"))
				StatisticsUtils.logEvent("calendar_done_clk",
						"ref",
						getActivity().getIntent().getStringExtra("ref"));
		}
	}

	/**
	 * Adds up offsets from the day cell up to rlCalendarContainer, then centres the button on the
	 * cell's top-right corner. For a cell at left 100, top 40 and width 60 with a 20x20 button,
	 * the margins become 150 and 30.
	 */
	protected void showCloseButton(ImageView button, DayInfoView dayView) {
		if (dayView == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
			int topMargin = 0;
			int leftMargin = 0;
			View v = dayView;
			while (true) {
				if (v == rlCalendarContainer) {
					break;
				}
				topMargin += v.getTop();
				leftMargin += v.getLeft();
				v = (View) v.getParent();
			}
			topMargin -= (button.getHeight() / 2);
			leftMargin += (dayView.getWidth() - button.getWidth() / 2);
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button
					.getLayoutParams();
			lp.setMargins(leftMargin, topMargin, 0, 0);
			button.setLayoutParams(lp);
			button.requestLayout();
			rlCalendarContainer.requestLayout();
		}
	}

	/**
	 * With no check-in date, both close buttons are hidden.
	 */
	protected void updateCheckinAndCheckoutState() {
		if (calendarModel != null) {
			if (calendarModel.getCheckinDate() == null) {
				ivCheckinClose.setVisibility(View.GONE);
				ivCheckoutClose.setVisibility(View.GONE);
			} else {
				for (int idx = 0; idx < monthViews.size(); idx++) {
					MonthView aMonthView = monthViews.get(idx);
					for (DayInfoView aDayView : aMonthView.getDayInfoViews()) {
						if(aDayView.getDayItem().isCheckinDay()){
						}else if(aDayView.getDayItem().isCheckoutDay()){
						}
					}
				}
			}
		}
	}
	
	/**
	 * Clears only the check-in date and refreshes the month tags.
	 */
	protected void closeCheckinAction() {
		calendarModel.setCheckinDate(null);
		updateCalendarData();
		updateCheckinAndCheckoutState();
		if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarFragment"))
			StatisticsUtils.logEvent("calendar_checkin_close",
					"ref",
					getActivity().getIntent().getStringExtra("ref"));
	}

	protected void closeCheckoutAction() {
		calendarModel.setCheckoutDate(null);
		updateCalendarData();
		updateCheckinAndCheckoutState();
		if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarFragment"))
			StatisticsUtils.logEvent("calendar_checkout_close",
					"ref",
					getActivity().getIntent().getStringExtra("ref"));
	}
	
	/**
	 * Clicking the selected check-in day clears both dates. Clicking the selected check-out day
	 * clears only that date. Any other click extends or restarts the range. A result is sent only
	 * once both dates exist.
	 */
	protected void handleClickDayView(DayInfoView dayView) {
		if(canSelect){
			DayItem dayItem = dayView.getDayItem();
			if(shouldHandleSelectingDayItem(dayItem)){
				if(dayItem.getStatus() == DayItem.DayStatus.DayStatusSelected && DateUtil.isSameDay(dayItem.getDate(), calendarModel.getCheckinDate())){
					//已选择入住离店 要删除入住 并且离店也要删除
					calendarModel.setCheckinDate(null);
					calendarModel.setCheckoutDate(null);
					updateCalendarData();
					selectedCalendar();
				}else if(dayItem.getStatus() == DayItem.DayStatus.DayStatusSelected && DateUtil.isSameDay(dayItem.getDate(), calendarModel.getCheckoutDate())){
					//只需要删除离店即可
					calendarModel.setCheckoutDate(null);
					updateCalendarData();
					selectedCalendar();
				}else{
					// A click before an open check-in makes the clicked day check-in and the old
					// check-in day check-out. Any gap is accepted, since this class has no
					// minimum-night rule.
					if(calendarModel.getCheckinDate() != null && calendarModel.getCheckoutDate() == null && DateUtil.compareDate(calendarModel.getCheckinDate(), dayItem.getDate()) >0){
						//有入住    并且离店为空   并且点击的天 小于入住
						//点击了一个比入住还小的日期  那么新的日期就是入住 原来的就是离店
						Date temp = calendarModel.getCheckinDate();
						calendarModel.setCheckinDate(dayItem.getDate());
						calendarModel.setCheckoutDate(temp);
						updateCalendarData();
						selectedCalendar();
					}else if(calendarModel.getCheckinDate() != null && calendarModel.getCheckoutDate() == null && DateUtil.compareDate(calendarModel.getCheckinDate(), dayItem.getDate()) <0){
						//有入住    并且离店为空   并且点击的天 大于入住
						//就将点击的天 设离店
						calendarModel.setCheckoutDate(dayItem.getDate());
						updateCalendarData();
						selectedCalendar();
					}else if(calendarModel.getCheckinDate() != null && calendarModel.getCheckoutDate() != null && !DateUtil.isSameDay(calendarModel.getCheckinDate(),dayItem.getDate()) && !DateUtil.isSameDay(calendarModel.getCheckoutDate(),dayItem.getDate())){
						//如果离店不为空  并且离店不等于点击的日期   并且入住也不等于点击的日期
						//点击的日期作为新的入住日期  清空离店
						calendarModel.setCheckoutDate(null);
						// With a full range set, a click on any other day starts a new range there
						// and returns nothing yet.
						calendarModel.setCheckinDate(dayItem.getDate());
						updateCalendarData();
					}else if(calendarModel.getCheckinDate() == null && calendarModel.getCheckoutDate() == null){
						//仅保存入住日期
						calendarModel.setCheckinDate(dayItem.getDate());
						// The first click stores only check-in and prompts for the leaving date.
						updateCalendarData();
						Toast.makeText(getActivity(), "请选择离开日期", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Days that DateUtil.compareDate puts before the current time are refused with a toast naming
	 * the date.
	 */
	protected boolean shouldHandleSelectingDayItem(DayItem dayItem) {
		Date date = dayItem.getDate();
		boolean ret = false;
		Date currDate = new Date();
		//如果是今天之前的日期  则不让选中
		if(DateUtil.compareDate(currDate, date)>0){
			Toast.makeText(getActivity(), DateUtil.getStringOfDate(date)+"不可选,请选择其他日期", Toast.LENGTH_SHORT).show();
		}else{
			ret = true;
		}
		return ret;
	}

	public boolean isCanSelect() {
		return canSelect;
	}

	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

}
