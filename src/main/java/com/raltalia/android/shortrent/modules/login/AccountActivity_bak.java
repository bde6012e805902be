/*
 * Runs a login screen with two modes: a mobile number with an SMS auth code, and an account name
 * with a password. Tapping one of two switch layouts rotates the container through
 * RotateAnimation, and interpolatedTime swaps the visible panel and title partway through. The
 * send-code button is enabled and disabled by attaching or removing click listeners, driven by a
 * TextWatcher, the auth-code response and a countdown ring from LoginCircleProgressControl. Each
 * login request goes out through MayiRequestFactory, and on success its handler parses the JSON
 * into a MayiAccount, stores it and the IM login object on the application, then finishes the
 * activity.
 */
package com.raltalia.android.shortrent.modules.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.animation.RotateAnimation;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.modules.user.control.LoginCircleProgressControl;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

public class AccountActivity_bak extends BaseActivity implements View.OnClickListener,  RotateAnimation.InterpolatedTimeListener {

	private Button butnLoginMobile;	// 提交
	private Button butnAccountLogin;	// 提交
	private EditText etUserName, etUserPwd;

	private EditText etUserMobile; // 手机号码
	private EditText etUserAuthCode; // 验证码
	/**
	 * Not wired in initViews, so it only gets a click listener once the mobile field's text
	 * changes or a countdown ends; it is always toggled together with layoutSendView.
	 */
	private Button butnSend;
	private View layoutSendView;

	private String userName;

	private String userPwd;
	private String mobile; // 申请人手机号
	private String userAuthCode;

	private Gson gson;
	private LoginCircleProgressControl loginCirlceProgessControl;

	// 动画
	private FrameLayout m_main_rl;
	private LinearLayout m_login_ll;
	private LinearLayout m_option_ll;

	/**
	 * Set true when a rotation starts and cleared on the first frame past the halfway point, so
	 * setHint runs once per rotation rather than on every later frame.
	 */
	private boolean enableRefresh;
	/**
	 * Id of the tapped switch layout, stored by whichBtn and read by setHint mid-animation to
	 * decide which panel to show.
	 */
	private int btn_id;

	private View layoutAccountLoginView;
	private View layoutMobileLoginView;
	private ProgressUtils pu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("手机号码登录");

		gson = GsonMapper.getInstance();

