/*
 * Loads the preset calendar, which has no room id and no prices, and turns it into day cells for a
 * month grid. handleLoadedData parses the response and keeps its calendar object. It also
 * serializes the raw JSON into the app's files directory. getErrorData rebuilds the same object
 * from that stored copy, or from a bundled asset when no copy exists, and then finishes loading
 * itself. didFinishLoad indexes the days by a normalized date string, builds the month data and
 * applies the initial dates. The grid's bounds come from the object's start and end dates, widened
 * to whole Sunday-to-Saturday weeks and cached.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.room.CalendarPresetResponse;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarNoPriceObj;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.beans.RoomCalendarDayItem;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.StreamUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Room 日历组件的数据模型
 *
 */
@NBSInstrumented
public class RoomCalendarNoPriceModel extends UserScheduleCalendarModel {

	/**
	 * Set by handleLoadedData or getErrorData. isDataLoaded, the range getters and didFinishLoad
	 * all read it.
	 */
	private RoomCalendarNoPriceObj roomCalendarObj;
	private Date initCheckinDate;
	private Date initCheckoutDate;
	/**
	 * Keyed by DateUtil.getStringOfDate output, the same form getCalendarDayInfoAt builds from its
	 * Date argument.
	 */
	private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();
	
	public RoomCalendarNoPriceModel(Date initCheckinDate, Date initCheckoutDate) {
		this.initCheckinDate = initCheckinDate;
		this.initCheckoutDate = initCheckoutDate;
	}
	
	public RoomCalendarNoPriceObj getRoomCalendarNoPriceObj() {
		return roomCalendarObj;
	}
	
	public RoomCalendarDayInfo getCalendarDayInfoAt(Date date) {
		// Returns null when the date has no entry and when setDayInfoHashMap was given null.
		return dayInfoHashMap !=null? dayInfoHashMap.get(DateUtil.getStringOfDate(date)): null;
	}
	
	@Override
	public Date getBeginDate() {
		// beginDate is an inherited cache. The first call needs roomCalendarObj set, or the
		// chained getStartDate call throws.
		if (beginDate != null) {
			return beginDate;
		}
		
		Date startDate = DateUtil.parseDate(getRoomCalendarNoPriceObj().getStartDate());
		this.beginDate = getCalendarStartDateOfMonthAt(startDate);
		return this.beginDate;
	}

	@Override
	public Date getEndDate() {
		if (endDate != null) {
			return endDate;
		}
		
		// Caches like getBeginDate, extending the object's end date to the Saturday closing that
		// month's last week.
		Date startDate = DateUtil.parseDate(getRoomCalendarNoPriceObj().getEndDate());
		this.endDate = getCalendarEndDateOfMonthAt(startDate);
		return this.endDate;
	}

	@Override
	public boolean isDataLoaded() {
		return roomCalendarObj != null;
	}

	@Override
	public void loadData() {
		// The preset request takes no room id.
		HttpRequest request = RoomRequestFactory.createCalendarPresetRequest();
		setHttpRequest(request);
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	private void saveCalendarDataToJson(String calendarData){
		try {
			StreamUtil.saveStringToFile(calendarData, "sdcard/calendarData.json");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Name of the serialized copy under the app's files directory. saveCalendarDataToFile writes
	 * it and getErrorData reads it, so both paths must resolve to the same value.
	 */
	public static String FILE_SERIALIZE_NAME_CALENDAR = "file_calendar_data";
	private void saveCalendarDataToFile(String calendarData){
		try{
			// The raw JSON string is stored as a serialized object, which is why getErrorData
			// casts the deserialized result back to String.
			StreamUtil.serializeObject(calendarData,MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME_CALENDAR);
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
	}

	@Override
	protected Object[] handleLoadedData(JSONObject jsonObj, boolean isRefreshLoad) {
		String strFileJson = String.valueOf(jsonObj);
		// The raw text is stored only once it parses into a calendar object.
		//解析返回的房间走势JSON数据
		Gson gson = new Gson();
		String strJson = String.valueOf(jsonObj);
		// If Gson yields no response, the method returns null and roomCalendarObj keeps its
		// previous value.
		CalendarPresetResponse calendarPresetResponse = NBSGsonInstrumentation.fromJson(gson,strJson,CalendarPresetResponse.class);
		
		if(calendarPresetResponse != null){
			roomCalendarObj = calendarPresetResponse.getCalendarObj();
			if(roomCalendarObj != null){
				saveCalendarDataToFile(strFileJson);
			}
			// The array wraps the calendar object even when it is null; in that case nothing was
			// saved.
			return new RoomCalendarNoPriceObj[]{roomCalendarObj};
		}
		return null;
	}
	
	public void getErrorData(){
		// Reads the copy saved by saveCalendarDataToFile. A null or empty result falls back to the
		// calendarData.json asset.
		String strFileJson =  (String)StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME_CALENDAR);
		if(TextUtils.isEmpty(strFileJson)){
			strFileJson = FileUtil.getFromAssets(MayiApplication.getContext(), "calendarData.json");
		}
		Gson gson = new Gson();
		CalendarPresetResponse calendarPresetResponse = NBSGsonInstrumentation.fromJson(gson,strFileJson,CalendarPresetResponse.class);
		// When parsing produces no response, roomCalendarObj is left as it was before this call.
		if(calendarPresetResponse != null){
			roomCalendarObj = calendarPresetResponse.getCalendarObj();
		}
		
		// didFinishLoad is called here directly, without a request. It needs roomCalendarObj set,
		// since it iterates that object's items.
		didFinishLoad();
	}
	
	@Override
	protected void didFinishLoad() {
		// The map is filled before initMonthData runs and before the dates are set, so day items
		// built afterwards find their info.
		for(RoomCalendarDayInfo aDayInfo: roomCalendarObj.getItems()) {
			Date aDate = DateUtil.parseDate(aDayInfo.getDate());
			dayInfoHashMap.put(DateUtil.getStringOfDate(aDate), aDayInfo);
		}
		initMonthData();
		setCheckinDate(initCheckinDate);
		setCheckoutDate(initCheckoutDate);
		
		super.didFinishLoad();
	}

	@Override
	public DayItem createDayItem(Date date) {
		// Each cell gets its day info, or null, followed by the inherited status update.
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
		// Steps back to the Sunday opening the first week. A 1st on Friday gives DAY_OF_WEEK 6,
		// interval 5, so five days earlier.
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
		// Moving to the next month's 1st and back one day gives this month's last day, whatever
		// its length.
		calendar.add(Calendar.MONTH,1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		//本月最后一天, 再补齐到该周的周六
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int endDate = 7;
		// Saturday is 7. A last day on Thursday (5) gets two days added.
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
