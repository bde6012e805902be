/*
 * Runs a date-range picker that lets the user choose a check-in and a check-out day and hands both
 * back to the calling activity. createModel builds a UserScheduleCalendarModel from the initial
 * dates, forwards its update events to the title listener, and inflates one MonthView per month
 * item. Day taps go through onClick to handleClickDayView, which changes the model's dates; the
 * model then recomputes every day's status, and updateCalendarData re-tags the month views. Once
 * both dates exist, selectedCalendar puts them in a result intent and finishes the activity.
 * monthViews and calendarModel are shared by these steps, and their indices must line up.
 */
package com.raltalia.landlord.calendar.userschedule.activity;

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
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.calendar.activity.BaseCalendarFragment;
import com.raltalia.landlord.calendar.beans.DayItem;
import com.raltalia.landlord.calendar.model.CalendarBaseModel;
import com.raltalia.landlord.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.landlord.calendar.userschedule.view.ScheduleDayInfoViewUpdater;
import com.raltalia.landlord.calendar.view.DayInfoView;
import com.raltalia.landlord.calendar.view.MonthView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lint's fragment-constructor check is suppressed because the only constructor takes the initial
 * dates and the select flag directly rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class UserScheduleCalendarFragment extends BaseCalendarFragment {
    
    protected UserScheduleCalendarModel calendarModel;
    protected ScheduleDayInfoViewUpdater dayViewUpdater;
    /**
     * Holds one view per model month item, in the same order; updateCalendarData pairs them by
     * index.
     */
    private ArrayList<MonthView> monthViews;
    private Date initCheckinDate;
    private Date initCheckoutDate;
    /**
     * When false, day taps are ignored and selectedCalendar finishes the activity without a
     * result.
     */
    protected boolean canSelect;
    
    public UserScheduleCalendarFragment(Date initCheckinDate, Date initCheckoutDate, boolean canSelect) {
        this.initCheckinDate = initCheckinDate;
        this.initCheckoutDate = initCheckoutDate;
        this.canSelect = canSelect;
    }
    
    public Date getInitCheckinDate() {
		return initCheckinDate;
	}

	public Date getInitCheckoutDate() {
		return initCheckoutDate;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // A single updater is shared by every MonthView that initCalendarData inflates.
        dayViewUpdater = new ScheduleDayInfoViewUpdater(getActivity());
        return v;
    }
    
    @Override
    protected void createModel() {
        calendarModel = new UserScheduleCalendarModel(this.initCheckinDate, this.initCheckoutDate);
        // The model fires this after every check-in or check-out change, so the title follows the
        // selection; no title listener may be set, hence the null check.
        calendarModel.setCalendarModelUpdateListener(new CalendarBaseModel.CalendarModelUpdateListener() {
            @Override
            public void onCalendarDidUpdated() {
                if(getTitleUpdateListener() != null) {
                    getTitleUpdateListener().onTitleChanged();
                }
            }
        });
        setModel(calendarModel);
        // The month views are built only after the model exists, because their count and tags come
        // from its month items.
        initCalendarData();
    }
    
    @Override
    public void onClick(View view) {
    	NBSEventTraceEngine.onClickEventEnter(view, this);
    	if(view == this.ivCheckinClose || view == this.ivCheckoutClose) {
    		// close buttons are not handled here
    	} else if(view instanceof DayInfoView){ // select other date
    		handleClickDayView((DayInfoView)view);
    	}
    	NBSEventTraceEngine.onClickEventExit();
    }
    
	protected void initCalendarData() {
    	
    	// Clears earlier month views so that rebuilding does not stack duplicates.
    	this.llMonthContainer.removeAllViews();
    	
    	this.monthViews = new ArrayList<MonthView>();
    	UserScheduleCalendarModel model = this.calendarModel;
    	for(int idx = 0 ; idx < model.getMonthItems().size() ; idx++) {
    		// Inflated without a parent, so the layout params are supplied explicitly in addView
    		// below.
    		MonthView aMonthView =(MonthView)LayoutInflater.from(getActivity()).inflate(R.layout.calendar_price_month_zs, null, false); 
    		aMonthView.setDayViewUpdater(dayViewUpdater);
    		llMonthContainer.addView(aMonthView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    		// The tag carries the MonthItem this view shows; updateCalendarData sets it again
    		// after each model change.
    		aMonthView.setTag(model.getMonthItems().get(idx));
    		this.monthViews.add(aMonthView);
    		// The fragment handles taps for every day cell, which routes them to
    		// handleClickDayView.
    		for(DayInfoView aDayView : aMonthView.getDayInfoViews()) {
    			aDayView.setOnClickListener(this);
    		}
    	}
    }
    
    protected void updateCalendarData() {
    	for(int idx = 0 ; idx < this.monthViews.size() ; idx++) {
    		MonthView aMonthView = this.monthViews.get(idx);
    		// Assumes the model still has at least as many month items as there are views, since
    		// each view reads the item at its own index.
    		aMonthView.setTag(this.calendarModel.getMonthItems().get(idx));
    	}
    }
    
    protected void selectedCalendar() {
    	
    	if(!isCanSelect()) {
    		this.getActivity().finish();
    		return;
    	}
    	
    	// No result is sent until both ends of the range are chosen.
    	if(this.calendarModel.getCheckinDate() == null || this.calendarModel.getCheckoutDate() == null) {
    		return;
    	}
    	ArrayList<RoomCalendarDayInfo> dayInfoList = new ArrayList<RoomCalendarDayInfo>();
    	calendarModel.getMonthItems();
    	long totalPrice = 0;
    	
    	Intent intent = new Intent();
    	intent.putExtra("totalPrice", totalPrice);
    	// The caller reads the chosen dates under these keys with RESULT_OK.
    	intent.putExtra("checkin_date", this.calendarModel.getCheckinDate());
    	intent.putExtra("checkout_date", this.calendarModel.getCheckoutDate());
    	intent.putExtra("dayInfoList", dayInfoList);
    	
    	this.getActivity().setResult(Activity.RESULT_OK, intent);
    	this.getActivity().finish();
    }

    
    protected void showCloseButton(ImageView button, DayInfoView dayView) {
    	
    	// A null day view hides the button.
    	if(dayView == null) {
    		button.setVisibility(View.GONE);
    		return;
    	}
    	button.setVisibility(View.VISIBLE);
    	
    	int topMargin = 0;
    	int leftMargin = 0;
    	
    	View v = dayView;
    	// Adds up offsets along the parent chain to get the day view's position inside
    	// rlCalendarContainer; dayView must be a descendant of that container, or the walk reaches
    	// a parent that is not a View.
    	while(v != this.rlCalendarContainer) {
    		topMargin += v.getTop();
    		leftMargin += v.getLeft();
    		v = (View)v.getParent();
    	}
    	// center the button on the top-right corner of the day view
    	topMargin -= button.getHeight() / 2;
    	// Example: a day view at top 340 and left 120, 100 wide, with a 30×30 button, gives top
    	// 340 − 15 = 325 and left 120 + 100 − 15 = 205.
    	leftMargin += dayView.getWidth() - button.getWidth() / 2;
    	
    	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)button.getLayoutParams();
    	lp.setMargins(leftMargin, topMargin, 0, 0);
    	button.setLayoutParams(lp);
    	button.requestLayout();
    	
    	this.rlCalendarContainer.requestLayout();
    }
    
    protected void updateCheckinAndCheckoutState() {
    	if(this.calendarModel != null) {
	    	// With no check-in date there is nothing to clear, so both close buttons are hidden.
	    	if(this.calendarModel.getCheckinDate() == null) {
	    		this.ivCheckinClose.setVisibility(View.GONE);
	    		this.ivCheckoutClose.setVisibility(View.GONE);
	    	} else {
	    		for(int idx = 0 ; idx < this.monthViews.size() ; idx++) {
		    		MonthView aMonthView = this.monthViews.get(idx);
		    		for(DayInfoView aDayView : aMonthView.getDayInfoViews()) {
		    			if(aDayView.getDayItem().isCheckinDay()) {
		    			} else if(aDayView.getDayItem().isCheckoutDay()) {
		    			}
		    		}
	    		}
	    	}
    	}
    }
    
    protected void closeCheckinAction() {
    	// The model's setter also clears check-out when check-in becomes null, so this resets the
    	// whole range.
    	this.calendarModel.setCheckinDate(null);
    	this.updateCalendarData();
    	this.updateCheckinAndCheckoutState();
    }
    
    protected void closeCheckoutAction() {
    	this.calendarModel.setCheckoutDate(null);
    	this.updateCalendarData();
    	this.updateCheckinAndCheckoutState();
    }
    
    /**
     * With check-in 10th and no check-out, tapping the 5th swaps so the range is 5th–10th and
     * returns it, and tapping the 15th makes it 10th–15th and returns it. With both dates set,
     * tapping any other day starts a new range there; with neither set, the tapped day becomes
     * check-in. Tapping the lone check-in day, or either end of a full range, changes nothing.
     */
    protected void handleClickDayView(DayInfoView dayView) {
    	if(!this.canSelect) {
    		return;
    	}
    	DayItem dayItem = dayView.getDayItem();
    	if(!this.shouldHandleSelectingDayItem(dayItem)) {
    		return;
    	}
    	if(this.calendarModel.getCheckinDate() != null
    			&& this.calendarModel.getCheckoutDate() == null
    			&& DateUtil.compareDate(this.calendarModel.getCheckinDate(), dayItem.getDate()) > 0) {
    		Date temp = this.calendarModel.getCheckinDate();
    		// Each setter recomputes all day statuses; setting a non-null check-in leaves the
    		// check-out alone, so the old check-in can be moved into check-out next.
    		this.calendarModel.setCheckinDate(dayItem.getDate());
    		this.calendarModel.setCheckoutDate(temp);
    		this.updateCalendarData();
    		this.selectedCalendar();
    	}else if(this.calendarModel.getCheckinDate() != null
    			&& this.calendarModel.getCheckoutDate() == null
    			&& DateUtil.compareDate(this.calendarModel.getCheckinDate(), dayItem.getDate()) < 0) {
    		this.calendarModel.setCheckoutDate(dayItem.getDate());
    		this.updateCalendarData();
    		this.selectedCalendar();
    	} else if(this.calendarModel.getCheckinDate() != null
    			&& this.calendarModel.getCheckoutDate() != null
    			&& !DateUtil.isSameDay(this.calendarModel.getCheckinDate(), dayItem.getDate())
    			&& !DateUtil.isSameDay(this.calendarModel.getCheckoutDate(), dayItem.getDate())) {
    		this.calendarModel.setCheckoutDate(null);
    		this.calendarModel.setCheckinDate(dayItem.getDate());
    		this.updateCalendarData();
    	} else if(this.calendarModel.getCheckinDate() == null && this.calendarModel.getCheckoutDate() == null) {
    		this.calendarModel.setCheckinDate(dayItem.getDate());
    		this.updateCalendarData();
    	}
    }
    
    protected boolean shouldHandleSelectingDayItem(DayItem dayItem) {
    	// The do-while(false) lets each rejection break out early with result still false.
    	boolean result = false;
    	do {
    		// A tap on the already selected check-in day is ignored.
    		if(dayItem.getStatus() == DayItem.DayStatus.DayStatusSelected 
    				&& DateUtil.isSameDay(dayItem.getDate(), this.calendarModel.getCheckinDate())) {
    			break;
    		}
    		
    		Date date = dayItem.getDate();
    		Date currDate = new Date();
    		// Any date that compareDate orders before the current moment is rejected with a short
    		// toast naming the date.
    		if(DateUtil.compareDate(currDate, date) > 0) {
    			Toast.makeText(getActivity(), DateUtil.getStringOfDate(date) + "不可选,请选择其他日期", Toast.LENGTH_SHORT).show();
    			break;
    		}
    		
    		result = true;
    	} while (false);
    	return result;
    }

	public boolean isCanSelect() {
		return canSelect;
	}

	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}
	
}
