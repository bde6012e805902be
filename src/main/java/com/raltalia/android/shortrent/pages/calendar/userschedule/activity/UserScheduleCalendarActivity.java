/*
 * Hosts a calendar fragment for choosing a stay, built from the checkin_date, checkout_date and
 * canSelect intent extras, and returns the choice to the caller as an activity result. The title
 * tracks the fragment's model through a listener the fragment calls, showing the current dates in
 * month.day form. Confirming requires both dates, then sums the price of every day item marked
 * selected and sends the total, both dates and a list of copied day infos back with RESULT_OK; the
 * clear-dates text returns RESULT_OK with no extras. Analytics events are logged only when the
 * running class is exactly this one, not a subclass.
 */
package com.raltalia.android.shortrent.pages.calendar.userschedule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.base.activity.BaseCalendarActivity;
import com.raltalia.android.shortrent.pages.calendar.base.activity.BaseCalendarFragment;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.beans.MonthItem;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.beans.RoomCalendarDayItem;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserScheduleCalendarActivity extends BaseCalendarActivity implements View.OnClickListener {
    
    private TextView tvTitle;
    private ImageView layoutLeft;
    private ImageView layoutRight;
    private TextView tvLeft;
    private TextView tvRight;
    
    /**
     * Created in initFragment and read by the focus and click handlers, which expect it to be set
     * by then.
     */
    protected UserScheduleCalendarFragment calendarFragment;
    
    @Override
    public void setNavigationBarView(View view) {
        super.setNavigationBarView(view);
        
        tvTitle = (TextView)view.findViewById(R.id.navigation_bar_center_title);
        layoutLeft = (ImageView)view.findViewById(R.id.navigation_bar_left_img2); 
        layoutRight = (ImageView)view.findViewById(R.id.navigation_bar_right_img); 
        tvLeft = (TextView)view.findViewById(R.id.navigation_bar_left_text);
        tvRight = (TextView)view.findViewById(R.id.navigation_bar_right_text);
        
        // Only the left image gets this activity as click listener here; the right text gets it in
        // initFragment when both dates are present.
        layoutLeft.setOnClickListener(this);
        layoutLeft.setBackgroundResource(R.drawable.navigation_button_back_2);
        layoutRight.setBackgroundResource(R.drawable.btn_ok_selected);
        
        layoutLeft.setVisibility(View.VISIBLE);
        layoutRight.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
    }
 
    @Override
    protected void initFragment() {
        Date checkin = (Date) getIntent().getSerializableExtra("checkin_date");
        Date checkout = (Date)getIntent().getSerializableExtra("checkout_date");
        // canSelect defaults to true when the extra is absent; it goes to the fragment and is read
        // back through isCanSelect when confirming.
        boolean canSelect = getIntent().getBooleanExtra("canSelect", true);
        calendarFragment = new UserScheduleCalendarFragment(checkin, checkout,canSelect,0);
        showFragment(calendarFragment);
        
        updateTitle(checkin, checkout);
        
        layoutRight.setVisibility(View.GONE);
        // The clear-dates text is shown and clickable only when the caller passed both dates.
        if (checkin==null || checkout==null){
            tvRight.setOnClickListener(null);
            tvRight.setVisibility(View.GONE);
        }
        else {
            tvRight.setOnClickListener(this);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("清空日期");
        }
    }
    
    /**
     * Because super is not called, the framework stores no view or fragment state in the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain and loss, refreshing the fragment's check-in and check-out
        // state and replacing the title listener each time.
        this.calendarFragment.updateCheckinAndCheckoutState();
        this.calendarFragment.setTitleUpdateListener(new BaseCalendarFragment.CalendarTitleUpdateListener(){
			@Override
			public void onTitleChanged() {
				// The model is cast to the user-schedule model, so the fragment must be backed by
				// one; a null model leaves the title unchanged.
				UserScheduleCalendarModel model = (UserScheduleCalendarModel) calendarFragment.getModel();
				if(model != null){
					updateTitle(model.getCheckinDate(),model.getCheckoutDate());
				}
			}
        });
    }
    
    @Override
    protected void onResume() {
        // Comparing the simple class name limits the page-appear event to this exact class, so
        // subclasses do not log it.
        if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
            StatisticsUtils.logEvent("calendar_page_appear", "ref", getIntent().getStringExtra("ref"));
        }
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
            
        }
        super.onPause();
    }

    @SuppressLint("SimpleDateFormat")
    protected void updateTitle(Date checkin, Date checkout) {
    	// Pattern MM.dd gives a two-digit month and day; both dates yield check-in and check-out
    	// joined by a dash, check-in alone gets a check-out placeholder, and no dates gives a
    	// generic date-selection title.
    	SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        if (checkin!=null && checkout!=null){
        	tvTitle.setText(sdf.format(checkin) + "-" + sdf.format(checkout));
        }
        else if (checkin!=null){
            tvTitle.setText(sdf.format(checkin)+"-退房日期");
        }
        else {
            tvTitle.setText("日期选择");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
        
            // Clearing returns RESULT_OK with an intent that has no extras, so the caller receives
            // no dates.
            case R.id.navigation_bar_right_text: {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.navigation_bar_left_img2: {
                finish();
                break;
            }
            case R.id.navigation_bar_right_img: {

                // Confirm path: a view-only calendar just closes, and a missing date shows a toast
                // and keeps the activity open.
                UserScheduleCalendarModel model = (UserScheduleCalendarModel) calendarFragment.getModel();
                if(!calendarFragment.isCanSelect())//该日历只展示，不需要选择，则select无意义
                {
                	finish();
                	break;
                }
                if (model.getCheckinDate() == null){
                    Toast.makeText(this, "请选择入住日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (model.getCheckoutDate() == null){
                    Toast.makeText(this, "请选择退房日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // Walks every day item of every month and copies date, stock and price from each
                // one marked selected into a new day info, adding its price to the total; for
                // example three selected days priced 100, 120 and 120 give a total of 340. A null
                // month list sends an empty list and a zero total.
                ArrayList<RoomCalendarDayInfo> dayInfoList = new ArrayList<RoomCalendarDayInfo>();
                ArrayList<MonthItem> monthItemList = model.getMonthItems();

                if (monthItemList == null){
                	System.out.println("monthItemList is null");
                }
                
               long total = 0;
                if (monthItemList!=null){
                	
                	for (int i=0; i<monthItemList.size(); i++){
                		MonthItem monthItem = monthItemList.get(i);
                		ArrayList<DayItem> dayItems = monthItem.getDayItems();
                		if (dayItems != null){
                		
                    		for (int j=0; j<dayItems.size(); j++){
                    			DayItem dayItem = dayItems.get(j);
                    			DayItem.DayStatus dayStates = dayItem.getStatus();
                    			if (dayStates == DayItem.DayStatus.DayStatusSelected){
                    				
                    				RoomCalendarDayItem orderCalendarDayItem = ((RoomCalendarDayItem)dayItem);
                    				RoomCalendarDayInfo dayInfo = orderCalendarDayItem.getDayInfo();
                    				
                    				String date = dayInfo.getDate();
                    				long price = dayInfo.getPrice();  
                    				int stock = dayInfo.getStock();  
                    				
                    				RoomCalendarDayInfo od = new RoomCalendarDayInfo();
                    				od.setDate(date);
                    				od.setStock(stock);
                    				od.setPrice(price);
                    				total+=price;
                    				dayInfoList.add(od);
                    			}
                    		}
                		}
                	}
                }
                
                Intent intent = new Intent();
                intent.putExtra("totalPrice", total);
                intent.putExtra("checkin_date", model.getCheckinDate());
                intent.putExtra("checkout_date", model.getCheckoutDate());
                intent.putExtra("dayInfoList", dayInfoList);
                setResult(RESULT_OK, intent);  
                finish();  
                
                
                // finish does not stop this method, so the done event is still logged after the
                // result is set.
                if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
                    StatisticsUtils.logEvent("calendar_done_clk", "ref", getIntent().getStringExtra("ref"));
                }
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key logs the back event and then lets the base class handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
                StatisticsUtils.logEvent("calendar_back", "ref", getIntent().getStringExtra("ref"));
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onBackAction() {
        // Logs the back event before the base back action runs.
        if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
            StatisticsUtils.logEvent("calendar_back", "ref", getIntent().getStringExtra("ref"));
        }
        super.onBackAction();
    }
}
