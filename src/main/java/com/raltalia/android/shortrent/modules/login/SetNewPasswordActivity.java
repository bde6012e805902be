/*
 * Runs a reset-password screen where the user enters a mobile number, requests an SMS code, types
 * the code and a new password, then submits. Text watchers on the three fields set flags that turn
 * the get-code and confirm buttons on or off by attaching or removing their click listeners. After
 * a code is sent, a 60-second countdown keeps the get-code button off, using the shared isRun
 * flag. Both network calls use HttpRequests built by LandlordRequestFactory, whose handlers show
 * and close a progress indicator and report results by toast. A successful password change
 * finishes the activity.
 */
package com.raltalia.android.shortrent.modules.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.AppUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置新密码界面
 * 
 */
public class SetNewPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView imgBack;//返回键
	private ImageView imgDeleteMobile;//清空手机号输入框
	private EditText etMobileNum;//输入手机号
	private EditText etMobileAuth;//输入验证码
	private ImageView imgDeleteAuth;//清空验证码输入框
	private EditText etNewPwd;//输入新密码
	private TextView btnGetAuth;//获取验证码按钮
	private ImageView imgPwdInvisiable;//显示/隐藏密码
	private ImageView imgDeletePwd;//清空密码输入框
	private Button btnConfirm;//确认按钮
	/**
	 * mobileFlag, authFlag and newPwdFlag are set by the text watchers and the clear buttons. Only
	 * setConfirmBtnClickForNull reads them, and it enables confirm only when all three are true.
	 */
	private boolean mobileFlag;//手机号输入框输入判断
	private boolean authFlag;//验证码输入框输入判断
	private boolean newPwdFlag;//新密码输入框输入判断
	private boolean isShowPwd = false;//密码显示控制标记
	/**
	 * Set true when a countdown starts and false when it finishes. While it is true, the mobile
	 * watcher keeps the get-code button disabled even for an 11-character number.
	 */
	private boolean isRun = false;//验证码计时中标记
	private ProgressUtils pu;
	private AuthCountDown authCountDown;//验证码计时器
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_new_password_layout_zs);
		
		pu = new ProgressUtils(this);
		imgBack = (ImageView)findViewById(R.id.iv_back);
		imgDeleteMobile = (ImageView)findViewById(R.id.img_delete_mobile);
		etMobileNum = (EditText)findViewById(R.id.et_mobile_num);
		etMobileAuth = (EditText)findViewById(R.id.et_mobile_auth);
		imgDeleteAuth = (ImageView)findViewById(R.id.img_delete_auth);
		etNewPwd = (EditText)findViewById(R.id.et_new_pwd);
		btnGetAuth = (TextView)findViewById(R.id.get_auth_code);
		imgPwdInvisiable = (ImageView)findViewById(R.id.img_pwd_invisiable);
		imgDeletePwd = (ImageView)findViewById(R.id.img_delete_pwd);
		btnConfirm = (Button)findViewById(R.id.confirm_btn);
		
		// The clear icons start hidden. The get-code and confirm buttons get no listener here, so
		// tapping them does nothing until the watchers enable them through the two ClickForNull
		// methods.
		imgDeleteMobile.setVisibility(View.INVISIBLE);
		imgBack.setOnClickListener(this);
		imgDeleteMobile.setOnClickListener(this);
		imgPwdInvisiable.setOnClickListener(this);
		
		imgDeleteAuth.setVisibility(View.INVISIBLE);
		imgDeleteAuth.setOnClickListener(this);
		
		imgDeletePwd.setVisibility(View.INVISIBLE);
		imgDeletePwd.setOnClickListener(this);
		
		etFocusChange(etMobileNum, imgDeleteMobile);
		etMobileNum.addTextChangedListener(new TextWatcher() {
			// temp holds the latest text from onTextChanged so afterTextChanged can test its
			// length. Its empty initial value keeps length() valid before the first change.
			CharSequence temp = "";	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					imgDeleteMobile.setVisibility(View.VISIBLE);
					// Only the length is checked here, so any 11 characters, such as
					// "12345678901", set mobileFlag. The format check happens later, in
					// getAuthCodeReq or on confirm.
					if (temp.length() == 11 ) {
						mobileFlag = true;
						if ( isRun == true) {//如果验证码正在计时
							setGetAuthClickForNull(false);
						}else{
							setGetAuthClickForNull(true);
						}
					}else{
						mobileFlag = false;
						setGetAuthClickForNull(false);
					}
				}else{
					imgDeleteMobile.setVisibility(View.INVISIBLE);
				}
				setConfirmBtnClickForNull();//验证是否可点击确认按钮
			}
		});
		
		etFocusChange(etMobileAuth, imgDeleteAuth);
		etMobileAuth.addTextChangedListener(new TextWatcher() {
			CharSequence temp = "";	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					imgDeleteAuth.setVisibility(View.VISIBLE);
					// The code must be exactly 6 characters, so 5 or 7 characters both clear
					// authFlag.
					if (temp.length() == 6 ) {
						authFlag = true;
					}else{
						authFlag = false;
					}
				}else{
					imgDeleteAuth.setVisibility(View.INVISIBLE);
					authFlag = false;
				}
				setConfirmBtnClickForNull();
			}
		});
		
		etFocusChange(etNewPwd, imgDeletePwd);
		etNewPwd.addTextChangedListener(new TextWatcher() {
			CharSequence temp = "";	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					imgDeletePwd.setVisibility(View.VISIBLE);
					// Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
					if (temp.length() >= 6 && temp.length() <= 16 ) {
						newPwdFlag = true;
					}else{
						newPwdFlag = false;
					}
				}else{
					imgDeletePwd.setVisibility(View.INVISIBLE);
				}
				setConfirmBtnClickForNull();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
		// btnGetAuth after the activity is destroyed.
		if (authCountDown != null) {
			authCountDown.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity. btnGetAuth and btnConfirm reach this method only while
		// their listeners are attached, that is, while they are enabled.
		if (v == btnGetAuth) {
			getAuthCodeReq(etMobileNum.getText().toString());
		} else if (v == btnConfirm) {
			// The watcher only counted characters, so the trimmed number is checked with
			// RegexChecker before submitting. The untrimmed text is what gets sent.
			boolean isValid = RegexChecker.isMobileNum(etMobileNum.getText()
					.toString().trim());
			if(isValid){
				modifyPasswordReq(etMobileNum.getText().toString(),
						etMobileAuth.getText().toString(), etNewPwd.getText().toString());
			}else {
				ToastUtils.showToast(this, "请输入正确的手机号！");
			}
		} else if( v == imgBack){
			finish();
		} else if (v == imgDeleteMobile) {
			etMobileNum.setText("");
			etMobileNum.setHint("手机号");
			// Clearing the text fires the watcher, but its empty branch leaves mobileFlag
			// unchanged, so the flag is reset here. The same applies to the new password clear
			// button.
			mobileFlag = false;
			setGetAuthClickForNull(false);
			setConfirmBtnClickForNull();
		} else if (v == imgPwdInvisiable) {
			if (!isShowPwd) {
				imgPwdInvisiable.setImageResource(R.drawable.icon_password_visible);
				etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				isShowPwd = true;
			}else{
				imgPwdInvisiable.setImageResource(R.drawable.icon_password_invisible);
				etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				isShowPwd = false;
			}
			// Moves the cursor back to the end of the password after the transformation method is
			// swapped.
			etNewPwd.setSelection(etNewPwd.getText().toString().length());
		} else if (v == imgDeleteAuth) {
			etMobileAuth.setText("");
			etMobileAuth.setHint("验证码");
			authFlag = false;
			setConfirmBtnClickForNull();
		} else if (v == imgDeletePwd) {
			etNewPwd.setText("");
			etNewPwd.setHint("请输入6-16位新密码");
			newPwdFlag = false;
			setConfirmBtnClickForNull();
		}
	}

	//EditText获取焦点方法，EditText中无文字时隐藏清空按钮
	private void etFocusChange(final EditText et,final ImageView imgDelete) {
		// The clear icon shows only while its field has focus and holds text. Losing focus always
		// hides it, and the field's text watcher shows it again on the next edit.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					if (et.getText().toString().length() == 0) {
						imgDelete.setVisibility(View.INVISIBLE);
					}else{
						imgDelete.setVisibility(View.VISIBLE);
					}
				}else{
					imgDelete.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * 请求auth code
	 */
	private void getAuthCodeReq(String mobile) {
		// An empty number returns silently. A non-empty number that fails RegexChecker shows a
		// long toast and sends no request.
		if (!TextUtils.isEmpty(mobile)) {
			boolean isValid = RegexChecker.isMobileNum(mobile);
			if (isValid) {
				sendAuthCodeReq(mobile);
			} else {
				Toast.makeText(this,
						getString(R.string.login_auth_mobile_tips),
						Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	private void sendAuthCodeReq(String mobile) {
		HttpRequest httpReq = LandlordRequestFactory.createAuthCodeRequest(
				mobile, "");
		// The handler is attached before start so that the request's callbacks reach this
		// activity's handler.
		httpReq.setResponseHandler(new MyAuthCodeResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Shows a progress indicator while the code request runs and closes it in both the success and
	 * failure callbacks.
	 */
	private class MyAuthCodeResponseHandler extends ApiResponseHandler {

		@Override
		public void onStart() {
			pu.showProgress("正在获取验证码");
			super.onStart();
		}

		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			pu.closeProgress();
			String result = "";
			String message = "";
			if (content != null) {
				try {
					// If parsing throws, result stays empty, so the success branch below is
					// skipped and neither a toast nor a countdown appears.
					JSONObject jsonObject = new JSONObject(content.toString());
					message = jsonObject.optString("message");
					result = jsonObject.optString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only a "success" result with an empty message starts the countdown. A non-empty
				// message is only shown as a toast, and any other result gives no feedback.
				if (!TextUtils.isEmpty(result) && result.equals("success")) {
					if (!TextUtils.isEmpty(message)) {
						ToastUtils.showToast(SetNewPasswordActivity.this, message);
					} else {
						ToastUtils.showToast(SetNewPasswordActivity.this, "验证码发送成功!");
						setGetAuthClickForNull(false);
						// Runs for 60000 ms with a tick every 1000 ms. Setting isRun keeps the
						// mobile watcher from re-enabling the button meanwhile.
						authCountDown = new AuthCountDown(60000, 1000);
						authCountDown.start();
						isRun = true;
					}
				}
			}
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			pu.closeProgress();
			ToastUtils.showToast(SetNewPasswordActivity.this, error.getMessage());
		}

	}
	
	//验证码CountDownTimer
	class AuthCountDown extends CountDownTimer{

		/**
		 * Both arguments are in milliseconds and pass unchanged to CountDownTimer: the total
		 * duration and the spacing between ticks.
		 */
		public AuthCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and listener and clears isRun so the mobile watcher controls the
			// button again. It enables the button without rechecking the number's current length.
			setGetAuthClickForNull(true);
			btnGetAuth.setText("获取验证码");
			btnGetAuth.setOnClickListener(SetNewPasswordActivity.this);
			isRun = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59400 ms left shows "59s". The listener is removed on
			// every tick, so taps during the countdown do nothing.
			btnGetAuth.setText(millisUntilFinished / 1000 + "s");
			btnGetAuth.setOnClickListener(null);
		}
		
	}
	
	//手机号为空或者不为11位数时，获取验证码按钮不可点击
	@SuppressLint("NewApi")
	private void setGetAuthClickForNull(boolean mobileFlag) {
		// The parameter hides the field of the same name, so this reads only the argument and
		// never changes the field mobileFlag.
		if (mobileFlag) {
			btnGetAuth.setTextColor(getResources().getColor(R.color.new_green));
			btnGetAuth.setOnClickListener(this);
		}else {
			btnGetAuth.setTextColor(getResources().getColor(R.color.new_mid_grey));
			btnGetAuth.setOnClickListener(null);
		}
	}
	
	//EditText中有信息为非空并且密码为6-16位时，确认按钮可点击，否则不可点击
	@SuppressLint("NewApi")
	private void setConfirmBtnClickForNull() {
		// Enabling and disabling also swap the background drawable, so the button's look always
		// matches whether a listener is attached.
		if (mobileFlag && authFlag && newPwdFlag) {
			btnConfirm.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
			btnConfirm.setOnClickListener(this);
		}else{
			btnConfirm.setBackground(getResources().getDrawable(R.drawable.login_btn_disabled_bg));
			btnConfirm.setOnClickListener(null);
		}
	}

	//修改密码的方法
	private void modifyPasswordReq(final String mobile, final String code, final String password) {
		// When offline, it shows a short toast and returns before any request is built, so no
		// progress indicator appears.
		if (!AppUtils.isNetworkConnected(BaseApplication.getContext())) {
			Toast.makeText(MayiApplication.getContext(), "网络连接失败，请检查网络状态",
					Toast.LENGTH_SHORT).show();
			return;
		}
		HttpRequest httpReq = LandlordRequestFactory.createModifyPasswordRequest(mobile, code, password);
		httpReq.setResponseHandler(new ModifyPasswordResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());

	}
	
	/**
	 * Shows a progress indicator while the change request runs and turns the server's "state" flag
	 * into a success or failure toast.
	 */
	private class ModifyPasswordResponseHandler extends ApiResponseHandler{

		@Override
		public void onStart() {
			super.onStart();
			pu.showProgress("正在提交...");
		}
		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			pu.closeProgress();
			boolean state = false;//修改密码的结果，为true时新密码设置成功，否则为失败
			try {
				// getBoolean throws JSONException when "state" is missing or not a boolean. state
				// then stays false, so a malformed reply is reported as a failed change.
				state = new JSONObject(content.toString()).getBoolean("state");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (state) {
				ToastUtils.showToast(SetNewPasswordActivity.this, "新密码设置成功！");
				// The activity closes only on success. On failure the user stays on the screen
				// with the fields intact and can retry.
				finish();
			} else{
				ToastUtils.showToast(SetNewPasswordActivity.this, "新密码设置失败！");
			}
		}
		
		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			pu.closeProgress();
			// Shows the exception message in a short toast after the progress indicator is closed.
			Toast.makeText(SetNewPasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
