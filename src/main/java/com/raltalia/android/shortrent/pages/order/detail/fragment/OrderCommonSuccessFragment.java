/*
 * Shows an order detail view on the wait-comment layout, and the order's page button type chooses
 * its one action button. Type 4 gives review with tag 0, type 6 opens a share-link web page with
 * tag 3, and type 7 shares the order with tag 2. Any other type hides the button. onCreateView
 * appends the bottom panel, shows the discounted price when it is nonzero, and refreshes the base
 * buttons. An OK result for request 1 or 100 clears the order info and reloads the model.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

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
 * 
 * 交易成功
 * 
 */
public class OrderCommonSuccessFragment extends OrderDetailBaseFragment {

	// 交易成功
	// 如果标签是-1，就不做操作, 0 表示评论操作，2 表示推荐房源
	// 3 表示分享红包
	private int tag = -1;

	// 操作按钮：评价房源、分享红包或推荐房源
	private Button btnCommon;

	private LinearLayout layoutContent;

	// 优惠价格
	private View ll_confer_price;
	// 优惠价格
	private TextView tv_confer_price;

	public OrderCommonSuccessFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
		// 设置为true
		isSpecial = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		View bottomView = createBottomPanelView(inflater);
		if (bottomView != null) {
			layoutContent.addView(bottomView);
		}

		if (orderDetailInfo != null && orderDetailInfo.getConsultPrice() != 0) {
			ll_confer_price.setVisibility(View.VISIBLE);
			tv_confer_price.setText(orderDetailInfo.getConsultPrice() + "元/晚");
		}

		updateBottomBtn();
		updateCancelOrder();
		return view;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout top = (FrameLayout) inflater.inflate(
				R.layout.order_detail_wait_common_fragment, null, false);
		layoutContent = (LinearLayout) top.findViewById(R.id.layout_content);

		btnCommon = (Button) top.findViewById(R.id.btn_order_detail_wait_common);
		// 优惠价格
		ll_confer_price = top.findViewById(R.id.ll_confer_price);
		tv_confer_price = (TextView) top.findViewById(R.id.tv_confer_price);
		// configView needs the button and price views found first. With no order info it does
		// nothing, so the button stays unstyled, has no click listener, and tag stays -1.
		configView();

		return top;
	}

	/**
	 * 按订单页按钮类型设置操作按钮，其它类型隐藏按钮
	 */
	private void configView() {
		if (orderDetailInfo != null) {
			btnCommon.setTextColor(getResources().getColor(
					R.color.TextColorWhite));
			btnCommon.setBackgroundResource(R.drawable.btn_contact_landlord_selector);
			btnCommon.setOnClickListener(this);

			// For example, type 6 sets tag 3 so a click opens the share link. Type 5 falls to
			// default, which hides the button and leaves tag -1.
			int orderPageButtonType = orderDetailInfo.getOrderPageButtonType();
			switch (orderPageButtonType) {
				case 4:// 发表评价
					btnCommon.setText("评价房源");
					tag = 0;
					break;
				case 6:
					tag = 3;
					btnCommon.setText("分享红包");
					break;
				case 7:
					tag = 2;
					btnCommon.setText("推荐房源");
					break;
				default:
					btnCommon.setVisibility(View.GONE);
					break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 100 both reload after RESULT_OK. Other codes and non-OK results are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
				case 100:
					orderDetailModel.setOrderDetailInfo(null);
					orderDetailModel.loadData();
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id rather than by comparing fields. After the switch it still calls
		// super.onClick, unless tag is -1 or the share info is missing, because those cases return
		// early and skip it.
		int id = v.getId();
		switch (id) {
			case R.id.btn_order_detail_wait_common:
				if (tag == -1) {
					return;
				}
				// 显示评论
				if (tag == 0) {
					commentAction();
				} else if (tag == 2) {
					// 推荐房源
					onShareAction(orderDetailInfo);
				} else if (tag == 3) { // 分享红包
					// getActivity returns null while the fragment is detached, and then no page is
					// started.
					Activity activity = getActivity();
					if (activity != null) {

						SocialShareItemInfo shareInfo = orderDetailInfo
								.getSocialShareItem();
						if (shareInfo == null) {
							return;
						}
						String title = shareInfo.getShareTitle();
						String linkUrl = shareInfo.getShareLink();
						long orderId = orderDetailInfo.getId();

						// The web page receives the title, link and order id as extras. Request
						// code 100 routes its OK result back to onActivityResult for a reload.
						Intent intent = new Intent(activity,
								WebActivity.class);
						intent.putExtra("extra_title", title);
						intent.putExtra("extra_url", linkUrl);
						intent.putExtra(
								"extra_order_id",
								orderId);

						startActivityForResult(intent,
								100);
					}
				}
				break;
			default:
				break;
		}
		super.onClick(v);
	}
}
