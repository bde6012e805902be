/*
 * Loads one room's calendar from the server and turns it into day cells for a month grid. loadData
 * starts the request for this room id, and handleLoadedData parses the JSON into a
 * RoomCalendarResponse. didFinishLoad then indexes the returned days by a normalized date string,
 * builds the month data and applies the initial check-in and check-out dates. createDayItem pairs
 * each date with its indexed info. The grid's first and last dates come from the response's range,
 * widened to whole Sunday-to-Saturday weeks, and are cached after the first call.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.model;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarResponse;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.beans.RoomCalendarDayItem;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DateUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Room 日历组件的数据模型
 *
 */
@NBSInstrumented
public class RoomCalendarModel extends UserScheduleCalendarModel {

	private RoomCalendarResponse roomCalendarResponse;
	private long roomId;
	private Date initCheckinDate;
	private Date initCheckoutDate;
	/**
	 * Keyed by the string DateUtil.getStringOfDate produces, the same form getCalendarDayInfoAt
	 * builds from its Date argument, so both sides of a lookup match.
	 */
	private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();
	
	public RoomCalendarModel(long roomId, Date initCheckinDate, Date initCheckoutDate) {
		this.roomId = roomId;
		this.initCheckinDate = initCheckinDate;
		this.initCheckoutDate = initCheckoutDate;
	}
	
	public long getRoomId() {
		return this.roomId;
	}
	
	public RoomCalendarResponse getRoomCalendarResponse() {
		return roomCalendarResponse;
	}
	
	public RoomCalendarDayInfo getCalendarDayInfoAt(Date date) {
		// Returns null both when the date has no entry and when setDayInfoHashMap was given null.
		return dayInfoHashMap !=null? dayInfoHashMap.get(DateUtil.getStringOfDate(date)): null;
	}
	
	@Override
	public Date getBeginDate() {
		// beginDate is an inherited cache. The first call needs the response loaded, because a
		// null response makes the chained getStartDate call throw.
		if (beginDate != null) {
			return beginDate;
		}
		
		Date startDate = DateUtil.parseDate(getRoomCalendarResponse().getStartDate());
		this.beginDate = getCalendarStartDateOfMonthAt(startDate);
		return this.beginDate;
	}

	@Override
	public Date getEndDate() {
		if (endDate != null) {
			return endDate;
		}
		
		// Caches in the same way, extending the response's end date to the Saturday that closes
		// that month's last week.
		Date startDate = DateUtil.parseDate(getRoomCalendarResponse().getEndDate());
		this.endDate = getCalendarEndDateOfMonthAt(startDate);
		return this.endDate;
	}

	@Override
	public boolean isDataLoaded() {
		// Only a parsed response counts as loaded, so a parse that leaves the field null reads as
		// not loaded.
		return roomCalendarResponse != null;
	}

	@Override
	public void loadData() {
		HttpRequest request = RoomRequestFactory.createRoomCalendarRequest(this.roomId);
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected Object[] handleLoadedData(JSONObject jsonObj, boolean isRefreshLoad) {
		//解析返回的房间走势JSON数据
		Gson gson = new Gson();
		String strJson = String.valueOf(jsonObj);

		// The JSONObject is turned back into text and parsed with Gson. The result is kept in the
		// field read by isDataLoaded and the range getters.
		roomCalendarResponse = NBSGsonInstrumentation.fromJson(gson, strJson,RoomCalendarResponse.class);
		
		return new RoomCalendarResponse[]{roomCalendarResponse};
	}
	
	@Override
	protected void didFinishLoad() {
		// The map is filled before initMonthData runs and before the check-in and check-out dates
		// are set, so any day item built from then on finds its info.
		for(RoomCalendarDayInfo aDayInfo: roomCalendarResponse.getCalendarDays()) {
			Date aDate = DateUtil.parseDate(aDayInfo.getDate());
			dayInfoHashMap.put(DateUtil.getStringOfDate(aDate), aDayInfo);
		}
		initMonthData();
		setCheckinDate(initCheckinDate);
		setCheckoutDate(initCheckoutDate);
		
		// The superclass hook runs last, once this model's own state is complete.
		super.didFinishLoad();
	}

	@Override
	public DayItem createDayItem(Date date) {
		// Each cell gets its day info, or null, and then the inherited status update.
		DayItem aDayItem = new RoomCalendarDayItem(date, getCalendarDayInfoAt(date));
		updateDayItemStatus(aDayItem);
		return aDayItem;
	}

	/**
	 * 获得 (有星期字样显示) 这个日历起始时间行
	 * @return
	 */
	private Date getCalendarStartDateOfMonthAt(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int firstDayOfMonth = Calendar.SUNDAY; // 设置每个星期的第一天为星期Sunday
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int interval = calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfMonth;
		// Steps back to the Sunday that opens the first week. If the 1st is a Wednesday,
		// DAY_OF_WEEK is 4 and interval is 3, so the result is three days earlier. A month that
		// starts on Sunday gives interval 0.
		calendar.add(Calendar.DAY_OF_MONTH, -interval);
		
		return calendar.getTime();
	}
	
	/**
	 * 获得 (有星期字样显示) 这个日历最后结束时间行
	 * @return
	 */
	private Date getCalendarEndDateOfMonthAt(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Moving to the 1st of the next month and back one day lands on this month's last day,
		// whatever the month's length.
		calendar.add(Calendar.MONTH,1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		//本月最后一天, 再补齐到该周的周六
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int endDate = 7;
		// Saturday is 7 in Calendar. A last day on Tuesday (3) gets 4 days added, and one already
		// on Saturday gets none.
		int interval = endDate - calendar.get(Calendar.DAY_OF_WEEK);
		calendar.add(Calendar.DAY_OF_MONTH, interval);
		
		return calendar.getTime();
	}

	public HashMap<String, RoomCalendarDayInfo> getDayInfoHashMap() {
		return dayInfoHashMap;
	}

	public void setDayInfoHashMap(
			HashMap<String, RoomCalendarDayInfo> dayInfoHashMap) {
		this.dayInfoHashMap = dayInfoHashMap;
	}
	
}
