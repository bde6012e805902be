/*
 * Shows a date-range calendar filled in with the check-in and check-out dates held in AppSession,
 * and writes a newly picked range back there. onCreate sets up the calendar view and registers
 * this activity as its range listener. When a range is chosen, the view calls onRangeSelected,
 * which saves the dates, closes the screen and reports to HomeCalendarStats. The confirm button
 * only closes the screen and reports, and the clear button empties the calendar's selection.
 * fromMenu and statsActLink are read from the intent once, in onCreate, and are passed unchanged
 * to every stats call.
 */
package com.syvero.hotel.business.product;

import android.os.Bundle;
import android.text.format.Time;
import android.view.View;

import com.syvero.base.util.DateUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;

import java.util.Date;
import java.util.TimeZone;

import unnamed.AppSession;
import unnamed.HomeCalendarStats;

public class HomeCalendarActivity extends BaseActivity implements SyveroCalendarFilterView.OnRangeSelectedListener {
    private String statsActLink;
    private SyveroCalendarFilterView calendarView;
    private boolean fromMenu;

    private View clearButton;
    private View confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_calendar);
        calendarView = (SyveroCalendarFilterView) findViewById(R.id.calendar_view);
        //取之前保存好的CheckInDate and CheckOutDate
        Date startDate = AppSession.getInstance().getCheckInDate();
        Date endDate = AppSession.getInstance().getCheckOutDate();
        boolean isForeign = AppSession.getInstance().isOverseas();
        calendarView.c(true);
        calendarView.setDate(startDate, endDate);
        // Stays false when there is no intent or the extra is missing.
        fromMenu = getIntent() != null && getIntent().getBooleanExtra("HOME_CALENDAR_FROM_MENU", false);
        calendarView.setFromMenu(fromMenu);
        calendarView.refresh();
        calendarView.setOnFiltertDateListener(this);
        // addDays(today, 0) adds nothing, so the start time is the current day, with its fields
        // expressed in the Asia/Shanghai time zone.
        if (isForeign) {
            Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai").getID());
            time.set(DateUtils.addDays(DateUtils.today(), 0).getTime());
            calendarView.setStartTime(time);
        }

        if (getIntent() != null) {
            // Stays null when the extra is missing, and is passed to the stats calls as it is.
            statsActLink = getIntent().getStringExtra("HOME_CALENDAR_STATS_ACT_LINK");

        }

        clearButton = findViewById(R.id.home_clear_date);
        confirmButton = findViewById(R.id.home_confirm_date);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished first, then HomeCalendarStats.onConfirm still gets it as a
                // context, along with fromMenu and statsActLink.
                onBackPressed();
                HomeCalendarStats.onConfirm(HomeCalendarActivity.this, fromMenu, statsActLink);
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
        // The picked range goes to AppSession, the same holder onCreate reads the saved dates from.
        AppSession.getInstance().setCheckInDate(start);
        AppSession.getInstance().setCheckOutDate(end);
        AppSession.getInstance().saveDates();

        // No data intent is attached, so the chosen dates are recorded only in AppSession.
        setResult(RESULT_OK);
        onBackPressed();
        // Both stay empty unless both dates are non-null, and HomeCalendarStats.onDatesSelected is
        // called either way.
        String selectStartDate = "";
        String selectEndDate = "";
        if (start != null && end != null) {
            selectStartDate = DateUtils.format(start, DateUtils.FORMATS[1]);
            selectEndDate = DateUtils.format(end, DateUtils.FORMATS[1]);
        }
        HomeCalendarStats.onDatesSelected(HomeCalendarActivity.this, selectStartDate, selectEndDate, fromMenu, statsActLink);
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
