/*
 * Renders a list of coupons as rows with amount, name, conditions, expiry date, a collapsible
 * instruction section and a claim button. Tapping the claim button passes the room id, the
 * coupon's channel number and its activity id to GetCouponListener. changeCouponState is the path
 * back: given a channel number, it marks the first matching coupon as state 2 and redraws the
 * list, which turns that row's button into the received stamp. The list is the caller's own
 * object, held by reference, so the state change and the instruction toggle modify the caller's
 * CouponInfo instances. The passed ListView is used only to scroll the last row into view after it
 * expands.
 */
package com.raltalia.android.shortrent.pages.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/***
 房型详情优惠券列表Adapter
 * ***/
public class RoomDetailGetCouponListAdapter extends BaseAdapter {
	/**
	 * Held by reference and may be null, in which case the adapter reports no rows.
	 */
	private ArrayList<CouponInfo> couponlist;
	private LayoutInflater layoutInflater;
	/**
	 * May be null; the click handler checks before calling it.
	 */
	public GetCouponListener getCouponListener;
	private Context mContext;
	/**
	 * Passed unchanged into every getCoupon call.
	 */
	private long roomId = 0l;//民宿id
	private ListView listView;


	public RoomDetailGetCouponListAdapter(Context context,ArrayList<CouponInfo> alist,GetCouponListener getCouponListener,long roomId , ListView listView) {
		this.mContext=context;
		this.getCouponListener = getCouponListener;
		this.couponlist = alist;
		this.roomId = roomId;
        this.listView = listView;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return couponlist != null ? couponlist.size() : 0;
	}

