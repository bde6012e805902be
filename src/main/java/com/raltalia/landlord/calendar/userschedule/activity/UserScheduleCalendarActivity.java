/*
 * Date-range picker for a stay: reads check-in and check-out dates and a canSelect flag from the
 * launching intent, shows them in a UserScheduleCalendarFragment and keeps the bar title in step
 * with the fragment's model. The title shows both dates as MM.dd, the check-in with a placeholder
 * for check-out, or a generic label. Confirming returns the chosen dates with an empty day list
 * and zero total via setResult, while the back image just finishes. Lifecycle overrides also
 * report creation, start, stop and resume to the networkbench tracing agent.
 */
package com.raltalia.landlord.calendar.userschedule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.calendar.activity.BaseCalendarActivity;
import com.raltalia.landlord.calendar.activity.BaseCalendarFragment;
import com.raltalia.landlord.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.pushlib.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@NBSInstrumented
public class UserScheduleCalendarActivity extends BaseCalendarActivity implements View.OnClickListener,TraceFieldInterface{
    private TextView tvTitle;
    private TextView tvRight;

    private ImageView layoutRight;
    private TextView tvLeft;
    private ImageView layoutLeft;
    
    protected UserScheduleCalendarFragment calendarFragment;

    @Override
    public void setNavigationBarView(View view) {
        super.setNavigationBarView(view);
        tvTitle = (TextView) view.findViewById(R.id.navigation_bar_center_title);
        layoutLeft = (ImageView) view.findViewById(com.raltalia.common.R.id.navigation_bar_left_img2);
        layoutRight = (ImageView) view.findViewById(R.id.navigation_bar_right_img);
        tvLeft = (TextView) view.findViewById(R.id.navigation_bar_left_text);
        tvRight = (TextView)view.findViewById(R.id.navigation_bar_right_text);

        // Only the back image gets a click listener here; the right image is styled but hidden,
        // and both text views are hidden.
        layoutLeft.setOnClickListener(this);
        layoutLeft.setBackgroundResource(com.raltalia.android.shortrent.R.drawable.navigation_butn_back_selector);
        layoutRight.setBackgroundResource(com.raltalia.android.shortrent.R.drawable.btn_ok_selector);
        layoutLeft.setVisibility(View.VISIBLE);
        layoutRight.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initFragment() {
        // Missing extras give null dates, and canSelect defaults to true.
        Date checkinDate = (Date)getIntent().getSerializableExtra("checkin_date");
        Date checkoutDate = (Date)getIntent().getSerializableExtra("checkout_date");
        boolean canSelect = getIntent().getBooleanExtra("canSelect", true);
        
        calendarFragment = new UserScheduleCalendarFragment(checkinDate, checkoutDate, canSelect);
        showFragment(calendarFragment);
        // Sets the title straight from the intent dates, before any model exists.
        updateTitle(checkinDate, checkoutDate);

        layoutRight.setVisibility(View.GONE);
        tvRight.setText(com.raltalia.android.shortrent.R.string.Ensure);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain and loss, refreshing the fragment's check-in and check-out
        // state and registering a new title listener that replaces the previous one.
        super.onWindowFocusChanged(hasFocus);
    	calendarFragment.updateCheckinAndCheckoutState();
        calendarFragment.setTitleUpdateListener(new BaseCalendarFragment.CalendarTitleUpdateListener() {
            @Override
            public void onTitleChanged() {
                UserScheduleCalendarModel calendarModel = (UserScheduleCalendarModel)calendarFragment.getModel();
                // When the model is not there yet, the title is left as it is.
                if(calendarModel!=null){
                    updateTitle(calendarModel.getCheckinDate(), calendarModel.getCheckoutDate());
                    layoutRight.setVisibility(View.GONE);
                    tvRight.setText(com.raltalia.android.shortrent.R.string.Ensure);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(this.getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")){
        }
        super.onPause();
    }
    @SuppressLint("SimpleDateFormat")
    protected void updateTitle(Date checkinDate, Date checkoutDate){
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        if (checkinDate != null && checkoutDate != null) {
            tvTitle.setText(sdf.format(checkinDate) + "-" + sdf.format(checkoutDate));
        } else if (checkinDate != null) {
            tvTitle.setText(sdf.format(checkinDate) + "-" + "退房日期");
        } else {
            tvTitle.setText("日期选择");
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        final int id = view.getId();
        switch (id) {
            case com.raltalia.common.R.id.navigation_bar_left_img2:
                finish();
                break;
            // With canSelect false this finishes without setting a result; otherwise check-in and
            // then check-out must be chosen, each missing one giving a short toast and leaving the
            // screen open.
            case R.id.navigation_bar_right_img:
                UserScheduleCalendarModel calendarModel = (UserScheduleCalendarModel)calendarFragment.getModel();
                if(!calendarFragment.isCanSelect()){
                    finish();
                    break;
                }
                if (calendarModel.getCheckinDate() == null) {
                    Toast.makeText(this, "请选择入住日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (calendarModel.getCheckoutDate() == null) {
                    Toast.makeText(this, "请选择退房日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The day list and total sent back stay empty and zero on this path.
                ArrayList<RoomCalendarDayInfo> dayInfoList = new ArrayList<RoomCalendarDayInfo>();
                calendarModel.getMonthItems();
                final long totalPrice = 0L;

                Intent intent = new Intent();
                intent.putExtra("totalPrice", totalPrice);
                // Same keys that initFragment reads, so a caller can pass the result straight back
                // into a new launch.
                intent.putExtra("checkin_date", calendarModel.getCheckinDate());
                intent.putExtra("checkout_date", calendarModel.getCheckoutDate());
                intent.putExtra("dayInfoList", dayInfoList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        // Every case ends with break rather than return, so this exit call runs on every path.
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after super.onCreate, which has already built the bar and fragment.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is reported before the superclass handles post-create.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
    /**
     * Reports the activity start to the networkbench state monitor.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }
    /**
     * Reports the activity stop to the networkbench state monitor.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
        
}
