/*
 * Order detail view whose common button switches between reviewing, sharing the listing and
 * opening a red-packet share page, depending on the order's page button type. initView inflates
 * the checked-in layout, caches its buttons and consult-price row, and then calls configView.
 * configView sets the common button's label, style and listener, decides whether the
 * contact-landlord button shows, and stores the chosen action in tag. onClick dispatches by view
 * id and uses tag to pick the action. onActivityResult reloads the order through the model when
 * request code 1 returns RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.web.WebActivity;

/**
 * 待入住
 * 
 */
@SuppressLint("ValidFragment")
public class OrderWaitCheckedinFragment extends OrderDetailBaseFragment {
	private Button btnCommon;
	private Button btnContactLandlord;

	private LinearLayout layoutContent;
	/**
	 * Action chosen by configView for the common button: 0 opens a review, 2 shares the listing,
	 * and 3 opens the red-packet share page. -1 is the initial value and means no action. Type 5
	 * and any unlisted type leave it at -1.
	 */
	private int tag = -1;
	private View ll_confer_price;
	private TextView tv_confer_price;

	public OrderWaitCheckedinFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		isSpecial = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View bottomPanel = createBottomPanelView(inflater);
		if (bottomPanel != null) {
			layoutContent.addView(bottomPanel);
		}
		View cancelPanel = createOrderStateView(inflater);
		if (cancelPanel != null) {
			layoutContent.addView(cancelPanel);
		}
		// A nonzero consult price such as 260 shows as 260元/晚. A zero price leaves the row as
		// inflated.
		if (orderDetailInfo != null
				&& orderDetailInfo.getConsultPrice() != 0L) {
			ll_confer_price.setVisibility(View.VISIBLE);
			tv_confer_price.setText(orderDetailInfo.getConsultPrice() + "元/晚");
		}
		updateBottomBtn();
		updateCancelOrder();
		return view;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.order_detail_checkedin_fragment, null, false);
		layoutContent = (LinearLayout) layout
				.findViewById(R.id.layout_content);

		btnCommon = (Button) layout.findViewById(R.id.btn_order_detail_common);
		btnContactLandlord = (Button) layout
				.findViewById(R.id.btn_order_detail_contact_landlord);

		btnCommon.setOnClickListener(this);
		btnContactLandlord.setOnClickListener(this);
		ll_confer_price = layout.findViewById(R.id.ll_confer_price);
		tv_confer_price = (TextView) layout.findViewById(R.id.tv_confer_price);

		// Runs after the buttons are found and their listeners set, because configView may replace
		// btnCommon's listener with null.
		configView();
		return layout;
	}

	/**
	 * A null orderDetailInfo skips all configuration, leaving both buttons as inflated with this
	 * fragment as listener and tag at -1.
	 */
	private void configView() {
		if (orderDetailInfo != null) {
			int type = orderDetailInfo.getOrderPageButtonType();
			boolean tag1 = false;
			boolean tag2 = false;
			btnCommon.setVisibility(View.VISIBLE);
			// Type 4 shows 评价房源 with tag 0 and hides contact landlord. Type 11 does the same but
			// shows contact landlord. Type 12 sets tag 3 and type 13 sets tag 2, both showing
			// contact landlord. Type 5 shows 已评价 and disables the button. Any other type hides
			// btnCommon.
			switch (type) {
			case 4:
				btnCommon.setText("评价房源");
				tag = 0;
				break;
			case 5:
				tag2 = true;
				btnCommon.setText("已评价");
				break;
			case 11:
				tag1 = true;
				btnCommon.setText("评价房源");
				tag = 0;
				break;
			case 12:
				tag1 = true;
				btnCommon.setText("分享红包");
				tag = 3;
				break;
			case 13:
				tag1 = true;
				btnCommon.setText("推荐房源");
				tag = 2;
				break;
			default:
				btnCommon.setVisibility(View.GONE);
				break;
			}
			// tag2 is true only for type 5. The button turns gray and loses its listener, so
			// clicks on it do nothing. Every other type restores the white text, the selector
			// background and this fragment as listener.
			if (tag2) {
				btnCommon.setTextColor(getResources().getColor(
						R.color.tv_tab_home_unselected));
				btnCommon.setBackgroundResource(R.drawable.btn_gray);
				btnCommon.setOnClickListener(null);
			} else {
				btnCommon.setTextColor(getResources().getColor(
						R.color.TextColorWhite));
				btnCommon.setBackgroundResource(R.drawable.btn_contact_landlord_selector);
				btnCommon.setOnClickListener(this);
			}

			if (tag1) {
				btnContactLandlord.setVisibility(View.VISIBLE);
			} else {
				btnContactLandlord.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK triggers a reload, so the share page launched with
		// code 100 in onClick is not matched here. The model's order info is set to null before
		// loadData is called.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.loadData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id rather than reference. When tag is still -1, a click on the common
		// button does nothing.
		int id = v.getId();
		switch (id) {
		case R.id.btn_order_detail_common:
			if (tag != -1) {
				if (tag == 0) {
					commentAction();
				} else if (tag == 2) {
					onShareAction(orderDetailInfo);
				} else if (tag == 3) {
					// getActivity returns null when the fragment is not attached. In that case, or
					// when the order has no share item, nothing is launched.
					Activity activity = getActivity();
					if (activity != null) {
						SocialShareItemInfo shareInfo = orderDetailInfo
								.getSocialShareItem();
						if (shareInfo != null) {
							String title = shareInfo.getShareTitle();
							String linkUrl = shareInfo.getShareLink();
							long orderId = orderDetailInfo.getId();
							// Opens the share link in WebActivity, passing the title, URL and
							// order id as extras and using request code 100.
							Intent intent = new Intent(activity,
									WebActivity.class);
							intent.putExtra("extra_title", title);
							intent.putExtra("extra_url", linkUrl);
							intent.putExtra("extra_order_id", orderId);
							startActivityForResult(intent, 100);
						}
					}
				}
			}
			break;
		case R.id.btn_order_detail_contact_landlord:
			contactLandlordAction2();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

}
