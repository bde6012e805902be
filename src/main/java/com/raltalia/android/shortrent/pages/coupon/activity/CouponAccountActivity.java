/*
 * Screen for signing in either with an account name and password or with a mobile number and an
 * SMS code, switching between the two forms with a flip animation. Clicks go through onClick to
 * the validation methods, which copy the input into fields before building a request with
 * MayiRequestFactory and starting it on the application's HTTP engine. Each request has its own
 * response handler that shows and closes a progress dialog. A successful login stores the parsed
 * account, IM login object, deduct data and coupon on the application singleton and finishes the
 * activity. The send-code button works only once the mobile field holds at least 11 characters,
 * and it is hidden while the code countdown runs.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.animation.RotateAnimation;
import com.raltalia.android.shortrent.beans.CouponBean;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.user.control.LoginCircleProgressControl;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * @title 画面描述：	手机登陆、短信验证Activity
 */
public class CouponAccountActivity extends BaseActivity implements
        View.OnClickListener, RotateAnimation.InterpolatedTimeListener {
    private View layoutAccountLoginView, layoutMobileLoginView;
    private Button butnSend, butnLoginMobile, butnAccountLogin;
    private EditText etUserName, etUserPwd, etUserMobile, etUserAuthCode;
    private Gson gson;
    /**
     * Input copied from the edit texts by the click handlers just before a request is built; the
     * request methods read these fields rather than the views, so they must be set first.
     */
    private String userName, userPwd, mobile, userAuthCode;
    private View layoutSendView;
    private ProgressUtils pu;
    private TextView tvLoginInfo;
    /**
     * Drives the circular countdown shown in place of the send button after a code has been sent;
     * doWithSendTimeButn starts it and MyDisplayViewListener ends it.
     */
    private LoginCircleProgressControl loginCirlceProgessControl;
    private FrameLayout m_main_rl;
    private LinearLayout m_option_ll;
    private LinearLayout m_login_ll;
    /**
     * Set by whichBtn when a flip starts and cleared by interpolatedTime once the layout has been
     * swapped, so setHint runs once per flip.
     */
    private boolean enableRefresh;
    /**
     * Id of the view that started the current flip; setHint reads it to choose which form to show.
     */
    private int btn_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_page);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("手机号码登录");
        // 初始化gson类
        gson = GsonMapper.getInstance();
        // 初始化控制类
        loginCirlceProgessControl = new LoginCircleProgressControl(this);
        pu = new ProgressUtils(this);
        // Must run after setContentView, because every findViewById call depends on the inflated
        // layout, and before initParams, which writes to tvLoginInfo.
        initViews();
        // 初始化参数
        initParams();
    }

    /**
     * @title 描述： 初始化View
     */
    private void initViews() {
        butnLoginMobile = (Button) findViewById(R.id.butnMobileLogin);
        butnLoginMobile.setOnClickListener(this);
        etUserName = (EditText) findViewById(R.id.user_name);
        etUserPwd = (EditText) findViewById(R.id.user_pwd);
        butnAccountLogin = (Button) findViewById(R.id.butnAccountLogin);
        butnAccountLogin.setOnClickListener(this);
        layoutAccountLoginView = findViewById(R.id.layout_account_login);
        layoutAccountLoginView.setOnClickListener(this);

        layoutMobileLoginView = findViewById(R.id.layout_mobile_login);
        layoutMobileLoginView.setOnClickListener(this);
        etUserMobile = (EditText) findViewById(R.id.my_user_name);
        // The watcher keeps the send button's listener and look in step with the typed length.
        etUserMobile.addTextChangedListener(new MobileNumberTextWatcher());
        etUserAuthCode = (EditText) findViewById(R.id.my_user_pwd);
        // No click listener is attached here, so the send button and its surrounding layout stay
        // inert until the length rule or the watcher enables them.
        butnSend = (Button) findViewById(R.id.butn_send);
        layoutSendView = findViewById(R.id.layout_send_);

        tvLoginInfo = (TextView) findViewById(R.id.tv_login_info);
        m_main_rl = (FrameLayout) findViewById(R.id.hz_main_rl);
        m_login_ll = (LinearLayout) findViewById(R.id.hz_login_ll);
        m_option_ll = (LinearLayout) findViewById(R.id.hz_option_ll);
    }

    /**
     * @title 描述： 初始化参数
     */
    private void initParams() {
        String loginInfo = this.getIntent().getStringExtra("login_info");
        // The message is shown only for a non-null, non-empty extra; the same test later decides
        // whether a mobile login is flagged as coming from the coupon flow.
        if (loginInfo != null && !"".equals(loginInfo)) {
            tvLoginInfo.setText(loginInfo);
            tvLoginInfo.setVisibility(View.VISIBLE);
        }
    }

    /** @name 功能: 发送验证码接口置空 */
    private void setButnSendClickForNull() {
        // Removing the listener, rather than disabling the view, is how the send button and its
        // layout are made inert; the drawable and text colour switch to the idle look.
        butnSend.setOnClickListener(null);
        layoutSendView.setOnClickListener(null);
        butnSend.setBackgroundResource(R.drawable.icon_aircraft_mn_1);
        butnSend.setTextColor(getResources().getColor(R.color.item_btn_send_nor));
    }

    /** @name 功能:手机号码输入检测 */
    @SuppressLint("ResourceAsColor")
    private void updateSendMobileAuthCodeButton() {
        // Eleven characters is the threshold: 13800000000 has length 11 and enables the button,
        // while ten digits fall back to setButnSendClickForNull. Called after a failed code
        // request and when the countdown ends.
        if (etUserMobile.getText().toString().length() >= 11) {
            butnSend.setOnClickListener(this);
            layoutSendView.setOnClickListener(this);
            butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
            butnSend.setTextColor(getResources().getColor(R.color.item_btn_send));
        } else {
            setButnSendClickForNull();
        }
    }

    /** 以翻转动画在账号登录和手机登录之间切换 */
    public void whichBtn(View v) {
        // Arms the one-time layout swap that interpolatedTime performs partway through the
        // animation.
        enableRefresh = true;
        btn_id = v.getId();
        float cX, cY;
        RotateAnimation rotateAnim;
        // The flip pivots on the centre of the main frame: a 720 by 400 frame gives cX 360 and cY
        // 200.
        cX = m_main_rl.getWidth() / 2.0f;
        cY = m_main_rl.getHeight() / 2.0f;
        rotateAnim = null;
        if (btn_id == R.id.layout_account_login) {
            rotateAnim = new RotateAnimation(cX, cY, true);
        } else if (btn_id == R.id.layout_mobile_login) {
            rotateAnim = new RotateAnimation(cX, cY, false);
        }
        // Only the two switch layouts create an animation; any other view leaves rotateAnim null
        // and nothing happens.
        if (rotateAnim != null) {
            // Registering this activity as listener is what lets interpolatedTime swap the visible
            // form; setFillAfter keeps the final transform after the animation ends.
            rotateAnim.setInterpolatedTimeListener(this);
            rotateAnim.setFillAfter(true);
            m_main_rl.startAnimation(rotateAnim);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields from initViews; butnSend and
        // layoutSendView only reach here while they have this activity as listener.
        if (v == butnAccountLogin) {
            // 蚂蚁账号登录
            accountLogin();
        } else if (v == layoutAccountLoginView) {
            // 切换到账号登陆界面
            whichBtn(v);
        } else if (v == layoutMobileLoginView) {
            // 切换到手机登陆
            whichBtn(v);
        }
        // 获取短信验证码
        else if (v == butnSend || v == layoutSendView) {
            getAuthCodeReq();
        }
        // 登陆
        else if (v == butnLoginMobile) {
            mobileLogin();
        }
    }


    /**
     * 手机号码登录
     */
    private void mobileLogin() {
        mobile = etUserMobile.getText().toString();
        userAuthCode = etUserAuthCode.getText().toString();
        boolean isMobile;
        boolean isAuthCode;
        // checkMobile returns true when the number is empty, after showing a toast, so the login
        // goes on only on false. checkAuthCode also returns true on empty, so a request is sent
        // only when the number passes RegexChecker and the code is non-empty.
        isMobile = checkMobile();
        if (!isMobile) {
            isMobile = RegexChecker.isMobileNum(mobile);
            if (isMobile) {
                // 验证验证码
                isAuthCode = checkAuthCode();
                if (!isAuthCode) {
                    mobileLoginReq();
                }
            }
        }
    }

    /**
     * @title 功能描述：	mobile_login网络请求
     */
    private void mobileLoginReq() {
    	// The auth code and mobile come from the fields set in mobileLogin; the third argument is
    	// passed as null for this flow.
    	HttpRequest httpReq = MayiRequestFactory.createLoginRequest(userAuthCode, mobile, null);
		httpReq.setResponseHandler(new MobileResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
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
            JSONObject json = (JSONObject)content;
            // The JSON object is turned back into a string and mapped onto MayiAccount with the
            // shared Gson instance, then handed to the account manager before the activity
            // finishes.
            MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
            // 保存登陆状态等信息
            MayiApplication.getInstance().getAccountManager().setAccount(account);
            // 设置全局变量
            HXLoginObj imLoginObj = account.getImLoginObj();
            MayiApplication.getInstance().setImLoginObj(imLoginObj);
            DeductDepositDialogBean deduct =  account.getDeduct();
            MayiApplication.getInstance().setDeduct(deduct);
            // 设置优惠券
            CouponBean coupon = account.getCoupon();
            MayiApplication.getInstance().setCoupon(coupon);
            // 带有登录提示信息时标记为从优惠券登录
            String loginInfo = getIntent().getStringExtra("login_info");
            // Unlike the account login handler, the mobile login marks the coupon manager when the
            // screen was opened with a non-empty login_info extra.
            if (loginInfo != null && !"".equals(loginInfo)) {
                MayiApplication.getInstance().getCouponManager().setFromCouponLogin(true);
            }
            finish();
        }

        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            pu.closeProgress();
            // The exception's message is shown as is; no field is reset, so the user can retry
            // with the same input.
            ToastUtils.showToast(CouponAccountActivity.this, error.getMessage());
        }
    }

    /**
     * @name 功能: 验证验证码
     * @return true authCode为空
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
     * 获取短信验证码
     */
    private void getAuthCodeReq() {
        boolean isMobile;
        mobile = etUserMobile.getText().toString();
        // Same empty-check convention as mobileLogin; here, a number failing RegexChecker gets an
        // explanatory toast.
        isMobile = checkMobile();
        if (!isMobile) {
            isMobile = RegexChecker.isMobileNum(mobile);
            if (isMobile) {
                sendAuthCodeReq();
            } else {
                ToastUtils.showToast(this, R.string.my_page_fill_mobile_num_isnovalide);
            }
        }
    }

    /**
     * sendAuthCodeReq网络请求
     */
    private void sendAuthCodeReq() {
        HttpRequest httpReq = MayiRequestFactory.createAuthCodeRequest(mobile);
		httpReq.setResponseHandler(new MyAuthCodeResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 发送验证码response回调方法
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
            // The button is made inert before the countdown starts, so its click listener cannot
            // fire another request while the countdown runs.
            setButnSendClickForNull();
            doWithSendTimeButn();
        }

        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            pu.closeProgress();
            // On failure the button state is recomputed from the current field length instead of
            // simply being re-enabled.
            updateSendMobileAuthCodeButton();
            ToastUtils.showToast(CouponAccountActivity.this, error.getMessage());
        }
    }

    /**
     * @name 功能: 对动画后的发送数字键进行显示到不显示切换控制
     */
    private void doWithSendTimeButn() {
        // The progress circle replaces the send button, which is set GONE; MobileNumberTextWatcher
        // checks that visibility to avoid restoring the button's listener during the countdown.
        loginCirlceProgessControl.setCircleProgressVisible(View.VISIBLE);
        loginCirlceProgessControl.setIsDisplayViewListener(new MyDisplayViewListener());
        // MyDisplayViewListener is registered before the countdown starts, so it is in place when
        // the control calls displayView.
        loginCirlceProgessControl.setCartoomTime();
        butnSend.setVisibility(View.GONE);
    }

    private class MyDisplayViewListener implements LoginCircleProgressControl.DisplayViewListener {
        @Override
        public void displayView() {
            // Reverses doWithSendTimeButn: hides the circle, shows the button and applies the
            // length rule, so an 11-character number is clickable again at once.
            loginCirlceProgessControl.setCircleProgressVisible(View.GONE);
            butnSend.setVisibility(View.VISIBLE);
            updateSendMobileAuthCodeButton();
        }
    }

    /**
     * @name 功能: 验证手机号码
     * @return true mobile为空
     */
    private boolean checkMobile() {
        // Only emptiness is tested here; the number's format is left to RegexChecker.isMobileNum
        // in the callers.
        boolean isMobile = false;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, R.string.my_page_mobile_is_not_null);
            isMobile = true;
        }
        return isMobile;
    }

    private void accountLogin() {
        // Both values are trimmed, so input of only spaces counts as empty and is rejected with a
        // toast.
        userName = etUserName.getText().toString().trim();
        userPwd = etUserPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, "用户名为空");
        } else if (TextUtils.isEmpty(userPwd)) {
            ToastUtils.showToast(this, "密码为空");
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
            accountLoginReq();
        }
    }

    /**
     * accountLogin网络请求
     */
    private void accountLoginReq() {
    	HttpRequest httpReq = MayiRequestFactory.createAccountLoginRequest(userName, userPwd);
		httpReq.setResponseHandler(new AccountLoginResponseHandler());
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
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
            JSONObject json = (JSONObject)content;
            // Same parsing and storing as the mobile handler, except that the coupon-login flag is
            // never set.
            MayiAccount account = gson.fromJson(String.valueOf(json), MayiAccount.class);
            Log.i("03255","CouponAccountActivity zhanghao  login  success");
            MayiApplication.getInstance().getAccountManager().setAccount(account);

            // 设置全局变量
            HXLoginObj imLoginObj = account.getImLoginObj();
            MayiApplication.getInstance().setImLoginObj(imLoginObj);

            DeductDepositDialogBean deduct = account.getDeduct();
            CouponBean coupon = account.getCoupon();
            MayiApplication.getInstance().setDeduct(deduct);
            // 设置优惠券
            MayiApplication.getInstance().setCoupon(coupon);
            finish();
        }

        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            pu.closeProgress();
            ToastUtils.showToast(CouponAccountActivity.this, error.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
        // 动画过半时切换到新视图布局
        if (enableRefresh && (interpolatedTime > 0.5f)) {
            setHint();
            enableRefresh = false;
        }
    }

    private void setHint() {
        // Both forms are hidden first, so exactly one is visible afterwards when btn_id matches
        // one of the two switch layouts.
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

    private class MobileNumberTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While the countdown hides butnSend, text changes must not restore its listener.
            if (butnSend.getVisibility() != View.VISIBLE) {
                return;
            }
            // This enables the button on every change, whatever the length; afterTextChanged,
            // which the framework calls after onTextChanged, then takes it back below 11
            // characters. Example: deleting one digit of an 11-digit number leaves 10, so the
            // button is first enabled and then made inert again.
            butnSend.setOnClickListener(CouponAccountActivity.this);
            layoutSendView.setOnClickListener(CouponAccountActivity.this);
            butnSend.setBackgroundResource(R.drawable.icon_aircraft_submit_mn_1);
            butnSend.setTextColor(getResources().getColor(R.color.item_btn_send));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Not guarded by visibility, so it also runs during the countdown;
            // setButnSendClickForNull then only changes the hidden button's listener and look.
            if (s.length() < 11) {
                setButnSendClickForNull();
            }
        }

    }
}
