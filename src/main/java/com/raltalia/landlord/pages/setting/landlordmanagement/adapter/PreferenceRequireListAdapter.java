/*
 * Binds a list of requirement beans to rows of an AdapterView. getCount and getItem read the list
 * passed to the constructor, and getView inflates a row only when no recycled view is given, then
 * fills the title, state text and icon. The list is kept, not copied, so a caller that changes it
 * must call notifyDataSetChanged.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceConditionBean;

import java.util.List;

/**
 * 优选特权要求列表适配器: one row a requirement, its title, state text and a met / not met icon
 * (state 2 is not met, as on the voice-call page).
 */
public class PreferenceRequireListAdapter extends BaseAdapter {

	private final List<PreferenceConditionBean> list;
	private final Context context;

	public PreferenceRequireListAdapter(Context context, List<PreferenceConditionBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PreferenceConditionBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the row layout's root layout_ attributes are ignored, and the
			// AdapterView gives the row default params.
			convertView = LayoutInflater.from(context).inflate(R.layout.landlord_management_require_item, null);
		}
		// A null title or state text becomes empty so a recycled row never keeps the previous
		// row's text. Any state other than 2, including 0, shows the met icon.
		PreferenceConditionBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle() == null ? "" : bean.getTitle());
		((TextView) convertView.findViewById(R.id.state_desc)).setText(bean.getStateDesc() == null ? "" : bean.getStateDesc());
		((ImageView) convertView.findViewById(R.id.state_img)).setImageResource(
				bean.getState() == 2 ? R.drawable.icon_wtg : R.drawable.icon_tg);
		return convertView;
	}
}
