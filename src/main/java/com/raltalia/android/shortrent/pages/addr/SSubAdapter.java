package com.raltalia.android.shortrent.pages.addr;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SCitySecondItemInfo;
import com.raltalia.common.utils.SViewHolder;

import java.util.List;

/**
 * Adapter for the districts of a category, one row per district name. It highlights at most one
 * row, the one at selectionIndex. A null list shows as empty.
 */
public class SSubAdapter extends BaseAdapter {

	private Context mContext;
	private List<SCitySecondItemInfo> list;
	private int selectionIndex = -1;

	public SSubAdapter(Context mContext, List<SCitySecondItemInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void updateListView(List<SCitySecondItemInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_city_sub_item, null);
		}
		TextView catalogView = (TextView) SViewHolder.get(convertView, R.id.catalog);
		TextView tvTitle = (TextView) SViewHolder.get(convertView, R.id.title);
		catalogView.setVisibility(View.GONE);

		SCitySecondItemInfo mContent = list.get(position);
		String name = mContent.getDistrictName();
		tvTitle.setText(TextUtils.isEmpty(name) ? "" : name);
		if (position == selectionIndex) {
			tvTitle.setBackgroundResource(R.color.color_city_list_item_selected);
		} else {
			tvTitle.setBackgroundResource(R.drawable.selector_city_sub_tv_bg);
		}
		return convertView;
	}

	/**
	 * The caller must notify or invalidate the adapter before the new highlight shows.
	 */
	public void setSelectionIndex(int selectionIndex) {
		this.selectionIndex = selectionIndex;
	}
}
