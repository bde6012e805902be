/*
 * Lets the user pick a room type and a room height for a search filter. onCreate reads the filter
 * from the "filter" extra, builds a tab bar, then requests the room type list for the filter's
 * city. On success the JSON is parsed, each sub-type is stamped with its group id, and the tabs
 * are refreshed. Each tab callback builds a fresh fragment from the stored response and the shared
 * filter, and the fragments report choices through one listener that writes into that filter.
 * Finishing returns the filter under "filter" with RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.search.roomtype.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.RoomHeightType;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.RoomTypeListResponse;
import com.raltalia.android.shortrent.beans.RoomTypeResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.search.roomtype.fragment.ApartmentFragment;
import com.raltalia.android.shortrent.pages.search.roomtype.fragment.SingleBedFragment;
import com.raltalia.android.shortrent.pages.search.roomtype.fragment.SpecialFragment;
import com.raltalia.android.shortrent.pages.search.roomtype.view.RoomTypeNavigationView;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

/**
 * 房型列表页面
 */
public class RoomTypeActivity extends BaseActivity {
	private ApartmentFragment apartmentFragment;
	private SingleBedFragment singleBedFragment;
	private SpecialFragment specialFragment;
	private RoomTypeNavigationView navigationView;
	private ProgressUtils pu;
	private RoomSearchFilter filter;
	public static final int ACTIVITY_REQUEST_CODE_FILTER = 1;
	/**
	 * Null until loadData succeeds; the fragment getters build from it, so a fragment can only be
	 * built from the list once it has arrived.
	 */
	private RoomTypeListResponse roomTypeListResponse;// 存储从服务器获得的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filter = (RoomSearchFilter)getIntent().getSerializableExtra("filter");
		initNavigationView();
		pu = new ProgressUtils(this);
		loadData();
	}

	private void initNavigationView() {
		navigationView = new RoomTypeNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.setShowRoomType01ActionCallback(new Runnable() {
			@Override
			public void run() {
				showFragment(getApartmentFragment());
			}
		});
		navigationView.setShowRoomType02ActionCallback(new Runnable() {
			@Override
			public void run() {
				showFragment(getSingleBedFragment());
			}
		});
		navigationView.setShowRoomType03ActionCallback(new Runnable() {
			@Override
			public void run() {
				// Skips the fragment transaction when the activity is already finishing.
				if(isFinishing()){
					return;
				}
				showFragment(getSpecialFragment());
			}
		});
		navigationView.setShowFinishActionCallback(new Runnable() {

			@Override
			public void run() {
				// Returns the filter as it stands, including any choices the listener has already
				// written into it.
				Intent data = new Intent();
				data.putExtra("filter", filter);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
	}

	private void loadData() {
		// The progress shown here is closed in both the success and the failure handler.
		pu.showProgress("");

		String citypinyin = this.filter.getCityPinyin();

		HttpRequest couponRequest = MayiRequestFactory.createRoomTypeRequest(citypinyin);
		couponRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("data:房型信息成功:" + content.toString());
				JSONObject jsonResult = (JSONObject) content;
				Gson gson = new Gson();
				roomTypeListResponse = gson.fromJson(jsonResult.toString(), RoomTypeListResponse.class);
				// Sets the parent ids before the response is handed to the tabs and to any
				// fragment built later.
				updateRoomTypeDataId(roomTypeListResponse);
				navigationView.updateTabUI(roomTypeListResponse);
				pu.closeProgress();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("data:房型信息失败:" + error.toString());
				// On failure the tabs receive null, and roomTypeListResponse keeps whatever value
				// it held before.
				navigationView.updateTabUI(null);
				pu.closeProgress();
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(couponRequest);
	}

	/**
	 * Copies each group's id into every one of its sub-types. For example, a group with id 3 and
	 * sub-types a and b leaves both a and b with parent id 3.
	 */
	private void updateRoomTypeDataId(RoomTypeListResponse roomTypeListResponse) {
		RoomTypeResponse[] roomTypeResponses = roomTypeListResponse.getValues();
		for (int i = 0; i < roomTypeResponses.length; i++) {
			RoomTypeResponse roomTypeResponse = roomTypeResponses[i];
			RoomTypeInfo[] roomInfos = roomTypeResponse.getSubvalues();
			for (int j = 0; j < roomInfos.length; j++) {
				RoomTypeInfo roomInfo = roomInfos[j];
				roomInfo.setParentId(roomTypeResponse.getId());
			}
		}
	}

	/**
	 * One listener instance is shared by all three fragments, so every tab writes into the same
	 * filter.
	 */
	private UpdateRoomTypeListener roomTypeListenerImpl = new RoomTypeChangedListenerImpl();

	public interface UpdateRoomTypeListener {
		public void onFilterRoomTypeChanged(RoomTypeInfo newRoomTypeInfo);

		public void onFilterRoomTypeChanged(RoomHeightType rooHeighttTypeInfo);

		public void onFinishRoomType();
	}

	/**
	 * Builds a new fragment on every call and replaces the previous reference; the single-bed and
	 * special getters below follow the same pattern.
	 */
	public ApartmentFragment getApartmentFragment() {
		apartmentFragment = new ApartmentFragment(roomTypeListResponse);
		apartmentFragment.setSearchFilter(filter);
		apartmentFragment.setUpdateListener(roomTypeListenerImpl);
		return apartmentFragment;
	}

	public SingleBedFragment getSingleBedFragment() {
		singleBedFragment = new SingleBedFragment(roomTypeListResponse);
		singleBedFragment.setSearchFilter(filter);
		singleBedFragment.setUpdateListener(roomTypeListenerImpl);
		return singleBedFragment;
	}

	public SpecialFragment getSpecialFragment() {
		specialFragment = new SpecialFragment(roomTypeListResponse);
		specialFragment.setSearchFilter(filter);
		specialFragment.setUpdateListener(roomTypeListenerImpl);
		return specialFragment;
	}

	/**
	 * 房型变化监听实现类
	 * 
	 */
	private class RoomTypeChangedListenerImpl implements UpdateRoomTypeListener {

		@Override
		public void onFilterRoomTypeChanged(RoomTypeInfo newRoomTypeInfo) {
			// Changes the shared filter in place; nothing is sent back to the caller until
			// onFinishRoomType.
			filter.setRoomTypeInfo(newRoomTypeInfo);
			System.out.println("data:RoomTypeInfo=" + newRoomTypeInfo.getName());
		}

		@Override
		public void onFilterRoomTypeChanged(RoomHeightType newRoomHeightType) {

			filter.setRoomHeightType(newRoomHeightType);
			System.out.println("data:RoomTypeInfo=" + newRoomHeightType.getName());

		}

		@Override
		public void onFinishRoomType() {
			Intent data = new Intent();
			data.putExtra("filter", filter);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
