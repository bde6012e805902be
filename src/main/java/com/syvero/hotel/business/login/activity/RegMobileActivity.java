/*
 * Runs the registration step where the user enters a phone number and requests an SMS code. The
 * phone input and the area-code dialog enable the send button only for valid lengths. A tap calls
 * VerifyCodeRequest tagged with TASK_ID_SEND_VERIFY_CODE, and the reply comes back through
 * onNetSuccess or onNetError. Error codes can open the image-code dialog, whose input sends
 * another request; a success opens the SMS dialog, whose verified token launches
 * SetPasswordActivity. Separately, task id 36 (user-info requests and LoginSuccessMessage events)
 * caches the user, updates session state and finishes with RESULT_OK.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.hotel.business.profile.model.WeixinAccessMessage;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.CircleLoadingView;

import unnamed.AccountSessionManager;
import unnamed.AnalyticsTracker;
import unnamed.AppRuntimeFlags;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.CacheManager;
import unnamed.EventBusHelper;
import unnamed.CustomToast;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import unnamed.LoadingDialogUtils;
import unnamed.LoginEvents;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VerifyCodeRequest;
import unnamed.ViewInject;

/**
 * 注册——输入手机号页面
 */

public class RegMobileActivity extends BaseActivity implements View.OnClickListener, AreaSelectDialog.AreaSelectListener, ImageVerifyCodeDialog.ImgVerifyCodeListener, MsgVerifyCodeDialog.MsgVerifyCodeListener, NetCallback, SplitPhoneEditText.CurrentPhoneListener {

    static final long serialVersionUID = 8457563719723771789L;

    /**
     * Tags every send-code request and routes its callbacks; onNetSuccess and onNetError compare
     * the task id against this value and against 36, which is used for user info.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.Register.getValue();
    private TJCommonHeader commonHeader;
    @ViewInject(R.id.tv_area_code)
    private TextView tvAreaCode;// 地区代码
    @ViewInject(R.id.ll_area_code)
    private LinearLayout llyAreaCode;
    @ViewInject(R.id.et_mobile_input)
    private SplitPhoneEditText etMoBileInput;
    @ViewInject(R.id.iv_input_clear)
    private ImageView ivInputClear;
    @ViewInject(R.id.tv_input_error_hint)
    private TextView tvInputErrorHint;
    @ViewInject(R.id.iv_invite_help)
    private ImageView ivInviteHelp;
    @ViewInject(R.id.et_invite_code)
    private EditText etInviteCode;
    @ViewInject(R.id.ll_invite_code)
    private LinearLayout llyInviteCode;
    @ViewInject(R.id.btn_send_code)
    private TextView tvSendCode;
    /**
     * Loading dialog created by getUserInfo; it is dismissed in both callbacks for task 36.
     */
    private Dialog dialog;
    private AreaSelectDialog mAreaSelectDialog;// 地区码选择对话框
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    /**
     * Set only by getCurrentPhone, so it stays null until the input reports a value; every
     * send-code request and SetPasswordActivity use this value rather than the displayed text.
     */
    private String currentPhone;
    @ViewInject(R.id.clv_loading)
    private CircleLoadingView clvLoading;
    /**
     * SMS token from the last successful send; requestSendCode sends it back and onMsgVerifyResult
     * forwards it to SetPasswordActivity.
     */
    private String token;
    /**
     * Request code passed to SetPasswordActivity.startMeForResult; onActivityResult only delegates
     * to super.
     */
    private final int REQUEST_SET_PWD = 4;
    private String channelCode;
    private boolean isFavorite = false; // 是否从收藏页跳转请求登陆
    private String mobile = "";
    /**
     * Defaults to 0, but getIntentData replaces it with -1 when the intent lacks a bizCode extra,
     * so startMe callers get -1.
     */
    private int bizCode = 0;


