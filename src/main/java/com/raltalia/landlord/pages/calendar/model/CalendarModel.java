/*
 * Builds a room's calendar as a list of month grids, each a run of whole weeks from Sunday to
 * Saturday whose day cells carry per-day info looked up by date string. initDayInfoHashMap should
 * run before initMonthData, because cells read the map only when they are created. initMonthData
 * spans from the Sunday on or before this month's 1st to the Saturday on or after the last day of
 * the month before the one 210 days later, marking each cell invisible, selectable or
 * unselectable. updateMonthData then rewrites the price, type, stock and rent of the cells in a
 * date range.
 */
package com.raltalia.landlord.pages.calendar.model;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.pages.calendar.beans.DayItem;
import com.raltalia.landlord.pages.calendar.beans.MonthItem;
import com.raltalia.landlord.pages.calendar.beans.RoomCalendarDayItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarModel {

    private Date beginDate;
    private Date endDate;
    /**
     * Null until initMonthData runs; the lookups and updateAllDayItems read it.
     */
    private ArrayList<MonthItem> monthItems;

    private CalendarModelUpdateListener calendarModelUpdateListener;

    /**
     * Keyed by the DateUtil.getStringOfDate form of each day, so keys written in
     * initDayInfoHashMap and lookups in getCalendarDayInfoAt use the same format.
     */
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();

    /**
     * Zero marks the value as not yet computed; getBeginMonth stores a value from 1 to 12 here.
     */
    private int beginMonth = 0;

    /**
     * The last day of real calendar content, set only inside getEndDate; updateDayItemStatus
     * compares against it, so getEndDate must have run first.
     */
    private Date endToDate;

	public CalendarModel() {
	}

	public ArrayList<MonthItem> getMonthItems() {
		return monthItems;
	}

	/**
	 * Computed once and cached. DAY_OF_WEEK is 1 for Sunday, so subtracting (DAY_OF_WEEK - 1) days
	 * from the 1st reaches that week's Sunday: a 1st on a Wednesday (4) moves back 3 days, and a
	 * 1st on a Sunday stays put.
	 */
	public Date getBeginDate() {
		if (beginDate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
			beginDate = calendar.getTime();
			System.out.println("date:begin date:%s" + DateUtil.getStringOfDate(beginDate));
		}
		return beginDate;
	}

	//获取当前月份之后第index个月的1号所在周的周日
		public Date addBeginDate(int index) {
			// Leaves the cached beginDate alone, so a later initMonthData starts from the first
			// grid again.
			Calendar calendar = Calendar.getInstance();
			// With index 0 this gives the same day as getBeginDate; with index 2 it gives the
			// Sunday on or before the 1st of the month two months ahead.
			calendar.setTime(new Date());
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, index);
			calendar.add(Calendar.DATE, -(calendar.get(
					Calendar.DAY_OF_WEEK) - 1));
			
			return calendar.getTime();
		}

	/**
	 * Cached after the first call, and it calls getBeginDate, so it also fixes the begin date.
	 */
	public Date getEndDate() {
		if (endDate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getBeginDate());
			calendar.add(Calendar.DATE, 210);
			// Going to day 1 of the month 210 days out and then back one day gives the last day of
			// the month before it, which becomes endToDate.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DATE, -1);
			endToDate = calendar.getTime();
			System.out.println("endToDate:" + DateUtil.getStringOfDate(endToDate));
			// Adding 7 - DAY_OF_WEEK days reaches that week's Saturday: a Wednesday (4) gains 3
			// days, and a Saturday (7) gains none.
			calendar.add(Calendar.DATE, 7 - calendar.get(Calendar.DAY_OF_WEEK));
			endDate = calendar.getTime();
			System.out.println("endDate:" + DateUtil.getStringOfDate(endDate));
		}
		return endDate;
	}

	public CalendarModelUpdateListener getCalendarModelUpdateListener() {
		return calendarModelUpdateListener;
	}
	public void setCalendarModelUpdateListener(CalendarModelUpdateListener calendarModelUpdateListener) {
		this.calendarModelUpdateListener = calendarModelUpdateListener;
	}

    public MonthItem createMonthItem(String yearMonth, int month, ArrayList<DayItem> dayItems) {
        MonthItem aMonthItem = new MonthItem();
        aMonthItem.setMonth(month);
        aMonthItem.setDayItems(dayItems);
        aMonthItem.setYearMonth(yearMonth);
        return aMonthItem;
    }

    public RoomCalendarDayInfo getCalendarDayInfoAt(Date date) {
        return dayInfoHashMap != null ? dayInfoHashMap.get(DateUtil.getStringOfDate(date)) : null;
    }


    public DayItem createDayItem(Date date) {
        // The info object comes straight out of the map, so two cells for the same date in the
        // week shared by neighbouring grids hold the same object and see each other's updates.
        RoomCalendarDayItem aDayItem = new RoomCalendarDayItem(date, getCalendarDayInfoAt(date));
        return aDayItem;
    }


    /**
     * Branch order matters: a padding day from a neighbouring month is made invisible before any
     * date check, so it never becomes selectable. Past days and days after endToDate are
     * unselectable, and the item's month must already be set.
     */
    public void updateDayItemStatus(DayItem dayItem) {
        if (!DateUtil.isSameMonth(dayItem.getMonth(), dayItem.getDate())) {
            dayItem.setStatus(DayItem.DayStatus.DayStatusINVisible);
        } else if (DateUtil.compareDate(dayItem.getDate(), new Date()) < 0) {
            dayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
        } else if (DateUtil.compareDate(dayItem.getDate(), endToDate) > 0) {
            dayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
        } else {
            dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
        }
    }


    /**
     * Re-derives every cell's status; monthItems must already be filled by initMonthData.
     */
    protected void updateAllDayItems() {
        for (MonthItem aMonthItem : getMonthItems()) {
            for (DayItem aDayItem : aMonthItem.getDayItems()) {
                updateDayItemStatus(aDayItem);
            }
        }
    }


    /**
     * A linear scan that returns the first grid whose first and last cells bracket the date, or -1
     * if none does; a date in the week shared by two grids resolves to the earlier grid.
     */
    public int getIndexOfMonthItemContainsDate(Date date) {
        for (int idx = 0; idx < monthItems.size(); idx++) {
            MonthItem aMonthItem = monthItems.get(idx);
            DayItem firstDayItem = aMonthItem.getDayItems().get(0);
            DayItem lastDayItem = aMonthItem.getDayItems().get(aMonthItem.getDayItems().size() - 1);
            if (DateUtil.compareDate(firstDayItem.getDate(), date) <= 0 && DateUtil.compareDate(lastDayItem.getDate(), date) >= 0) {
                return idx;
            }
        }
        return -1;
    }



    public void initMonthData() {
        monthItems = new ArrayList<MonthItem>();

        // beginDate, endDate and beginMonth are cached, so a second call builds the same grids.
        Date startDate = getBeginDate();
        Date endDate = getEndDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        int currentMonth = getBeginMonth();
        ArrayList<DayItem> dayItems = new ArrayList<DayItem>(31);
        
        // index counts the months after the current one and feeds addBeginDate each time a new
        // grid starts.
        int index=1;
        while (DateUtil.compareDate(startDate, endDate) <= 0) {//开始到结束的循环
            DayItem aDayItem = createDayItem(startDate);
            // Month numbers keep counting past 12 and the modulo folds them back, so 13 becomes 1
            // and 14 becomes 2.
            aDayItem.setMonth((currentMonth - 1) % 12 + 1);//设置所属月份
            // The first grid can open on a Sunday dated 7 or earlier, and the requirement of more
            // than 20 cells stops it from splitting there.
            if (shouldCreateNewMonthForDayItem(aDayItem, dayItems)) {//判断是否开始新的一个月
                // Cell 10 is the eleventh day; with at most six leading days from the previous
                // month it always falls in the grid's own month, so it names that month.
                MonthItem aMonthItem = createMonthItem(DateUtil.getStringOfDateCal(dayItems.get(10).getDate()), (currentMonth - 1) % 12 + 1, dayItems);
                monthItems.add(aMonthItem);
                

				dayItems = new ArrayList<DayItem>(31);
                currentMonth++;
                 
                
                // Restarting at the Sunday on or before the next month's 1st steps back over the
                // week just closed. If that 1st is a Wednesday, the trigger Sunday is the 5th, and
                // the restart is seven days earlier, so that week ends one grid and opens the
                // next. When the 1st is a Sunday, the restart is the trigger day itself.
                startDate =addBeginDate(index++);
                // Resetting the calendar keeps the daily increment below counting from the new
                // start.
                calendar.setTime(startDate);
                aDayItem = createDayItem(startDate);
                aDayItem.setMonth((currentMonth - 1) % 12 + 1);
            }
            updateDayItemStatus(aDayItem);
            dayItems.add(aDayItem);
            calendar.add(Calendar.DATE, 1);
            startDate = calendar.getTime();
        }
        // The loop exits without closing the grid it was filling, so the last grid is added here.
        MonthItem aMonthItem = createMonthItem(DateUtil.getStringOfDateCal(dayItems.get(10).getDate()), (currentMonth - 1) % 12 + 1, dayItems);
        monthItems.add(aMonthItem);

        // With only one grid, both flags land on the same item.
        monthItems.get(0).setFirstMonthItem(true);
        monthItems.get(monthItems.size() - 1).setLastMonthItem(true);
    }
   
       //从开始到结束日期的循环,更费每月每天的价格
    public void updateMonthData(int dayPrice,int weekendPriceType, long weekendPrice,  Date startDate, Date endDate, long price, int stock, boolean rent) {
    	
    	System.out.println("date:=price"+price);
    	System.out.println("date:=stock"+stock);

        // Walks each day from startDate to endDate inclusive and finds its cell through the grid
        // lookup, so initMonthData must have run and the range must lie inside the grids.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        while (DateUtil.compareDate(startDate, endDate) <= 0) {
        	 int monthIndex = getIndexOfMonthItemContainsDate(startDate);
             MonthItem monthItem = monthItems.get(monthIndex);

             int dayIndex = monthItem.getIndexOfDate(startDate);
             // The cast holds because createDayItem builds every cell as a RoomCalendarDayItem.
             // Because dayInfo is shared, updating it here also changes any duplicate cell for the
             // same date.
             RoomCalendarDayItem dayItem = (RoomCalendarDayItem)monthItem.getDayItems().get(dayIndex);
             // The outcome depends on the day's current type and on whether dayPrice equals price.
             // Types 2 and 3 with equal prices re-apply the weekend split, types 2, 3 and 6 with
             // different prices take price directly, and any other combination leaves price and
             // type alone.
             if(dayItem.getDayInfo().getType() == 2 && dayPrice == price){  //如果设置范围的日期原价和要更新的原价相等
            	 // With weekendPriceType 0 or no weekend price, every day gets price and type 6.
            	 // Otherwise type 1 treats Friday to Sunday as weekend, 2 treats Friday and
            	 // Saturday, and 3 treats Saturday and Sunday. Any other value sets nothing here.
            	 if(weekendPrice == 0 || weekendPriceType == 0){
            		 dayItem.getDayInfo().setPrice(price);
                     dayItem.getDayInfo().setType(6);
            	 }else{
            		 if(weekendPriceType == 1){
             			// Example with type 1 and weekendPrice 300: a Saturday gets price 300 and
             			// type 3, while a Tuesday gets price and type 6.
             			String weekStr = DateUtil.getWeek(null, DateUtil.getStringOfDate(startDate));
             			if ("周五".equals(weekStr)||"周六".equals(weekStr)||"周日".equals(weekStr)) {
                             dayItem.getDayInfo().setPrice(weekendPrice);
                             dayItem.getDayInfo().setType(3);
                         } else {
                             dayItem.getDayInfo().setPrice(price);
                             dayItem.getDayInfo().setType(6);
                         }     
             		}else if(weekendPriceType == 2){
             			String weekStr = DateUtil.getWeek(null, DateUtil.getStringOfDate(startDate));
             			if ("周五".equals(weekStr)||"周六".equals(weekStr)) {
                             dayItem.getDayInfo().setPrice(weekendPrice);
                             dayItem.getDayInfo().setType(3);
                         } else {
                             dayItem.getDayInfo().setPrice(price);
                             dayItem.getDayInfo().setType(6);
                         }
             		}else if(weekendPriceType == 3){
             			String weekStr = DateUtil.getWeek(null, DateUtil.getStringOfDate(startDate));
             			if ("周六".equals(weekStr)||"周日".equals(weekStr)) {
                             dayItem.getDayInfo().setPrice(weekendPrice);
                             dayItem.getDayInfo().setType(3);
                         } else {
                             dayItem.getDayInfo().setPrice(price);
                             dayItem.getDayInfo().setType(6);
                         }
             		}
            	 }
             }else if(dayItem.getDayInfo().getType() == 3 && dayPrice == price){  //如果设置范围的日期原价和要更新的原价相等
            	 // A type-3 day only checks whether a weekend price exists, not whether its
            	 // weekday is in the chosen weekend set.
            	 if(weekendPrice != 0){
            		 dayItem.getDayInfo().setPrice(weekendPrice);
            		 dayItem.getDayInfo().setType(3);
            	 }else{  //没设置周末价,则使用周一到周五的价格,类型为未设置周末价
            		 dayItem.getDayInfo().setPrice(price);
        			 dayItem.getDayInfo().setType(6);
            	 }
             }else if(dayItem.getDayInfo().getType() == 2 && dayPrice != price){   //周一到周五内定义过价格
            	 dayItem.getDayInfo().setPrice(price);
            	 dayItem.getDayInfo().setType(2);
             }else if(dayItem.getDayInfo().getType() == 3 && dayPrice != price){   //周六周日内定义过价格,类型不变
            	 dayItem.getDayInfo().setPrice(price);
            	 dayItem.getDayInfo().setType(3);
             }else if(dayItem.getDayInfo().getType() == 6 && dayPrice != price){   //周末未设价,更改为周一到周五(已设置)
            	 dayItem.getDayInfo().setPrice(price);
            	 dayItem.getDayInfo().setType(2);
             }

            // Stock and rent are written for every day in the range, whatever the price branches
            // did.
            dayItem.getDayInfo().setStock(stock);
            dayItem.getDayInfo().setRent(rent);  
            calendar.add(Calendar.DATE, 1);
            startDate = calendar.getTime();
        }
    }


    public void initDayInfoHashMap(RoomCalendarDayInfo[] roomDayInfos) {
        for (RoomCalendarDayInfo aDayInfo : roomDayInfos) {
            // Parsing and re-formatting normalises each key to the getStringOfDate form; a later
            // entry for the same day replaces an earlier one.
            Date date = DateUtil.parseDate(aDayInfo.getDate());
            dayInfoHashMap.put(DateUtil.getStringOfDate(date), aDayInfo);
        }
    }


    protected int getBeginMonth() {
        // Adding 10 days to a begin date that is at most six days before the 1st always lands in
        // the current month: a begin date three days before the 1st gives the 8th. Calendar.MONTH
        // is zero-based, hence the + 1.
        if (beginMonth == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getBeginDate());
            calendar.add(Calendar.DATE, 10);
            beginMonth = calendar.get(Calendar.MONTH) + 1;
        }
        return beginMonth;
    }

    // 当前月已超过20天，且遇到处于月初第一周的周日时，开始新的一个月
    protected boolean shouldCreateNewMonthForDayItem(DayItem aDayItem, ArrayList<DayItem> monthItems) {
        // The list passed in holds the cells of the grid being filled, despite the parameter's
        // name.
        return monthItems.size() > 20 && aDayItem.getDayOfWeek() == Calendar.SUNDAY && aDayItem.getDayOfMonth() <= 7;
    }


    public static interface CalendarModelUpdateListener {
        public void onCalendarDidUpdated();
    }
}
