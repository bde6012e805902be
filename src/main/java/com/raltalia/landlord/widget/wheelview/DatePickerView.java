/*
 * Builds a year, month and day wheel picker limited to a range between two date strings, and reads
 * the chosen date back. setDate stores the initial date and the range, then derives the year
 * bounds, then the month and first-day bounds that depend on them, and finally inflates the layout
 * and fills the three wheels. Each wheel holds offsets from its range start, so every read or
 * write adds or subtracts START_YEAR, START_MONTH or START_DAY. Change listeners on the year and
 * month wheels rebuild the wheels below them. getSelectedDate turns the current offsets into a
 * padded year-month-day string.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * @说明：时间日期选择控件
 */

public class DatePickerView extends RelativeLayout {
	/**
	 * setDate, the wheel listeners and getSelectedDate all use these range bounds. Because they
	 * are static, every instance of this view shares them, and the initial values only hold until
	 * setDate overwrites them.
	 */
	private static int START_YEAR = 2015, END_YEAR = 2020;
	private static int START_MONTH = 1, END_MONTH = 12;
	private static int START_DAY = 1;

	private Date currentDate;
	private String startDate, endDate;
	
	public WheelView wv_year;
	public WheelView wv_month;
	public WheelView wv_day;

	public DatePickerView(Context context) {
		super(context);
	}

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The three bound steps must run in this order, because the month bounds compare against the
	 * year bounds and showDateTimePicker builds every wheel from all of them. The wheels exist
	 * only after this call, so getSelectedDate needs it to run first.
	 */
	public void setDate(Date date, String startDate, String endDate){
		currentDate = date;
		this.startDate = startDate;
		this.endDate = endDate;
		
		getStartEndYear();
		getStartEndMonth();
		getStartEndDay();
		
		showDateTimePicker();
	}
	
	public void getStartEndYear(){
		START_YEAR = DateUtil.getYear(startDate);
		END_YEAR = DateUtil.getYear(endDate);
	}
	
	public void getStartEndMonth(){
		// Same year: the range is clipped at both ends. Otherwise the range runs from startDate's
		// month to December if the current date is in the start year, from January to endDate's
		// month if it is in the end year, or over the whole year if it is in between.
		if (START_YEAR == END_YEAR) {
			START_MONTH = DateUtil.getMonth(startDate);
			END_MONTH = DateUtil.getMonth(endDate);
		} else if (START_YEAR == DateUtil.getYear(DateUtil.getStringOfDate(currentDate))) {
			getStartEndMonthFirst();
		} else if (END_YEAR == DateUtil.getYear(DateUtil.getStringOfDate(currentDate))) {
			getStartEndMonthEnd();
		} else {
			START_MONTH = 1;
			END_MONTH = 12;
		}
	}
	
	public void getStartEndMonthFirst(){
		START_MONTH = DateUtil.getMonth(startDate);
		END_MONTH = 12;
	}
	
	public void getStartEndMonthEnd(){
		START_MONTH = 1;
		END_MONTH = DateUtil.getMonth(endDate);
	}
	
	public void getStartEndDay(){
		// START_DAY is the start date's day only when the given date, formatted by DateUtil,
		// exactly equals the startDate string. Any other date lets the first month begin at day 1.
		if (DateUtil.getStringOfDate(currentDate).equals(startDate)) {
			START_DAY = DateUtil.getDayTo(startDate);
		} else {
			START_DAY = 1;
		}
	}

