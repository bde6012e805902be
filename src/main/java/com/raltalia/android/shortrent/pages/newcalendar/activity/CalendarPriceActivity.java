/*
 * Opens a date-range picker for a room's price calendar. onCreate installs a custom navigation
 * bar, then builds one CalendarPriceFragment from the intent's dates, room id, minimum days and
 * overseas flag. The title shows the chosen range and stays in step through a listener that the
 * fragment calls once the window has focus. The close image finishes with no result. The 清空 text
 * appears only when both dates arrived, and it returns RESULT_OK with "clear" set to true.
 */
package com.raltalia.android.shortrent.pages.newcalendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarPriceActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The field has the same name as its type. Where an expression is expected, as in
     * CalendarPriceFragment.setTitleUpdateListener, the name means this field. In new
     * CalendarPriceFragment(...) and in the nested listener type, it still means the class.
     */
    protected CalendarPriceFragment CalendarPriceFragment;
    private ImageView layoutLeft;
    private ImageView layoutRight;
    private TextView tvTitle;
    private TextView tvLeft;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        initNavigatorBar();
        initFragment();
    }

    protected void initNavigatorBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.snavigation_bar, null);
        tvTitle = (TextView) view.findViewById(R.id.navigation_bar_center_title);
        layoutLeft = (ImageView) view.findViewById(R.id.navigation_bar_left_img2);
        layoutRight = (ImageView) view.findViewById(R.id.navigation_bar_right_img);
        tvLeft = (TextView) view.findViewById(R.id.navigation_bar_left_text);
        tvRight = (TextView) view.findViewById(R.id.navigation_bar_right_text);


        layoutLeft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        layoutLeft.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.btn_close));
        layoutLeft.setVisibility(View.VISIBLE);
        layoutRight.setVisibility(View.VISIBLE);

        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        setNavigationBarView(view);
    }

    public void initFragment() {
        // The hint toast appears unless the caller passes isshowToast as 1; when the extra is
        // missing it defaults to 0, so the toast shows.
        if(getIntent().getIntExtra("isshowToast", 0)!=1){
                Toast toast = Toast.makeText(this, "请您先选择入住和退房日期", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
        }
        // 定义默认选中日期
        Date checkin = (Date) getIntent().getSerializableExtra("checkin_date");
        Date checkout = (Date) getIntent().getSerializableExtra("checkout_date");
        long roomId = getIntent().getLongExtra("room_id", -1L);

        getIntent().getBooleanExtra("canSelect", true);

        boolean fromOrder = getIntent().getBooleanExtra("fromOrder",false);

        int mindays = getIntent().getIntExtra("mindays", 0);


        boolean isOverseas = false;
        // 判断是否是海外房源
        if(getIntent() != null){
            isOverseas = getIntent().getBooleanExtra("isOverseas", false);
        }

        // No caller hands over the room's discounts, so the fragment shows none.
        CalendarPriceFragment = new CalendarPriceFragment(checkin, checkout, roomId,fromOrder,mindays,isOverseas,null);
        showFragment(CalendarPriceFragment);
        updateTitle(checkin, checkout);

        // The 清空 action is hidden when either date is null, so it is offered only when a full
        // range was passed in.
        if(checkin==null || checkout == null ){
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("清空");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, and attaches a new listener each time. Title
        // changes reported by the fragment reach the bar through updateTitle.
        if (CalendarPriceFragment != null) {
            CalendarPriceFragment.setTitleUpdateListener(new CalendarPriceFragment.CalendarTitleUpdateListener() {
                @Override
                public void onTitleChanged(Date start, Date end) {
                    updateTitle(start, end);
                }
            });
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected void updateTitle(Date start, Date end) {
        // Month and day are each padded to two digits. With only a start date, the end slot reads
        // 退房日期. With no start date, the title is the generic 日期选择, even when an end date exists.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        if (start != null && end != null) {
            tvTitle.setText(sdf.format(start) + "-" + sdf.format(end));
        } else if (start != null) {
            tvTitle.setText(sdf.format(start) + "-退房日期");
        } else {
            tvTitle.setText("日期选择");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.navigation_bar_left_img2:
                // Calling finish without setResult leaves the caller with the default canceled
                // result.
                finish();
                break;
            case R.id.navigation_bar_right_text:
                Intent intentReset = new Intent();
                intentReset.putExtra("clear", true);
                setResult(Activity.RESULT_OK, intentReset);
                finish();
                break;
        }
    }


}
