/*
 * Fills a full-screen ListView with the landlord's install applications from one request made in
 * onCreate. The reply's list array is serialized back to text and read by Gson into
 * ApplicationLockInfo objects. These are copied into the applications list the adapter was built
 * with, and the adapter is then told to redraw.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.smartlock.adapter.SmartLockApplicationListAdapter;
import com.raltalia.landlord.pages.setting.smartlock.bean.ApplicationLockInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能锁已申请列表: the landlord's smart-lock install applications and their states, opened once an
 * install was paid. The server answers {"list": [...]}.
 */
public class SmartLockApplicationListActivity extends BaseActivity {

	/**
	 * Final, so each load clears it and refills it in place.
	 */
	private final List<ApplicationLockInfo> applications = new ArrayList<ApplicationLockInfo>();
	private SmartLockApplicationListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new SmartLockApplicationListAdapter(this, applications);
		listView.setAdapter(adapter);
		setContentView(listView);
		setNavigationBarView(R.layout.com_title);
		loadApplications();
	}

	private void loadApplications() {
		HttpRequest request = LandlordRequestFactory.createGetApplicationListRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// A body that is not a JSONObject, or that has no list array, gives null, and the
				// list is left empty after the clear.
				JSONArray list = content instanceof JSONObject ? ((JSONObject) content).optJSONArray("list") : null;
				applications.clear();
				if (list != null) {
					// The TypeToken keeps the element type that Java erases from
					// List<ApplicationLockInfo>. Without it, Gson would not know to build
					// ApplicationLockInfo objects.
					List<ApplicationLockInfo> loaded = new Gson().fromJson(list.toString(),
							new TypeToken<List<ApplicationLockInfo>>() { }.getType());
					applications.addAll(loaded);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// On failure the rows already shown stay as they are.
				ToastUtils.showShortToast(SmartLockApplicationListActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
}