    /**
     * The caller gets RESULT_OK after a task-36 login completes, or RESULT_CANCELED when the back
     * key is pressed.
     */
    public static void startMeForResult(Activity activity, int requestCode, String channelCode, boolean isFavorite) {
        Intent it = new Intent(activity, RegMobileActivity.class);
        it.putExtra("channelCode", channelCode);
        it.putExtra("extra_is_favorite", isFavorite);
        // CLEAR_TOP, so an existing instance on the stack is reused instead of
        // stacked; no new task, so the result reaches the caller.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and no result comes
     * back. No extras are set, so channelCode and mobile end up null and bizCode becomes -1.
     */
    public static void startMe(Context context) {
        Intent it = new Intent(context, RegMobileActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * A missing "Mobile" extra replaces the "" default of mobile with null, which init then passes
     * to LoadingDialogUtils.isNotEmpty.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            channelCode = intent.getStringExtra("channelCode");
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            mobile = intent.getStringExtra("Mobile");
            bizCode = intent.getIntExtra("bizCode", -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_mobile);
        this.overridePendingTransition(R.anim.bottom_in_tj, R.anim.bottom_silent_tj);// 设置进入退出动画效果
        getIntentData();
        initHeader();
        initEvent();
        init();
    }

    @Override
    public void onDestroy() {
        // Pairs with EventBusHelper.register in init, so the onEventMainThread handlers stop
        // receiving events once the screen is gone.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.header);
        commonHeader.setLeftVisible(true);
        // The back button finishes without calling setResult, which leaves the default
        // RESULT_CANCELED. The "登录" button opens LoginMobileActivity and closes this screen.
        commonHeader.setButtons(R.drawable.ic_back_black,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        AnalyticsTracker.headerTracker.trackClick(RegMobileActivity.this, 1, "返回");
                        finish();
                    }
                },
                "登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        AnalyticsTracker.headerTracker.trackClick(RegMobileActivity.this, 2, "登录");
                        LoginMobileActivity.startMe(RegMobileActivity.this);
                        finish();
                    }
                },
                ""
        );
    }

    private void initEvent() {
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        ivInviteHelp.setOnClickListener(this);

    }

    private void init() {
        EventBusHelper.register(this);
        // The button starts disabled; only getCurrentPhone and onAreaSelectOk re-enable it, once
        // the number length fits the area code.
        tvSendCode.setEnabled(false);
        etMoBileInput.setCurrentPhoneListener(this);

        if (LoadingDialogUtils.isNotEmpty(mobile)) {
            etMoBileInput.setText(mobile);
        }
        // Puts the cursor after the prefilled number; for example, an 11-character mobile puts the
        // cursor at 11.
        int start = etMoBileInput.getText().toString().trim().length();
        etMoBileInput.setSelection(start);

        // 选择地区码界面
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);

        mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        // The image-code dialog gets bizCode here, so it only sees the intent's value because
        // getIntentData ran earlier.
        mImgVerifyCodeDialog.setBizCode(bizCode);

        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog.setPageName("reg_page");

        // 旋转的laoding
        clvLoading.setParams(this, 4, 3, 3);
    }

    // 点击
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Routes the four views registered in initEvent.
        if (v.equals(ivInputClear)) { // 清空输入框
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) { // 选择地区码
            // The isAdded guard stops a second tap from showing the already-added fragment again.
            // The current label is passed after show so the dialog can mark the selected area.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setSelectedArea(tvAreaCode.getText().toString());
            }
        } else if (v.equals(tvSendCode)) {
            AnalyticsTracker.headerTracker.trackClick(RegMobileActivity.this, 3, "发送验证码");
            //发送验证码
            requestSendCode();
        } else if (v.equals(ivInviteHelp)) {
            //邀请好友帮助
            showInviteInfo();
        }
    }

    private void showInviteInfo() {
        String title = getResources().getString(R.string.reg_help_title);
        String message = getResources().getString(R.string.reg_help_content);
        String confirm = "我知道了";
        LoadingDialogUtils.showInfoDialog(this, title, message, confirm, 215, null);
    }

    /**
     * Shows the spinner, which either callback hides. substring(1) drops the leading '+' from the
     * area label, for example "+86" becomes "86". The image-code slot is empty on the first
     * attempt.
     */
    private void requestSendCode() {
        btnLoadingStart();
        VerifyCodeRequest.requestVerifyCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1),
                token, "", TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onNetError(TJError error, Object taskId) {
        // Skips callbacks that arrive after the screen has closed; isDestroyed exists only from
        // API 17, hence the version check.
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        btnLoadingHide();
        // taskId must be an Integer; both DALManager and VerifyCodeRequest are given int ids here.
        final int tid = (Integer) taskId;
        // Three send-code errors are handled here and return before the generic toast. A wrong
        // image code refreshes the open dialog, a required image code opens the dialog, and an
        // invalid mobile closes the dialog and shows the inline hint.
        if (tid == TASK_ID_SEND_VERIFY_CODE) {// 发送验证码
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) { // 图片动态码校验错误
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refresh();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {// 需要图片动态码
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                tvInputErrorHint.setVisibility(View.VISIBLE);
                return;
            }
        }
        // If the user-info request fails, the loading dialog is closed and the app's current user
        // is cleared before the error toast.
        if (tid == 36) {
            LoadingDialogUtils.dismissDialog(dialog);
            SyveRoApplication.getInstance().setUser(null);
        }
        // Codes below -1, or a blank message, get the generic text; e.g. -2 shows "网络出错啦", while
        // -1 with a message shows the server text.
        if (error.errorCode < -1 || !StringUtils.isNotBlank(error.errorMessage)) {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNetSuccess(Object data, Object object) {
        if (isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;

        final int tid = (Integer) object;

        // On a successful send the image dialog closes, the spinner stops, and the SMS token is
        // stored in the field and in both dialog setters.
        if (tid == TASK_ID_SEND_VERIFY_CODE) {
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();
            SendSMSCodeResponse.SendSMSCodeContent content = (SendSMSCodeResponse.SendSMSCodeContent) data;
            CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();

            // 显示短信验证码输入对话框
            mMsgVerifyCodeDialog.setTexts("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
            mMsgVerifyCodeDialog.setPhoneAndToken(currentPhone, tvAreaCode.getText().toString().substring(1), content.smsToken);
            mMsgVerifyCodeDialog.setBizCode(bizCode);
            mMsgVerifyCodeDialog.setToken(content.smsToken);
            token = content.smsToken;
            // On a resend the dialog is already showing, so it is refreshed instead of shown a
            // second time.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.refresh();
            }
        } else if (tid == 36) {
            LoadingDialogUtils.dismissDialog(dialog);
            // data is a raw UserInfo when onEventMainThread forwards a LoginSuccessMessage, and a
            // UserInfoContent wrapper when DALManager answers getUserInfo.
            UserInfo userInfo = data instanceof UserInfo ? (UserInfo) data
                    : ((GetUserInfoResponse.UserInfoContent) data).userInfo;
            if (userInfo == null) {
                return;
            }

            // Saves the user to config, sets the role and credit fields, refreshes the session,
            // starts the order-summary task and posts the user on the event bus as event 8.
            AppRuntimeFlags.saveConfig(EnumConfigType.UserInfoCache, userInfo); // 保存当前用户信息到缓存
            AppRuntimeFlags.saveConfig(EnumConfigType.UserSummary, userInfo);
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            AccountSessionManager.refresh();
            //设置芝麻认证的状态
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            // 当前用户是不是大客户专用户标志
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            // 开启订单数量请求
            SyveRoService.runTask(this, SyveRoService.TaskType.GetOrderSummaryInfo.getValue());
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            EventBusHelper.post(8, bundle);

            // Removes four cached entries by key, then stores the user's mobile under "user_data".
            CacheManager.remove("unit_cache_type");
            CacheManager.remove("new_unit_cache_type");
            CacheManager.remove("search_filter_cache_type");
            CacheManager.remove("serach_filter_cache_ka_type");

            // A failure to write the cache is only printed, so the login still completes and the
            // screen finishes.
            try {
                CacheManager.put("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialogUtils.dismissLoading(this);
            SyveRoApplication.getInstance().loginFlag = false;
            onResultOkFinished();
        }

    }

    /**
     * 地区码选择回调
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean result) {
        // The length rule depends on the area, so it is checked again here. "+86" needs exactly 11
        // digits and other areas need more than 5, so a 6-digit number passes only outside "+86".
        tvAreaCode.setText("+" + result.code);
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5);
        }
    }

    @Override
    public void getCurrentPhone(String currentPhone) {
        // 当手机号输入变化，对应的错误提示隐藏
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        this.currentPhone = currentPhone;
        if (etMoBileInput.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.INVISIBLE);
        }
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone.length() > 5);
        }
    }

    /**
     * 图片验证码输入回调
     */
    @Override
    public void onImageVerificationInput(String inputResult, String token) {
        // Retries the send with the user's image-code answer and the image dialog's token in the
        // two verification slots. The spinner is not restarted here.
        VerifyCodeRequest.requestVerifyCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), inputResult,
                token, TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * 手机验证码重发
     */
    @Override
    public void onRequestMsgCode() {
        // Resend from the SMS dialog with both verification slots empty.
        VerifyCodeRequest.requestVerifyCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), "",
                "", TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * 手机验证码验证回调
     */
    @Override
    public void onMsgVerifyResult(String resultToken) {
        // Passes the verified token, the SMS token, the trimmed invite code, the area code without
        // '+' and the channel code. dismissAllowingStateLoss avoids an exception if the state has
        // already been saved.
        SetPasswordActivity.startMeForResult(this, this.REQUEST_SET_PWD, resultToken, -1,
                currentPhone, "reg_set_pwd", etInviteCode.getText().toString().trim(), token,
                tvAreaCode.getText().toString().substring(1), channelCode);
        if (mMsgVerifyCodeDialog.isAdded()) {
            mMsgVerifyCodeDialog.dismissAllowingStateLoss();
        }
    }


    private void getConfigAsync() {
        Bundle b = new Bundle();
        // Asks SyveRoService for a config-version check by putting its task id under the "taskId"
        // extra.
        b.putInt("taskId", SyveRoService.TaskType.CheckConfigVersion.getValue());
        startService(new Intent(this, SyveRoService.class).putExtras(b));
    }

    // 实体键盘按下事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_CANCELED and finishes before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }

        return super.onKeyDown(keyCode, event);
    }

    // 关闭当前界面
    private void onResultOkFinished() {
        setResult(RESULT_OK);
        finish();

    }

    private void onResultCancelFinished() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A login that finishes elsewhere is fed through onNetSuccess with task 36, so it follows the
     * same caching and finish path. A null user only clears the app's current user.
     */
    public void onEventMainThread(LoginSuccessMessage message) {
        Bundle userInfoBundle = message.messageInfo;
        UserInfo user = (UserInfo) userInfoBundle.getSerializable("messageInfo");
        if (user != null) {
            this.onNetSuccess(user, 36);
        } else {
            SyveRoApplication.getInstance().setUser(null);
        }
    }


    public void onEventMainThread(WeixinAccessMessage message) {
        Bundle bundle = message.messageInfo;
        String code = bundle.getString("code");
        String openid = bundle.getString("openid");
        // Returns when the code is empty; code and openid are read but not used further.
        if (!StringUtils2.isNotEmpty(code)) {
            return;
        }
    }

    public void onEventMainThread(LoginEvents.RefreshUserInfoEvent refreshEvent) {

        getUserInfo();
    }


    /**
     * Without a network nothing happens and no dialog appears. Otherwise the loading dialog is
     * kept in the dialog field so the task-36 callbacks can dismiss it.
     */
    public void getUserInfo() {
        boolean isnet = LoadingDialogUtils.isNetworkAvailable(this);
        if (isnet) {
            dialog = LoadingDialogUtils.showLoadingDialog(dialog, this, Integer.valueOf(36));
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    /**
     * The spinner takes the button's place by clearing its label; btnLoadingHide restores "发送验证码".
     */
    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        tvSendCode.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvSendCode.setText("发送验证码");
    }
}
