/*
 * Hosts a RoomCalendarSelectableFragment built from intent extras. The navigation bar shows a back
 * image on the left and hides the right image and the left text. initFragment may show a centered
 * prompt. It reads the dates, room id, selection flag, order flag and minimum days, shows the
 * fragment and sets the title. A "清空日期" right text button appears only when both dates are present
 * and the screen was not opened from an order. The empty onSaveInstanceState skips the superclass
 * call, so no instance state is saved.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.calendar.userschedule.activity.UserScheduleCalendarActivity;

import java.util.Date;

/**
 *
 * Overview
 * <p/>
 * 可选取的房间日历Activity，选取的是入住和退房的日期。
 */
public class RoomSelectableCalendarActivity extends
        UserScheduleCalendarActivity {

    private TextView tvTitle, tvLeft, tvRight;

    private ImageView layoutLeft;

    private ImageView layoutRight;

    @Override
    public void setNavigationBarView(View bar) {
        super.setNavigationBarView(bar);
        // 标题、左右按钮及左右文字
        tvTitle = (TextView) bar.findViewById(R.id.navigation_bar_center_title);
        layoutLeft = (ImageView) bar
                .findViewById(R.id.navigation_bar_left_img2);
        layoutRight = (ImageView) bar
                .findViewById(R.id.navigation_bar_right_img);

        tvLeft = (TextView) bar.findViewById(R.id.navigation_bar_left_text);
        tvRight = (TextView) bar.findViewById(R.id.navigation_bar_right_text);

        // The activity itself handles clicks, so the parent's click handling has to cover the back
        // image and the right text.
        layoutLeft.setOnClickListener(this);
        layoutLeft.setBackgroundResource(R.drawable.navigation_button_back_2);
        layoutRight.setBackgroundResource(R.drawable.btn_ok_selected);

        layoutLeft.setVisibility(View.VISIBLE);
        layoutRight.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);

    }

    @Override
    protected void initFragment() {
        // Only the value 1 hides the prompt; a missing extra defaults to 0, which shows it.
        int showToast = getIntent().getIntExtra("isshowToast", 0);
        // 未要求隐藏时，提示先选择日期
        if (showToast != 1) {
            Toast toast = Toast.makeText(this, "请您先选择入住和退房日期",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        Date checkin = (Date) getIntent().getSerializableExtra("checkin_date");
        Date checkout = (Date) getIntent().getSerializableExtra("checkout_date");
        // Falls back to -1 when no room id is passed.
        long roomId = getIntent().getLongExtra("room_id", -1);
        boolean canSelect = getIntent().getBooleanExtra("canSelect", true);
        boolean fromOrder = getIntent().getBooleanExtra("fromOrder", false);
        // The minimum stay in days, defaulting to 0, is passed into the fragment's parent chain.
        int mindays = getIntent().getIntExtra("mindays",0);      //最少入住天数
        calendarFragment = new RoomCalendarSelectableFragment(roomId, checkin, checkout, canSelect,mindays);

        showFragment(calendarFragment);
        updateTitle(checkin, checkout);
        // Without both dates, or when opened from an order, the right text gets no listener and is
        // hidden.
        if (checkin != null && checkout != null && !fromOrder) {
            tvRight.setOnClickListener(this);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("清空日期");
        } else {
            tvRight.setOnClickListener(null);
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * 不保存实例状态
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
