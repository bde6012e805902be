/*
 * Shows a screen about keeping a coupon for continuing a booking, built from a CouponBean passed
 * in the launching Intent. The close icon finishes the screen, while the check-coupon button logs
 * an analytics event, opens TabCouponManagerActivity and then finishes. Page timing with
 * MobclickAgent is started in onResume and ended in onPause.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponBean;
import com.raltalia.android.shortrent.utils.StringFormatUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 继续预定留券
 */
public class ContiueOrderCouponActivity extends Activity implements View.OnClickListener{
	
	private ImageView imgClose ;
	
	private TextView tvContinueOrderTip ;
	
	private Button btnCheckCoupon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contiue_order_coupon);
		
		// The extra may be absent, so coupon can be null and is checked before use.
		CouponBean coupon = (CouponBean) getIntent().getSerializableExtra("coupon"); 
		
		
		imgClose = (ImageView) findViewById(R.id.iv_close);
		imgClose.setOnClickListener(this);
		
		tvContinueOrderTip = (TextView) findViewById(R.id.tv_continue_order_tip);
		btnCheckCoupon = (Button) findViewById(R.id.btn_check_coupon);
		btnCheckCoupon.setOnClickListener(this);
		
		// The tip is only set when both strings are non-empty, otherwise the layout's own text
		// stays. StringFormatUtil receives the tip, its sub-string and the red color resource.
		if(coupon != null && !TextUtils.isEmpty(coupon.getCouponTipStr()) && !TextUtils.isEmpty(coupon.getSubCouponStr())){
			tvContinueOrderTip.setText(new StringFormatUtil(ContiueOrderCouponActivity.this, coupon.getCouponTipStr(), 
					coupon.getSubCouponStr(), R.color.common_text_red_color).fillColor().getResult());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("ContiueOrderCouponActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContiueOrderCouponActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View view) {
		if(view == imgClose){
			finish() ;
		}else if(view == btnCheckCoupon){
			//埋点：查看优惠券
			MobclickAgent.onEvent(this, "HomePage_CheckCoupon");
			Intent intent = new Intent(MayiApplication.getContext(),TabCouponManagerActivity.class);
			startActivity(intent);
			// Finishing after startActivity keeps this screen off the back stack.
			finish();
		}
	}
}
