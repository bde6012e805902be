/*
 * Runs the date-picking screen for check-in and check-out. It reads optional starting dates and an
 * overseas flag from the launching intent and hosts a calendar fragment built from them. Whenever
 * the window focus changes, it registers a listener on that fragment so the navigation-bar title
 * tracks the current selection. On exit it hands a result back to the caller. The close button
 * returns no result. The confirm button returns both dates with clear=false, and the text button
 * returns only clear=true.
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
import com.raltalia.android.shortrent.pages.calendar.base.activity.BaseCalendarActivity;
import com.raltalia.android.shortrent.pages.calendar.userschedule.model.UserScheduleCalendarModel;
import com.raltalia.android.shortrent.pages.newcalendar.activity.CalendarNoPriceFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class UserScheduleCalendarHomeActivity extends BaseCalendarActivity implements View.OnClickListener,TraceFieldInterface{

	/**
	 * Created in initFragment; onClick later reads the selected dates from this fragment's model.
	 */
	protected CalendarNoPriceFragment calendarFragment;
	/**
	 * Assigned only when the confirm button is tapped, just before its dates are read.
	 */
	private UserScheduleCalendarModel calendarModel;

	private TextView tvTitle;
	private ImageView layoutLeft, layoutRight;
	private TextView tvLeft, tvRight;

	@Override
	public void setNavigationBarView(View navigationView) {
		// initFragment and updateTitle dereference tvTitle and tvRight, so these lookups have to
		// run before either of them.
		super.setNavigationBarView(navigationView);
		tvTitle = (TextView) navigationView.findViewById(R.id.navigation_bar_center_title);
		layoutLeft = (ImageView) navigationView.findViewById(R.id.navigation_bar_left_img2);
		layoutRight = (ImageView) navigationView.findViewById(R.id.navigation_bar_right_img);
		tvLeft = (TextView) navigationView.findViewById(R.id.navigation_bar_left_text);
		tvRight = (TextView) navigationView.findViewById(R.id.navigation_bar_right_text);
		layoutLeft.setOnClickListener(this);
		layoutRight.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		layoutLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_close));
		layoutLeft.setVisibility(View.VISIBLE);
		layoutRight.setVisibility(View.VISIBLE);
		tvLeft.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initFragment() {
		Date da = null;
		Date db = null;
		// Either extra may be missing, and a missing one stays null, so the fragment opens with a
		// partial or empty selection.
		if (getIntent().getSerializableExtra("checkin_date") != null) {
			da = (Date) getIntent().getSerializableExtra("checkin_date");
		}
		if (getIntent().getSerializableExtra("checkout_date") != null) {
			db = (Date) getIntent().getSerializableExtra("checkout_date");
		}
		boolean isOverseas = false;
		if(getIntent() != null){
			isOverseas = getIntent().getBooleanExtra("isOverseas", false);
		}
		// The fragment gets the same possibly-null dates that decide the title and the clear label
		// below.
		calendarFragment = new CalendarNoPriceFragment(da, db,isOverseas);
		showFragment(calendarFragment);

		updateTitle(da, db);
		// The clear label is offered only when both dates came in. With one or neither, there is
		// nothing to clear.
		if (null == da || null == db) {
			tvRight.setVisibility(View.GONE);
		} else {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText("清空");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (calendarFragment != null) {
			// The listener is registered here, and again on every focus change, rather than in
			// initFragment. Title updates therefore depend on this callback firing after the
			// fragment exists.
			calendarFragment.setTitleUpdateListener(new CalendarNoPriceFragment.CalendarTitleUpdateListener() {

				@Override
				public void onTitleChanged(Date beginDate, Date endDate) {
					updateTitle(beginDate, endDate);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
		}
		super.onPause();
	}

	
	@SuppressLint("SimpleDateFormat")
	protected void updateTitle(Date da, Date db) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		if (da != null && db != null) {
			tvTitle.setText(sdf.format(da) + "-" + sdf.format(db));
		} else if (da != null) {
			tvTitle.setText(sdf.format(da) + "-退房日期");
		} else {
			tvTitle.setText("日期选择");
		}
	}

	@Override
	public void onClick(View v) {
		// Every exit from this method closes the trace event, so the early returns below each call
		// onClickEventExit themselves.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		switch (id) {
		case R.id.navigation_bar_left_img2:
			finish();
			break;
		case R.id.navigation_bar_right_img:
			// This cast assumes the fragment's model is a UserScheduleCalendarModel. Confirming is
			// refused until both dates are set, and the check-in is checked first.
			calendarModel = (UserScheduleCalendarModel) calendarFragment.getModel();
			if (calendarModel.getCheckinDate() == null) {
				Toast.makeText(this, "请选择入住日期", Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (calendarModel.getCheckoutDate() == null) {
				Toast.makeText(this, "请选择退房日期", Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("checkin_date", calendarModel.getCheckinDate());
			intent.putExtra("checkout_date", calendarModel.getCheckoutDate());
			// Callers can tell a confirmed selection from a clear request by the clear flag.
			intent.putExtra("clear", false);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.navigation_bar_right_text:
			// The clear result carries no dates, only clear=true.
			Intent intent2 = new Intent();
			intent2.putExtra("clear", true);
			setResult(RESULT_OK, intent2);
			finish();
			break;
		}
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NBSTraceEngine.startTracing(this.getClass().getName());
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