	private void showDateTimePicker() {
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the month + 1 used below.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);

		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_resource_time_item_zs, this);
		wv_year = (WheelView) findViewById(R.id.year);
		wv_year.setLabel("年");// 添加文字
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(false);// 不可循环滚动
		// Wheel positions are offsets from the range start. With START_YEAR 2015 and a 2017 date,
		// the year wheel sits at index 2. With START_MONTH 3 and a May date (month 4), the month
		// wheel sits at 4 + 1 - 3 = 2.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		wv_month = (WheelView) findViewById(R.id.month);
		wv_month.setLabel("月");
		wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
		wv_month.setCyclic(false);
		wv_month.setCurrentItem(month + 1 - START_MONTH);

		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(false);
		wv_day.setLabel("日");
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			// Only the range's first month starts at START_DAY: with START_DAY 10 in a 31-day
			// first month, the wheel shows days 10 to 31. The later branches repeat this with 30,
			// 29 and 28.
			if (month + 1 == START_MONTH) {
				wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 31));
			} else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			}
		} else if (list_little.contains(String.valueOf(month + 1))) {
			if (month + 1 == START_MONTH) {
				wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 30));
			} else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			}
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				if (month + 1 == START_MONTH) {
					wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 29));
				} else {
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				}
			} else {
				if (month + 1 == START_MONTH) {
					wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 28));
				} else {
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		}
		// The day index must use the same start as the adapter chosen above. With START_DAY 10,
		// day 15 of the first month is index 5, while day 15 of any other month is index 14.
		if (month + 1 == START_MONTH) {
			wv_day.setCurrentItem(day - START_DAY);
		} else {
			wv_day.setCurrentItem(day - 1);
		}

		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel index, so adding START_YEAR gives the year, e.g. index 1
				// with START_YEAR 2015 is 2016. The start year keeps months from startDate's month
				// onward. The end year sizes the days for the month at the month wheel's index
				// plus one. Middle years show months 1 to 12 and days 1 to 31.
				int year_num = newValue + START_YEAR;
				// The month wheel goes back to its first entry before its range is swapped, and the
				// day wheel is rebuilt for that first month.
				wv_month.setCurrentItem(0);
				if (year_num == START_YEAR) {
					getStartEndMonthFirst();
					wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
					getStartEndDay();
					Calendar first = Calendar.getInstance();
					first.set(year_num, START_MONTH - 1, 1);
					// Calendar months are zero-based, so START_MONTH - 1 selects the range's first
					// month, and getActualMaximum gives its length in that year, e.g. 29 for
					// February 2016.
					wv_day.setAdapter(new NumericWheelAdapter(START_DAY, first.getActualMaximum(Calendar.DAY_OF_MONTH)));
				} else if (year_num == END_YEAR) {
					getStartEndMonthEnd();
					wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
					
					if (list_big.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String
							.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if (((year_num % 4 == 0) && (year_num % 100 != 0))
								|| (year_num % 400 == 0))
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
					START_DAY = 1;
				} else {
					START_MONTH = 1;
					END_MONTH = 12;
					wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					START_DAY = 1;
				}
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Converts the wheel index to a month number. For February, the leap-year check
				// reads the year from the year wheel, not from the date given to setDate.
				int month_num = newValue + START_MONTH;
				if (list_big.contains(String.valueOf(month_num))) {
					if (month_num == START_MONTH) {
						wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 31));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					}
				} else if (list_little.contains(String.valueOf(month_num))) {
					if (month_num == START_MONTH) {
						wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 30));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					}
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						if (month_num == START_MONTH) {
							wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 29));
						} else {
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						}
					} else {
						if (month_num == START_MONTH) {
							wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 28));
						} else {
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
						}
					}
				}
			}
		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// 根据屏幕密度来指定选择器字体的大小
		int textSize = (int) getResources().getDimension(
				R.dimen.wheel_text_size);

		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
	}

	public String getSelectedDate() {
		StringBuffer sb = new StringBuffer();
		String parten = "00";
        DecimalFormat decimal = new DecimalFormat(parten);  
        // Rebuilds the date from the wheel offsets with a two-digit month and day. Take START_YEAR
        // 2016, START_MONTH 3 and START_DAY 10, with year index 1, month index 1 and day index 6:
        // the result is 2017-04-07, since April is not the first month and its days count from 1.
        // In March the day would be 6 + 10 = 16.
        int monthInt = wv_month.getCurrentItem() + START_MONTH;
        
		sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
				.append(decimal.format(monthInt)).append("-")
				.append(decimal.format((monthInt == START_MONTH ? (long)(wv_day.getCurrentItem() + START_DAY) : wv_day.getCurrentItem() + 1)));
		return sb.toString();
	}
}
