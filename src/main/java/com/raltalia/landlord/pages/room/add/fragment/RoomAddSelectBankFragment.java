/*
 * Shows a fixed list of banks from a RoomAddSelectBankModel and hands the tapped bank back to the
 * calling activity as a result. initWithModel stores the model in a static field, createModel
 * passes it to the base class, and when the base class reports a finished load,
 * onModelDidFinishLoad builds a new adapter over the model's bank list. Tapping a row puts that
 * bank under the "bank" extra, sets RESULT_OK and finishes the host activity.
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
import com.raltalia.landlord.pages.room.add.bean.LBank;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectBankModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomAddSelectBankFragment extends ListViewOrderFragment<LBank>{
	
	/**
	 * Static, so every instance of this fragment shares one model; initWithModel has to run before
	 * createModel, or setModel receives whatever was stored earlier, which is null if nothing was.
	 */
	public static RoomAddSelectBankModel selectBankModel;
	private RoomAddSelectBankListAdapter selectBankListAdapter;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // Inflated with no parent and not attached. The list is found by an id from
        // com.raltalia.pushlib.R, and both pull gestures are turned off, so the list only changes
        // when a model load finishes.
        containerView = (ViewGroup)inflater.inflate(R.layout.room_add_province_list_fragment_zs, null, false);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
		return containerView;
	}
	
	@Override
	protected void createModel() {
		super.createModel();
		setModel(selectBankModel);
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		// With a null model or bank list, no adapter is set and the list keeps the adapter it
		// already had.
		if(selectBankModel != null&&selectBankModel.getBanks() != null){
			selectBankListAdapter = new RoomAddSelectBankListAdapter();
			listView.setAdapter(selectBankListAdapter);
		}
	}
	
	@Override
	public void onModelDidFailedLoad(Model model, Exception error) {
		super.onModelDidFailedLoad(model, error);
	}
	
	class RoomAddSelectBankListAdapter extends BaseAdapter{
		
		/**
		 * Starts empty so getCount gives 0 rows when the constructor finds no model or list;
		 * otherwise it holds the list object getBanks returned when the adapter was built.
		 */
		ArrayList<LBank> banks = new ArrayList<LBank>();
		public RoomAddSelectBankListAdapter(){
			if(selectBankModel != null&&selectBankModel.getBanks() != null){
				banks = selectBankModel.getBanks();
			}
		}
		@Override
		public int getCount() {
			return banks.size();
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
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			iv_arrow.setVisibility(View.GONE);
			final LBank lBank= banks.get(position);
			if(lBank != null){
				String bankName = lBank.getName();
				tv_name.setText(bankName);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent data = new Intent(getActivity(),RoomAddBankActivity.class);
					// The result is set before finish so the activity that started the host
					// receives it; the class named in this Intent does not choose who gets the
					// result.
					data.putExtra("bank", lBank);
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			return convertView;
		}
		
	}
	
	public void initWithModel(RoomAddSelectBankModel selectBankModel){
		RoomAddSelectBankFragment.selectBankModel = selectBankModel;
	}
	
}
