/*
 * Lets the user enter a mobile number, request an auth code for it and submit number plus code as
 * a mobile login request. The fetch button is enabled only while the number field holds at least
 * 11 characters; after a code is sent the button is hidden and a LoginCircleProgressControl
 * countdown shown until its listener brings the button back. On a successful submit, an account
 * parsed from the response is stored if none was logged in, the number is saved as the last
 * authorized mobile, and the activity finishes with RESULT_OK and the number in the "mobile"
 * extra.
 */
package com.raltalia.android.shortrent.pages.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.user.control.LoginCircleProgressControl;
import com.raltalia.android.shortrent.network.AccountRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.network.handler.CommonResponseHandler;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

public class MobileAuthActivity extends BaseActivity implements View.OnClickListener{

	private EditText etMobile;
	
	private EditText etAuthCode;
	
	private Button btnFetchAuthCode;
	
	private Button btnSubmit;
	
	private View layoutSend;
	
	private Gson gson;
	
	private String mobile;
	
	private String userAuthCode;
	
	private ProgressUtils pu;
	
	private LoginCircleProgressControl loginCircleProgressControl;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_auth_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("验证手机号码");
		initViews();
		pu = new ProgressUtils(this);
		// Built after setContentView because the control looks its views up by id in this
		// activity.
		loginCircleProgressControl = new LoginCircleProgressControl(this);
		setEvent();
		gson = GsonMapper.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onBackAction() {
		super.onBackAction();
		// The toolbar back action and the hardware back key log the same event.
		StatisticsUtils.logEvent("mobile_auth_back", "ref", "auth");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			StatisticsUtils.logEvent("mobile_auth_back", "ref", "auth");
		}
		return super.onKeyDown(keyCode, event);
	}


	private void initViews(){
		etMobile = (EditText) findViewById(R.id.et_mobile_auth_mobile);
		etAuthCode = (EditText) findViewById(R.id.et_mobile_auth_code);
		btnFetchAuthCode = (Button) findViewById(R.id.butn_send);
		layoutSend = findViewById(R.id.rl_mobile_auth_send);
		btnSubmit = (Button) findViewById(R.id.btn_mobile_auth_submit);
	}
	
	private void setEvent(){
		btnSubmit.setOnClickListener(this);
		etMobile.addTextChangedListener(new MobileNumberTextWatcher());
		// Tapping layoutSend submits, just like btnSubmit, because onClick treats both alike.
		layoutSend.setOnClickListener(this);
	}
	
	/**
	 * Checks length only: "1380013800" (10 characters) disables the button, 11 or more enable it;
	 * the number's format is checked by RegexChecker when a code is requested.
	 */
	private void updateSendMobileAuthCodeButton(){
		if (etMobile.getText().toString().length() >= 11) {
			btnFetchAuthCode.setOnClickListener(this);
			btnFetchAuthCode.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
			btnFetchAuthCode.setTextColor(getResources().getColor(R.color.item_btn_send));
		} else {
			btnFetchAuthCode.setOnClickListener(null);
			btnFetchAuthCode.setBackgroundResource(R.drawable.icon_aircraft_mn_1);
			btnFetchAuthCode.setTextColor(getResources().getColor(R.color.item_btn_send_nor));
		}
	}

	@Override
	public void onClick(View v) {
		// btnFetchAuthCode only reaches here while its click listener is set, which happens only
		// in the enabled branch of updateSendMobileAuthCodeButton or in the text watcher.
		if (v == btnFetchAuthCode){
			getAuthCodeReq();
		}else if (v == btnSubmit || v == layoutSend){
			login();
		}
	}
	
	private void getAuthCodeReq() {
		mobile = etMobile.getText().toString();
		// checkMobile returns true when the number is empty (and shows a toast), so the negation
		// means the field is non-empty.
		if (!checkMobile()) {
			boolean isValid = RegexChecker.isMobileNum(mobile);
			if (isValid) {
				StatisticsUtils.logEvent("mobile_auth_code_send", "ref", "auth");
				performFetchAuthCodeRequest(mobile);
			}else
				ToastUtils.showToast(this, R.string.my_page_fill_mobile_num_isnovalide);
		}
	}
	
	/**
	 * The listener must be set before setCartoomTime, because the control hands it to the progress
	 * view during that call.
	 */
	private void doWithSendTimeButn() {
		loginCircleProgressControl.setCircleProgressVisible(View.VISIBLE);
		loginCircleProgressControl.setIsDisplayViewListener(new MyDisplayViewListener());
		loginCircleProgressControl.setCartoomTime();
		btnFetchAuthCode.setVisibility(View.GONE);
	}
	
	private class MyDisplayViewListener implements LoginCircleProgressControl.DisplayViewListener {

		@Override
		public void displayView() {
			loginCircleProgressControl.setCircleProgressVisible(View.GONE);
			btnFetchAuthCode.setVisibility(View.VISIBLE);
			updateSendMobileAuthCodeButton();
		}
	}
	
	private void login() {
		mobile = etMobile.getText().toString();
		userAuthCode = etAuthCode.getText().toString();
		// An empty number shows a toast and stops; a non-empty number that fails RegexChecker
		// stops without a toast, and an empty code shows a toast from checkAuthCode.
		if (checkMobile())
			return;
		boolean isValidMobile = RegexChecker.isMobileNum(mobile);
		if (isValidMobile && !checkAuthCode()) {
			StatisticsUtils.logEvent("mobile_auth_submit", "ref", "auth");
			performAuthRequest(mobile, userAuthCode);
		}
	}
	
	/**
	 * Returns true when the code is empty, meaning the check failed.
	 */
	private boolean checkAuthCode() {
		boolean isAuthCode = false;
		if (TextUtils.isEmpty(userAuthCode)) {
			ToastUtils.showToast(this, R.string.my_page_user_pwd_is_not_null);
			isAuthCode = true;
		}
		return isAuthCode;
	}
	
	/**
	 * Returns true when the number is empty, meaning the check failed.
	 */
	private boolean checkMobile() {
		boolean isMobile = false;
		if (TextUtils.isEmpty(mobile)){
			ToastUtils.showToast(this, "请输入手机号码");
			isMobile = true;
		}
		return isMobile;
	}
	
	private void performFetchAuthCodeRequest(String mobile) {
		HttpRequest request = AccountRequestFactory.createAuthCodeRequest(mobile);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在获取验证码");
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				doWithSendTimeButn();
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				// On failure no countdown starts; the button is re-evaluated so the user can retry
				// at once.
				updateSendMobileAuthCodeButton();
				ToastUtils.showToast(MobileAuthActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	private void performAuthRequest(final String mobile, final String authCode) {
		HttpRequest request = null;
		if (MayiApplication.getInstance().getAccount() == null)
			request = AccountRequestFactory.createMobileLoginRequest(mobile, authCode);
		else
			request = AccountRequestFactory.createMobileLoginRequest(mobile, authCode);
		request.setResponseHandler(new CommonResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在验证...");
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				JSONObject json = (JSONObject) content;
				// Only when no account is logged in is the response parsed into a MayiAccount and
				// stored; an existing login is kept as it is.
				if (MayiApplication.getInstance().getAccount() == null) {
					// String.valueOf turns the JSONObject into its JSON text for Gson to parse.
					MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
					MayiApplication.getInstance().getAccountManager().setAccount(account);
				}
				MayiApplication.getInstance().getAccountManager().getAccountMiscInfo()
					.setLastAuthorizedMobile(mobile);
				// Persisted right after the update so the last authorized mobile is kept across
				// restarts.
				MayiApplication.getInstance().getAccountManager().persistenceAccountMiscInfo();
				
				Intent data = new Intent();
				data.putExtra("mobile", mobile);
				setResult(RESULT_OK, data);
				finish();
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				StatisticsUtils.logEvent("mobile_auth_toast", "ref", "auth");
				ToastUtils.showToast(MobileAuthActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	private class MobileNumberTextWatcher implements TextWatcher {

		/**
		 * Enables the button on every edit; afterTextChanged, which Android calls after this,
		 * disables it again when the text is shorter than 11, so the net state follows the length.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			btnFetchAuthCode.setOnClickListener(MobileAuthActivity.this);
			btnFetchAuthCode.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
			btnFetchAuthCode.setTextColor(getResources().getColor(R.color.item_btn_send));
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Also runs while the countdown hides the button, so the listener can change even
			// though the button is not visible.
			if (s.length() < 11) {
				btnFetchAuthCode.setOnClickListener(null);
				// The number's own text color also marks whether it has reached 11 characters.
				etMobile.setTextColor(getResources().getColor(R.color.item_mobile_tips));
				btnFetchAuthCode.setBackgroundResource(R.drawable.icon_aircraft_mn_1);
				btnFetchAuthCode.setTextColor(getResources().getColor(R.color.item_btn_send_nor));
			} else
				etMobile.setTextColor(getResources().getColor(R.color.item_mobile_text_s));
		}
	
	}
}
