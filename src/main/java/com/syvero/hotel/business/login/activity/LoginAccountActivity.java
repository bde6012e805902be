/*
 * Drives an account-and-password sign-in screen. The login button stays disabled until both fields
 * hold text; then local validation runs and a login request tagged with key 15 is sent, with this
 * activity as its NetCallback. The key-15 reply does one of three things: it opens the SMS code
 * dialog for a first login on the device, hands off to mobile binding, or stores the returned user
 * and token. A LoginEvents.Refresh event fetches the profile under key 36, and that success caches
 * it, clears several caches and finishes with RESULT_OK. Weixin sign-in arrives as an event-bus
 * message and reuses the same outcome branches.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.hotel.business.profile.model.WeixinAccessMessage;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.CircleLoadingView;

import unnamed.AlertDialogHelper;
import unnamed.LoginEvents;
import unnamed.ViewInject;
import unnamed.StringUtils;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import unnamed.VerifyCodeRequest;
import unnamed.LoadingDialogUtils;
import unnamed.WeixinLoginManager;
import unnamed.EventBusHelper;
import unnamed.CacheManager;
import unnamed.StringUtils2;
import unnamed.ActivityTracker;
import unnamed.AppRuntimeFlags;
import unnamed.AnalyticsTracker;
import unnamed.AccountSessionManager;
import unnamed.CustomToast;

/**
 * Acts as its own click listener, listener for both verify dialogs, and NetCallback, so every
 * request it sends reports back to onNetSuccess/onNetError, which tell requests apart by the
 * integer key passed as param.
 */
public class LoginAccountActivity extends BaseActivity implements View.OnClickListener, ImageVerifyCodeDialog.ImgVerifyCodeListener, MsgVerifyCodeDialog.MsgVerifyCodeListener, NetCallback {
    static final long serialVersionUID = 2723672767080036830L;
    /**
     * NEW_TASK lets a non-activity context launch the screen, and CLEAR_TOP removes activities
     * above an existing instance; isFav is only carried forward to the registration screen in this
     * class.
     */
    public static void startMe(Context cxt, boolean isFav) {
        Intent intent = new Intent(cxt, LoginAccountActivity.class);
        intent.putExtra("extra_is_favorite", isFav);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }
    /**
     * Request codes for activities started for a result; onActivityResult passes every result to
     * the Weixin login manager without branching on them.
     */
    private final int REQUEST_REG = 1;
    private final int REQUEST_FORGET = 2;
    private final int REQUEST_BIND_MOBILE = 3;
    @ViewInject(id = R.id.et_account_input)
    private EditText etAccountInput;
    @ViewInject(id = R.id.iv_input_clear)
    private ImageView ivInputClear;
    @ViewInject(id = R.id.et_pwd_input)
    private EditText etPwdInput;
    @ViewInject(id = R.id.iv_pwd_visible)
    private ImageView ivPwdVisible;
    @ViewInject(id = R.id.iv_WeChatLogin)
    private ImageView ivWeChatLogin;
    @ViewInject(id = R.id.tv_anotherLogin_Title)
    private TextView tvAnotherLoginTitle;
    @ViewInject(id = R.id.tv_MobileLogin)
    private TextView tvMobileLogin;
    @ViewInject(id = R.id.tv_forgotLogin)
    private TextView tvForgotLogin;
    @ViewInject(id = R.id.llyAnotherLoginContainer)
    private LinearLayout llyAnotherLoginContainer;

    @ViewInject(id = R.id.tv_Login)
    private TextView tvLogin;


    @ViewInject(id = R.id.clv_loading)
    private CircleLoadingView clvLoading;

    /**
     * False at start, so the password begins masked; changePasswordMask toggles it.
     */
    private boolean showPassword;
    /**
     * Counts wrong account/password replies; only a successful key-15 or Weixin login resets it to
     * 0.
     */
    private int errorCount = 0;
    private boolean isFavorite = false;
    /**
     * Replaced by the "Mobile" extra, which is null when that extra is absent.
     */
    private String mobile = "";
    /**
     * Becomes -1 when the intent lacks "bizCode"; it stays 0 only without an intent. Handed to
     * both verify dialogs in init.
     */
    private int bizCode = 0;
    private TJCommonHeader commonHeader;
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    private LoginInputWatcher watcher;
    /**
     * Loading dialog handle, reused by showLoading and dismissed on every key-15 or key-36 reply.
     */
    private Dialog dialog;

