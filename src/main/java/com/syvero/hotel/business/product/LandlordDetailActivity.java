package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.util.DateUtils;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.router.RouterNavigator;

import java.util.Date;

import unnamed.AppSession;

/**
 * @desc 房东详情页
 */
public class LandlordDetailActivity extends BaseActivity {

    private int hotelId;
    private long unitId;
    private long conversationId;//聊天id
    private String checkInDate;
    private String checkOutDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntentExtras();
        RouterNavigator.openUrl(LandlordDetailActivity.this, "syvero://crn?page=LandLordPage&id=" + hotelId + "&unitId=" + unitId + "&startDate="
            + checkInDate + "&endDate=" + checkOutDate + "&conversationId=" + conversationId);
        // Finishing right after opening the URL keeps this activity out of the back stack.
        finish();
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        String source = "";
        String pushUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        // The presence of Routers.KEY_RAW_URL picks which keys are read. Without it, only
        // extra_hotel_id is read. With it, EXTRA_HOTEL_ID is read first and replaced by a positive
        // "id". For example, EXTRA_HOTEL_ID 5 with id 9 gives 9, while id 0 leaves 5.
        if (pushUrl == null) {
            hotelId = intent.getIntExtra("extra_hotel_id", 0);
        }else {
            hotelId = intent.getIntExtra("EXTRA_HOTEL_ID", 0);
            int id = intent.getIntExtra("id", 0);
            if (id > 0) {
                hotelId = id;
            }
            source = intent.getStringExtra("source");
            // Read only on the routed path; otherwise it stays 0 in the URL.
            conversationId = intent.getLongExtra("conversationId", 0);
        }

        unitId = intent.getLongExtra("unitid", 0);

        // An extra that is present but null still leaves the field null, and the default step
        // below then fills it.
        if (intent.hasExtra("checkInDate")) {
            checkInDate = intent.getStringExtra("checkInDate");
        }

        if (intent.hasExtra("checkOutDate")) {
            checkOutDate = intent.getStringExtra("checkOutDate");
        }


        /**
         *1：未传入日期时入住日期默认为本日，离店为次日。
         *2：如果是IM导流，使用已保存的日期，没有则为空
         */
        if (checkInDate == null || checkOutDate == null) {
            String checkInDefaultTime = DateUtils.format(DateUtils.today(), DateUtils.FORMATS[1]);
            String checkOutDefaultTime = DateUtils.format(DateUtils.addDays(DateUtils.today(), 1), DateUtils.FORMATS[1]);
            checkInDate = checkInDefaultTime;
            checkOutDate = checkOutDefaultTime;
        }
        // An "im" source overrides any dates with those saved in AppSession, or with empty strings
        // when either is null.
        if (!TextUtils.isEmpty(source) && "im".equals(source)) {
            Date checkIn = AppSession.getInstance().getCheckInDate();
            Date checkOut = AppSession.getInstance().getCheckOutDate();
            // Empty strings here produce startDate= and endDate= with no value in the URL.
            if (checkIn != null && checkOut != null) {
                String dateFormat = DateUtils.FORMATS[1];
                checkInDate = DateUtils.format(checkIn, dateFormat);
                checkOutDate = DateUtils.format(checkOut, dateFormat);
            }else {
                checkInDate = "";
                checkOutDate = "";
            }
        }
    }
}
