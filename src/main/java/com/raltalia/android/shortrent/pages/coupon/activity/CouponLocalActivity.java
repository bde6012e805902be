/*
 * Lists the coupons held by the application's coupon manager. When a row is tapped, it opens the
 * account screen with a message naming that coupon's amount and name, then closes itself. If the
 * manager holds no response, the list is never set up.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponResponse;
import com.raltalia.android.shortrent.pages.coupon.adapter.CouponLocalListAdapter;
import com.raltalia.android.shortrent.pages.coupon.view.CouponListViewItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;

public class CouponLocalActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private CouponLocalListAdapter mAdapter;
	private CouponResponse couponResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_local_page_list);

		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("我的优惠券");
		
		couponResponse = MayiApplication.getInstance().getCouponManager().getCouponResponse();

		// With a null response the ListView gets no adapter and no click listener, so the page
		// shows no rows.
		if (couponResponse != null) {
			initListView();
		}
	}
	
	private void initListView() {
		mListView = (ListView) findViewById(R.id.listview);
		
		mAdapter = new CouponLocalListAdapter(this, couponResponse.getValues());
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(this);
		
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast depends on the adapter's items being CouponListViewItem, since
		// getItemAtPosition returns what the adapter's getItem gives.
		CouponListViewItem couponListViewItem = (CouponListViewItem)mListView.getItemAtPosition(position);
		
		// The amount passes through AppUtil.priceOfValue2Double before it is joined between the
		// fixed text parts of the message.
		IntentUtils.showAccountParamsActivity(this, "登录后" + AppUtil.priceOfValue2Double(couponListViewItem.getAmount()) + "元" + couponListViewItem.getCouponName() + "就领到手啦~");
		// Finishing here takes this page off the back stack, so leaving the account screen does
		// not return to it.
		finish();
	}
}
