package com.syvero.hotel.business.profile;

import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;

/** The user's orders (route order/list): opens the order list page (ProfileRequests) and closes. */
public class OrderListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileRequests.openOrderList(this);
        finish();
    }
}
