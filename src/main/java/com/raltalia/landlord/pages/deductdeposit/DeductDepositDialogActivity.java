/*
 * Dialog-style screen that shows a fixed deposit reminder and either dismisses itself or sends the
 * landlord on to act on it. onCreate reads a DeductDepositDialogBean from the deduct extra and
 * parses its more and orderId strings. The confirm button then uses those two values to pick a
 * destination.
 */
package com.raltalia.landlord.pages.deductdeposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.umeng.analytics.MobclickAgent;

public class DeductDepositDialogActivity extends Activity implements View.OnClickListener {

	private TextView tv_content;
	private TextView btn_cancel;
	private TextView btn_ok;
	/**
	 * Parsed from the bean's more string only when it is non-empty and all digits; otherwise it
	 * stays 0.
	 */
	private int more;
	/**
	 * Same rule as more; 0 means no usable order id.
	 */
	private long orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deduct_deposit_dialog_zs);


		Intent intent = getIntent();
		if(intent!=null){
			DeductDepositDialogBean deduct = (DeductDepositDialogBean) intent.getSerializableExtra("deduct");
			if(deduct!=null){
				// Example: more "3" gives 3, while "" or "2a" leaves 0.
				if(!TextUtils.isEmpty(deduct.getMore())&&TextUtils.isDigitsOnly(deduct.getMore())){
					more = Integer.parseInt(deduct.getMore());
				}
				if(!TextUtils.isEmpty(deduct.getOrderId())&&TextUtils.isDigitsOnly(deduct.getOrderId())){
					orderId = Long.parseLong(deduct.getOrderId());
				}
			}
		}
		initView();
		initData();
	}

	private void initData() {
			String content="您有订单未退押金，如超过离开日24:00不退押金，系统将自动把押金全额退还给房客。";
			tv_content.setText(content);
	}

	private void initView() {
		tv_content=(TextView)findViewById(com.raltalia.pushlib.R.id.tv_content);
		btn_cancel=(TextView)findViewById(R.id.btn_cancel);
		btn_ok=(TextView)findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_ok.setText("去退押金");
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
		if(v==btn_cancel){
			MobclickAgent.onEvent(this,"DepositBackToast_Donot");
			finish();
		}else if(v==btn_ok){
			MobclickAgent.onEvent(this,"DepositBackToast_Do");
			// With more equal to 0, the order detail for orderId opens if an id was given. Any
			// other value switches the tab host to index 0 if it exists. Both branches then close
			// this screen.
			if(more==0){
				if(orderId!=0) {
					IntentUtilsLandlord.showOrderDetailActivity(this, ""+orderId,0);
				}
			}else{
				Activity activity= MayiApplication.geTabHostActivity();
				if(activity!=null){
					((TabHostActivity)activity).setCurrentIndex(0);
				}
			}
			finish();
		}
	}
}
