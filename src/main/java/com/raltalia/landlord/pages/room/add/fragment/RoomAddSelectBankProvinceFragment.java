/*
 * Lists provinces from a RoomAddSelectProvinceModel for the bank form and hands the tapped
 * province, together with the whole province list, back to the calling activity. initWithModel
 * stores the model in a static field, createModel passes it to the base class, and a finished load
 * makes onModelDidFinishLoad wrap the model's province list in a fresh adapter. Rows show only the
 * name with the arrow hidden, and a tap sets RESULT_OK with the "province" and "provinces" extras,
 * then finishes the host activity. When the base class shows its empty view, configEmptyView sets
 * a custom icon and title on it.
 */
package com.raltalia.landlord.pages.room.add.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.room.add.activity.RoomAddBankActivity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectProvinceModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomAddSelectBankProvinceFragment extends ListViewOrderFragment<LProvince> {

	/**
	 * Static and shared by every instance of this class. It is a separate field from the one in
	 * RoomAddSelectProvinceFragment, even though both hold the same model type.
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
		// The base setup runs first. The view passed in must contain both ids from
		// com.raltalia.pushlib.R for the icon and title lookups below.
		ImageView icon = (ImageView)v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView)v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
		icon.setBackgroundResource(R.drawable.order_is_null);
		title.setText("中国没有省了...");
	}
	
	class RoomAddSelectProvinceListAdapter extends BaseAdapter{
		
		/**
		 * Defaults to an empty list, so there are 0 rows when the constructor finds no model or
		 * list.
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
			final ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			// The arrow is hidden because a tap here returns a result instead of opening another
			// list.
			iv_arrow.setVisibility(View.GONE);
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
					Intent data = new Intent(getActivity(),RoomAddBankActivity.class);
					data.putExtra("province", lProvince);
					// The full list is returned alongside the chosen entry, so the caller receives
					// both. The result is set before finish so that it reaches the starting
					// activity.
					data.putExtra("provinces", provinces);
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			
			return convertView;
		}
		
	}
	
	public void initWithModel(RoomAddSelectProvinceModel selectProvinceModel){
		RoomAddSelectBankProvinceFragment.selectProvinceModel = selectProvinceModel;
	}

}
