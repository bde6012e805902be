/*
 * Hosts a date-picking calendar fragment under a custom top bar whose title shows the chosen
 * check-in and check-out dates. Optional "checkin_date" and "checkout_date" extras and an
 * "isOverseas" flag are read from the intent and passed to the fragment. The fragment reports date
 * changes through a listener that rewrites the title. The right-hand "清空" button returns RESULT_OK
 * with "clear" set to true.
 */
package com.raltalia.android.shortrent.pages.calendar.userschedule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.newcalendar.activity.CalendarNoPriceFragment;
import com.raltalia.android.shortrent.views.CommonLayerLeftTopDelActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchRoomListCalendarActivity extends CommonLayerLeftTopDelActivity implements android.view.View.OnClickListener {
    
    LinearLayout layoutRoot;
    
    private TextView mainTitle;             // 标题
    private View navBarView;
    private View topNavBarView;
    private ImageView layoutLeft;
    private ImageView layoutRight;
    protected CalendarNoPriceFragment calendarFragment;
    private Button btnRight;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化导航条
        initNavigationBarView();
        initFragment();
    }

    /**
     * 初始化导航条
     */
    public void initNavigationBarView() {
        // The top bar view is wrapped in a vertical root layout, and that root is given to
        // setNavigationBarView.
        layoutRoot = new LinearLayout(this);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        topNavBarView = View.inflate(this, R.layout.common_left_top_del_title, null);
        mainTitle = (TextView) topNavBarView.findViewById(R.id.mainTitle);
        btnRight = (Button) topNavBarView.findViewById(R.id.btn_navigation_right);
        // The activity itself is the click handler, and onClick routes by view id.
        btnRight.setOnClickListener(SearchRoomListCalendarActivity.this);
        // 布局view
        layoutRoot.addView(topNavBarView);
        // 将布局放到view中
        setNavigationBarView(layoutRoot);

    }
    
    protected void initFragment() {
        // Both dates stay null when their extras are missing. The title and the clear button treat
        // null as "not yet chosen".
        Date checkinDate = null;
        Date checkoutDate = null;
        if (getIntent().getSerializableExtra("checkin_date") != null) {
            checkinDate = (Date) getIntent().getSerializableExtra("checkin_date");
        }
        if (getIntent().getSerializableExtra("checkout_date") != null) {
            checkoutDate = (Date) getIntent().getSerializableExtra("checkout_date");
        }
        boolean isOverseas = false;
        if (getIntent() != null) {
            isOverseas = getIntent().getBooleanExtra("isOverseas", false);
        }
        // The fragment is built from the intent extras each time onCreate runs.
        calendarFragment = new CalendarNoPriceFragment(checkinDate, checkoutDate, isOverseas);
        showFragment(calendarFragment);
        updateTitle(checkinDate, checkoutDate);
        // The clear button is offered only when both dates are present. INVISIBLE hides the button
        // but keeps its space in the bar.
        if (checkinDate != null && checkoutDate != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("清空");
        } else {
            btnRight.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用父类，不保存界面状态
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The title listener is set again on every focus change and replaces the previous one.
        // Until the first focus change, date changes made in the fragment do not update the title.
        if (null != calendarFragment) {
            calendarFragment.setTitleUpdateListener(new CalendarNoPriceFragment.CalendarTitleUpdateListener() {

                @Override
                public void onTitleChanged(Date checkIn, Date checkOut) {
                    updateTitle(checkIn, checkOut);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    };

    @Override
    protected void onPause() {
        if (this.getClass().getSimpleName().equalsIgnoreCase("UserScheduleCalendarActivity")) {
        }
        super.onPause();
    };

    /**
     * 更新入住和离店日期
     * @param checkIn
     * @param checkOut
     */
    @SuppressLint("SimpleDateFormat")
    protected void updateTitle(Date checkIn, Date checkOut) {
        // The pattern pads month and day to two digits. With only a check-in date, the "退房日期"
        // placeholder takes the place of the check-out date.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        if (checkIn != null && checkOut != null) {
            this.mainTitle.setText(sdf.format(checkIn) + "-" + sdf.format(checkOut));
        } else if (checkIn != null) {
            this.mainTitle.setText(sdf.format(checkIn) + "-退房日期");
        } else {
            this.mainTitle.setText("日期选择");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_navigation_right: {

                // Returns no dates, only the clear flag, so the caller can reset its selection.
                Intent intentReset = new Intent();
                intentReset.putExtra("clear", true);
                setResult(RESULT_OK, intentReset);
                finish();

                break;
            }

            case R.id.navigation_bar_left_img2: {

                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
    }

}
