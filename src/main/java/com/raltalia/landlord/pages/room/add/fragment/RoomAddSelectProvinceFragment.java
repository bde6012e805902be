/*
 * Lists provinces while a room is being added. On a tap it records the province in the
 * application-wide room draft and moves the user on to choose a city or an area. The model flows
 * the same way as in the bank pickers: initWithModel sets a static field, createModel passes it to
 * the base class, and onModelDidFinishLoad builds an adapter over getProvinces. The draft is read
 * from MayiApplication, changed and written back at each step, so the choice is carried there
 * rather than in an activity result. Nothing is returned and the host activity is not finished, so
 * the province list stays on the back stack.
 */
package com.raltalia.landlord.pages.room.add.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.room.add.activity.RoomAddSelectArea;
import com.raltalia.landlord.pages.room.add.activity.RoomAddSelectCity;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectProvinceModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomAddSelectProvinceFragment extends ListViewOrderFragment<LProvince> {

	/**
	 * Static and shared by every instance of this class. initWithModel must set it before
	 * createModel passes it to setModel.
	 */
	public static RoomAddSelectProvinceModel selectProvinceModel;
	private RoomAddSelectProvinceListAdapter selectProvinceListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup)inflater.inflate(R.layout.room_add_province_list_fragment_zs, null, false);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
		return containerView;
	}
	
	@Override
	protected void createModel() {
		super.createModel();
		setModel(selectProvinceModel);
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		// No adapter is set when the model or its province list is null.
		if(selectProvinceModel != null&&selectProvinceModel.getProvinces() != null){
			selectProvinceListAdapter = new RoomAddSelectProvinceListAdapter();
			listView.setAdapter(selectProvinceListAdapter);
		}
	}
	
	@Override
	public void onModelDidFailedLoad(Model model, Exception error) {
		super.onModelDidFailedLoad(model, error);
	}
	
	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView icon = (ImageView)v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView)v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
		icon.setBackgroundResource(R.drawable.order_is_null);
		title.setText("中国没有省了...");
	}
	
	class RoomAddSelectProvinceListAdapter extends BaseAdapter{
		
		/**
		 * Empty by default, giving 0 rows when no model or list is found at construction.
		 */
		ArrayList<LProvince> provinces = new ArrayList<LProvince>();
		public RoomAddSelectProvinceListAdapter(){
			if(selectProvinceModel != null&&selectProvinceModel.getProvinces() != null){
				provinces = selectProvinceModel.getProvinces();
			}
		}
		
		@Override
		public int getCount() {
			return provinces.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = View.inflate(getActivity(), R.layout.room_add_province_city_area_item_zs, null);
			}
			// The arrow is not hidden here, unlike in the bank pickers, because a tap leads on to
			// another screen.
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			final LProvince lProvince = provinces.get(position);
			if(lProvince != null){
				String provinceName = lProvince.getName();
				tv_name.setText(provinceName);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// The province is saved to the draft before the cities are checked. It
					// therefore stays recorded even when no screen opens next, as with a null city
					// array, an empty array or a single null city.
					LSubmitRoomInfo tempSubmitRoomInfo = MayiApplication.getInstance().getTempSubmitRoomInfo();
					tempSubmitRoomInfo.getRoomBaseInfo().setProvinceId(lProvince.getId());
					tempSubmitRoomInfo.getRoomBaseInfo().setProvinceName(lProvince.getName());
					MayiApplication.getInstance().setTempSubmitRoomInfo(tempSubmitRoomInfo);
					
					LCity[] listCityItems = lProvince.getListCityItems();
					if(listCityItems != null){
						// The path depends on the city count. With 3 cities, RoomAddSelectCity
						// opens with all 3 in the "citys" extra. With 0 cities, a toast says no
						// other city is offered. With exactly 1 city, that city is stored directly
						// and RoomAddSelectArea opens with its id under "cityId", skipping the
						// city screen.
						if(listCityItems.length > 1){
							Intent intent = new Intent(getActivity(),RoomAddSelectCity.class);
							// The array is copied element by element into an ArrayList, which the
							// city screen receives under "citys".
							ArrayList<LCity> citys = new ArrayList<>();
							for (int i = 0; i < listCityItems.length; i++) {
								 citys.add(listCityItems[i]);
							}
							intent.putExtra("citys", citys);
							getActivity().startActivity(intent);
						}else if(listCityItems.length == 0){
							ToastUtils.showShortToast(getActivity(), "暂时未提供其他城市");
						}else{
							LCity city = listCityItems[0];
							if(city != null){
								tempSubmitRoomInfo.getRoomBaseInfo().setCityId(city.getId());
								tempSubmitRoomInfo.getRoomBaseInfo().setCityName(city.getName());
								// Written back again so that the application's draft also carries
								// the single city before the area screen opens.
								MayiApplication.getInstance().setTempSubmitRoomInfo(tempSubmitRoomInfo);
								Intent intent = new Intent(getActivity(),RoomAddSelectArea.class);
								intent.putExtra("cityId", listCityItems[0].getId());
								getActivity().startActivity(intent);
							}
						}
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			
			return convertView;
		}
		
	}
	
	public void initWithModel(RoomAddSelectProvinceModel selectProvinceModel){
		RoomAddSelectProvinceFragment.selectProvinceModel = selectProvinceModel;
	}

}
