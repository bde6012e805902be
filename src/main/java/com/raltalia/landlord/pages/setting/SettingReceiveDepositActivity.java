/*
 * Lets the landlord pick one of three deposit collection modes and save it to the server. onCreate
 * reads the current mode from the launching intent, and initView preselects the matching radio
 * button. A shared listener keeps at most one button checked by tracking the checked id in tempId.
 * Pressing save maps the checked button back to a mode number and sends it through
 * setReceiveDeposit. When the response's state flag is true, the page returns RESULT_OK and
 * closes.
 */
package com.raltalia.landlord.pages.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 设置收押金
 */
public class SettingReceiveDepositActivity extends BaseActivity implements View.OnClickListener{

	/** 收押金方式 */
	private int depositType;
	
	private Button btnBack;
	private TextView tvMainTitle;
	private ImageView imgHelp;

	private TextView tvSave;
	private RadioButton rbMustOnline, rbMustOffline, rbSelfSelector;

	private ProgressUtils progressUtils;

	// id of the currently checked option, -1 if none
	private int tempId = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_receive_deposit_zs);
		// A missing extra defaults to 3, so the online-only option is preselected; a value outside
		// 1 to 3 leaves every option unchecked and tempId at -1.
		depositType = getIntent().getIntExtra("depositType", 3);
		initView();
		

		progressUtils = new ProgressUtils(this);
	}

	private void initView(){
		btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		imgHelp = (ImageView) findViewById(R.id.iv_navigation_right);

		tvMainTitle.setText("收押金方式");
		tvMainTitle.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		imgHelp.setVisibility(View.VISIBLE);
		imgHelp.setBackgroundResource(R.drawable.icon_title_right);
		imgHelp.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		tvSave = (TextView) findViewById(R.id.save_btn);
		tvSave.setOnClickListener(this);
		
		rbMustOnline = (RadioButton) findViewById(R.id.rb_must_online);
		rbMustOffline = (RadioButton) findViewById(R.id.rb_must_offline);
		rbSelfSelector = (RadioButton) findViewById(R.id.rb_self_selector);
		
		// Seeding tempId with the preselected button's id lets the listener uncheck that button
		// once another option is picked.
		if (depositType==1) { // 房客自行选择
			tempId = rbSelfSelector.getId();
			rbMustOnline.setChecked(false);
			rbMustOffline.setChecked(false);
			rbSelfSelector.setChecked(true);
		} else if (depositType==2) { // 仅使用线下收押金
			tempId = rbMustOffline.getId();
			rbMustOnline.setChecked(false);
			rbMustOffline.setChecked(true);
			rbSelfSelector.setChecked(false);
		} else if (depositType==3) { // 请在租住时使用线上收押金
			tempId = rbMustOnline.getId();
			rbMustOnline.setChecked(true);
			rbMustOffline.setChecked(false);
			rbSelfSelector.setChecked(false);
		}
		
		// Listeners are attached only after the initial checks, so the preselection above does not
		// run through checkedChangeListener.
		rbMustOnline.setOnCheckedChangeListener(checkedChangeListener);
		rbMustOffline.setOnCheckedChangeListener(checkedChangeListener);
		rbSelfSelector.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	/**
	 * The three buttons are not grouped, so this listener enforces single choice: checking a
	 * button unchecks the one whose id is held in tempId. That setChecked(false) call re-enters
	 * the listener with isChecked false and sets tempId to -1, and only then does the outer call
	 * store the new id. The order of the two steps matters, or tempId would end at -1.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				if(tempId!=-1){
					RadioButton rb = (RadioButton)findViewById(tempId);
					if(rb!=null){
						rb.setChecked(false);
					}
				}
				tempId = buttonView.getId();
				
			}else{
				
				tempId = -1;
			}
		}
	};

	@Override
	public void onClick(View v) {
		if(btnBack == v){
			finish();
		} else if (tvSave == v) {
			
			// Buttons are tested self-select first, then offline, then online. Because the
			// listener keeps a single choice, at most one can match. If none is checked, the
			// method stops with a prompt instead of sending type 0.
			int type = 0;
			if(rbSelfSelector.isChecked()) {
				type = 1;
			}else if (rbMustOffline.isChecked()) {
				type = 2;
			}else if (rbMustOnline.isChecked()) {
				type = 3;
			}else{
				
				ToastUtils.showToast(SettingReceiveDepositActivity.this, "请选择收押金方式");
				return;
			}
		    setReceiveDeposit(type);
			
		} else if(imgHelp==v) {
			
			String title = "";
			String url = "https://m.rental.example/online/deposit/introduce/landlord";
			IntentUtils.showWebViewActivity(this, title, url);
		}
		
	}
	
	/**
	 * 保存(收押金方式)
	 */

	private void setReceiveDeposit(int type){
		// The request carries only the chosen mode number; the handler below drives the progress
		// dialog, the toasts and the activity result.
		HttpRequest request = LandlordRequestFactory.createSetReceiveDeposit(type);
		request.setResponseHandler(new ApiResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(SettingReceiveDepositActivity.this);
					progressUtils.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// The content is cast straight to JSONObject; if it is null, no toast is shown and
				// the page stays open.
				final JSONObject json = (JSONObject) content;
				if(json!=null){
					// optBoolean yields false when the state key is missing, which lands in the
					// failure toast.
					boolean state = json.optBoolean("state");
					
					if(state){
						ToastUtils.showToast(SettingReceiveDepositActivity.this, "保存成功");
						// The result intent is empty, so the caller learns only that saving
						// succeeded, not which mode was chosen.
						SettingReceiveDepositActivity.this.setResult(RESULT_OK, new Intent());
						finish();
					}else{
						
						ToastUtils.showToast(SettingReceiveDepositActivity.this, "网络连接失败，请稍后重试");
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// The exception's own message is used as the toast text.
				ToastUtils.showToast(SettingReceiveDepositActivity.this, error.getMessage());
			}
		}); 
		request.start(MayiApplication.getInstance()
				.getHttpEngine());
	}
}