		loginCirlceProgessControl = new LoginCircleProgressControl(this);
		pu = new ProgressUtils(AccountActivity_bak.this);
		// Must follow setContentView, because initViews looks every view up by id in the inflated
		// layout.
		initViews();
	}

	private void initViews() {
		// 手机登录
		butnLoginMobile = (Button) findViewById(R.id.butnMobileLogin);
		butnLoginMobile.setOnClickListener(this);

		// 账号登录
		etUserName = (EditText) findViewById(R.id.user_name);
		etUserPwd = (EditText) findViewById(R.id.user_pwd);
		butnAccountLogin = (Button) findViewById(R.id.butnAccountLogin);
		butnAccountLogin.setOnClickListener(this);

		layoutAccountLoginView = findViewById(R.id.layout_account_login);
		layoutAccountLoginView.setOnClickListener(this);

		layoutMobileLoginView = findViewById(R.id.layout_mobile_login);
		layoutMobileLoginView.setOnClickListener(this);


		etUserMobile = (EditText) findViewById(R.id.my_user_name);
		etUserMobile.addTextChangedListener(new MobileNumberTextWatcher());
		etUserAuthCode = (EditText) findViewById(R.id.my_user_pwd);
		butnSend = (Button) findViewById(R.id.butn_send);
		layoutSendView = findViewById(R.id.layout_send_);

		// 动画
		m_main_rl = (FrameLayout) findViewById(R.id.hz_main_rl);
		m_login_ll = (LinearLayout) findViewById(R.id.hz_login_ll);
		m_option_ll = (LinearLayout) findViewById(R.id.hz_option_ll);

	}

	/**
	 * Disables sending by removing the listeners from both the button and its surrounding layout,
	 * so neither can start a request, and applies the inactive background and text colour.
	 */
	private void setButnSendClickForNull() {
		butnSend.setOnClickListener(null);
		layoutSendView.setOnClickListener(null);
		butnSend.setBackgroundResource(R.drawable.icon_aircraft_mn_1);
		butnSend.setTextColor(this.getResources().getColor(R.color.item_btn_send_nor));
	}

	@SuppressLint("ResourceAsColor")
	private void updateSendMobileAuthCodeButton() {
		// Only the length is checked here, e.g. 10 characters stays disabled and 11 enables; the
		// regex check on the number runs later in getAuthCodeReq.
		if (etUserMobile.getText().toString().length() >= 11) {
			// 判断按钮是否可以点击
			butnSend.setOnClickListener(this);
			layoutSendView.setOnClickListener(this);
			butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
			butnSend.setTextColor(this.getResources().getColor(R.color.item_btn_send));
		} else {
			setButnSendClickForNull();
		}
	}


	/**
	 * onTextChanged unconditionally re-enables sending and cancels any running countdown;
	 * afterTextChanged, which Android calls after it for the same edit, disables it again when
	 * fewer than 11 characters remain. The net effect is enabled only at 11 or more characters,
	 * and any edit ends a countdown early.
	 */
	private class MobileNumberTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() < 11) {
				setButnSendClickForNull();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			butnSend.setOnClickListener(AccountActivity_bak.this);
			layoutSendView.setOnClickListener(AccountActivity_bak.this);
			butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
			butnSend.setTextColor(AccountActivity_bak.this.getResources().getColor(
					R.color.item_btn_send));

			if (loginCirlceProgessControl != null) {
				loginCirlceProgessControl.stopCartoom();
				loginCirlceProgessControl.setCircleProgressVisible(View.GONE);
			}
			butnSend.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Hides both panels first so only the one matching btn_id is visible; an id other than the two
	 * switch layouts leaves both hidden.
	 */
	private void setHint() {
		m_login_ll.setVisibility(View.GONE);
		m_option_ll.setVisibility(View.GONE);

		if (btn_id == R.id.layout_account_login) {
			setNavigationTitle("蚂蚁账号登录");
			m_option_ll.setVisibility(View.VISIBLE);
		} else if (btn_id == R.id.layout_mobile_login) {
			setNavigationTitle("手机号码登录");
			m_login_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 旋转切换
	 *
	 * @param v
	 */
	public void whichBtn(View v) {
		enableRefresh = true;
		RotateAnimation anim = null;
		btn_id = v.getId();

		// 定义从右侧进入的旋转效果

		float cX = m_main_rl.getWidth() / 2.0f;
		float cY = m_main_rl.getHeight() / 2.0f;

		// The boolean passed to RotateAnimation is the only difference between the two directions;
		// any other id leaves anim null and nothing animates.
		if (btn_id == R.id.layout_account_login) {
			anim = new RotateAnimation(cX, cY, true);
		}
		if (btn_id == R.id.layout_mobile_login) {
			// 定义从右侧退出的旋转效果
			anim = new RotateAnimation(cX, cY, false);
		}

		if (null != anim) {
			// The listener must be attached before startAnimation so interpolatedTime sees every
			// frame and can trigger the panel swap.
			anim.setInterpolatedTimeListener(this);
			anim.setFillAfter(true);
			m_main_rl.startAnimation(anim);
		}
	}

	@Override
	public void onClick(View v) {

		// Dispatch compares view references; the send button and its surrounding layout both
		// request an auth code.
		if (v == butnAccountLogin) {
			// 账号登陆
			accountLogin();
		} else if (v == layoutAccountLoginView) {
			whichBtn(v);
		} else if (v == layoutMobileLoginView) {
			whichBtn(v);
		} else if (v == butnSend || v == layoutSendView) {
			//获取验证码
			getAuthCodeReq();
		} else if (v == butnLoginMobile) {
			// 手机登陆
			mobileLogin();
		}
	}

	private void mobileLogin() {
		mobile = etUserMobile.getText().toString();
		userAuthCode = etUserAuthCode.getText().toString();
		// checkMobile returns true when the number is empty, after showing its own toast. If the
		// regex check fails, an invalid-number toast is shown.
		if (checkMobile()) {
			return;
		} else {
			boolean isMobileNum = RegexChecker.isMobileNum(mobile);
			// 验证手机号码是否有效
			if (isMobileNum) {
				// Like checkMobile, checkAuthCode returns true to abort after showing its own
				// toast.
				if (checkAuthCode()) {
					return;
				}
				StatisticsUtils.logEvent("mobile_auth_submit", "ref", "login");
				mobileLoginReq();
			} else {
				ToastUtils.showToast(this,
						R.string.my_page_fill_mobile_num_isnovalide);
			}
		}
	}

	private void mobileLoginReq() {
		// 发送手机登录请求
		HttpRequest httpReq = MayiRequestFactory.createLoginRequest(userAuthCode, mobile, null);
		httpReq.setResponseHandler(new MobileResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());

	}

	private boolean checkAuthCode() {
		boolean isAuthCode = false;
		if (TextUtils.isEmpty(userAuthCode)) {
			ToastUtils.showToast(this, R.string.my_page_user_pwd_is_not_null);
			isAuthCode = true;
		}
		return isAuthCode;
	}

	/**
	 * Re-reads the mobile field rather than relying on a value left by mobileLogin, since
	 * checkMobile inspects the mobile field.
	 */
	private void getAuthCodeReq() {
		mobile = etUserMobile.getText().toString();
		if (checkMobile()) {
			return;
		}
		boolean isValid = RegexChecker.isMobileNum(mobile);
		if (isValid) {
			StatisticsUtils.logEvent("mobile_auth_code_send", "ref", "login");
			sendAuthCodeReq();
		} else {
			ToastUtils.showToast(this,
					R.string.my_page_fill_mobile_num_isnovalide);
		}
	}

	private void sendAuthCodeReq() {
		HttpRequest httpReq = MayiRequestFactory.createAuthCodeRequest(mobile);
		httpReq.setResponseHandler(new MyAuthCodeResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Called only after a code was sent: hides the send button, shows the countdown ring and
	 * registers MyDisplayViewListener, which restores the button when the ring ends.
	 */
	private void doWithSendTimeButn() {
		loginCirlceProgessControl.setCircleProgressVisible(View.VISIBLE);
		loginCirlceProgessControl.setIsDisplayViewListener(new MyDisplayViewListener());
		loginCirlceProgessControl.setCartoomTime();
		butnSend.setVisibility(View.GONE);
	}

	/**
	 * Inverted result: true means the number is empty and the caller should stop. It reads the
	 * mobile field, so callers must assign it from the EditText first.
	 */
	private boolean checkMobile() {
		boolean isMobile = false;
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showToast(this, R.string.my_page_mobile_is_not_null);
			isMobile = true;
		}
		return isMobile;
	}

	/************************* 账号登录 *************************************************/
	private void accountLogin() {
		userName = etUserName.getText().toString().trim();
		userPwd = etUserPwd.getText().toString().trim();
		// Both values are trimmed, so whitespace-only input counts as empty; the request is only
		// sent when both are non-empty.
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showToast(this, "用户名为空");
		} else if (TextUtils.isEmpty(userPwd)) {
			ToastUtils.showToast(this, "密码为空");
		} else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
			accountLoginReq();
		}
	}

	/**
	 * 请求账号登录
	 */
	private void accountLoginReq() {

		HttpRequest httpReq = MayiRequestFactory.createAccountLoginRequest(userName, userPwd);
		httpReq.setResponseHandler(new AccountLoginResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * When the countdown ends, shows the send button again and re-applies the 11-character rule,
	 * so a number that was shortened meanwhile stays disabled.
	 */
	private class MyDisplayViewListener implements LoginCircleProgressControl.DisplayViewListener {
		@Override
		public void displayView() {
			if (loginCirlceProgessControl != null) {
				loginCirlceProgessControl.setCircleProgressVisible(View.GONE);
			}
			butnSend.setVisibility(View.VISIBLE);
			updateSendMobileAuthCodeButton();
		}
	}

	private class MyAuthCodeResponseHandler extends ApiResponseHandler {

		@Override
		public void onStart() {
			// Unlike the login handlers, this one shows the progress dialog before calling
			// super.onStart.
			pu.showProgress("正在获取验证码");
			super.onStart();
		}

		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			pu.closeProgress();

			// Listeners are removed before the countdown starts so no second code request can be
			// sent while it runs.
			setButnSendClickForNull();
			doWithSendTimeButn();

		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			pu.closeProgress();
			// On failure no countdown starts, so sending is re-enabled at once if the field still
			// holds 11 or more characters.
			updateSendMobileAuthCodeButton();
			ToastUtils.showToast(AccountActivity_bak.this, error.getMessage());
			StatisticsUtils.logEvent("mobile_auth_toast", "ref", "login");
		}
	}

	private class MobileResponseHandler extends ApiResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			pu.showProgress("正在登录...");
		}

		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);

			pu.closeProgress();

			// The response body arrives as a JSONObject and is turned back into text so Gson can
			// map it onto MayiAccount.
			JSONObject json = ((JSONObject) content);
			MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
			System.out.println("手机号登录-用户信息:" + account);
			MayiApplication.getInstance().getAccountManager().setAccount(account);

			// 首先从json中获取HXLoginObj对象
			HXLoginObj imLoginObj = account.getImLoginObj();
			MayiApplication.getInstance().setImLoginObj(imLoginObj);

			// Finishing comes last, after the account and IM login object are stored on the
			// application.
			AccountActivity_bak.this.finish();
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			pu.closeProgress();
			ToastUtils.showToast(AccountActivity_bak.this, error.getMessage());
			StatisticsUtils.logEvent("mobile_auth_toast", "ref", "login");
		}
	}

	private class AccountLoginResponseHandler extends ApiResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			pu.showProgress("正在登录...");
		}

		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			pu.closeProgress();

			JSONObject json = ((JSONObject) content);
			MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
			Log.i("03255","AccountActivity_bak zhanghao  login  success");
			System.out.println("账号登录-用户信息:" + account);
			// Only account login saves the user's head image URL; the mobile login handler skips
			// this step.
			Utils.saveUserImageUrl(AccountActivity_bak.this, account.getUserHeadImageUrl());

			MayiApplication.getInstance().getAccountManager().setAccount(account);

			// 首先从json中获取HXLoginObj对象
			HXLoginObj imLoginObj = account.getImLoginObj();
			MayiApplication.getInstance().setImLoginObj(imLoginObj);
			AccountActivity_bak.this.finish();
		}

		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			pu.closeProgress();
			ToastUtils.showToast(AccountActivity_bak.this, error.getMessage());
		}
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
		// Fires on the first frame past halfway of interpolated time (0 to 1); the flag then
		// blocks later frames of the same rotation.
		if (enableRefresh && interpolatedTime > 0.5f) {
			setHint();
			enableRefresh = false;
		}
	}
}
