/*
 * Shows the user that the host has asked to deduct their deposit, with the amount shown twice in
 * green, and lets them dismiss it or go and deal with it. onCreate reads a serialized bean from
 * the "deduct" extra into three numeric fields, then binds the views and builds the styled text.
 * Cancel clears the application's pending deduct and closes. OK logs an event, opens either the
 * order detail page or the home page, updates the coupon or activity startup state, and closes.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.umeng.analytics.MobclickAgent;

public class DeductDepositDialogActivity extends Activity implements View.OnClickListener{
	private TextView tv_content;
	private TextView btn_cancel;
	private TextView btn_ok;

	private int deposit;//扣的押金
	/**
	 * Zero sends the OK button to the order detail page; any other value sends it to the home
	 * page.
	 */
	private int more;
	private long orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deduct_deposit_dialog);
		Intent intent = this.getIntent();
		if (intent != null) {
			DeductDepositDialogBean deduct = (DeductDepositDialogBean) intent.getSerializableExtra("deduct");
			if (deduct != null) {
				// Each value is parsed only when it is non-empty and all digits, so a missing
				// value, a signed value or a decimal value leaves its field at 0.
				if (!TextUtils.isEmpty(deduct.getAmount()) && TextUtils.isDigitsOnly(deduct.getAmount())) {
					deposit = Integer.parseInt(deduct.getAmount());
				}
				if (!TextUtils.isEmpty(deduct.getMore()) && TextUtils.isDigitsOnly(deduct.getMore())) {
					more = Integer.parseInt(deduct.getMore());
				}
				if (!TextUtils.isEmpty(deduct.getOrderId()) && TextUtils.isDigitsOnly(
						deduct.getOrderId())) {
					orderId = Long.parseLong(deduct.getOrderId());
				}
			}
		}
		// initView must run before initData, because initData writes into tv_content.
		initView();
		initData();
		
	}

	private void initData() {
		String content = "房东申请扣押金¥" + PriceUtils.toPrice(PriceUtils.toYuan(deposit))
				+ "\n请及时处理，超过三天不处理，系统将自动扣押金¥"
				+ PriceUtils.toPrice(PriceUtils.toYuan(deposit)) + "给房东";
		// The span starts right after the seven-character prefix, at the "¥" sign. The extra 1 in
		// bend covers that sign, so if toPrice gave "100" the span would be 7 to 11, covering
		// "¥100".
		int bstart = "房东申请扣押金".length();
		int bend = bstart + PriceUtils.toPrice(PriceUtils.toYuan(deposit)).length() + 1;
		// indexOf finds the second label, and adding its length lands on the second "¥". fend is
		// then worked out the same way as bend.
		int fstart = content.indexOf("自动扣押金") + "自动扣押金".length();
		int fend = fstart + PriceUtils.toPrice(PriceUtils.toYuan(deposit)).length() + 1;
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and 34 is SPAN_EXCLUSIVE_INCLUSIVE. They
		// only matter if text is later inserted at a span's edges.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#3EB382")), bstart, bend,
				33);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#3EB382")), fstart, fend,
				34);
		tv_content.setText(style);
	}

	private void initView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}
	

	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	MobclickAgent.onPageStart("DeductDepositDialogActivity");
	        MobclickAgent.onResume(this);
	    }
	   
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	MobclickAgent.onPageEnd("DeductDepositDialogActivity");
	        MobclickAgent.onPause(this);
	    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Listeners are compared by view identity, since both buttons share this one handler.
		if (v == this.btn_cancel) {
			MayiApplication.getInstance().setDeduct(null);
            finish();
		} else if (v == this.btn_ok) {
			MobclickAgent.onEvent(this, "HostDepositToast_Do");
			if (more == 0) {//去订单详情
				// With no parsed order id, OK opens nothing and only closes the screen.
				if(orderId != 0){
           		 Intent intent = new Intent(this, OrderDetailActivity.class);
           		 intent.putExtra("order_id", orderId);
                 // NEW_TASK plus the LAUNCHER category lets the target start or come forward as a
                 // task entry, and not just stack on this screen.
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 intent.addCategory(Intent.CATEGORY_LAUNCHER);
                 startActivity(intent);
				}
			} else {//去首页的第三个tab
				Intent intent = new  Intent(MayiApplication.getContext(), HomePageActivity.class);
				// Tab index 2 is the third tab, counting from zero.
				intent.putExtra("extra_target_tab", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				startActivity(intent);
			}
            // A coupon list takes priority. Only when there is none is the activity id stored,
            // using a synchronous commit.
            CouponInfo[] couponList = MayiApplication.getInstance().getCouponList();
            ActivityObj activityObj = MayiApplication.getInstance().getActivityObj();
            if(couponList != null){
            	 MayiApplication.getInstance().setStartSoftwareInfo(false);
            }else if(activityObj !=null){
            	 MayiApplication.getSharedPreferences().edit().putLong("shortrent_activityId", activityObj.getActivityId()).commit();
            }
			finish();
		}
	}

}
