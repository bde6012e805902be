/*
 * Shows a date-picker calendar and returns the chosen stay dates, or, when opened from a room
 * detail page, shows that room's scheduled prices fetched from the server. onCreate builds the
 * views and creates the adapter before it reads the launch intent, because every entry path ends
 * in updateCalendar, which needs the adapter and the calendar view. The adapter reports a finished
 * selection through DateSelectListener, which stores formatted check-in and check-out strings. The
 * confirm button checks both strings and broadcasts them under BaseConfig.RECEIVER_DATE before
 * closing. In room mode the server response is parsed with Gson in RoomCalendarResponseHandler and
 * passed back into updateCalendar.
 */
package com.raltalia.android.shortrent.modules.date.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.date.CalendarAdapter;
import com.raltalia.android.shortrent.modules.date.CalendarDataSource;
import com.raltalia.android.shortrent.modules.date.CalendarView;
import com.raltalia.android.shortrent.modules.date.RoomBookInfo;
import com.raltalia.android.shortrent.modules.date.RoomCalendarInfo;
import com.raltalia.android.shortrent.modules.date.bean.DateData;
import com.raltalia.android.shortrent.modules.date.bean.DateItem;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.EnumUtils;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CalendarActivity extends Activity implements View.OnClickListener{
	/**
	 * Kept as a field because the adapter only receives a WeakReference to it; without this strong
	 * reference the listener could be garbage-collected and finished selections would be lost.
	 */
	private DateSelectListener listener=new DateSelectListener();
    /**
     * Check-in as a "yyyy.MM.dd" string, set only by DateSelectListener; it stays null until a
     * range is finished, so judgeDate refuses to confirm before that.
     */
    private String startdate;
	private String enddate;
	private Button butnComfirm;
	private	CalendarAdapter calendarAdapter;
	
	private	TextView tvMainTitle;
	private	Button butnLeft;
	
	private	Intent intent;
	private	Gson gson ;
	
	/**
	 * Preset dates read from the intent; they are applied only when the calendar is built without
	 * server data.
	 */
	private	String checkInDate = "";
	private	String checkOutDate = "";
	private CalendarView mCalendarView;
	private RoomBookInfo  bookInfo;
	private String roomId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_page_view);
		initViews();
		setEvent();
		gson = GsonMapper.getInstance();
        // Must run before initParam, since each branch there leads to updateCalendar, which uses
        // calendarAdapter and mCalendarView created here.
        SetCalendarPickerView();
		initParam();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews(){
		butnComfirm = (Button) findViewById(R.id.butnRight);
        tvMainTitle = (TextView) findViewById(R.id.tv_navigation_title);
        butnLeft = (Button) findViewById(R.id.butnLeft);
	}
	
	private void setEvent(){
		butnComfirm.setOnClickListener(this);
		butnComfirm.setVisibility(View.VISIBLE);
		butnComfirm.setBackgroundResource(R.drawable.more_butn_selector);
		
		butnLeft.setOnClickListener(this);
		butnLeft.setVisibility(View.VISIBLE);
		butnLeft.setBackgroundResource(R.drawable.navigation_button_back);
		
		tvMainTitle.setText("选择日期");
		tvMainTitle.setVisibility(View.VISIBLE);
	}
	
	private void initParam(){
		intent=this.getIntent();
		// The entry point picks the mode: room detail fetches a priced calendar, the home page
		// passes preselected dates, and anything else, including a missing extra, shows the
		// default range.
		EnumUtils.DateEntry dateEntry = (EnumUtils.DateEntry) intent
	                .getSerializableExtra(BaseConfig.DATE_ENTY);
		if(dateEntry == EnumUtils.DateEntry.ROOM_DETAIL) {
			// Room mode is view-only, so the confirm button is hidden; INVISIBLE keeps its layout
			// space in the title bar.
			setMainTitleAndHideButn();
			roomId = intent.getExtras().getString(BaseConfig.DETAIL_ROOM_RESOURCE_ID);
			loadRoomResourceCalendar();
		} else if(dateEntry == EnumUtils.DateEntry.FIRST_PAGE) {
				checkInDate=intent.getStringExtra(BaseConfig.START_DATE);
				checkOutDate=intent.getStringExtra(BaseConfig.END_DATE);
				updateCalendar(null);
		} else {
			updateCalendar(null);
		}
	}
	private void setMainTitleAndHideButn(){
		tvMainTitle.setText("排期价格");
		butnComfirm.setVisibility(View.INVISIBLE);
	}
	
    private void loadRoomResourceCalendar() {
        HttpRequest httReq = MayiRequestFactory
                .createRoomResourceCalendarRequest(roomId);
        // The calendar is drawn later, from the handler's onSuccess, so in this mode nothing is
        // shown until the response arrives.
        httReq.setResponseHandler(new RoomCalendarResponseHandler());
        httReq.start(MayiApplication.getInstance().getHttpEngine());
        
    }
    
    /**
     * Builds a date-to-price lookup with prices stored as strings; an item that repeats a date
     * overwrites the earlier price, and a null or empty list gives an empty map.
     */
    private Map<String, String> listToMap(ArrayList<DateItem> priceArr) {
    	 Map<String, String> datePriceMap = new HashMap<String, String>();
        if (priceArr != null && priceArr.size() > 0) {
            for (int i = 0; i < priceArr.size(); i++) {
               DateItem item = priceArr.get(i);
               datePriceMap.put(item.getDate(), (String.valueOf(item.getPrice())));
            }
        }
        return datePriceMap;
    }
    
    private void updateCalendar(DateData getDateData) {
    	//日期
    	
    	CalendarDataSource ds;
    	// Server data brings its own range and prices but no preselected dates. Otherwise the
    	// range runs from today to 90 days ahead with no prices, and the intent's dates are marked
    	// as check-in and check-out.
    	if(getDateData!=null){
    		ds=new CalendarDataSource(DateUtil.getDateF(getDateData.getStartDate()), DateUtil.getDateF(getDateData.getEndDate()), listToMap(getDateData.getItems()));
    	}else{
    		Date start_Date=DateUtil.getDateF(DateUtil.getDatetime());
    		Date end_Date=DateUtil.getDateF(DateUtil.getTodayAddedDaysDate(new Date(), 90));
    		ds=new CalendarDataSource(start_Date, end_Date, null);
    		ds.setCheckInDate(DateUtil.getDateF(checkInDate));
    		ds.setCheckOutDate(DateUtil.getDateF(checkOutDate));
    	}
        // Each call replaces the adapter's data source and reattaches the adapter, so the server
        // result replaces whatever the view showed before.
        calendarAdapter.init(ds);
		mCalendarView.setCalendarAdapter(calendarAdapter);	
    }
    
	 
    
    private void SetCalendarPickerView(){
    	mCalendarView = (CalendarView) this.findViewById(R.id.calendar_view);
    	calendarAdapter=new CalendarAdapter(this);
    	calendarAdapter.setDateSelectListener(new WeakReference<CalendarAdapter.CalendarAdapterDateSelectListener>(listener));
    }
	@Override
	public void onClick(View paramView) {
		// Only the two title-bar buttons are handled: confirm validates and broadcasts, back
		// closes without sending anything.
		if(paramView==butnComfirm){
			judgeDate();
		}else if(paramView == butnLeft){
			finish();
		}
	}
	
	/**
	 * A data-source variant that limits which days can be picked after a check-in is chosen, by
	 * overriding setCheckInDate and stateOfDate of CalendarDataSource.
	 */
	private class CalendarDayInfoDataSource extends CalendarDataSource {
		private Date endDateWhenSelectedCheckinDate;
		private RoomCalendarInfo calendarInfo;
		
		public CalendarDayInfoDataSource(Date startDate, Date endDate,
				Map<String, String> priceArr) {
			super(startDate, endDate, priceArr);
		}

		public void setCheckInDate(Date checkinDate) {
			super.setCheckInDate(checkinDate);
			if (checkinDate == null) {
				endDateWhenSelectedCheckinDate = null;
			} else {
				Calendar c = Calendar.getInstance();
				c.setTime(checkinDate);
				while (true) {
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}
		
		/**
		 * Only a base state of 0 is refined. When a check-in is set, the date is moved back one
		 * day before the comparison, so a day becomes -1 only if the day before it is later than
		 * endDateWhenSelectedCheckinDate. With that limit on the 10th, the 11th stays 0 and the
		 * 12th becomes -1.
		 */
		public int stateOfDate(Date date) {
			int state = super.stateOfDate(date);
			if (state == 0) {
				
				if (getCheckInDate() != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					date = calendar.getTime();
				}
				if (endDateWhenSelectedCheckinDate != null
						&& date.compareTo(endDateWhenSelectedCheckinDate) > 0) {
						state = -1;
				}
			}
			return state;
		}
	}
	
	
	/**
	 * Check-in is validated before check-out, so when both are missing only the check-in toast
	 * appears.
	 */
	private void judgeDate(){
		if(TextUtils.isEmpty(startdate)){
			Toast.makeText(this, getResources().getString(R.string.live_date_is_null), Toast.LENGTH_LONG).show();
			return;
		}else if(TextUtils.isEmpty(enddate)){
			Toast.makeText(this, getResources().getString(R.string.leave_date_is_null), Toast.LENGTH_LONG).show();
			return;
		}else{
			System.out.println(startdate+"         "+enddate);
			// The result is sent as a broadcast rather than an activity result; receivers
			// registered for BaseConfig.RECEIVER_DATE get both dates in "yyyy.MM.dd" form.
			Intent intent=new Intent(BaseConfig.RECEIVER_DATE);
			intent.putExtra(BaseConfig.START_DATE, startdate);
			intent.putExtra(BaseConfig.END_DATE, enddate);
			this.sendBroadcast(intent);
			finish();
		}
	}

	private class DateSelectListener implements CalendarAdapter.CalendarAdapterDateSelectListener {

		/**
		 * Called by the adapter once both dates are chosen; it only stores the strings, and
		 * nothing is sent until the confirm button is pressed.
		 */
		@Override
		public void finishSelectDate(Date checkInDateParam,
				Date checkOutDateParam) {
			startdate = TimeUtil.getFormatDateStr(checkInDateParam, "yyyy.MM.dd");
			enddate = TimeUtil.getFormatDateStr(checkOutDateParam, "yyyy.MM.dd");
		}
	}
	
	private class RoomCalendarResponseHandler extends ApiResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(Object content) {
            super.onSuccess(content);
            // The content is cast to JSONObject, turned back into text and mapped by Gson onto
            // DateData; a null result leaves the calendar unset.
            JSONObject jsonResult = (JSONObject) content;
            if (jsonResult != null) {
               DateData dateData = gson.fromJson(jsonResult
                        .toString(), DateData.class);
                updateCalendar(dateData);
            }
        }

        @Override
        public void onFailure(Exception error) {
            // Failure is only passed to the base handler, so in room mode the calendar stays
            // empty.
            super.onFailure(error);
        }
    }

}
