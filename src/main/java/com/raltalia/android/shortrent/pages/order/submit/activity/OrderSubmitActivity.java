/*
 * Builds the order-confirmation screen. It turns the launching intent's extras into an
 * OrderFillInfo (room, rent type, room count, stay dates, and tenant contact taken from the
 * signed-in account), then shows an OrderSubmitFragment. The fragment is built from a room detail
 * when one is passed, and otherwise from an existing order's details. initParam must run before
 * the fragment is built, because it sets getDetail, orderDetailInfo and fillInfo. The lifecycle
 * and back handlers resolve roomId from getDetail or roomInfo and report page start and end, with
 * startTime, to StatisticsUtils and MobclickAgent. Activity results with an accepted code go on to
 * the fragment.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.account.AccountMiscInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitActivity extends BaseActivity {
    private OrderFillInfo fillInfo;

    private GetDetail getDetail;
    private RoomSimpleInfo roomInfo;
    private long startTime;
    private long roomId;
    private String roomNum;
    private int quickOrderId, landlordRespondId;

    private OrderDetailInfo orderDetailInfo;

    // 填写订单入口
    private OrderSubmitFragment submitFragment;

    private int to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initParam();
        // When both extras are present, the room detail wins and the order-detail branch is
        // skipped.
        if (getDetail != null){
            submitFragment = new OrderSubmitFragment(fillInfo, getDetail,roomInfo);
        }else if (orderDetailInfo!=null){
            // The two-argument fragment constructor gets no GetDetail, so the refund policy and
            // checkout time are copied from the existing order into fillInfo first.
            fillInfo.setRefundPolicyType(orderDetailInfo.getRefundPolicyType());
            fillInfo.setRefundPolicyTitle(orderDetailInfo.getRefundPolicyTitle());
            fillInfo.setRefundPolicyDesc(orderDetailInfo.getRefundPolicyDesc());
            fillInfo.setRefundPolicyTime(orderDetailInfo.getRefundPolicyTime());
            fillInfo.setCheckOutTime(orderDetailInfo.getCheckoutTime());
            submitFragment = new OrderSubmitFragment(fillInfo, roomInfo);
        }
        // submitFragment stays null when neither a room detail nor an order detail was passed;
        // then the screen only prints a message and shows no fragment.
        if (submitFragment != null) {
            submitFragment.setQuickId(quickOrderId, landlordRespondId, roomNum);
            showFragment(submitFragment);
        } else {
            System.out.println("程序出错!");
        }

    }

    // 获取从外面调入传递的参数
    private void initParam() {
        // This local variable shadows the roomId field; a missing extra gives -1, which goes into
        // fillInfo only, while the field is set later from getDetail or roomInfo.
        long roomId = getIntent().getLongExtra("room_id", -1);
        String roomTitle = getIntent().getStringExtra("room_title");
        String rentType = getIntent().getStringExtra("rent_type");
        Date checkinDate = (Date) getIntent().getSerializableExtra("checkin_date");
        Date checkoutDate = (Date) getIntent().getSerializableExtra("checkout_date");

        getDetail = (GetDetail) getIntent().getSerializableExtra("roomDetail");
        roomInfo = (RoomSimpleInfo) getIntent().getSerializableExtra("roomSampleInfo");

        orderDetailInfo = (OrderDetailInfo) getIntent().getSerializableExtra("orderDetailInfo");

        roomNum = getIntent().getStringExtra("roomNum");

        // Both ids default to 0 when the caller did not pass them, and they go to the fragment
        // unchanged.
        quickOrderId = getIntent().getIntExtra("quickOrderId", 0);
        landlordRespondId = getIntent().getIntExtra("landlordRespondId", 0);
        Log.i("dev", "initParam======\r\n" + quickOrderId + "::::" + landlordRespondId + "\r\n");

        fillInfo = new OrderFillInfo();
        fillInfo.setRentType(rentType);

        // A null, empty or "0" roomNum books one room; otherwise the text is parsed, so "3" gives
        // a book count of 3.
        if ((TextUtils.isEmpty(roomNum)) || "0".equals(roomNum)) {
            fillInfo.setBookCount(1);
        } else {
            fillInfo.setBookCount(Integer.parseInt(roomNum));
        }
        fillInfo.setRoomId(roomId);
        fillInfo.setRoomTitle(roomTitle);
        // Both dates must be present to be used; if either is missing, both are replaced by
        // AppUtil's default check-in and check-out dates.
        if ((checkinDate != null) && (checkoutDate != null)) {
            fillInfo.setCheckinDate(checkinDate);
            fillInfo.setCheckoutDate(checkoutDate);
        } else {
            fillInfo.setCheckinDate(AppUtil.getDefaultCheckinDate());
            fillInfo.setCheckoutDate(AppUtil.getDefaultCheckoutDate());
        }

        // Contact prefill happens only for a signed-in account: last authorized mobile and last
        // contact name come first, and the account's own mobile and area code fill in whichever is
        // still empty.
        if (MayiApplication.getInstance().getAccount() != null) {
            AccountMiscInfo miscInfo = MayiApplication.getInstance()
                    .getAccountManager().getAccountMiscInfo();
            System.out.println("miscInfo mobile:"
                    + miscInfo.getLastAuthorizedMobile());
            fillInfo.setTenantMobile(miscInfo.getLastAuthorizedMobile());
            fillInfo.setTenantName(miscInfo.getLastOrderContactName());
            String tenantMobile = fillInfo.getTenantMobile();
            // fillInfo was just created, so this reads OrderFillInfo's own initial area code; the
            // account value replaces it only when that is empty.
            String tenantAreacode = fillInfo.getAreaCode();
            if (TextUtils.isEmpty(tenantMobile)) {
                fillInfo.setTenantMobile(MayiApplication.getInstance()
                        .getAccount().getMobile());
                System.out.println("Account mobile:"
                        + fillInfo.getTenantMobile());
            }
            if (TextUtils.isEmpty(tenantAreacode)) {
                fillInfo.setAreaCode(MayiApplication.getInstance().getAccount()
                        .getAreaCode());
            }
        }

    }

    private void initTitle(){
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("确认订单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK and 666 are forwarded to the fragment; any other result code is dropped
        // here.
        if((resultCode == RESULT_OK) ||(resultCode == 666))
        {
            submitFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Nothing is written to outState and super is not called, so the base class saves no state for
     * this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // roomInfo is checked second, so when both objects exist its room id is the one reported.
        if (getDetail != null) {
            roomId = getDetail.getId();
        }
        if(roomInfo != null){
            roomId = roomInfo.getRoomId();
        }

        // Kept for the page-end reports in onStop and onBackAction, which send it with roomId.
        startTime = System.currentTimeMillis();


        // If building the JSON fails, the exception is printed and the page-start report for this
        // resume is skipped.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rid", roomId);
            StatisticsUtils.onPageStart(1201,jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }

        //自定义事件
        MobclickAgent.onPageStart("Bookorder");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Bookorder");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDetail != null) {
            roomId = getDetail.getId();
        }
        if(roomInfo != null){
            roomId = roomInfo.getRoomId();
        }
        // The page-end report with flag 2 is sent only when Utils says the app is no longer in the
        // foreground; reportShowData runs on every stop.
        if (!Utils.isRunningForeground(this)) {
            StatisticsUtils.onPageEnd(1202,
                    roomId, startTime, 2);
        }
        StatisticsUtils.reportShowData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onBackAction() {
        if (getDetail != null) {
            roomId = getDetail.getId();
        }
        if(roomInfo != null){
            roomId = roomInfo.getRoomId();
        }
        // Leaving by the back action reports page end with flag 1 instead of the 2 used in onStop.
        StatisticsUtils.onPageEnd(1202,
                roomId, startTime, 1);

        Intent intent = new Intent();
        // The dates returned come from the global search filter, not from fillInfo; the result is
        // set only when both are non-null.
        Date checkIn =MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
        Date checkOut =MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
        if (checkIn!=null && checkOut!=null){
            intent.putExtra("checkin_date",checkIn);
            intent.putExtra("checkout_date",checkOut);
            setResult(RESULT_OK,intent);
        }

        super.onBackAction();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
        // space hides the soft keyboard.
        InputMethodUtils.hideInputMethod(findViewById(R.id.btn_navigation_right),this);
        return super.onTouchEvent(event);
    }
}
