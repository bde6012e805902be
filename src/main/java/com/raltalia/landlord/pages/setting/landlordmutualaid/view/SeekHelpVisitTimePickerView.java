/*
 * Builds a four-wheel picker for month, day, hour and minute whose choices are limited to a window
 * between two date strings, and reports the chosen moment as one text label. setDate must be
 * called first. It stores the visit time and the bounds, runs the getStartEnd* steps in order to
 * fill the static START_* limits, and only then inflates the layout and fills the wheels. The
 * month, day and hour wheels have change listeners that rebuild the later wheels. Those wheels are
 * trimmed to the start limits while every earlier wheel sits at position 0, and get full lists
 * otherwise. getSelectTime reads the four current labels back.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.widget.wheelview.ArrayWheelAdapter;
import com.raltalia.landlord.widget.wheelview.OnWheelChangedListener;
import com.raltalia.landlord.widget.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SeekHelpVisitTimePickerView extends LinearLayout {

	public WheelView wv_year_month;
	public WheelView wv_day;
	public WheelView wv_hour;
	public WheelView wv_minute;
	
	/**
	 * These limits are static, so every instance of this view shares them. Each setDate call
	 * overwrites them, and these defaults apply only until the first call.
	 */
	private static int START_YEAR = 2015, END_YEAR = 2020;
	private static int START_MONTH = 1,END_MONTH = 12;
	private static int START_DAY = 1;
	private static int START_HOUR = 0;
	private static int START_MINUTE = 0;
	/**
	 * Holds the start minute rounded up to a ten-minute label such as "30分". The minute wheel
	 * begins at this label whenever it is trimmed to the start.
	 */
	private static String START_MINUTE_STR = "00";
	
	private Context context;
	private Date visitTime;
	
	private String startDate;
	private String endDate;
	
	/**
	 * Sized to four up front. The cross-year branch fills this array without resizing it, so that
	 * wheel shows four months.
	 */
	private String[] yearMonth = new String[4];
	private String[] days;
	/**
	 * The index equals the hour of day, so hours[i] is the label for hour i. Trimmed hour lists
	 * are copied from hours[START_HOUR] up to hours[23].
	 */
	private String[] hours = { "0点", "1点", "2点", "3点", "4点", "5点", "6点", "7点",
			"8点", "9点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点",
			"18点", "19点", "20点", "21点", "22点", "23点" };
	/**
	 * Ten-minute steps: index i stands for minute 10*i.
	 */
	private String[] minutes = { "00分", "10分", "20分", "30分", "40分", "50分" };
	/**
	 * yearMonthNewValue and dayNewValue are wheel positions, where 0 means the first and possibly
	 * trimmed entry. hourNewValue is instead the hour of day, such as 14 for "14点", so code
	 * matches it against labels rather than using it as an index.
	 */
	private int yearMonthNewValue = 0;
	private int dayNewValue = 0;
	private int hourNewValue = 0;
	/**
	 * Label of the selected day. After the month wheel rebuilds the day list, this label is used
	 * to put the same day back in place.
	 */
	private String currentDay = "1日";
	public SeekHelpVisitTimePickerView(Context context) {
		super(context);
		this.context = context;
	}
	
	public SeekHelpVisitTimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The order matters: the month bounds depend on the year bounds, START_DAY reads START_MONTH,
	 * and showVisitTimePicker needs all limits set before it builds the wheels.
	 */
	public void setDate(Date visitTime_ , String start_ , String end_) {
		visitTime = visitTime_;
		startDate = start_;
		endDate = end_;
		Log.i("0328","startDate:"+start_+" endDate:"+end_ + " visitTime:"+ visitTime_);
		getStartEndYear();
		getStartEndMonth();
		getStartEndDay();
		getStartEndHours();
		getStartEndMinute();
		showVisitTimePicker();
	}
	
	
	public void getStartEndYear(){
		// The later steps compare these two years to choose between single-year and cross-year
		// month ranges.
		START_YEAR = DateUtil.getYear(startDate);
		END_YEAR = DateUtil.getYear(endDate);
	}
	
	public void getStartEndMonth(){
		// When both bounds fall in one year, the months run from the start month to the end month.
		// When they span years, the range depends on which year the visit time falls in. With no
		// visit time, the range is the start year's side.
		if ( START_YEAR == END_YEAR ) {
			START_MONTH =  DateUtil.getMonth(startDate);
			END_MONTH = DateUtil.getMonth(endDate);
			
		}else {
			if ( visitTime == null ) {
				getStartEndMonthFirst();
			}else {
				
				// Gets the visit year by formatting visitTime with getStringOfDate and reading the
				// year back from that string.
				int visit_time_y = DateUtil.getYear(DateUtil.getStringOfDate(visitTime));
				if ( START_YEAR == visit_time_y ) {
					getStartEndMonthFirst();//第一次选择-今年的第几月-到12月
				}else {
					getStartEndMonthEnd();//最后一次选择-到几月
				}
			}
		}
	}
	
	//第一次选择-今年的第几月-到12月
	public void getStartEndMonthFirst(){
		// For the start year: from the start date's month through December, e.g. start in October
		// gives 10 to 12.
		START_MONTH =  DateUtil.getMonth(startDate);
		END_MONTH = 12;
	}
	//最后一次选择-到几月
	public void getStartEndMonthEnd(){
		// For the end year: from January through the end date's month.
		START_MONTH = 1;
		END_MONTH = DateUtil.getMonth( endDate );
	}
	
	//获取开始日
	public void getStartEndDay(){
		// START_DAY comes from startDate whenever the month list begins at the start month. Only
		// when the months begin at 1 in the end year is the month open from day 1.
		if ( visitTime == null ) {
			START_DAY =  DateUtil.getDayTo( startDate );
		}else {
			// Both sides are formatted with getStringOfDateCal, so the check is true only when the
			// visit time and the start date give the same string.
			String visit_time = DateUtil.getStringOfDateCal(visitTime);
			String start_time = DateUtil.getStringOfDateCal(DateUtil.getDateF(startDate));
			if ( visit_time.equals( start_time )) {
				START_DAY =  DateUtil.getDayTo( startDate );
			}else {
				START_DAY = START_MONTH == DateUtil.getMonth( startDate ) ? DateUtil.getDayTo( startDate ) : 1;
			}
		}
	}
	//开始时间是几时
	public void getStartEndHours(){
		if ( visitTime == null ) {
			// Without a visit time, the hour wheel starts at the hour DateUtil.getHourTo derives
			// from startDate.
			START_HOUR = DateUtil.getHourTo( startDate );
			Log.i("0328","starthour000:"+START_HOUR);
		}else {
			String visit_time = DateUtil.getStringOfDate(visitTime);
			String start_time = DateUtil.getDateString( startDate , "yyyy-MM-dd");
			// The hour limit applies only when the visit falls on the start date, compared as
			// yyyy-MM-dd text. Any other day opens the wheel from 0点.
			if ( visit_time.equals(start_time) ) {
				START_HOUR = DateUtil.getHourTo( startDate );
				Log.i("0328","starthour111:"+START_HOUR);
			}else {
				START_HOUR = 0;
				Log.i("0328","starthour333:"+START_HOUR);
			}
		}
		Log.i("0328","starthour:"+START_HOUR);
	}
	//开始时间是几分，向上取到整10分钟
	public void getStartEndMinute(){
		if ( visitTime == null ) {
			START_MINUTE = DateUtil.getMinuteTo( startDate );
			Log.i("0328","startminute000:"+START_MINUTE);
		}else {
			String visit_time = DateUtil.getStringOfDate(visitTime);
			String start_time = DateUtil.getDateString( startDate , "yyyy-MM-dd");
			// Uses the same same-day test as the hour limit. On other days the minute limit is 0,
			// which maps to "00分" below.
			if ( visit_time.equals(start_time) ) {
				START_MINUTE = DateUtil.getMinuteTo( startDate );
				Log.i("0328","startminute111:"+START_MINUTE);
			}else {
				START_MINUTE = 0;
				Log.i("0328","startminute333:"+START_MINUTE);
			}
			
		}
		// Rounds up to the next ten-minute label, e.g. 23 gives "30分" and 40 gives "40分". Both 0
		// and 51 to 60 map to "00分".
		if ( START_MINUTE<=10 && START_MINUTE>0) {
			START_MINUTE_STR = "10分";
		}else if ( START_MINUTE<=20 && START_MINUTE>10) {
			START_MINUTE_STR = "20分";
		}else if ( START_MINUTE<=30 && START_MINUTE>20) {
			START_MINUTE_STR = "30分";
		}else if ( START_MINUTE<=40 && START_MINUTE>30) {
			START_MINUTE_STR = "40分";
		}else if ( START_MINUTE<=50 && START_MINUTE>40) {
			START_MINUTE_STR = "50分";
		}else if ( START_MINUTE<=60 && START_MINUTE>50) {
			START_MINUTE_STR = "00分";
		}else {
			START_MINUTE_STR = "00分";
		}
		
	}
	
	private void showVisitTimePicker(){
		Calendar calendar = Calendar.getInstance();
		// The wheels open on the visit time if one was given, and otherwise on the parsed start
		// date.
		if ( visitTime != null ) {
			calendar.setTime(visitTime);
		}else {
			calendar.setTime( DateUtil.parseDatetime2( startDate ) );
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the code uses month+1 wherever it compares against
		// START_MONTH or month labels.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Month numbers as strings, for lookup with String.valueOf. Any month in neither list is
		// treated as February.
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);
		// Inflating with this view as the root attaches the layout, so the findViewById calls
		// below can find the wheels.
		LayoutInflater.from(getContext()).inflate(R.layout.seek_help_visit_time_picker, this);
		// The month wheel shows up to four months in a row from the start month. Within one year
		// the labels run from START_MONTH to at most START_MONTH+3 and stop at END_MONTH, e.g. 3月 to 6月.
		if ( START_YEAR == END_YEAR ) {
			yearMonth = new String[Math.min(4, END_MONTH - START_MONTH + 1)];
			for ( int i=0; i<yearMonth.length; i++ ) {
				yearMonth[i] = (START_MONTH+i)+"月";
			}
		}else {
			// Labels run from the start date's month onward, and months past December get the 明年
			// prefix. For example, a start in November gives 11月, 12月, 明年1月, 明年2月. Since the start
			// month is at most 12 and j at most 3, the sum never exceeds 15.
			int startDatemonth = DateUtil.getMonth( startDate );
			for ( int j=0; j<yearMonth.length; j++ ) {
				if ( startDatemonth+j == 13 ) {
					yearMonth[j] = "明年"+1+"月";
				}
				if ( startDatemonth+j == 14 ) {
					yearMonth[j] = "明年"+2+"月";
				}
				if ( startDatemonth+j == 15 ) {
					yearMonth[j] = "明年"+3+"月";
				}else if(startDatemonth+j<13){
					yearMonth[j] = (startDatemonth+j)+"月";
				}
			}
		}
		
		wv_year_month = (WheelView) findViewById(R.id.wv_year_month);
		wv_year_month.setAdapter(new ArrayWheelAdapter<String>(yearMonth));
		wv_year_month.setCyclic(false);
		if ( START_YEAR == END_YEAR ) {
			// In one year, the position is the month's offset from START_MONTH, e.g. month 5 with
			// START_MONTH 3 selects index 2.
			wv_year_month.setCurrentItem(month + 1 - START_MONTH);
			yearMonthNewValue = month + 1 - START_MONTH;
		}else {
			int yearMonthPos = 0;
			// Strips 明年 and matches the bare month text, so a December-to-January span finds
			// "明年1月" for January. If nothing matches, position 0 stays selected.
			for ( int g=0; g<yearMonth.length; g++ ) {
				String monthText = yearMonth[g].replace("明年", "");
				String monthT = (month+1)+"月";
				if ( monthText.equals(monthT) ) {
					yearMonthPos = g;
					break;
				}
			}
			wv_year_month.setCurrentItem( yearMonthPos );
			yearMonthNewValue = yearMonthPos;
		}
		
		wv_day = (WheelView) findViewById(R.id.wv_day);
		wv_day.setCyclic(false);
		
		
		// Day count comes from the displayed month. Only the start month is cut to begin at
		// START_DAY, e.g. START_DAY 20 in a 31-day month gives 12 labels, 20日 to 31日.
		if (list_big.contains(String.valueOf(month + 1))) {//大月
			if ( (month+1) == START_MONTH){
				days = new String[31 - START_DAY + 1];
				for ( int i=0; i<days.length; i++ ){
					days[i] = (START_DAY+i)+"日";
				}
				wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
			}else {
				days = new String[31];
				for ( int i=0; i<31; i++ ){
					days[i] = (i+1)+"日";
				}
				wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
			}
		} else if (list_little.contains(String.valueOf(month + 1))) {//小月
			if ( (month+1) == START_MONTH){
				days = new String[30 - START_DAY + 1];
				for ( int i=0; i<days.length; i++ ){
					days[i] = (START_DAY+i)+"日";
				}
				wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
			}else {
				days = new String[30];
				for ( int i=0; i<30; i++ ){
					days[i] = (i+1)+"日";
				}
				wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
			}
		} else {
			// Gregorian leap rule on the displayed year: 2016 gives 29 days, and 1900 gives 28.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {//闰年
				if ( (month+1) == START_MONTH){
					days = new String[29 - START_DAY + 1];
					for ( int i=0; i<days.length; i++ ){
						days[i] = (START_DAY+i)+"日";
					}
					wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
				}else {
					days = new String[29];
					for ( int i=0; i<29; i++ ){
						days[i] = (i+1)+"日";
					}
					wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
				}
				
			} else {//平年
				if ( (month+1) == START_MONTH ){
					days = new String[28 - START_DAY + 1];
					for ( int i=0; i<days.length; i++ ){
						days[i] = (START_DAY+i)+"日";
					}
					wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
				}else {
					days = new String[28];
					for ( int i=0; i<28; i++ ){
						days[i] = (i+1)+"日";
					}
					wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
				}
				
			}
		}
		if ( (month+1) == START_MONTH ) {
			// The position is the day's offset into the list, so day 25 with START_DAY 20 selects
			// index 5.
			wv_day.setCurrentItem(day - START_DAY);
			dayNewValue = day - START_DAY;
		}else {
			wv_day.setCurrentItem(day - 1);
			dayNewValue = day - 1;
		}
		
		// Seeds the label that the month listener later uses to restore the day.
		currentDay = days[dayNewValue];//默认为当前选择的天
		
		
		wv_hour = (WheelView) findViewById(R.id.wv_hour);
		// Holds 24 minus START_HOUR labels, e.g. START_HOUR 9 gives 15 labels from 9点 to 23点.
		String[] temp_hours = new String[23 - START_HOUR + 1];
		int temp = 0;
		int currentHour = 0;
		for ( int i=START_HOUR ; i<=23 ; i++ ) {
			temp_hours[temp] = hours[i];
			// Maps the opening hour to its position in the trimmed list. If that hour is not
			// present, position 0 is kept.
			if ( hours[i].equals(hour+"点") ) {
				currentHour = temp;
			}
			temp++;
		}
		wv_hour.setAdapter(new ArrayWheelAdapter<String>(temp_hours));
		wv_hour.setCyclic(false);
		wv_hour.setCurrentItem(currentHour);
		hourNewValue = hour;
		wv_minute = (WheelView) findViewById(R.id.wv_minute);
		
		// The minute wheel is trimmed only when the opening moment is the start's exact year,
		// month, day and hour.
		if ( year == START_YEAR && (month+1) == START_MONTH && day == START_DAY && hour == START_HOUR) {
			int mintuePos = 0;
			for ( int i=0; i<minutes.length; i++ ) {
				if ( minutes[i].contains(START_MINUTE_STR) ) {
					mintuePos = i;
					break;
				}
			}
			Log.i("0328","start_minute:"+START_MINUTE_STR+" mintuePos:"+mintuePos);
			// Drops the labels before the start label. For example, "30分" is found at index 3,
			// leaving 30分, 40分, 50分.
			String[] temp_minutes = new String[minutes.length - mintuePos];
			for ( int i=0; i<temp_minutes.length; i++ ) {
				temp_minutes[i] = minutes[i+mintuePos];
			}
			wv_minute.setAdapter(new ArrayWheelAdapter<String>(temp_minutes));
			String tempStrMintue;
			// Rounds the opening minute up the same way as the start minute. If the result is not
			// in the trimmed list, position 0 is selected.
			if ( minute<=10 && minute>0) {
				tempStrMintue = "10";
			}else if ( minute<=20 && minute>10) {
				tempStrMintue = "20";
			}else if ( minute<=30 && minute>20) {
				tempStrMintue = "30";
			}else if ( minute<=40 && minute>30) {
				tempStrMintue = "40";
			}else if ( minute<=50 && minute>40) {
				tempStrMintue = "50";
			}else if ( minute<=60 && minute>50) {
				tempStrMintue = "00";
			}else {
				tempStrMintue = "00";
			}
			int currentMintuePos = 0;
			for ( int i=0; i<temp_minutes.length; i++ ) {
				String currentMintueStr = tempStrMintue+"分";
				if ( temp_minutes[i].equals( currentMintueStr ) ) {
					currentMintuePos = i;
					break;
				}
			}
			
			wv_minute.setCurrentItem(currentMintuePos);
			
		}else {
			
			wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
			
			int currentMintuePos = 0;
			// Without trimming, the rounded label's position in the full list is simply the
			// ten-minute step, e.g. 23 gives position 3.
			if ( minute<=10 && minute>0) {
				currentMintuePos = 1;
			}else if ( minute<=20 && minute>10) {
				currentMintuePos = 2;
			}else if ( minute<=30 && minute>20) {
				currentMintuePos = 3;
			}else if ( minute<=40 && minute>30) {
				currentMintuePos = 4;
			}else if ( minute<=50 && minute>40) {
				currentMintuePos = 5;
			}else if ( minute<=60 && minute>50) {
				currentMintuePos = 0;
			}else {
				currentMintuePos = 0;
			}
			wv_minute.setCurrentItem(currentMintuePos);
		}
		wv_minute.setCyclic(false);
		// 添加"年月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The year is taken from the label rather than the position. 明年 labels belong to
				// END_YEAR and the rest to START_YEAR, and that year drives the February leap
				// check.
				yearMonthNewValue = newValue;
				int year_selected = 0;
				int month_num = 0;
				String yearAndMonth = wv_year_month.getCurrentItemStr();
				if ( !TextUtils.isEmpty(yearAndMonth) ) {
					if ( yearAndMonth.contains("明年") ) {
						year_selected = END_YEAR;
						month_num = Integer.parseInt(yearAndMonth.replace("明年", "").replace("月", ""));
					}else {
						year_selected = START_YEAR;
						month_num = Integer.parseInt(yearAndMonth.replace("月", ""));
					}
				}
				
				// 判断大小月及是否闰年,用来确定"日"的数据
				if ( newValue == 0 ) {
					
					if ( list_big.contains(String.valueOf(month_num))) {
						
						days = new String[31 - START_DAY + 1];
						for ( int i=0; i<days.length; i++ ){
							days[i] = (START_DAY+i)+"日";
						}
						wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
					} else if (list_little.contains(String.valueOf(month_num))) {
						days = new String[30 - START_DAY + 1];
						for ( int i=0; i<days.length; i++ ){
							days[i] = (START_DAY+i)+"日";
						}
						wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
					} else {
						
						if ((year_selected % 4 == 0 && year_selected % 100 != 0)
								|| year_selected % 400 == 0){// 闰年
							days = new String[29 - START_DAY + 1];
							for ( int i=0; i<days.length; i++ ){
								days[i] = (START_DAY+i)+"日";
							}
							wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
						}else {// 平年
							days = new String[28 - START_DAY + 1];
							for ( int i=0; i<days.length; i++ ){
								days[i] = (START_DAY+i)+"日";
							}
							wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
						}
					}
					// Looks for the previously chosen day label in the new list and selects it if
					// found.
					int tempPos = -1;
					for ( int i=0; i<days.length; i++  ){
						if ( days[i].equals(currentDay) ) {
							Log.i("0328",days[i]+"...0");
							tempPos = i;
							break;
						}
					}
					if ( tempPos != -1 ) {
						wv_day.setCurrentItem(tempPos);
					}else {
						
						// If that day is absent, it reads the first and last day numbers of the
						// list and may move the selection to either end.
						int day0 = Integer.parseInt(days[0].replace("日", ""));
						int dayL = Integer.parseInt(days[days.length-1].replace("日", ""));
						if ( dayNewValue <= day0 ) {
							wv_day.setCurrentItem(0);
						}
						if ( dayNewValue >= dayL ) {
							wv_day.setCurrentItem(days.length-1);
						}
					}
					
					Log.i("0328","dayNewValue:"+dayNewValue+" length:"+days.length);
					// At the first day of the first month, hours and minutes are trimmed back to
					// the start limits and set to their first entries. Otherwise they get full
					// lists and keep their selection.
					if ( dayNewValue == 0 ) {
						String[] temp_hours = new String[23 - START_HOUR + 1];
						int temp = 0;
						for ( int i=START_HOUR ; i<=23 ; i++ ) {
							temp_hours[temp] = hours[i];
							temp++;
						}
						wv_hour.setAdapter(new ArrayWheelAdapter<String>(temp_hours));
						wv_hour.setCurrentItem(0);
						
						int mintuePos = 0;
						for ( int i=0; i<minutes.length; i++ ) {
							if ( minutes[i].contains(START_MINUTE_STR) ) {
								mintuePos = i;
								break;
							}
						}
						String[] temp_minutes = new String[minutes.length - mintuePos];
						for ( int i=0; i<temp_minutes.length; i++ ) {
							temp_minutes[i] = minutes[i+mintuePos];
						}
						wv_minute.setAdapter(new ArrayWheelAdapter<String>(temp_minutes));
						wv_minute.setCurrentItem(0);
					}else {
						int currentHour = 0;
						for ( int i=0; i<hours.length; i++ ) {
							if ( hours[i].equals(hourNewValue+"点") ) {
								currentHour = i;
								break;
							}
						}
						wv_hour.setAdapter(new ArrayWheelAdapter<String>(hours));
						wv_hour.setCurrentItem(currentHour);
						
						int currentMinute = 0;
						// The current minute label is read before the adapter is replaced, so the
						// same label can be selected again in the full list.
						String tempMinute = wv_minute.getCurrentItemStr();
						for ( int i=0; i<minutes.length; i++ ) {
							if ( minutes[i].equals(tempMinute) ) {
								currentMinute = i;
								break;
							}
						}
						
						wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
						wv_minute.setCurrentItem(currentMinute);
					}
					
				
				} else {
					
					if ( list_big.contains(String.valueOf(month_num))) {
						
						days = new String[31];
						for ( int i=0; i<31; i++ ){
							days[i] = (i+1)+"日";
						}
						wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
					} else if (list_little.contains(String.valueOf(month_num))) {
						days = new String[30];
						for ( int i=0; i<30; i++ ){
							days[i] = (i+1)+"日";
						}
						wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
					} else {
						
						if ((year_selected % 4 == 0 && year_selected % 100 != 0)
								|| year_selected % 400 == 0) {// 闰年
							days = new String[29];
							for ( int i=0; i<29; i++ ){
								days[i] = (i+1)+"日";
							}
							wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
							
						} else {// 平年
							days = new String[28];
							for ( int i=0; i<28; i++ ){
								days[i] = (i+1)+"日";
							}
							wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
							
						}
					}
					
					// Uses contains, but labels run upward from 1日, so the shorter label matches
					// first. For example, "2日" is found at index 1 before "12日".
					int tempPos = -1;
					for ( int i=0; i<days.length; i++  ){
						if ( days[i].contains(currentDay) ) {
							Log.i("0328",days[i]+"...0");
							tempPos = i;
							break;
						}
					}
					if ( tempPos != -1 ) {
						wv_day.setCurrentItem(tempPos);
					}
					// A stored position past the end of a shorter month is moved to its last day.
					if ( dayNewValue >= days.length ) {
						wv_day.setCurrentItem(days.length - 1);
					}
					
					int currentHour = 0;
					for ( int i=0; i<hours.length; i++ ) {
						if ( hours[i].equals(hourNewValue+"点") ) {
							currentHour = i;
							break;
						}
					}
					wv_hour.setAdapter(new ArrayWheelAdapter<String>(hours));
					wv_hour.setCurrentItem(currentHour);
					
					int currentMinute = 0;
					String tempMinute = wv_minute.getCurrentItemStr();
					for ( int i=0; i<minutes.length; i++ ) {
						if ( minutes[i].equals(tempMinute) ) {
							currentMinute = i;
							break;
						}
					}
					wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
					wv_minute.setCurrentItem(currentMinute);
					
				}
				
			}
		};
		// 添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Updates both the position and the day label, so the month listener can restore
				// this day later.
				dayNewValue = newValue;
				currentDay = days[dayNewValue];
				Log.i("4343", "currentDay:"+currentDay);
				if (newValue == 0) {//本月第一天
					if ( yearMonthNewValue == 0 ) {
						int currentHour = 0;
						// The start hour is read straight from startDate here, not from
						// START_HOUR.
						int startHour = DateUtil.getHourTo( startDate );
						
						String[] temp_hours = new String[23 - startHour + 1];
						int temp = 0;
						for ( int i=startHour ; i<=23 ; i++ ) {
							temp_hours[temp] = hours[i];
							temp++;
						}
						
						wv_hour.setAdapter(new ArrayWheelAdapter<String>(temp_hours));
						
						// If the chosen hour is still later than the start hour, it keeps that
						// hour and the full minute list. Otherwise it falls back to the start hour
						// and the trimmed minutes.
						if ( hourNewValue > startHour ) {
							currentHour = 0;
							for ( int i=0; i<temp_hours.length; i++  ){
								if ( temp_hours[i].equals(hourNewValue+"点")) {
									currentHour = i;
									break;
								}
							}
							wv_hour.setCurrentItem(currentHour);
							int currentMinute = 0;
							String tempMinute = wv_minute.getCurrentItemStr();
							for ( int i=0; i<minutes.length; i++ ) {
								if ( minutes[i].equals(tempMinute) ) {
									currentMinute = i;
									break;
								}
							}
							wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
							wv_minute.setCurrentItem(currentMinute);
						}else {
							wv_hour.setCurrentItem(0);
							int mintuePos = 0;
							for ( int i=0; i<minutes.length; i++ ) {
								if ( minutes[i].contains(START_MINUTE_STR) ) {
									mintuePos = i;
									break;
								}
							}
							String[] temp_minutes = new String[minutes.length - mintuePos];
							for ( int i=0; i<temp_minutes.length; i++ ) {
								temp_minutes[i] = minutes[i+mintuePos];
							}
							wv_minute.setAdapter(new ArrayWheelAdapter<String>(temp_minutes));
							wv_minute.setCurrentItem(0);
						}
					}else {
						
						// Any month after the first has no limit on hours or minutes, so both
						// wheels get full lists with the current choices kept.
						int currentHour = 0;
						for ( int i=0; i<hours.length; i++ ) {
							if ( hours[i].equals(hourNewValue+"点") ) {
								currentHour = i;
								break;
							}
						}
						wv_hour.setAdapter(new ArrayWheelAdapter<String>(hours));
						wv_hour.setCurrentItem(currentHour);
						
						int currentMinute = 0;
						String tempMinute = wv_minute.getCurrentItemStr();
						for ( int i=0; i<minutes.length; i++ ) {
							if ( minutes[i].equals(tempMinute) ) {
								currentMinute = i;
								break;
							}
						}
						wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
						wv_minute.setCurrentItem(currentMinute);
						
					}
				} else {
					int currentHour = 0;
					for ( int i=0; i<hours.length; i++ ) {
						if ( hours[i].equals(hourNewValue+"点") ) {
							currentHour = i;
							break;
						}
					}
					wv_hour.setAdapter(new ArrayWheelAdapter<String>(hours));
					wv_hour.setCurrentItem(currentHour);
					
					int currentMinute = 0;
					String tempMinute = wv_minute.getCurrentItemStr();
					for ( int i=0; i<minutes.length; i++ ) {
						if ( minutes[i].equals(tempMinute) ) {
							currentMinute = i;
							break;
						}
					}
					wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
					wv_minute.setCurrentItem(currentMinute);
				}
				
			}
		};
		OnWheelChangedListener wheelListener_hour = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Stores the hour of day by parsing the label, e.g. "14点" gives 14, because
				// trimmed lists shift positions away from hour values.
				hourNewValue = Integer.parseInt(wv_hour.getCurrentItemStr().replace("点", ""));
				// Minutes are trimmed only when month, day and hour all sit at their first
				// positions, which is the earliest allowed moment.
				if ( newValue == 0 ) {
					if ( yearMonthNewValue == 0 ) {
						if ( dayNewValue == 0 ) {
							int mintuePos = 0;
							for ( int i=0; i<minutes.length; i++ ) {
								if ( minutes[i].contains(START_MINUTE_STR) ) {
									mintuePos = i;
									break;
								}
							}
							String[] temp_minutes = new String[minutes.length - mintuePos];
							for ( int i=0; i<temp_minutes.length; i++ ) {
								temp_minutes[i] = minutes[i+mintuePos];
							}
							wv_minute.setAdapter(new ArrayWheelAdapter<String>(temp_minutes));
							wv_minute.setCurrentItem(0);
						}else {
							int currentMinute = 0;
							String tempMinute = wv_minute.getCurrentItemStr();
							for ( int i=0; i<minutes.length; i++ ) {
								if ( minutes[i].equals(tempMinute) ) {
									currentMinute = i;
									break;
								}
							}
							wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
							wv_minute.setCurrentItem(currentMinute);
						}
						
					}else {
						int currentMinute = 0;
						String tempMinute = wv_minute.getCurrentItemStr();
						for ( int i=0; i<minutes.length; i++ ) {
							if ( minutes[i].equals(tempMinute) ) {
								currentMinute = i;
								break;
							}
						}
						wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
						wv_minute.setCurrentItem(currentMinute);
					}
				}else {
					int currentMinute = 0;
					String tempMinute = wv_minute.getCurrentItemStr();
					for ( int i=0; i<minutes.length; i++ ) {
						if ( minutes[i].equals(tempMinute) ) {
							currentMinute = i;
							break;
						}
					}
					wv_minute.setAdapter(new ArrayWheelAdapter<String>(minutes));
					wv_minute.setCurrentItem(currentMinute);
				}
			}
		};
		// These listeners are added only after all initial selections are set, so the
		// setCurrentItem calls above do not reach them.
		wv_year_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);
		wv_hour.addChangingListener(wheelListener_hour);

		// 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
		int TEXT_SIZE = (int)getResources().getDimension(R.dimen.wheel_text_size);
		// getDimension returns pixels as a float, and the cast truncates it before it is copied to
		// each wheel.
		wv_year_month.TEXT_SIZE = TEXT_SIZE;
		wv_day.TEXT_SIZE = TEXT_SIZE;
		wv_hour.TEXT_SIZE = TEXT_SIZE;
		wv_minute.TEXT_SIZE = TEXT_SIZE;
		
	}
	
	/**
	 * Joins the four current labels into one string with the year put in front. It reads only the
	 * wheels, so setDate must have run first.
	 */
	public String getSelectTime(){
		String yearAndMonth = wv_year_month.getCurrentItemStr();
		if ( !TextUtils.isEmpty(yearAndMonth) ) {
			if ( yearAndMonth.contains("明年") ) {
				// Cuts off the two-character 明年 prefix and puts in END_YEAR. For example, "明年2月"
				// becomes END_YEAR+"年2月".
				yearAndMonth = END_YEAR+"年"+yearAndMonth.substring(2, yearAndMonth.length());
			}else {
				yearAndMonth = START_YEAR+"年"+yearAndMonth;
			}
		}
		String day = wv_day.getCurrentItemStr();
		String hour = wv_hour.getCurrentItemStr();
		String minute = wv_minute.getCurrentItemStr();
		// For example, with START_YEAR 2016 and the labels 3月, 15日, 9点, 30分, the result is
		// "2016年3月15日9点30分".
		String time = yearAndMonth + day +hour+minute;
		return time;
	}
	
	
	
}
