/*
 * Collects a new password and, depending on the flow string carried in the launching Intent,
 * either resets the password over the network, forwards the password to the profile-completion
 * screen, or binds a mobile number after a third-party login. The two static launchers pack
 * different sets of extras, and getIntentData reads all of them back in onCreate. A TextWatcher
 * enables the submit button, and pwdValidate re-checks the text on submit before any branch runs.
 * Network results come back through NetCallback, where the returned user id and token are stored
 * and the session is refreshed. The screen closes with RESULT_OK when the profile screen returns
 * OK or when a matching login status event arrives on the event bus registered in initView.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.ResetPwdResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.user;
import com.syvero.widget.CircleLoadingView;

import unnamed.AccountSessionManager;
import unnamed.ActivityTracker;
import unnamed.AnalyticsTracker;
import unnamed.AppLogger;
import unnamed.EventBusHelper;
import unnamed.LoginEvents;
import unnamed.StringUtils2;
import unnamed.VerifyCodeRequest;
import unnamed.ViewInject;

/**
 * Description 设置密码页
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * Request code handed as the literal 4 to CompleteUserInfoActivity.launch; onActivityResult
     * compares against this constant, so the two values must stay equal.
     */
    private final int REQUEST_COMPLETE_INFO = 4;

    static final long serialVersionUID = -5424648391252750132L;

    private String inputVerifyCode;
    private String mobile;
    private String fromWhere;
    private String inviteCode;
    /**
     * Set to -1 by getIntentData when the second launcher was used, since only the first one puts
     * user_Id.
     */
    private int userId;
    /**
     * Written by pwdValidate on every submit as the trimmed field text; resetPassword,
     * CompleteUserInfoActivity.launch and bindMobile all read it afterwards, so validation must
     * run first.
     */
    private String newPassword; // 新密码

    private String imgUrl;
    private int loginType;
    private String nickName;
    /**
     * The empty default is overwritten in getIntentData, which yields null when the launcher did
     * not put sms_code.
     */
    private String smsCode = "";
    private String smsToken;
    private String countryCode;
    private String token;
    private String channelCode; // 渠道Id

    /**
     * sourceCode and bizCode read back as -1 when absent; bizCode feeds resetPassword, while
     * sourceCode and userToken feed bindMobile.
     */
    private int sourceCode;
    private String userToken;
    private int bizCode;

    private TJCommonHeader commonHeader;
    @ViewInject(id = R.id.iv_show_pwd)
    private ImageView ivPwdVisible;
    @ViewInject(id = R.id.et_input_password)
    private EditText etPwdInput;
    @ViewInject(id = R.id.tv_next_step)
    private TextView tvNextStep;
    private PasswordWatcher watcher;
    @ViewInject(id = R.id.action_btn_loading)
    private CircleLoadingView clvLoading;
    @ViewInject(id = R.id.top_title)
    private TextView tvTitle;
    @ViewInject(id = R.id.top_title_tip)
    private TextView tvSubtitle;

    /**
     * Starts false, so the first tap on the eye icon switches the field to visible text.
     */
    private boolean showPassword; // true 表示明文

    /**
     * Task id passed to bindMobile and echoed back as the callback's second argument, where
     * onNetSuccess uses it to tell the bind response from the reset response (task 20).
     */
    private int bindMobileTaskId = 30; // Task ID 绑定手机号


    /**
     * 模态跳转到本界面
     *
     * @param activity        activity
     * @param requestCode     请求码，此请求码会在回调时返回
     * @param inputVerifyCode 输入的验证码
     * @param userId          用户id
     * @param mobile          手机号码
     * @param fromWhere       从哪个流程转跳过来的 <ul><li>忘记密码："forgot_pwd"</li><li>注册:"reg_set_pwd"</li></ul>
     * @param inviteCode      inviteCode 邀请码
     * @param token           token
     * @param countryCode     国家代码
     * @param channelCode     渠道Id
     */
    public static void startMeForResult(Activity activity, int requestCode,
                                        String inputVerifyCode, int userId, String mobile, String fromWhere, String inviteCode, String token, String countryCode, String channelCode) {
        // Puts the registration/reset extras; keys from the second launcher are not set here and
        // read back as null or -1.
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("input_verify_code", inputVerifyCode);
        intent.putExtra("user_Id", userId);
        intent.putExtra("mobile", mobile);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("invite_code", inviteCode);
        intent.putExtra("token", token);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("channel_code", channelCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 模态跳转到本界面获取结果
     *
     * @param activity    当前界面
     * @param requestCode 请求码，此请求码会在回调时返回
     * @param imgUrl      第三方用户头像地址
     * @param mobile      被绑定的手机号
     * @param nickName    第三方用户昵称
     * @param loginType   登录类型
     * @param smsCode     验证码
     * @param fromWhere   oauth_set_pwd,表示从OAuth授权登录进来，绑定手机号完成后直接登录成功
     * @param countryCode 国家代码
     * @param smsToken    短信Token
     */
    public static void startMeForResult(Activity activity, int requestCode,
                                        String imgUrl, String mobile, String nickName, int loginType, String smsCode, String fromWhere, String countryCode, String smsToken, int sourceCode, String userToken, int bizCode) {
        // Puts the third-party login extras; keys from the first launcher, such as user_Id and
        // invite_code, are not set and read back as null or -1.
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("mobile", mobile);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("login_type", loginType);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("sms_token", smsToken);
        intent.putExtra("source_code", sourceCode);
        intent.putExtra("user_token", userToken);
        intent.putExtra("biz_code", bizCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads every key either launcher may set; absent strings come back null and absent ints as
     * -1.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        inputVerifyCode = intent.getStringExtra("input_verify_code");
        userId = intent.getIntExtra("user_Id", -1);
        mobile = getIntent().getStringExtra("mobile");
        fromWhere = getIntent().getStringExtra("from_where");
        inviteCode = getIntent().getStringExtra("invite_code");
        imgUrl = getIntent().getStringExtra("img_url");
        loginType = getIntent().getIntExtra("login_type", -1);
        nickName = getIntent().getStringExtra("nick_name");
        smsCode = getIntent().getStringExtra("sms_code");
        token = getIntent().getStringExtra("token");
        countryCode = getIntent().getStringExtra("country_code");
        channelCode = getIntent().getStringExtra("channel_code");
        smsToken = getIntent().getStringExtra("sms_token");
        sourceCode = getIntent().getIntExtra("source_code", -1);
        userToken = getIntent().getStringExtra("user_token");
        bizCode = getIntent().getIntExtra("biz_code", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jp_tjuikit_setpassword_activity);
        initHeader();
        // Must run before initView, which picks the title and button text from fromWhere.
        getIntentData();
        initView();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.common_header);
        commonHeader.setBackVisible(true);
        commonHeader.setHeaderWithRightText(R.drawable.common_title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closes without calling setResult, so the caller receives the default canceled
                // result.
                AnalyticsTracker.tracker.trackClick(SetPasswordActivity.this, "1", "返回");
                finish();
            }
        }, "", null, "");
    }

    private void initView() {
        // Paired with the unregister in onDestroy; while registered, the onEvent methods receive
        // login status and logout events.
        EventBusHelper.register(this);

        // Click events
        ivPwdVisible.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);

        // 按键可点击条件
        tvNextStep.setEnabled(false);
        clvLoading.setParams(this, 4, 3, 3);

        // 输入框相关
        watcher = new PasswordWatcher();
        etPwdInput.addTextChangedListener(watcher);
        // Caps input at 16 characters, matching the upper bound in pwdValidate and the watcher's <
        // 17 check.
        InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(16)};
        etPwdInput.setFilters(filter);

        // 按流程设置标题和按钮文字
        if ("forgot_pwd".equals(fromWhere) || "oauth_set_pwd".equals(fromWhere)) {
            tvTitle.setText("设置新密码");
            tvNextStep.setText("提交，并登录");
        } else if ("reg_set_pwd".equals(fromWhere)) {
            tvTitle.setText("设置账号密码");
            tvNextStep.setText("下一步，完善资料");
        }
    }


    /**
     * 切换明文显示
     */
    private void changePasswordMask() {
        // The flag is flipped before branching, so each branch applies the new state; the keyboard
        // is then hidden on every toggle.
        showPassword = !showPassword;
        if (showPassword) {
            ivPwdVisible.setImageResource(R.drawable.ic_password_show);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPwdVisible.setImageResource(R.drawable.ic_password_invisible);
            etPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ActivityTracker.hideKeyboard(etPwdInput);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // One listener serves both views, and identity checks decide the action.
        if (v.equals(ivPwdVisible)) {
            changePasswordMask();
        } else if (v.equals(tvNextStep)) {
            submitAndRequestNext();
        }
    }

    /**
     * 按照流程提交数据并且前往下一页
     */
    private void submitAndRequestNext() {
        // Besides checking, pwdValidate stores the trimmed text in newPassword for the branches
        // below.
        if (!pwdValidate()) return;

        if ("forgot_pwd".equals(fromWhere)) {
            // 密码合法，开始重置密码 并登陆
            btnLoadingStart();
            // Disabled while the request is pending; only onNetError turns it back on.
            tvNextStep.setEnabled(false);
            // Task id 20 is echoed to onNetSuccess, where the same literal selects the reset
            // branch.
            VerifyCodeRequest.resetPassword(this, bizCode, mobile, countryCode, newPassword, smsToken, smsCode, 20, this);
        } else if ("reg_set_pwd".equals(fromWhere)) {
            // 完善个人信息
            AnalyticsTracker.tracker.trackClick(this, "2", "完善资料");
            tvNextStep.setEnabled(true);
            // No request is pending here, so the button stays enabled; the request code 4 equals
            // REQUEST_COMPLETE_INFO.
            CompleteUserInfoActivity.launch(this, 4, "reg_complete_info", mobile, newPassword, inputVerifyCode, inviteCode, channelCode, token, countryCode);
        } else if ("oauth_set_pwd".equals(fromWhere)) {
            tvNextStep.setEnabled(false);
            btnLoadingStart();
            doBindMobile();
        }
    }

    @Override
    public void onNetSuccess(Object data, Object o) {
        // Callbacks can arrive after the screen began closing. isDestroyed exists only from API
        // 17, so the version check guards that call, and && binds tighter than ||.
        if (this.isFinishing() || Build.VERSION.SDK_INT >= 17 && this.isDestroyed()) {
            return;
        }
        btnLoadingHide();
        Integer taskId = (Integer) o;
        if (taskId == 20) {
            // 重置密码请求
            ResetPwdResponse.ResetPwdContent resultInfo = (ResetPwdResponse.ResetPwdContent) data;
            // Neither branch finishes the activity; it closes only through onActivityResult or a
            // type 8 login status event.
            SyveRoApplication.getInstance().setUser(new user(resultInfo.userID, resultInfo.userToken));
            AccountSessionManager.refresh();
        } else if (taskId == bindMobileTaskId) {
            BindMobileResponse.BindMobileContent result = (BindMobileResponse.BindMobileContent) data;
            SyveRoApplication.getInstance().setUser(new user(result.userID, result.userToken));
            AccountSessionManager.refresh();
        }
    }

    @Override
    public void onNetError(TJError error, Object o) {
        if (this.isFinishing() || Build.VERSION.SDK_INT >= 17 && this.isDestroyed()) {
            return;
        }
        // Restores the button and its text so the user can retry after any failure.
        btnLoadingHide();
        tvNextStep.setEnabled(true);
        // Prefers the server's message and falls back to a generic network-error text when it is
        // empty.
        if (!TextUtils.isEmpty(error.errorMessage)) {
            Toast.makeText(SetPasswordActivity.this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(SetPasswordActivity.this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    // 校验密码
    private boolean pwdValidate() {
        // Trimming first means only inner spaces reach the contains check: " abc def " becomes
        // "abc def" and is rejected, while " abcdefgh " becomes "abcdefgh" and passes.
        newPassword = etPwdInput.getText().toString().trim();
        if (StringUtils2.isBlank(newPassword)) {
            Toast.makeText(this, getString(R.string.tj_common_Empty_Password_hint), Toast.LENGTH_LONG).show();
            return false;
        } else if (newPassword.contains(" ")) {
            Toast.makeText(this, getString(R.string.user_reg_password_no_blank_hint), Toast.LENGTH_LONG).show();
            return false;
        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            Toast.makeText(this, getString(R.string.user_reg_password_length_limit_hint), Toast.LENGTH_LONG).show();
            return false;
        } else if (StringUtils2.hasInvalidChars(newPassword)) {
            Toast.makeText(this, getString(R.string.user_reg_password_invalid_char_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Only afterTextChanged acts; it re-evaluates the submit button after every edit.
     */
    class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled for 8 to 16 untrimmed characters that also pass isValidInput; the < 17 bound
            // matches the 16-character filter.
            tvNextStep.setEnabled(StringUtils2.isValidInput(etPwdInput) && etPwdInput.getText().toString().length() > 7 && etPwdInput.getText().toString().length() < 17);
        }
    }

    /**
     * Sends the third-party login extras plus newPassword under bindMobileTaskId, so the response
     * is routed to the bind branch of onNetSuccess.
     */
    private void doBindMobile() {
        VerifyCodeRequest.bindMobile(this, mobile, countryCode, smsToken, smsCode, sourceCode,
                userToken, newPassword, bindMobileTaskId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the profile screen started with request code 4 closes this screen, and
        // that OK is passed up to the caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COMPLETE_INFO) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    public void onEvent(EventBusHelper.LoginStatusEvent statusEvent) {
        // Only a status event of type 8 closes the screen with RESULT_OK; other types are ignored.
        if (statusEvent.getType() == 8) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onEvent(LoginEvents.UserLogoutEvent event) {
        AppLogger.debug(TAG, "onEvent:onUserLogout");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event handler runs against a destroyed screen.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.startLoading();
        // Clears the button text so the spinner shows alone; btnLoadingHide puts the label back.
        tvNextStep.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stopLoading();
        // Always restores the submit-and-login label; only the forgot_pwd and oauth_set_pwd flows,
        // which use that label, start the spinner.
        tvNextStep.setText("提交，并登录");
    }

}
