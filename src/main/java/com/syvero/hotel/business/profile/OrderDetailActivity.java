package com.syvero.hotel.business.profile;

import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;

/**
 * The order detail (route order/detail, and the screens after booking or paying): the detail page
 * itself is the CRN order page, so this opens it for the order in "orderid" (and "orderNo") and
 * closes.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long orderId = getIntent().getLongExtra("orderid", 0L);
        String orderNo = getIntent().getStringExtra("orderNo");
        ProfileRequests.openOrderDetail(this, orderNo == null ? "" : orderNo, orderId);
        finish();
    }
}
