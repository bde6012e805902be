/*
 * Builds a list-plus-button screen in code and fetches the rooms and the application page link
 * once, in onCreate. The chosen row is tracked as the adapter's select index. Tapping a row only
 * marks it; the next button checks the index and then opens wapUrl in a web view. Each load clears
 * and refills rooms in place and resets the selection to -1 before redrawing.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.smartlock.adapter.SmartLockSelectRoomListAdapter;
import com.raltalia.landlord.pages.setting.smartlock.bean.InstallSelectRoomListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请安装智能锁 选择房源: lists the landlord's rooms that can get a smart lock; the landlord picks one
 * and goes on to the install application page the server names (wapUrl).
 */
public class InstallSmartLockSelectRoomActivity extends BaseActivity {

	/**
	 * Final, so each reload changes it in place with clear and addAll.
	 */
	private final List<InstallSelectRoomListResponse.LodgeUnitInfo> rooms = new ArrayList<InstallSelectRoomListResponse.LodgeUnitInfo>();
	private SmartLockSelectRoomListAdapter adapter;
	/**
	 * Null until a load succeeds; while it is empty, the next button does nothing for a picked
	 * room.
	 */
	private String wapUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(this);
		adapter = new SmartLockSelectRoomListAdapter(this, rooms);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection lives in the adapter, and notifyDataSetChanged redraws the rows so
				// the new mark shows.
				adapter.setSelectItem(position);
				adapter.notifyDataSetChanged();
			}
		});
		// Height 0 with weight 1 makes the list fill the space the button leaves, which keeps the
		// button on screen below it.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button next = new Button(this);
		next.setText("下一步");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 means no row is picked. If a room is picked but wapUrl is empty, for example
				// after a failed load, the tap does nothing and shows no message.
				if (adapter.getSelectItem() == -1) {
					ToastUtils.showShortToast(InstallSmartLockSelectRoomActivity.this, "请选择房源");
				} else if (!TextUtils.isEmpty(wapUrl)) {
					IntentUtilsLandlord.showWebViewActivity(InstallSmartLockSelectRoomActivity.this, "", wapUrl, true);
				}
			}
		});
		root.addView(next, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("请选择房源");
		loadRooms();
	}

	private void loadRooms() {
		HttpRequest request = LandlordRequestFactory.createGetLodgeunitListRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// The content is turned back into text and mapped by Gson. Null content gives no
				// response, and the list below is still cleared.
				InstallSelectRoomListResponse response = content == null ? null
						: new Gson().fromJson(content.toString(), InstallSelectRoomListResponse.class);
				// Cleared before the null checks, so a reply without rooms empties the list
				// instead of keeping the old rows.
				rooms.clear();
				if (response != null) {
					wapUrl = response.getWapUrl();
					if (response.getLodgeunit() != null) {
						rooms.addAll(response.getLodgeunit());
					}
				}
				// Reset because a position from the old list may point at another room, or past
				// the end of the new one.
				adapter.setSelectItem(-1);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// On failure the rows and wapUrl keep their earlier values.
				ToastUtils.showShortToast(InstallSmartLockSelectRoomActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
}
