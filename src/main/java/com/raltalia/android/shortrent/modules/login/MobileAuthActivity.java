/*
 * Verifies a phone number with a verification code: the user types a number, can pick an area code
 * in SelectAreaCodeActivity, fetches a code, then submits it. Text watchers and the area-code
 * result keep the mobileFlag and authFlag fields current. Those flags decide whether the fetch
 * label and the submit button get click listeners, so a control counts as enabled only while it
 * has a listener. A successful fetch starts a 60-second countdown, and isRun keeps fetching off
 * until it ends. Submitting logs in by mobile when no account exists, or otherwise binds the
 * number to the current account, then stores the number globally and returns it to the caller with
 * RESULT_OK.
 */
package com.raltalia.android.shortrent.modules.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.AccountRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.LandlordInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号码界面  
 */
public class MobileAuthActivity extends BaseActivity implements View.OnClickListener{
	private EditText etMobile;
	private EditText etAuthCode;
	private TextView tvFetchAuthCode;
	private Button btnSubmit;
	private RelativeLayout rl_area_code;
	private TextView tv_area_code;
	/**
	 * The mobile, strCode and userAuthCode fields are reread from the views on each fetch or
	 * submit. strCode holds the area code sent with the requests that take it.
	 */
	private String mobile;
	private String strCode;
	private String userAuthCode;
	private ProgressUtils pu;
	/**
	 * The "from" extra; when it equals "roomAddAccount", fetching and binding use the room-add
	 * request variants.
	 */
	private String from;
	private Gson gson;
	private boolean mobileFlag;//判断手机号码是否正确
	private	boolean authFlag;//判断验证码是否正确
	/**
	 * isRun is true from a successful fetch until the countdown's onFinish.
	 */
	private boolean isRun = false;//定时器未执行完的时候不能点击获取验证码按钮
	private AuthCountDown authCountDown;
	/**
	 * The index returned by SelectAreaCodeActivity, passed back to it on the next open; it stays
	 * -1 until a selection comes back.
	 */
	private int position = -1;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_auth_page);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("验证手机号码");
        if (getIntent() != null) {
			from = getIntent().getStringExtra("from");
		}
        initViews();
        pu = new ProgressUtils(this);
        
        // setEvent must run after initViews because it attaches listeners to the views found
        // there.
        setEvent();
        gson = GsonMapper.getInstance();
    }
	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the views after the activity is
		// destroyed.
		if (authCountDown != null) {
			authCountDown.cancel();
		}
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

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * init views 
	 */
	private void initViews() {
		etMobile = (EditText) findViewById(R.id.et_mobile_auth_mobile);
		etAuthCode = (EditText) findViewById(R.id.et_mobile_auth_code);
		// The fetch label gets no listener here; setGetAuthClickForNull attaches or removes it.
		tvFetchAuthCode = (TextView)findViewById(R.id.butn_send);
		// The submit button's listener is likewise managed only by setConfirmBtnClickForNull.
		btnSubmit = (Button) findViewById(R.id.btn_mobile_auth_submit);
		rl_area_code = (RelativeLayout)findViewById(R.id.rl_area_code);
		tv_area_code = (TextView)findViewById(R.id.tv_area_code);
		rl_area_code.setOnClickListener(this);
		tv_area_code.setOnClickListener(this);
	}
	
	/**
	 * set events listener
	 */
	private void setEvent() {
		// Both flags start false, so the submit button and the fetch label begin without
		// listeners.
		setConfirmBtnClickForNull();
		setGetAuthClickForNull(false);
		//中文根据手机号码的长度确定获取验证码按钮是否可点击，非中文只要有字符均可点击
		etMobile.addTextChangedListener(new TextWatcher() {
			
			// Holds the latest text from onTextChanged, and afterTextChanged reads it instead of
			// its Editable argument.
			CharSequence temp = "";
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//监听改变吧输入的字符赋给temp
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// With +86 the number must be exactly 11 characters to count as valid; any other
				// area code accepts any non-empty text. Fetching also waits for a running
				// countdown to end.
				if("+86".equals(tv_area_code.getText().toString())){
					if (temp.length() == 11 ) {
						mobileFlag = true;
						if(isRun){
							setGetAuthClickForNull(false);
						}else{
							setGetAuthClickForNull(true);
						}
					}else{
						mobileFlag = false;
						setGetAuthClickForNull(false);
					}
				}else{
					if(!TextUtils.isEmpty(temp)){
						mobileFlag = true;
						setGetAuthClickForNull(!isRun);
					}else{
						mobileFlag = false;
						setGetAuthClickForNull(false);
					}
				}
				// Submit is re-evaluated on every edit because mobileFlag may have just changed.
				setConfirmBtnClickForNull();
			}
		});
		
		//根据验证码是否填写过来判断提交按钮是否可点击
		etAuthCode.addTextChangedListener(new TextWatcher() {
			
			private CharSequence temp = "";
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only a length of exactly 6 sets authFlag true; an empty field or any other
				// length sets it false.
				if(temp.length() > 0){
					if(temp.length() == 6) {
						authFlag = true;
					}else {
						authFlag = false;
					}
				}else{
					authFlag = false;
				}
				setConfirmBtnClickForNull();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity, and the fetch label and submit button only reach here
		// while their listeners are attached.
		if (v == tvFetchAuthCode) {
			getAuthCodeReq();
		} else if (v == btnSubmit) {
			login();
		} else if (v == rl_area_code || v == tv_area_code) {
			Intent intent = new Intent(MobileAuthActivity.this,SelectAreaCodeActivity.class);
			intent.putExtra("position", position);
			// Request code 1212 is the one matched in onActivityResult.
			startActivityForResult(intent, 1212);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection leaves the area code and the flags unchanged.
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case 1212:
					if(data != null){
						String areaCode = data.getStringExtra("areaCode");
						position = data.getIntExtra("position", -1);
						// An empty returned area code falls back to "+86".
						if(!TextUtils.isEmpty(areaCode)){
							tv_area_code.setText(areaCode);
						}else{
							tv_area_code.setText("+86");
						}
						// Changing the area code does not fire the text watcher, so its rules are
						// repeated here. For example, switching from another code to "+86" with 8
						// digits typed sets mobileFlag false and disables fetching.
						if("+86".equals(tv_area_code.getText().toString())){
							if (etMobile.getText().toString().length() == 11 ) {
								mobileFlag = true;
								if(isRun){
									setGetAuthClickForNull(false);
								}else{
									setGetAuthClickForNull(true);
								}
							}else{
								mobileFlag = false;
								setGetAuthClickForNull(false);
							}
						}else{
							if(!TextUtils.isEmpty(etMobile.getText().toString())){
								mobileFlag = true;
								setGetAuthClickForNull(!isRun);
							}else{
								mobileFlag = false;
								setGetAuthClickForNull(false);
							}
						}
						setConfirmBtnClickForNull();
					}
					break;
			}
		}
	}
	/**
	 * 获取验证码判断手机号码
	 */
	private void getAuthCodeReq() {
		mobile = etMobile.getText().toString();
		strCode = tv_area_code.getText().toString();
		// A blank area code is treated as "+86".
		strCode = TextUtils.isEmpty(strCode)?"+86":strCode; 
		// checkMobile returns true, and shows a toast itself, when the number is empty.
		if (!checkMobile()) {
			boolean isValid = true;
			if(strCode.equals("+86")){
				// Only "+86" numbers go through the regex check; a number such as "123" under any
				// other code passes.
				isValid = RegexChecker.isMobileNum(mobile);
			}else{
				isValid = true;
			}
			if (isValid){
				performFetchAuthCodeRequest(mobile);
			}else{
				ToastUtils.showToast(this, R.string.my_page_fill_mobile_num_isnovalide);
			}
		}
	}
    
    /**
     * 判断手机号码和验证码
     */
    private void login() {
    	mobile = etMobile.getText().toString();
    	userAuthCode = etAuthCode.getText().toString();
		strCode = tv_area_code.getText().toString();
		strCode = TextUtils.isEmpty(strCode)?"+86":strCode; 
		if (!checkMobile()) {
			boolean isValidMobile = true;
			if(strCode.equals("+86")){
				isValidMobile = RegexChecker.isMobileNum(mobile);
			}else{
				isValidMobile = true;
			}
			if (!isValidMobile) {
				ToastUtils.showToast(this, "请输入正确的手机号！");
			}else {
				// checkAuthCode returns true on an empty code. The submit listener is only
				// attached once authFlag saw exactly 6 characters.
				if (!checkAuthCode()) {
					// An existing account decides between binding the number to that user and
					// logging in by mobile.
					MayiAccount account = MayiApplication.getInstance().getAccount();
					if (account == null) {
						performLoginRequest(mobile,userAuthCode);
					}else{
						performAuthRequest(account.getUserId() + "", mobile, userAuthCode);
					}
				}
			}
		}
    }
    
    /**
     * 检验验证码是否为空
     * @return boolean true代表验证码为空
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
     * 检验手机号码是否为空
     * @return boolean true代表手机号为空
     */
    private boolean checkMobile() {
    	boolean isMobile = false;
    	if (TextUtils.isEmpty(mobile)) {
    		ToastUtils.showToast(this, "请输入手机号码");
    		isMobile = true;
    	}
    	return isMobile;
    }
    
    /**
     * 获取验证码的接口
     * @param mobile 手机号码
     */
    private void performFetchAuthCodeRequest(String mobile) {
    	HttpRequest request = AccountRequestFactory.createAuthCodeRequest(mobile,strCode);
    	// The room-add variant is built with "from" instead of strCode, so the area code is not
    	// passed on that path.
    	if (!TextUtils.isEmpty(from) && "roomAddAccount".equals(from)) {
			request = AccountRequestFactory.createAuthCodeRequestFromRoomAdd(mobile,from);
		}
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
				// The label is disabled at once; onTick also removes its listener on every tick.
				setGetAuthClickForNull(false);
				// The countdown runs 60 000 ms with a tick every 1 000 ms.
				authCountDown = new AuthCountDown(60*1000, 1000);
				authCountDown.start();
				isRun = true;
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				// After a failure isRun stays false and the fetch label keeps its state, so the
				// user can retry.
				ToastUtils.showToast(MobileAuthActivity.this, error.getMessage());
			}
		});
    	request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
    /**
     * 登录并同时绑定手机
     * @param mobile 手机号码
     * @param authCode 验证码
     */
    private void performLoginRequest(final String mobile,String authCode) {
    	HttpRequest request = AccountRequestFactory.createMobileLoginRequest(mobile, authCode,strCode);
    	request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在验证...");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				// The response content is cast to JSONObject, and its string form is mapped to
				// MayiAccount.
				JSONObject json = (JSONObject)content;
				MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
				//保存返回的全局账号信息
				MayiApplication.getInstance().getAccountManager().setAccount(account);
				// Records the number as the last authorized mobile and persists that misc info.
				MayiApplication.getInstance().getAccountManager().getAccountMiscInfo().setLastAuthorizedMobile(mobile);
				MayiApplication.getInstance().getAccountManager().persistenceAccountMiscInfo();
				LandlordInfoResponse landlordInfoResponse = MayiApplication.getInstance().getLandlordInfoResponse();
				// The cached landlord info is updated only when it and its inner info are loaded.
				if (landlordInfoResponse != null && landlordInfoResponse.getLandlordInfo() != null ) {
					landlordInfoResponse.getLandlordInfo().setMobile(mobile);
				}
				Intent data = new Intent();
				data.putExtra("mobile", mobile);
				// The caller reads the verified number from the "mobile" extra.
				setResult(RESULT_OK, data);
				finish();
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				ToastUtils.showToast(MobileAuthActivity.this, error.getMessage());
			}
		});
    	request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
    /**
     * 绑定手机号的接口
     * @param userId 用户ID
     * @param mobile 手机号码
     * @param authCode 验证码
     */
    private void performAuthRequest(String userId, final String mobile,String authCode) {
    	HttpRequest request = AccountRequestFactory.createAuthMobileRequest(userId, mobile, authCode,strCode);
    	if (!TextUtils.isEmpty(from) && "roomAddAccount".equals(from)) {
			request = AccountRequestFactory.createAuthMobileRequestFromRoomAdd(userId, mobile, authCode,from,strCode);
		}
    	request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在验证...");
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				JSONObject json = (JSONObject)content;
				// Only a "result" of "success" completes the flow. A null response or one without
				// "result" shows nothing and leaves the screen open.
				String result = "";
				if (json != null) {
					if (json.has("result")) {
						try {
							// If getString throws, result stays empty and the failure toast below
							// is shown.
							result = json.getString("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (TextUtils.isEmpty(result) || !"success".equals(result)) {
							ToastUtils.showToast(MobileAuthActivity.this, "验证失败，请稍后重试");
						}else{
							// The success toast appears only on the room-add path.
							if ("roomAddAccount".equals(MobileAuthActivity.this.from)) {
								ToastUtils.showShortToast(MobileAuthActivity.this, "手机号验证成功");
							}
							MayiApplication.getInstance().getAccountManager().getAccount().setMobile(mobile);
							// The account just changed is passed back to setAccount after its
							// mobile is updated.
							MayiApplication.getInstance().getAccountManager().setAccount(MayiApplication.getInstance().getAccountManager().getAccount());
							MayiApplication.getInstance().getAccountManager().getAccountMiscInfo().setLastAuthorizedMobile(mobile);
							MayiApplication.getInstance().getAccountManager().persistenceAccountMiscInfo();
							LandlordInfoResponse landlordInfoResponse = MayiApplication.getInstance().getLandlordInfoResponse();
							if (landlordInfoResponse != null && landlordInfoResponse.getLandlordInfo() != null ) {
								landlordInfoResponse.getLandlordInfo().setMobile(mobile);
							}
							Intent data = new Intent();
							data.putExtra("mobile", mobile);
							setResult(RESULT_OK, data);
							finish();
						}
					}
				}
				
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				ToastUtils.showToast(MobileAuthActivity.this, error.getMessage());
			}
		});
    	request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
    /**
     * 获取验证码在60秒后可再次点击
     */
    class AuthCountDown extends CountDownTimer {  
        public AuthCountDown(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  
  
        @Override  
        public void onFinish() {  
        	// Re-enables the fetch label without checking mobileFlag, restores its text and
        	// listener, and clears isRun so later edits follow the normal rules.
        	setGetAuthClickForNull(true);
        	tvFetchAuthCode.setText("获取验证码");;
        	tvFetchAuthCode.setOnClickListener(MobileAuthActivity.this);
        	isRun = false;
        }  
  
        @Override  
        public void onTick(long millisUntilFinished) {  
        	// Integer division gives whole seconds; for example, 59 400 ms left shows "59s".
        	// Removing the listener each tick undoes any watcher that re-enabled it during the
        	// countdown.
        	tvFetchAuthCode.setText(millisUntilFinished / 1000 + "s");;
        	tvFetchAuthCode.setOnClickListener(null);
        }  
    }
    
    @SuppressLint("NewApi")
	private void setGetAuthClickForNull(boolean mobileFlag) {
    	if (mobileFlag) {
			tvFetchAuthCode.setTextColor(getResources().getColor(R.color.new_green));
			tvFetchAuthCode.setOnClickListener(this);
		}else {
			tvFetchAuthCode.setTextColor(getResources().getColor(R.color.new_mid_grey));
			tvFetchAuthCode.setOnClickListener(null);
		}
	}
    
    @SuppressLint("NewApi")
	private void setConfirmBtnClickForNull() {
    	if (mobileFlag && authFlag) {
    		btnSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
    		btnSubmit.setOnClickListener(this);
		}else {
			btnSubmit.setBackground(getResources().getDrawable(R.drawable.login_btn_disabled_bg));
			btnSubmit.setOnClickListener(null);
		}
	}
}
