package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hosts SmartCheckinCalendarFragment: the stay of a face-scan check-in. The intent's extras
 * (checkin, checkout, thirdPartyOrder, syncCalendar) are the fragment's arguments; the picked
 * range comes back as this activity's result. The title follows the picking.
 */
public class SmartCheckinCalendarActivity extends BaseActivity
        implements SmartCheckinCalendarFragment.CalendarTitleUpdateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("选择入住日期");
        SmartCheckinCalendarFragment fragment = new SmartCheckinCalendarFragment();
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        fragment.setTitleUpdateListener(this);
        showFragment(fragment);
    }

    @Override
    public void onTitleChanged(Date checkinDate, Date checkoutDate) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        if (checkinDate == null) {
            setNavigationTitle("选择入住日期");
        } else if (checkoutDate == null) {
            setNavigationTitle(format.format(checkinDate) + " 入住");
        } else {
            setNavigationTitle(format.format(checkinDate) + " 至 " + format.format(checkoutDate));
        }
    }
}
