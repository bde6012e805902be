/*
 * Lets the landlord choose between per-order and per-day settlement and saves the choice to the
 * server. The current type arrives in the launching intent, and initView ticks the matching
 * checkbox. A shared listener makes the two checkboxes act as a single choice through tempId.
 * Saving maps the ticked box to 1 or 2 and calls createSettlementRequest. That request closes the
 * page with RESULT_OK only when the response's state flag is true.
 */
package com.raltalia.landlord.pages.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置结算方式
 */

public class SettingSettlementMethodActivity extends BaseActivity implements View.OnClickListener{

	private int settlementType; // 结算方式（1、按订单结算；2、按天结算）
	
	private Button btnBack;
	private TextView tvMainTitle;

	private TextView tvSave;
	private CheckBox checkboxOrder, checkboxDay;
	
	// id of the currently checked option, -1 if none
	private int tempId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_settlement_method_layout_zs);
		// The default is 0 when the extra is missing; any value other than 1, including 0,
		// preselects per-day in initView.
		settlementType = getIntent().getIntExtra("settlementType", 0);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setText("设置结算方式");
		tvMainTitle.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		tvSave = (TextView) findViewById(R.id.save_btn);
		tvSave.setOnClickListener(this);
		
		checkboxOrder = (CheckBox) findViewById(R.id.order_checkbox);
		checkboxDay = (CheckBox) findViewById(R.id.day_checkbox);
		
		if(settlementType == 1){ // 按订单结算
			tempId = checkboxOrder.getId();
			checkboxOrder.setChecked(true);
			checkboxDay.setChecked(false);
		}else{ // 按天结算
			tempId = checkboxDay.getId();
			checkboxOrder.setChecked(false);
			checkboxDay.setChecked(true);
		}
		
		// Listeners are attached after the initial ticks, so presetting the boxes does not trigger
		// them.
		checkboxOrder.setOnCheckedChangeListener(checkedChangeListener);
		checkboxDay.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	/** 
	 * 设置结算方式请求
	 */
	private void createSettlementRequest(int type){
		HttpRequest request = LandlordRequestFactory.createSettlementRequest(type);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);	
					
					JSONObject jsonObjAds;
					boolean result=false;
					try {
						// The content is re-parsed from its string form. A parse error, or a
						// missing state key (getBoolean throws), leaves result false and shows the
						// failure toast.
						jsonObjAds = new JSONObject(content.toString());
						result = jsonObjAds.getBoolean("state");	
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					if (result){
						ToastUtils.showToast(SettingSettlementMethodActivity.this, "保存成功！");
						SettingSettlementMethodActivity.this.setResult(RESULT_OK, new Intent());
						finish();
					}
					else{
						ToastUtils.showToast(SettingSettlementMethodActivity.this, "保存失败，请重试");
					}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// A fixed network message is shown here rather than the exception text.
				ToastUtils.showToast(SettingSettlementMethodActivity.this, "网络连接失败，请稍候再试");
			}
		});

		request.start(MayiApplication.getInstance().getHttpEngine());	
	}

	@Override
	public void onClick(View v) {
		if(v == btnBack){
			finish();
		}else if (v == tvSave) {
			
			// Per-order wins if both boxes are ticked. With neither ticked, which the user reaches
			// by unticking the current box, saving stops with a prompt.
			int type = 0;
			if(checkboxOrder.isChecked()){
				type = 1;
			}else if (checkboxDay.isChecked()) {
				type = 2;
			}else{
				ToastUtils.showToast(SettingSettlementMethodActivity.this, "请选择结算方式");
				return;
			}
			createSettlementRequest(type);
		}
	}
	
   /**
    * Checking a box unchecks the previous one found through tempId. That nested setChecked(false)
    * clears tempId through the else branch before the new id is stored. Unticking the current box
    * leaves tempId at -1.
    */
   CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				if(tempId!=-1){
					CheckBox cb = (CheckBox)findViewById(tempId);
					if(cb!=null){
						cb.setChecked(false);
					}
				}
				tempId = buttonView.getId();
				
			}else{
				
				tempId = -1;
			}
		}
	};
}
