/*
 * Renders one partner coupon as a card. The constructors inflate the layout and look up its child
 * views. setTag then binds a CouponPartnerListItem and styles the card by coupon type and usable
 * state. The claim button reports the coupon id through OnHandleCouponListener. setTag must run
 * before updateCoupon or onClick, because both read the bound item.
 */
package com.raltalia.android.shortrent.pages.couponpartner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponPartnerInfo;

public class CouponPartnerListView extends LinearLayout implements
		View.OnClickListener {
	public ImageView couponBgImage;
	public TextView tvCouponLogo; // 券logo
	public TextView tvCouponCode; // 券编号
	public TextView tvCouponTitle; // 券标题
	public TextView tvCouponEndDate; // 优惠券时间描述
	public TextView tvCouponGetDate; // 券下方描述
	public Button btnGetCoupon; // 领取优惠券按钮
	public TextView tvOuttimeState; // 券状态描述
	private Context mContext;
	private OnHandleCouponListener onHandleCouponListener;

	private CouponPartnerListItem item;

	/**
	 * Notified only from the claim button, which is clickable only on usable type 1 coupons.
	 */
	public interface OnHandleCouponListener {
		public void onGetCoupon(long couponId);
	}

	public OnHandleCouponListener getOnHandleCouponListener() {
		return onHandleCouponListener;
	}

	public void setOnHandleCouponListener(
			OnHandleCouponListener onHandleCouponListener) {
		this.onHandleCouponListener = onHandleCouponListener;
	}

	public CouponPartnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CouponPartnerListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot set to true makes the layout's views children of this card,
		// so the findViewById calls below can find them.
		layoutInflater.inflate(
				R.layout.coupon_partner_resource_page_list_item, this, true);

		couponBgImage = (ImageView) findViewById(R.id.coupon_bg);
		tvCouponLogo = (TextView) findViewById(R.id.tv_coupon_name);
		tvCouponCode = (TextView) findViewById(R.id.tv_coupon_code);
		tvCouponTitle = (TextView) findViewById(R.id.tv_coupon_title);
		tvCouponEndDate = (TextView) findViewById(R.id.tv_coupon_enddate);
		tvCouponGetDate = (TextView) findViewById(R.id.tv_coupon_getdate);
		tvOuttimeState = (TextView) findViewById(R.id.tv_outtime_state);
		btnGetCoupon = (Button) findViewById(R.id.btn_get_coupon);
	}

	/**
	 * Binding entry point. The tag must be a CouponPartnerListItem, or the cast throws. A null tag
	 * makes updateCouponView throw when it reads the item.
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		item = (CouponPartnerListItem) tag;

		updateCouponView();
	}

	private void updateCouponView() {

		tvCouponLogo.setText(item.getLogo());
		tvCouponTitle.setText(item.getTitle());
		tvCouponCode.setText(item.getCouponCode());
		tvCouponEndDate.setText(item.getDateDesc());
		tvCouponGetDate.setText(item.getCouponBottomDesc());

		// Type 1 cards show a claim button, and type 2 cards hide it. For any other type only the
		// texts are set, and colours and visibility keep whatever an earlier binding left.
		if (1 == item.getType()) {
			// Each branch sets every visibility and colour the sibling branch changes. A card
			// rebound from usable to unusable, or the reverse, therefore carries no stale styling.
			if (!item.getState()) {
				// 券不可用，改变UI
				couponBgImage.setBackgroundResource(R.drawable.coupon_gray_bg);
				tvCouponLogo.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponTitle.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponCode.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponEndDate.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponGetDate.setVisibility(View.GONE);
				tvCouponCode.setVisibility(View.GONE);

				tvOuttimeState.setVisibility(View.VISIBLE);
				tvOuttimeState.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvOuttimeState.setText(item.getStateDesc());

				// The button stays visible but disabled, and its listener is cleared, so an
				// unusable coupon still shows the button but cannot fire onGetCoupon.
				btnGetCoupon.setVisibility(View.VISIBLE);
				btnGetCoupon.setEnabled(false);
				btnGetCoupon.setOnClickListener(null);
				btnGetCoupon
						.setBackgroundResource(R.drawable.btn_coupon_partne_enable);
			} else {
				couponBgImage
						.setBackgroundResource(R.drawable.coupon_partner_normal_bg);
				tvCouponGetDate.setVisibility(View.VISIBLE);
				tvCouponCode.setVisibility(View.VISIBLE);
				tvOuttimeState.setVisibility(View.GONE);
				btnGetCoupon.setVisibility(View.VISIBLE);
				btnGetCoupon.setEnabled(true);
				btnGetCoupon.setOnClickListener(this);
				btnGetCoupon
						.setBackgroundResource(R.drawable.btn_coupon_partner_selector);

				tvCouponLogo.setTextColor(mContext.getResources().getColor(
						R.color.color_red_price));
				tvCouponTitle.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_date));
				tvCouponCode.setTextColor(mContext.getResources().getColor(
						R.color.white));
				tvCouponEndDate.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_date));
			}
		} else if (2 == item.getType()) {
			// Unlike unusable type 1, an unusable type 2 card keeps the coupon code visible.
			if (!item.getState()) {
				// 券不可用，改变UI
				couponBgImage.setBackgroundResource(R.drawable.coupon_gray_bg);
				tvCouponLogo.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponTitle.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponCode.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponEndDate.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvCouponGetDate.setVisibility(View.GONE);
				tvCouponCode.setVisibility(View.VISIBLE);

				tvOuttimeState.setVisibility(View.VISIBLE);
				tvOuttimeState.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_used));
				tvOuttimeState.setText(item.getStateDesc());

				btnGetCoupon.setVisibility(View.GONE);
			} else {
				// The state text is hidden here but not cleared, so an earlier description stays
				// in the view while it is gone.
				tvCouponCode.setVisibility(View.VISIBLE);
				tvCouponGetDate.setVisibility(View.VISIBLE);
				btnGetCoupon.setVisibility(View.GONE);
				couponBgImage
						.setBackgroundResource(R.drawable.coupon_partner_selected_bg);

				tvCouponLogo.setTextColor(mContext.getResources().getColor(
						R.color.color_red_price));
				tvCouponTitle.setTextColor(mContext.getResources().getColor(
						R.color.white));
				tvCouponCode.setTextColor(mContext.getResources().getColor(
						R.color.white));
				tvCouponEndDate.setTextColor(mContext.getResources().getColor(
						R.color.item_coupon_date));
				tvOuttimeState.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces the info inside the existing item and redraws. Because the same item is the view's
	 * tag, getTag also sees the new data. Calling this before setTag throws, because item is still
	 * null.
	 */
	public void updateCoupon(CouponPartnerInfo info) {
		item.setCouponPartnerInfo(info);
		updateCouponView();
	}
	
	@Override
	public void onClick(View v) {
		// Only the claim button counts. With no listener set, the tap is ignored.
		if (v == btnGetCoupon) {
			if (null != getOnHandleCouponListener()) {
				getOnHandleCouponListener().onGetCoupon(item.getCouponId());
			}
		}
	}
}