	@Override
	public Object getItem (int position) {
		// An empty or null list gives null, but a position outside a non-empty list makes get
		// throw.
		return (couponlist != null && couponlist.size() > 0)? couponlist.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Rows are recycled: a new view is inflated only when none is offered, and its child views
		// are cached in the tag. Because a row may still show an earlier coupon, each branch below
		// must set every visibility it depends on.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.room_detail_coupon_list_item, null);
			viewHolder.rl_price_line = (RelativeLayout) convertView.findViewById(R.id.rl_price_line);
			viewHolder.rl_use_condition_desc = (RelativeLayout) convertView.findViewById(R.id.rl_use_condition_desc);
			viewHolder.ll_instruction_desc = (LinearLayout) convertView.findViewById(R.id.ll_instruction_desc);
			viewHolder.layout_parent = (LinearLayout) convertView.findViewById(R.id.layout_parent);
			viewHolder.tv_coupon_price_title = (TextView) convertView
					.findViewById(R.id.tv_coupon_price_title);
			viewHolder.tv_coupon_price = (TextView) convertView
					.findViewById(R.id.tv_coupon_price);
			viewHolder.tv_coupon_discount = (TextView) convertView.findViewById(R.id.tv_coupon_discount);
			viewHolder.tv_coupon_name = (TextView) convertView
					.findViewById(R.id.tv_coupon_name);
			viewHolder.tv_coupon_get = (TextView) convertView
					.findViewById(R.id.tv_coupon_get);
			viewHolder.tv_coupon_condition = (TextView) convertView
					.findViewById(R.id.tv_coupon_condition);
			viewHolder.tv_coupon_expiretime = (TextView) convertView
					.findViewById(R.id.tv_coupon_expiretime);
			viewHolder.tv_coupon_instruction_desc = (TextView) convertView
					.findViewById(R.id.tv_coupon_instruction_desc);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			viewHolder.iv_coupon_received = (ImageView) convertView
					.findViewById(R.id.iv_coupon_received);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Assumes the position is below getCount(); a null entry leaves a recycled row showing its
		// previous coupon.
		final CouponInfo couponInfo = couponlist.get(position);
		if (couponInfo != null) {
			

			// The currency symbol is reset to visible and the discount label to hidden before the
			// type check, so a recycled discount (type 5) row does not keep its layout.
			viewHolder.tv_coupon_price_title.setVisibility(View.VISIBLE);
			viewHolder.tv_coupon_discount.setVisibility(View.GONE);
			if (couponInfo.getType() == 1) {//代金卷
				viewHolder.rl_price_line
						.setBackgroundResource(R.drawable.coupon_item_left_daijin_new);
			} else if (couponInfo.getType() == 2) {//减免卷
				viewHolder.rl_price_line
						.setBackgroundResource(R.drawable.coupon_item_left_manjian_new);
			}else if(couponInfo.getType() == 5){//折扣卷
				viewHolder.rl_price_line.setBackgroundResource(R.drawable.coupon_item_left_zhekou_new);
				viewHolder.tv_coupon_price_title.setVisibility(View.GONE);
				viewHolder.tv_coupon_discount.setVisibility(View.VISIBLE);
			}
			
			// Amounts whose value AppUtil.isIntType accepts lose the ".0" (30.0 becomes "30");
			// others print as doubles (8.5 stays "8.5").
			viewHolder.tv_coupon_price.setText(""+getAmountStr(couponInfo.getAmount()));
			if (!TextUtils.isEmpty(couponInfo.getName())) {
				viewHolder.tv_coupon_name.setText(couponInfo.getName());
			}else{
				if (couponInfo.getType() == 1) {//代金卷
					viewHolder.tv_coupon_name.setText("代金券");
				} else if (couponInfo.getType() == 2) {//减免卷
					viewHolder.tv_coupon_name.setText("减免券");
				}else if(couponInfo.getType() == 5){//折扣卷
					viewHolder.tv_coupon_name.setText("折扣券");
				}
			}

			//1:领取 2：使用
			if (couponInfo.getState() == 1) {//领取
				viewHolder.tv_coupon_get.setVisibility(View.VISIBLE);
				viewHolder.iv_coupon_received.setVisibility(View.GONE);
			}else if(couponInfo.getState() == 2){//使用
				viewHolder.tv_coupon_get.setVisibility(View.GONE);
				viewHolder.iv_coupon_received.setVisibility(View.VISIBLE);
			}

			//领取事件
			viewHolder.tv_coupon_get.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					//领取
					if (getCouponListener != null) {
						// The channel number sent here is the key changeCouponState later matches
						// on.
						getCouponListener.getCoupon(roomId,couponInfo.getChannelno(),couponInfo.getActivityid());
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			
			// The line is shown if any of the three parts is non-empty. Otherwise it is made
			// INVISIBLE, not GONE, so it keeps its space.
			if (!TextUtils.isEmpty(couponInfo.getUseConditionDesc())
					|| !TextUtils.isEmpty(couponInfo.getCondition())
					|| !TextUtils.isEmpty(couponInfo.getSubName())) {
				viewHolder.tv_coupon_condition.setVisibility(View.VISIBLE);

				String sName = "";
				String sCondition="";
				String sUseConditionDesc="";

				if(!TextUtils.isEmpty(couponInfo.getSubName())){
					// For example, subName "A", condition "B" and useConditionDesc "C" give the
					// text "【A】BC".
					sName = new StringBuilder("【").append(couponInfo.getSubName()).append("】").toString();
				}

				if(!TextUtils.isEmpty(couponInfo.getCondition())){
					sCondition = couponInfo.getCondition();
				}

				if(!TextUtils.isEmpty(couponInfo.getUseConditionDesc())){
					sUseConditionDesc = couponInfo.getUseConditionDesc();
				}

				viewHolder.tv_coupon_condition
						.setText(new StringBuilder(sName).append(sCondition).append(sUseConditionDesc)
								.toString());
			} else {
				viewHolder.tv_coupon_condition.setVisibility(View.INVISIBLE);
			}

			if (!TextUtils.isEmpty(couponInfo.getExpiretime())) {
				viewHolder.tv_coupon_expiretime.setVisibility(View.VISIBLE);
				viewHolder.tv_coupon_expiretime.setText(new StringBuilder("有效期至"+couponInfo.getExpiretime()));
			}else{
				viewHolder.tv_coupon_expiretime.setVisibility(View.GONE);
			}

			// The expanded state lives on the CouponInfo, not the view, so it survives row
			// recycling and rebinding.
			if (!TextUtils.isEmpty(couponInfo.getInstruction())) {
				viewHolder.ll_instruction_desc.setVisibility(View.VISIBLE);
				if (couponInfo.isShowInstruction()) {
					viewHolder.iv_arrow
							.setImageResource(R.drawable.coupon_arrow_up);
					viewHolder.tv_coupon_instruction_desc
							.setVisibility(View.VISIBLE);
					viewHolder.tv_coupon_instruction_desc
							.setText(couponInfo.getInstruction());
				} else {
					viewHolder.iv_arrow
							.setImageResource(R.drawable.coupon_arrow_down);
					viewHolder.tv_coupon_instruction_desc
							.setVisibility(View.GONE);
				}
				viewHolder.ll_instruction_desc
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NBSEventTraceEngine.onClickEventEnter(v, this);
								// Flips the stored flag, then redraws the list so the arrow and
								// text are rebound from it.
								couponInfo.setShowInstruction(!couponInfo.isShowInstruction());// 取反

                                notifyDataSetChanged();

								// 如果在列表最后一项，就重新定位，为了全部显示详情
								if(position == getCount()-1){
									listView.setSelection(position);
								}

								NBSEventTraceEngine.onClickEventExit();
							}
						});

			} else {
				viewHolder.ll_instruction_desc.setVisibility(View.GONE);
				// Clears the listener so a recycled row without instructions cannot toggle the
				// coupon it showed before.
				viewHolder.ll_instruction_desc.setOnClickListener(null);
			}

		}

		return convertView;
	}


	class ViewHolder {
		LinearLayout layout_parent;
		RelativeLayout rl_price_line;
		RelativeLayout rl_use_condition_desc;
		TextView tv_coupon_price_title;//￥
		TextView tv_coupon_discount;//折
		TextView tv_coupon_price;
		TextView tv_coupon_name;
		TextView tv_coupon_get;
		TextView tv_coupon_condition;
		TextView tv_coupon_expiretime;
		TextView tv_coupon_instruction_desc;
		LinearLayout ll_instruction_desc;
		ImageView iv_arrow;
		ImageView iv_coupon_received;

	}

	/**
	 * When AppUtil.isIntType accepts the value it is cast to int, so no decimal part is printed;
	 * otherwise the double's default string form is used.
	 */
	private String getAmountStr(double amout){
		String desString = "";
		if(AppUtil.isIntType(amout)){
			int amountInt = (int)amout;
			desString = amountInt+"";
		}else{
			desString = amout+"";
		}
		return desString;
	}

	/**
	 * 修改是否领取
	 * **/
	public void changeCouponState(long channelnoid){
		if(couponlist != null && couponlist.size() != 0){
			for(int i=0;i<couponlist.size();i++){
				CouponInfo couponInfo = couponlist.get(i);
				if(couponInfo != null){
					if(channelnoid == couponInfo.getChannelno()){
						couponInfo.setState(2);
						// Redraws at once so the matched row swaps its claim button for the
						// received stamp.
						notifyDataSetChanged();
						Log.i("3939","====adapter刷新==========");
						return;
					}
				}
			}
		}else{
			Log.i("3939","====adapter===couponlist空===========");
		}

	}


	/**
	 * Implemented by the screen that owns the adapter; called only from a row's claim button.
	 */
	public interface GetCouponListener {
		/***
		 *
		 * @param roomId 民宿id
		 * @param channelNo 优惠券渠道号
		 * @param activityId 优惠券活动id
		 * **/
		public void getCoupon(long roomId,long channelNo,long activityId);
	}

}
