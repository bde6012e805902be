package com.raltalia.landlord.pages.receiveorder.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.beans.SelectRoomsDetail;
import com.raltalia.landlord.beans.SelectRoomsListResponse;
import com.raltalia.landlord.pages.receiveorder.fragment.SelectRoomsFragment;

/**
 * Picks the rooms to offer for a receive-order request (SelectRoomsFragment). The extras: rooms,
 * the server's answer listing the landlord's fitting rooms (roomArray); dayRent and orderId of the
 * request. The fragment sets the result and finishes.
 */
public class SelectRoomsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelectRoomsDetail[] rooms = new SelectRoomsDetail[0];
		String json = getIntent().getStringExtra("rooms");
		if (json != null) {
			SelectRoomsListResponse response = new Gson().fromJson(json, SelectRoomsListResponse.class);
			if (response != null && response.getOrders() != null) {
				rooms = response.getOrders();
			}
		}
		long orderId = getIntent().getLongExtra("orderId", 0);
		long dayRent = getIntent().getLongExtra("dayRent", 0);
		showFragment(new SelectRoomsFragment(rooms, orderId, dayRent));
	}
}