    private void getIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            mobile = intent.getStringExtra("Mobile");
            bizCode = intent.getIntExtra("bizCode", -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getIntentData must run before init, which reads mobile and bizCode; initView must
        // disable the button before init's setText fires the watcher.
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        overridePendingTransition(2130772046, 2130772045);
        getIntentData();
        initHeader();
        initView();
        init();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in init so bus events stop reaching this activity once it
        // is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The back action just finishes; the "注册" action opens registration with bizCode 3, the
     * current account text as Mobile, and the favorite flag, then finishes this screen.
     */
    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.header);
        commonHeader.setup(true);
        commonHeader.setHeader(2131232554, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker.Click.trackClick(LoginAccountActivity.this, 1, "返回");
                finish();
            }
        }, "注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker.Click.trackClick(LoginAccountActivity.this, 2, "注册");
                Intent intent = new Intent(LoginAccountActivity.this, RegMobileActivity.class);
                intent.putExtra("channelCode", "");
                intent.putExtra("bizCode", 3);
                intent.putExtra("extra_is_favorite", isFavorite);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Mobile", etAccountInput.getText().toString());
                startActivity(intent);
                finish();
            }
        }, "");
    }


    /**
     * Every clickable view routes to this.onClick, which tells them apart by identity.
     */
    private void initView() {
        // 点击X 清空内容
        this.ivInputClear.setOnClickListener(this);
        this.tvLogin.setOnClickListener(this);
        this.ivPwdVisible.setOnClickListener(this);
        this.tvMobileLogin.setOnClickListener(this);
        this.tvForgotLogin.setOnClickListener(this);
        this.ivWeChatLogin.setOnClickListener(this);
        // Kept disabled until LoginInputWatcher sees text in both fields.
        this.tvLogin.setEnabled(false);
    }

    private void init() {
        // Registered here and unregistered in onDestroy.
        EventBusHelper.register(this);
        tvAnotherLoginTitle.setVisibility(View.VISIBLE);
        llyAnotherLoginContainer.setVisibility(View.VISIBLE);
        // 监听账号/密码输入是否为空,并设置登录按钮状态
        watcher = new LoginInputWatcher();
        etAccountInput.addTextChangedListener(watcher);
        etPwdInput.addTextChangedListener(watcher);
        // setText fires the watcher, so a prefilled account shows the clear icon while login stays
        // disabled with an empty password. The cursor uses the trimmed length, e.g. "138 " puts it
        // at 3, before the trailing space.
        etAccountInput.setText(mobile);
        int phoneLength = etAccountInput.getText().toString().trim().length();
        etAccountInput.setSelection(phoneLength);
        // Both dialogs are created once and reused; later code checks isAdded before showing them
        // so a dialog is not shown twice.
        mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mImgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog.setScene("account_login");

        clvLoading.setParams(this, 4, 3, 3);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clearing the text fires the watcher, which hides the clear icon and disables login.
        if (v.equals(this.ivInputClear)) {
            this.etAccountInput.getText().clear();
        } else if (v.equals(this.ivPwdVisible)) {
            this.changePasswordMask();
        } else if (v.equals(this.tvMobileLogin)) {
            AnalyticsTracker.Click.trackClick(this, 3, "手机验证码登录");
            Intent intent = new Intent(this, LoginMobileActivity.class);
            intent.putExtra("Mobile", etAccountInput.getText().toString());
            intent.putExtra("bizCode", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            this.finish();
        } else if (v.equals(this.tvForgotLogin)) {
            AnalyticsTracker.Click.trackClick(this, 4, "忘记密码");
            Intent i = new Intent(this, ForgotPwdActivity.class);
            i.putExtra("Mobile", etAccountInput.getText().toString());
            i.putExtra("bizCode", 14);
            this.startActivityForResult(i, REQUEST_FORGET);
        } else if (v.equals(this.tvLogin)) {
            AnalyticsTracker.Click.trackClick(this, 8, "登录");
            this.onLoginBtnClick();
        } else if (v.equals(this.ivWeChatLogin)) {
            AnalyticsTracker.Click.trackClick(this, 5, "微信");
            // The Weixin reply is not handled in this method.
            WeixinLoginManager.getInstance().doWeixinLogin(this);
        }
    }

    /**
     * Flipping the flag first means the branch sets the new state: true uses the visible-password
     * variation, false masks again.
     */
    private void changePasswordMask() {
        this.showPassword = !this.showPassword;
        if (this.showPassword) {
            this.ivPwdVisible.setImageResource(2131233494);
            this.etPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            this.ivPwdVisible.setImageResource(2131233493);
            this.etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ActivityTracker.restoreFocus(etPwdInput);

    }

    /**
     * The keyboard is hidden before validation so error toasts are not covered. The first attempt
     * sends null for the image code and token id.
     */
    public void onLoginBtnClick() {
        ActivityTracker.hideKeyboard(this, etPwdInput);
        if (!loginValidate()) {
            return;
        }
        loginBtnLoadingStart();
        // loginValidate has just stored the trimmed strAccount and strPassword; later image-code
        // resubmits and the bind screen reuse those fields.
        VerifyCodeRequest.login(this, strAccount, strPassword, null, null, 15, this);
    }

    /**
     * The spinner replaces the button label; loginBtnLoadingHide restores "登录".
     */
    private void loginBtnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvLogin.setText("");
    }


    @Override
    public void onNetSuccess(Object response, Object param) {
        // Replies can arrive after the screen closes; isDestroyed exists only from API 17, hence
        // the version guard.
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // Every request in this class passes an int key, so the cast holds for them.
        int key = (Integer) param;
        if (key == 15) {
            LoadingDialogUtils.dismiss(dialog);
            if (mImgVerifyCodeDialog.isAdded()) {
                // Allows state loss because a reply can land after the activity saved its state.
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            LoginAccountResponse.LoginAccountContent content = (LoginAccountResponse.LoginAccountContent) response;
            if (content == null)
                return;
            // First login on this device: the spinner keeps running, the masked number is shown,
            // and an already-visible SMS dialog resends its code instead of opening again.
            if (content.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()) {
                CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();

                mMsgVerifyCodeDialog.setPrompt("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+" + content.countryCode + " "
                        + LoadingDialogUtils.maskMobile(content.mobile));
                mMsgVerifyCodeDialog.setMobileAndCountry(content.mobile, content.countryCode);
                if (!mMsgVerifyCodeDialog.isAdded()) {
                    mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                } else {
                    mMsgVerifyCodeDialog.resendCode();
                }
            } else if (content.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()) {
                loginBtnLoadingHide();
                // The bind screen receives the typed credentials plus the returned user id and
                // token, with type 1; the Weixin path passes 4.
                BindMobileActivity.startMeForResult(this, REQUEST_BIND_MOBILE, strAccount, strPassword, "account_login", content.userID, content.userToken, 1);
            } else {
                // Plain success stores the user and token but does not finish the screen; only the
                // key-36 branch calls onResultOkFinished.
                loginBtnLoadingHide();
                EventBusHelper.post(8);
                SyveRoApplication.getInstance().setUser(new user(content.userID, content.userToken));
                AccountSessionManager.refresh();
                errorCount = 0;
            }
        } else if (key == 36) {
            LoadingDialogUtils.dismiss(dialog);
            // Key 36 comes either from DALManager as GetUserInfoResponse content or from
            // onEventMainThread(LoginSuccessMessage) as a bare UserInfo.
            UserInfo userInfo = response instanceof UserInfo ? (UserInfo) response
                    : ((GetUserInfoResponse.UserInfoContent) response).userInfo;
            if (userInfo == null) {
                return;
            }
            // The same UserInfo is stored under two config types, then its role and credit fields
            // are copied into AppInsntance before the order-summary service action starts.
            AppRuntimeFlags.putConfig(EnumConfigType.UserInfoCache, userInfo);
            AppRuntimeFlags.putConfig(EnumConfigType.UserSummary, userInfo);
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            AccountSessionManager.refresh();
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
            SyveRoService.startAction(this, SyveRoService.ServiceAction.GetOrderSummaryInfo.getValue());
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            EventBusHelper.postWithBundle(8, bundle);
            // Cache keys are matched by exact string, including their spelling, so renaming one
            // here leaves that entry behind.
            CacheManager.remove("unit_cache_type");
            CacheManager.remove("new_unit_cache_type");
            CacheManager.remove("config_unit_cache_response");
            CacheManager.remove("search_filter_cache_type");
            CacheManager.remove("serach_filter_cache_ka_type");
            // Storing the mobile as "name" may throw; a failure is only printed and login still
            // completes.
            try {
                CacheManager.put("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialogUtils.dismissAll(this);
            // Clears the app-wide needLogin flag before the screen returns RESULT_OK.
            SyveRoApplication.getInstance().needLogin = false;
            CustomToast.makeText(this, "登录成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0)
                    .show();
            onResultOkFinished();
        }
    }

    private void loginBtnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvLogin.setText("登录");
    }

    /**
     * Same closed-screen guards as onNetSuccess; the spinner is hidden for every error before the
     * key branches.
     */
    @Override
    public void onNetError(TJError error, Object param) {
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        loginBtnLoadingHide();
        int key = (Integer) param;
        if (key == 15) {
            LoadingDialogUtils.dismiss(dialog);
            // A wrong image code refreshes the picture if the dialog is up, and returns so the
            // generic toast is skipped.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                // The dialog's input returns through onImageVerificationInput, which resends the
                // login.
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidLoginName.getValue()
                    || error.errorCode == EnumAPIErrorCode.InvalidPassword.getValue()) {
                // A wrong name or password closes the image dialog and escalates through
                // showErrorDlg.
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                showErrorDlg();
                return;
            }
        } else if (key == 36) {
            LoadingDialogUtils.dismiss(dialog);
            // A failed profile fetch clears the user set by the key-15 success.
            SyveRoApplication.getInstance().setUser((user) null);
        }
        // Other codes fall through here. The server text is shown only when errorCode is at least
        // -1 and the text is non-empty; e.g. -2, or an empty message, gives "网络出错啦".
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First miss: a toast. Second and later misses (errorCount 2, 3, ...) show a dialog whose
     * action opens forgot-password for REQUEST_FORGET.
     */
    private void showErrorDlg() {
        this.errorCount++;
        if (this.errorCount == 1) {
            Toast.makeText(this, "账号或密码错误，请重试", Toast.LENGTH_LONG).show();
        } else if (this.errorCount > 1) {
            AlertDialogHelper.show(this, "账号或密码错误，可以尝试找回密码", "找回密码", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    TASMDispatcher.dispatchVirtualMethod(this, arg0,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    ForgotPwdActivity.startMeForResult(LoginAccountActivity.this, REQUEST_FORGET);
                }
            }, "取消", null).show();
        }
    }

    /**
     * Resends the saved credentials with the image code and token id under the same key 15, so the
     * same reply branches handle it.
     */
    @Override
    public void onImageVerificationInput(String verificationCode, String tockenId) {
        dialog = LoadingDialogUtils.showLoading(dialog, this, 15);
        VerifyCodeRequest.login(this, strAccount, strPassword, verificationCode, tockenId, 15, this);
    }

    @Override
    public void onMsgVerifyResult(String errCode) {
    }

    @Override
    public void onRequestMsgCode() {
    }

    private String strAccount;
    private String strPassword;

    /**
     * Checks run in order and the first failure shows its toast and returns false. Fields are
     * stored even on failure. Trimming first means only interior spaces fail the space check.
     * Length 6–16 is inclusive: 5 fails, 16 passes.
     */
    private boolean loginValidate() {
        strAccount = this.etAccountInput.getText().toString().trim();
        strPassword = this.etPwdInput.getText().toString().trim();
        if (StringUtils2.isEmpty(strAccount)) {
            Toast.makeText(this, "请填写用户名!", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils2.isEmpty(strPassword)) {
            Toast.makeText(this, this.getString(2131692144), Toast.LENGTH_LONG).show();
            return false;
        }
        if (strPassword.contains(" ")) {
            Toast.makeText(this, this.getString(2131692145), Toast.LENGTH_LONG).show();
            return false;
        }
        if (strPassword.length() < 6 || strPassword.length() > 16) {
            Toast.makeText(this, this.getString(2131692147), Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if (StringUtils2.hasInvalidChars(strPassword)) {
            Toast.makeText(this, this.getString(2131692146), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the Weixin login manager.
        WeixinLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED and finishes, and super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onResultOkFinished() {
        this.setResult(RESULT_OK);
        this.finish();
    }

    private void onResultCancelFinished() {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * A bundled UserInfo is treated exactly like a key-36 reply; a missing one clears the current
     * user.
     */
    public void onEventMainThread(LoginSuccessMessage message) {
        UserInfo userInfo = (UserInfo) (message.messageInfo.getSerializable("messageInfo"));
        if (userInfo != null) {
            this.onNetSuccess(userInfo, 36);
        } else {
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }

    /**
     * Only a non-empty code starts the exchange. The branches mirror key 15, but the SMS dialog
     * gets login type 2 and the bind screen gets "oauth_login" with type 4.
     */
    public void onEventMainThread(WeixinAccessMessage message) {
        String accessTokenCode = message.messageInfo.getString("code");
        message.messageInfo.getString("openid");
        if (StringUtils2.isNotEmpty(accessTokenCode)) {
            WeixinLoginManager.getInstance().onWeixinLoginAccess(accessTokenCode, new WeixinLoginManager.WeixinAccessCallback() {
                @Override
                public void onResponse(OAuthLoginNewResponse response) {
                    // A null response or content is dropped without any message.
                    if (response == null) {
                        return;
                    }
                    OAuthLoginNewResponse.OAuthLoginContent content = response.getContent();
                    if (content == null) {
                        return;
                    }
                    if (content.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()) {
                        CustomToast.makeText(LoginAccountActivity.this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                        mMsgVerifyCodeDialog.setPrompt("验证身份，请输入短信验证码", "首次登录该设备需要验证身份，验证码已发送至+" + content.countryCode + " "
                                + LoadingDialogUtils.maskMobile(content.mobile));
                        mMsgVerifyCodeDialog.setMobileAndCountry(content.mobile, content.countryCode);
                        mMsgVerifyCodeDialog.setLoginType(2);
                        if (!mMsgVerifyCodeDialog.isAdded()) {
                            mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                        } else {
                            mMsgVerifyCodeDialog.resendCode();
                        }
                    } else if (content.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()) {
                        loginBtnLoadingHide();
                        BindMobileActivity.startMeForResult(LoginAccountActivity.this, REQUEST_BIND_MOBILE, strAccount, strPassword, "oauth_login", content.userID, content.userToken, 4);
                    } else {
                        // Like key 15, this success does not finish the screen; that waits for the
                        // profile fetch.
                        EventBusHelper.post(8);
                        SyveRoApplication.getInstance().setUser(new user(content.userID, content.userToken));
                        AccountSessionManager.refresh();
                        errorCount = 0;
                    }
                }
            });
        }
    }

    /**
     * Refresh events trigger the profile fetch whose key-36 success finishes the screen.
     */
    public void onEventMainThread(LoginEvents.Refresh event) {
        this.getUserInfo();
    }

    public void getUserInfo() {
        // Without network, or when AppInsntance reports no login, nothing happens and no message
        // is shown.
        if (LoadingDialogUtils.isNetworkAvailable(this)) {
            if (AppInsntance.getInstance().isLogin()) {
                dialog = LoadingDialogUtils.showLoading(dialog, this, 36);
                DALManager.RequestUserInfo(this, this, 36);
            }
        }
    }

    /**
     * The clear icon follows only the account field, while the login button needs text in both
     * fields.
     */
    class LoginInputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(final Editable s) {
            if (etAccountInput.getText().toString().length() > 0) {
                ivInputClear.setVisibility(View.VISIBLE);
            } else {
                ivInputClear.setVisibility(View.INVISIBLE);
            }
            // hasText is checked on both fields on every edit, so deleting either field's last
            // character disables login again.
            tvLogin.setEnabled((StringUtils2.hasText(etAccountInput) && StringUtils2.hasText(etPwdInput)));

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }
    }
}
