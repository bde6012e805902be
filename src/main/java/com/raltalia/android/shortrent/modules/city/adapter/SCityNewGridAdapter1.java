/*
 * Shows a grid of recommended items by name and hands the tapped item to the listener's recommend
 * callback. updateData swaps the list and redraws, and getView sets the text and a new click
 * handler each time it binds a cell.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.SViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class SCityNewGridAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<RecommendItem> svalidCitys;
	private OnCityItemClickListener listener;

	public SCityNewGridAdapter1(Context context, ArrayList<RecommendItem> svalidCitys,
			OnCityItemClickListener listener) {

		this.context = context;

		// Stored by reference; a null list makes the grid empty.
		this.svalidCitys = svalidCitys;
		this.listener = listener;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void updateData(ArrayList<RecommendItem> svalidCitys) {
		this.svalidCitys = svalidCitys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null == svalidCitys) ? 0 : svalidCitys.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == svalidCitys) ? null : svalidCitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_city_popup_view_item, null);
		}
		final TextView textView = SViewHolder.get(convertView,
				R.id.tv_city_item_name);
		if (null != svalidCitys) {

			final RecommendItem cityItem = svalidCitys.get(position);
			// Blanked before filling, so a reused cell does not keep a previous name when the item
			// is null or unnamed.
			textView.setText("");
			if(cityItem != null){
				String cityName = cityItem.getName();
				if(!TextUtils.isEmpty(cityName)){
					textView.setText(cityName);
					// Logs the rendered text size in sp for debugging.
					Log.d("mfq", "字体大小="+Utils.pixelToSp(context, textView.getTextSize()));
				}
			}
			

			RelativeLayout cityItemLayout = SViewHolder.get(convertView,
					R.id.tv_city_item_name_layout);

			// Rebinding the handler on every call ties it to the current position's item, so a
			// reused cell never reports an earlier one. The listener is called without a null
			// check, so it is required whenever the grid can be tapped.
			cityItemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					listener.onRecommendCityItemClick(cityItem);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}

		return convertView;

	}
}
