/*
 * Lets the user pick a cleaning coupon from a list delivered in the intent as
 * "couponListResponse", with the current choice given as "selectCouponId". onCreate marks the
 * matching coupon as checked and remembers its index. initView then attaches the adapter and
 * scrolls to that index. A tap on any item returns that item to the caller and closes the screen.
 * The right-hand title button opens the response's instruction URL in a web view, but only when
 * the response supplied one.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.cleanService.adapter.CleanCouponListAdapter;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanCouponListResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/***
 * 保洁优惠券使用界面
 */
public class CleanServiceCouponListActivity extends BaseActivity implements
		RefreshListView.OnItemClickListener {

	private RefreshListView lv_pull_refresh;

	private TextView tv_navigation_right;

	private ArrayList<CleanCouponListResponse.CleanCouponInfo> couponList;

	private CleanCouponListAdapter couponListAdapter;

	/**
	 * Stays 0 when nothing matches, which is also the index of the first row; initView scrolls
	 * only for values above 0.
	 */
	private int selectPostion;// 选择优惠券的位置

	/**
	 * -1 means no coupon is preselected; with -1 the matching loop checks nothing.
	 */
	private long selectCouponId = -1;

	/**
	 * Comes from the intent's response; while it is null or empty, the right-hand button does
	 * nothing when tapped.
	 */
	private String instructionUrl;// 优惠券使用说明地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_coupon_list_activity);
		ViewGroup containerView = (ViewGroup) View.inflate(this,
				R.layout.com_title, null);
		tv_navigation_right = (TextView) containerView
				.findViewById(R.id.tv_navigation_right);
		tv_navigation_right.setText("使用说明");
		tv_navigation_right.setVisibility(View.VISIBLE);
		tv_navigation_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(instructionUrl)) {
					IntentUtilsLandlord.showWebViewActivity(
							CleanServiceCouponListActivity.this,
							"", instructionUrl, true);
				}
			}
		});
		setNavigationBarView(containerView);
		setNavigationTitle(getString(R.string.coupon_title));
		if (getIntent() != null) {
			// The extra defaults to -1, so a caller that omits it gets no preselection.
			selectCouponId = getIntent().getLongExtra("selectCouponId", -1);
			CleanCouponListResponse couponListResponse = (CleanCouponListResponse) getIntent()
					.getSerializableExtra("couponListResponse");
			if (couponListResponse != null) {
				instructionUrl = couponListResponse.getInstructionUrl();
				couponList = couponListResponse.getCoupons();
				if (couponList != null) {
					// The loop stops at the first coupon whose id matches. Null entries are
					// skipped, and the checked flags of all other coupons stay as they were
					// delivered.
					for (int i = 0; i < couponList.size(); i++) {
						CleanCouponListResponse.CleanCouponInfo cleanCouponInfo = couponList.get(i);
						if (cleanCouponInfo != null && selectCouponId != -1) {
							if (selectCouponId == cleanCouponInfo.getId()) {
								cleanCouponInfo.setChecked(true);
								// 记录下选择 的位置
								selectPostion = i;
								break;
							}
						}
					}
				}
			}
		}
		initView();
	}

	private void initView() {
		lv_pull_refresh = (RefreshListView) findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
		// Both pull actions are off because the whole list arrives in the intent and nothing is
		// fetched here.
		lv_pull_refresh.setPullRefreshEnable(false);
		lv_pull_refresh.setPullLoadEnable(false);
		lv_pull_refresh.setOnItemClickListener(this);
		// couponList is still null when the intent carried no response, and the adapter receives
		// that null.
		couponListAdapter = new CleanCouponListAdapter(this, couponList);
		lv_pull_refresh.setAdapter(couponListAdapter);
		// Index 0 is already at the top, so only later positions need a scroll.
		if (selectPostion > 0) {
			lv_pull_refresh.setSelection(selectPostion);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CleanServiceCouponListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CleanServiceCouponListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears every checked flag, then checks the tapped coupon unless its id is -1. A -1 entry
		// stays unchecked but is still returned.
		if (couponListAdapter != null) {
			CleanCouponListResponse.CleanCouponInfo selectCouponInfo = null;
			if (couponList != null) {
				for (CleanCouponListResponse.CleanCouponInfo couponInfo : couponList) {
					couponInfo.setChecked(false);
				}
				if (couponList.get(position) != null
						&& couponList.get(position).getId() != -1) {
					couponList.get(position).setChecked(true);
				}
				if (couponListAdapter != null) {
					// The list is redrawn with the new check before finish() closes the screen.
					couponListAdapter.notifyDataSetChanged();
				}
			}
			// The returned object is taken from the adapter at the same position that was used to
			// index couponList.
			selectCouponInfo = couponListAdapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("selectCouponInfo", selectCouponInfo);
			// The caller receives the choice in onActivityResult under "selectCouponInfo", with
			// RESULT_OK.
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
