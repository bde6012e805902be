/*
 * Fills a grid of hour slots for picking a cleaning time. Slots whose status is false are drawn
 * grey, struck through and disabled; available slots are white on a highlight background when
 * their index equals currentPosition, and black otherwise. setPosition only records the index, so
 * the highlight moves on the next redraw, and setData copies new slots in or empties the grid.
 */
package com.raltalia.landlord.pages.setting.cleanService.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.setting.cleanService.bean.HourObj;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeGridAdapter extends BaseAdapter {
	private List<HourObj> lists;
	private Context context;
	/**
	 * -1 matches no index, so no slot is highlighted until setPosition is called.
	 */
	private int currentPosition = -1;

	public SelectTimeGridAdapter(Context context, List<HourObj> list) {
		this.context = context;
		this.lists = list;
	}

	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_time_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.selectTimeTextViewId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.textView.setText(lists.get(position).getHourStr());	
		// A fresh animation is attached on every bind, recycled cells included.
		Animation anim = AnimationUtils.loadAnimation(context,R.anim.gridview_item_anim);
		viewHolder.textView.setAnimation(anim);
		if(!lists.get(position).isStatus()){
			viewHolder.textView.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
			viewHolder.textView.setBackgroundResource(R.mipmap.bg_shixiao);
			// setFlags replaces all paint flags, so this adds strikethrough while keeping
			// anti-aliasing; the available branch resets them to 0 to drop a strikethrough left by
			// a recycled cell, then turns anti-aliasing back on.
			viewHolder.textView.getPaint().setFlags (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.textView.getPaint().setAntiAlias(true);
			viewHolder.textView.setEnabled(false);
		}else {	
			viewHolder.textView.setEnabled(true);
			viewHolder.textView.getPaint().setFlags(0); 
			viewHolder.textView.getPaint().setAntiAlias(true);
			if(currentPosition==position){
				viewHolder.textView.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
				viewHolder.textView.setBackgroundResource(R.mipmap.bg_sele);
			}else {
				viewHolder.textView.setTextColor(context.getResources().getColor(R.color.TEXT_BLACK));
				viewHolder.textView.setBackgroundResource(R.mipmap.bg_kexuan);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView textView;
	}
	
	/**
	 * Null or empty data sets lists to null, giving zero cells; otherwise data is copied in,
	 * skipping the copy when lists is data itself since clear would empty both. lists may still be
	 * the constructor's list, which the copy then rewrites.
	 */
	public void setData(List<HourObj> data) {

		if (data == null || data.size() == 0) {
			lists = null;
	
		} else {
			if (lists == null) {
				lists = new ArrayList<HourObj>();
			}
			if (lists != data) {
				lists.clear();
				lists.addAll(data);
			}
		}

		notifyDataSetChanged();
	}
	
	/**
	 * Calls no notifyDataSetChanged; setPosition(3) highlights slot 3 only after a redraw and only
	 * if its status is true.
	 */
	public void setPosition(int position){
		currentPosition = position;
	}
}
