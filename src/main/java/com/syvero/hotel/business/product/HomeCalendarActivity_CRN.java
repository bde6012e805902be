/*
 * Calendar screen whose caller can override the stored dates and settings through intent extras,
 * and which returns the picked range in its result. onCreate starts from the dates and overseas
 * flag in AppSession, then replaces them with intent values: a serialized small-hours payload, the
 * menu flag, the stats link, the overseas flag and yyyy-MM-dd check-in and check-out strings.
 * onRangeSelected saves the range to AppSession, as HomeCalendarActivity does. It also attaches
 * the formatted dates to the result when both dates are non-null. An intent flag can hide the
 * clear button.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;

import com.syvero.base.util.DateUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.AppSession;
import unnamed.HomeCalendarStats;

/**
 * 日历选择页面：crn
 */

public class HomeCalendarActivity_CRN extends BaseActivity implements SyveroCalendarFilterView.OnRangeSelectedListener {
    private String statsActLink;
    private SyveroCalendarFilterView calendarView;
    private boolean fromMenu;

    private View clearButton;
    private View confirmButton;

    /**
     * Null when the extra is missing, and it is handed to the calendar view either way.
     */
    private TJRNCalenderBean.MidNightCityData smallHoursData;

    /**
     * Filled from AppSession in onCreate, and replaced only when both date extras are non-empty
     * strings.
     */
    private Date checkInDate = null;
    private Date checkOutDate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_calendar);
        calendarView = (SyveroCalendarFilterView) findViewById(R.id.calendar_view);
        //取之前保存好的CheckInDate and CheckOutDate
        checkInDate = AppSession.getInstance().getCheckInDate();
        checkOutDate = AppSession.getInstance().getCheckOutDate();
        boolean isForeign = AppSession.getInstance().isOverseas();
        // Intent extras take priority over the AppSession values. isForeign is replaced outright
        // and falls back to false, not to the AppSession value.
        if (getIntent() != null) {
            smallHoursData = (TJRNCalenderBean.MidNightCityData) getIntent().getSerializableExtra("HOME_CALENDAR_SMALL_HOURS");
            calendarView.setSmallHoursJson(smallHoursData);
            fromMenu = getIntent().getBooleanExtra("HOME_CALENDAR_FROM_MENU", false);
            statsActLink = getIntent().getStringExtra("HOME_CALENDAR_STATS_ACT_LINK");
            isForeign = getIntent().getBooleanExtra("HOME_CALENDAR_IS_FOREIGN", false);
            // If only one of the two strings is given, neither is parsed and both dates keep their
            // AppSession values.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("HOME_CALENDAR_CHECKIN_DATE")) && !TextUtils.isEmpty(getIntent().getStringExtra("HOME_CALENDAR_CHECKOUT_DATE"))) {
                // The pattern has no time part and uses the device's default time zone, so each
                // parsed Date is local midnight of that day.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // If only the checkout string fails to parse, checkInDate keeps its parsed value
                // while checkOutDate keeps the AppSession value.
                try {
                    checkInDate = df.parse(getIntent().getStringExtra("HOME_CALENDAR_CHECKIN_DATE"));
                    checkOutDate = df.parse(getIntent().getStringExtra("HOME_CALENDAR_CHECKOUT_DATE"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        calendarView.c(false);
        calendarView.setDate(checkInDate, checkOutDate);
        calendarView.setFromMenu(fromMenu);
        calendarView.refresh();
        calendarView.setOnFiltertDateListener(this);
        // Same Shanghai-zone start time as the plain calendar screen, but here the decision comes
        // from the intent flag whenever an intent exists.
        if (isForeign) {
            Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai").getID());
            time.set(DateUtils.addDays(DateUtils.today(), 0).getTime());
            calendarView.setStartTime(time);
        }

        clearButton = findViewById(R.id.home_clear_date);
        confirmButton = findViewById(R.id.home_confirm_date);
        if (getIntent() != null && getIntent().getBooleanExtra("HOME_NEED_HIDE_CLEAR_STR", false)) {
            // INVISIBLE keeps the button's space in the layout, so the confirm button does not
            // shift.
            clearButton.setVisibility(View.INVISIBLE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                HomeCalendarStats.onConfirm(HomeCalendarActivity_CRN.this, fromMenu, statsActLink);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.clearSelection();
            }
        });
    }

    @Override
    public void onRangeSelected(Date start, Date end) {
        AppSession.getInstance().setCheckInDate(start);
        AppSession.getInstance().setCheckOutDate(end);
        AppSession.getInstance().saveDates();

        String selectStartDate = "";
        String selectEndDate = "";
        // Only a complete range goes back to the caller, under the _CALLBACK keys. A cleared or
        // partial range gives RESULT_OK with no data, while AppSession still receives the nulls.
        if (start != null && end != null) {
            selectStartDate = DateUtils.format(start, DateUtils.FORMATS[1]);
            selectEndDate = DateUtils.format(end, DateUtils.FORMATS[1]);
            Intent intent = new Intent();
            intent.putExtra("HOME_CALENDAR_CHECKIN_DATE_CALLBACK", selectStartDate);
            intent.putExtra("HOME_CALENDAR_CHECKOUT_DATE_CALLBACK", selectEndDate);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        // The result is set before onBackPressed finishes the activity, which is what lets the
        // caller receive it.
        onBackPressed();
        // Called after the screen closes, with empty strings when the range is incomplete.
        HomeCalendarStats.onDatesSelected(HomeCalendarActivity_CRN.this, selectStartDate, selectEndDate, fromMenu, statsActLink);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_app_back_enter, R.anim.in_app_back_exit);
    }
}
