/*
 * Adapter that turns a list of Order objects into rows, one per order, each showing the room
 * image, room title, stay dates, total price and state alias. getView recycles rows through an
 * OrderListViewHolder kept in the row tag, and the list comes only from setOrderListDataSet, which
 * keeps the caller's reference and refreshes observers.
 */
package com.raltalia.android.shortrent.modules.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.RoomResource;
import com.raltalia.android.shortrent.modules.order.bean.Order;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Null until setOrderListDataSet runs, and getCount calls size on it, so data must be set
	 * before the adapter is attached.
	 */
	private ArrayList<Order> list;
	private LayoutInflater layoutInflater;
	/**
	 * Must be an Activity, because getView casts it for the dp to pixel conversion.
	 */
	private Context context;

	public OrderListAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Only a fresh row is inflated and given a holder; a recycled row already carries its
		// holder in its tag.
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.order_list_item, null);
			OrderListViewHolder viewHolder = new OrderListViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		Order orderObj=list.get(position);
		RoomResource room=orderObj.getRoom();
		
		OrderListViewHolder viewHolder=(OrderListViewHolder) convertView.getTag();
		// 80 dp becomes pixels for both sides, so the image URL asks for a square sized for the
		// screen density.
		int mainiconwidth=PxUtils.dip2px((Activity)context, 80);
		int mainiconheight=PxUtils.dip2px((Activity)context,80);
		String imageUrl=StringUtil.getImageUrlByArgAndQuality(orderObj.getRoom().getMainImage(), mainiconwidth, mainiconheight, true, 6);
		
		ImageUtils.loadImage(MayiApplication.getContext(), imageUrl, viewHolder.mainImage);
		
		viewHolder.tvRoomDescription.setText(room.getTitle());
		StringBuffer sbf=new StringBuffer();
		// Dashes become dots and the two dates are joined by a dash, so 1-2 and 3-4 show as
		// 1.2-3.4.
		sbf.append(orderObj.getCheckinDate().replaceAll("-", "."))
		.append("-").append(orderObj.getCheckoutDate().replaceAll("-", "."));
		viewHolder.tvLiveAndLeaveTime.setText(sbf.toString());
		// Integer division drops the last two digits: a totalPrice of 12345 shows as ¥123.
		viewHolder.tvTotalMoney.setText(String.format("¥%s", orderObj.getTotalPrice()
				/ 100));
		viewHolder.tvOrderState.setText(orderObj.getStateAlias());
		return convertView;
	}
	public void setOrderListDataSet(ArrayList<Order> list){
		this.list=list;
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}
	
	
	/**
	 * Finds the five row views once by id, so rebinding a recycled row skips the lookups.
	 */
	public static class OrderListViewHolder{
		public ImageView mainImage;
		public TextView tvRoomDescription;
		public TextView tvLiveAndLeaveTime;
		public TextView tvTotalMoney;
		public TextView tvOrderState;

		public OrderListViewHolder(View view) {
			mainImage = (ImageView) view.findViewById(R.id.room_image);
			tvRoomDescription = (TextView) view.findViewById(R.id.tv_room_title);
			tvLiveAndLeaveTime = (TextView) view.findViewById(R.id.tv_live_time_in);
			tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
			tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
		}
	}
}
