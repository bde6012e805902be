/*
 * Lists branch banks from a RoomAddSelectBranchBankModel and hands the tapped branch back to the
 * calling activity. initWithModel fills a static field, createModel hands that model to the base
 * class, and onModelDidFinishLoad builds a new adapter over getBranchBanks once loading finishes.
 * Each row shows a branch's subbranch text, and a tap sets RESULT_OK with the "branchBank" extra,
 * then finishes the host activity. For the EMPTY state, createViewOfState shows a toast instead of
 * building a view.
 */
package com.raltalia.landlord.pages.room.add.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.room.add.activity.RoomAddBankActivity;
import com.raltalia.landlord.pages.room.add.bean.LBranchBank;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectBranchBankModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomAddSelectBranchBankFragment extends
		ListViewOrderFragment<LBranchBank> {

	/**
	 * Static and shared by all instances. initWithModel must set it before createModel reads it,
	 * or setModel gets the previously stored value, which may be null.
	 */
	public static RoomAddSelectBranchBankModel selectBranchBankModel;
	private RoomAddSelectBankListAdapter selectBankListAdapter;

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
		setModel(selectBranchBankModel);
	}
	
	@Override
	protected void configEmptyView(View v) {
		// No empty view is configured; the empty state is reported by a toast in createViewOfState.
	}
	
	@Override
	protected View createViewOfState(BaseFragment.FragmentViewState state) {
		// The state is matched by its string form, ignoring case, after null and empty-string
		// guards. Only an EMPTY state shows the toast, which tells the user that no branch name is
		// available and to add one by hand.
		if(state != null  && !TextUtils.isEmpty(state.toString()) && "EMPTY".equalsIgnoreCase(state.toString())){
			ToastUtils.showToast(getActivity(), "暂无支行名称,请手动添加");
		}
		// null is returned for every state, so this fragment supplies no view for loading, empty
		// or any other state.
		return null;
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		// No adapter is set when the model or its branch list is null.
		if(selectBranchBankModel != null&&selectBranchBankModel.getBranchBanks() != null){
			selectBankListAdapter = new RoomAddSelectBankListAdapter();
			listView.setAdapter(selectBankListAdapter);
		}
	}
	
	@Override
	public void onModelDidFailedLoad(Model model, Exception error) {
		super.onModelDidFailedLoad(model, error);
	}
	
	class RoomAddSelectBankListAdapter extends BaseAdapter {

		/**
		 * Empty by default, giving 0 rows when no model or list is available at construction.
		 */
		ArrayList<LBranchBank> branchBanks = new ArrayList<LBranchBank>();

		public RoomAddSelectBankListAdapter() {
			if (selectBranchBankModel != null
					&& selectBranchBankModel.getBranchBanks() != null) {
				branchBanks = selectBranchBankModel.getBranchBanks();
			}
		}

		@Override
		public int getCount() {
			return branchBanks.size();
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
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.room_add_province_city_area_item_zs, null);
			}
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			ImageView iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			iv_arrow.setVisibility(View.GONE);
			final LBranchBank lBranchBank = branchBanks.get(position);
			if (lBranchBank != null) {
				// The row text comes from getSubbranch.
				String lBranchBankName = lBranchBank.getSubbranch();
				tv_name.setText(lBranchBankName);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// setResult comes before finish so the starting activity receives the chosen
					// branch.
					Intent data = new Intent(getActivity(),
							RoomAddBankActivity.class);
					data.putExtra("branchBank", lBranchBank);
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			return convertView;
		}

	}

	public void initWithModel(RoomAddSelectBranchBankModel selectBranchBankModel) {
		RoomAddSelectBranchBankFragment.selectBranchBankModel = selectBranchBankModel;
	}

}
