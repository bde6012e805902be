package com.raltalia.android.shortrent.pages.coupon.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.coupon.fragment.CouponCodeFragment;
import com.raltalia.common.activitys.BaseActivity;

/**
 * Redeems a coupon code: hosts CouponCodeFragment, which closes this page with RESULT_OK and the
 * "couponType" extra once a code is accepted.
 */
public class CouponCodeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("兑换优惠券");
		showFragment(new CouponCodeFragment());
	}
}
