/*
 * Screen where the user picks a district or a subway location for the room search. The navigation
 * bar switches between two lazily created fragments, starting with the district list. Models are
 * built on the same cached search filter. A pick from either fragment is written into that filter
 * in place, and the screen then finishes with RESULT_OK and no result data.
 */
package com.raltalia.android.shortrent.pages.district.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.DistrictSimpleInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.pages.district.fragment.DistrictSelectedListFragment;
import com.raltalia.android.shortrent.pages.district.fragment.SubwaySelectedListFragment;
import com.raltalia.android.shortrent.pages.district.model.DistrictSelectedModel;
import com.raltalia.android.shortrent.pages.district.model.SubwaySelectedModel;
import com.raltalia.android.shortrent.pages.district.view.DistrictSelectedNavigationView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;

/**
 * 城区、地铁筛选、显示
 */
public class DistrictSelectedActivity extends BaseActivity 
								implements DistrictSelectedListFragment.UpdateDistrictListener,
								SubwaySelectedListFragment.UpdateSubwayListener {
	/**
	 * A result is applied to the filter only when it returns with this request code and RESULT_OK.
	 */
	public static final int ACTIVITY_REQUEST_CODE_FILTER = 1;
	
	private DistrictSelectedNavigationView navigationView;
	private DistrictSelectedListFragment listFragment;
	private SubwaySelectedListFragment subwayFragment;
	private DistrictSelectedModel districtListModel;
	private SubwaySelectedModel subwayListModel;
	
	private RoomSearchFilter searchFilter;	//筛选过滤器
	
	/**
	 * Every callback is empty, so model events passed to this listener have no effect.
	 */
	private class ModelListenerImpl implements ModelListener<RoomSimpleInfo> {

		@Override
		public void onModelDidStartLoad(Model model) {
		}

		@Override
		public void onModelDidFinishLoad(Model model) {
		}

		@Override
		public void onModelDidFailedLoad(Model model, Exception error) {
		}

		@Override
		public void onModelDidCancelLoad(Model model) {
		}

		@Override
		public void onModelDataDidChanged(Model model, RoomSimpleInfo[] objects) {
		}

		@Override
		public void onModelDidUpdateObject(Model model, RoomSimpleInfo object,
				int index) {
		}

		@Override
		public void onModelDidInsertObject(Model model, RoomSimpleInfo object,
				int index) {
		}

		@Override
		public void onModelDidDeleteObject(Model model, RoomSimpleInfo object,
				int index) {
		}

		@Override
		public void onModelDidAppendObjects(Model model,
				RoomSimpleInfo[] objects) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initNavigationView();
		
		showFragment(getListFragment());
	}
	

	
	private void initNavigationView() {
		navigationView = new DistrictSelectedNavigationView(this);
		setNavigationBarView(navigationView);
		
		//注册导航条操作事件
		navigationView.setShowDistrictActionCallback(new Runnable() {
			public void run() {
				DistrictSelectedActivity.this.showFragment(getListFragment());
			}
		});
		
		navigationView.setShowSubwayActionCallback(new Runnable() {
			public void run() {
				DistrictSelectedActivity.this.showFragment(getSubwayFragment());
			}
		});
		
		// Starts the room-count description at zero.
		navigationView.updateRoomTotalNum(0);//更新导航条房间数目描述	
	}
	
	/**
	 * Created once and then reused, so switching tabs back and forth shows the same fragment
	 * instance.
	 */
	public DistrictSelectedListFragment getListFragment() {
		if (null == listFragment) {
			listFragment = new DistrictSelectedListFragment();
		}
		
		return listFragment;
	}
	
	public SubwaySelectedListFragment getSubwayFragment() {
		if (null == subwayFragment) {
			subwayFragment = new SubwaySelectedListFragment();
		}
		
		return subwayFragment;
	}

	/**
	 * The model is given the filter when first created, so it holds the same instance
	 * getSearchFilter returns.
	 */
	public DistrictSelectedModel getDistrictListModel() {
		if (null == districtListModel) {
			districtListModel = new DistrictSelectedModel(getSearchFilter());
		}
		
		return districtListModel;
	}
	
	public SubwaySelectedModel getSubwayListModel() {
		if (null == subwayListModel) {
			subwayListModel = new SubwaySelectedModel(getSearchFilter());
		}
		
		return subwayListModel;
	}

	/**
	 * The manager's filter is read once and cached. Later calls return this instance even if the
	 * manager's filter changes.
	 */
	public RoomSearchFilter getSearchFilter() {
		if (null == searchFilter) {
			searchFilter = MayiApplication.getInstance().getFilterManager()
					.getSearchFilter();
		}

		return searchFilter;
	}
	
	//防止因系统内存不足, 导致activity被回收, 重新New出来的组件持有的Listener和activity不一致, 导致不能收到回调消息
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// An OK result from this request code reads data without a null check, so it relies on the
		// result carrying an intent.
		if (requestCode == ACTIVITY_REQUEST_CODE_FILTER && RESULT_OK == resultCode) {
			RoomSearchFilter newFilter = (RoomSearchFilter) data.getSerializableExtra("filter");
			
			// The returned filter is applied to the cached instance rather than replacing the
			// reference, so models built earlier still point at the updated object.
			getSearchFilter().update(newFilter);
		}
	}

	@Override
	public void onFilterDistrictChanged(DistrictSimpleInfo districtSimpleInfo) {
		getSearchFilter().setDistrictInfo(districtSimpleInfo);
		setResult(RESULT_OK);
		finish();
	}


	/**
	 * A subway choice is stored in the same district field as a district choice, so both handlers
	 * leave the filter in the same shape.
	 */
	@Override
	public void onFilterSubwayChanged(DistrictSimpleInfo districtSimpleInfo) {
		getSearchFilter().setDistrictInfo(districtSimpleInfo);
		setResult(RESULT_OK);
		finish();
	}	
}
