/*
 * Fills a list with privilege rows, each showing a title, an optional coloured state label and a
 * progress bar. getView reuses recycled row views through a ViewHolder kept in the view tag. For
 * that reason the title, state visibility, state colour and progress are set for every position,
 * so nothing is left over from an earlier row.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PrivilegeItemBean;
import com.raltalia.landlord.widget.MProgressBar;

import java.util.List;

public class ManagementMainPrivilegeListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read directly by getCount and getView, so it must not be null; the adapter keeps the
	 * caller's list rather than a copy.
	 */
	private List<PrivilegeItemBean> list = null;

	public ManagementMainPrivilegeListAdapter(Context context,
			List<PrivilegeItemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PrivilegeItemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		final PrivilegeItemBean mPrivilegeItemBean = list.get(position);

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.landlord_management_main_privilege_item, null);
			holder.tvTitle = (TextView) view.findViewById(R.id.title);
			holder.tvState = (TextView) view.findViewById(R.id.state);
			// Captured once at inflation, before any colour is applied, so the fallback branch
			// below can restore the layout's own colour on a recycled row.
			holder.defaultStateColors = holder.tvState.getTextColors();
			holder.mProgressBar = (MProgressBar) view
					.findViewById(R.id.m_progressBar);
			holder.mProgressBar.setProgressBackgroundColor(context.getResources().getColor(R.color.new_light_grey));
			holder.mProgressBar.setProgressColor(context.getResources().getColor(R.color.new_green));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (!TextUtils.isEmpty(mPrivilegeItemBean.getTitle())) {
			holder.tvTitle.setText(mPrivilegeItemBean.getTitle());
		} else {
			// Cleared rather than skipped so a recycled row does not keep the previous title.
			holder.tvTitle.setText("");
		}
		if (!TextUtils.isEmpty(mPrivilegeItemBean.getState())) {
			holder.tvState.setText(mPrivilegeItemBean.getState());
			// Made visible again because the recycled view may have been hidden by an earlier row
			// with no state.
			holder.tvState.setVisibility(View.VISIBLE);
		} else {
			holder.tvState.setVisibility(View.GONE);
		}
		
		int colorType = mPrivilegeItemBean.getStateColorType();
		
		// Colour types 1, 2 and 3 map to black, red and green. Any other value restores the
		// layout's original state text colour.
		if( colorType == 1 ){
			holder.tvState.setTextColor(context.getResources().getColor(R.color.new_black));
		}else if( colorType == 2 ){
			holder.tvState.setTextColor(context.getResources().getColor(R.color.new_red));
		}else if( colorType == 3 ){
			holder.tvState.setTextColor(context.getResources().getColor(R.color.new_green));
		}else{
			holder.tvState.setTextColor(holder.defaultStateColors);
		}
		
		float value = mPrivilegeItemBean.getValue();
		holder.mProgressBar.setProgress(value);
		// Shown on every row; the bean's value is passed to MProgressBar unchanged.
		holder.mProgressBar.setVisibility(View.VISIBLE);
		
		
		return view;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvState;
		ColorStateList defaultStateColors;
		MProgressBar mProgressBar;
	}

}
