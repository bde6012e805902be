/*
 * Runs the phone-number login screen: the user picks an area code, types a number, asks for an SMS
 * code and confirms it in a dialog, or switches to account login, registration or Weixin login.
 * Clicks and dialog listeners all send codes through VerifyCodeRequest with one task tag, and the
 * replies come back to onNetSuccess and onNetError, which choose the next dialog. A finished
 * login, whether it arrives as a user-info reply or as an EventBus message, goes through the
 * taskId 36 branch of onNetSuccess. That branch stores the user, clears caches and finishes with
 * RESULT_OK. The fields validateMode, isRegister, token and currentPhone are shared between the
 * login flow and the quick-register flow.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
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
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.widget.CircleLoadingView;

import unnamed.AnalyticsTracker;
import unnamed.AccountSessionManager;
import unnamed.AppRuntimeFlags;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.CacheManager;
import unnamed.CustomToast;
import unnamed.DensityUtil;
import unnamed.EventBusHelper;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import unnamed.LoadingDialogUtils;
import unnamed.LoginEvents;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VerifyCodeRequest;
import unnamed.ViewInject;
import unnamed.WeixinLoginManager;

/**
 * One instance listens for its own views, the three dialogs, network replies and phone-input
 * changes, so every callback reads and writes the same fields.
 */
public class LoginMobileActivity extends BaseActivity implements View.OnClickListener, AreaSelectDialog.AreaSelectListener, ImageVerifyCodeDialog.ImgVerifyCodeListener,
        MsgVerifyCodeDialog.MsgVerifyCodeListener, NetCallback, SplitPhoneEditText.CurrentPhoneListener {

    static final long serialVersionUID = 8769059162759704719L;
    @ViewInject(id = R.id.ll_area_code)
    private LinearLayout llyAreaCode;
    @ViewInject(id = R.id.tv_area_code)
    private TextView tvAreaCode;
    @ViewInject(id = R.id.et_mobile_input)
    private SplitPhoneEditText etMoBileInput;
    /**
     * The loading view is bound to the login-button id; btnLoadingStart and btnLoadingHide switch
     * between it and the send-code label while a request is running.
     */
    @ViewInject(id = R.id.btn_login)
    private CircleLoadingView clvLoading;
    @ViewInject(id = R.id.iv_input_clear)
    private ImageView ivInputClear;
    @ViewInject(id = R.id.tv_input_error_hint)
    private TextView tvInputErrorHint;
    @ViewInject(id = R.id.tv_another_login_title)
    private TextView tvAnotherLoginTitle;
    @ViewInject(id = R.id.ll_another_login_container)
    private LinearLayout llyAnotherLoginContainer;
    @ViewInject(id = R.id.tv_account_login)
    private TextView tvAccountLogin;
    @ViewInject(id = R.id.iv_wechat_login)
    private ImageView ivWeChatLogin;
    @ViewInject(id = R.id.tv_btn_send_code)
    private TextView tvSendCode;

    /**
     * Every send-code request uses this tag, both for login and for registration, so onNetSuccess
     * and onNetError tell the modes apart by validateMode and not by the tag.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.CodeLogin.getValue();
    private Dialog dialog;
    private TJCommonHeader commonHeader;
    private final int REQUEST_REG = 1;
    /**
     * Request code for BindMobileActivity, started when a Weixin account has no bound mobile.
     */
    private final int REQUEST_BIND_MOBILE = 3;

    private AreaSelectDialog mAreaSelectDialog;
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    /**
     * Holds either the CodeLogin or the Register value; it picks the SMS dialog text and whether
     * the "login success" toast appears.
     */
    private int validateMode;
    /**
     * smsToken from the last successful send; it is handed to SetPasswordActivity in the register
     * flow.
     */
    private String token;
    private boolean isFavorite = false;
    /**
     * Set only by the register button in AskGoRegDialog and read once in onMsgVerifyResult, which
     * clears it again; requestSendCode also resets it.
     */
    private boolean isRegister = false;
    /**
     * Null until the phone listener first fires; the enablement checks in onAreaSelectOk guard
     * against that.
     */
    private String currentPhone;
    private String mobile = "";
    /**
     * Defaults to 2 and is replaced only when the launching intent carries a "bizCode" extra.
     */
    private int bizCode = 2;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context such as a service or the application
     * start this screen.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, LoginMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** As startMe, with extras for the login screen (may be null). */
    public static void startMe(Context context, Bundle extras) {
        Intent intent = new Intent(context, LoginMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Started for a result: the caller gets RESULT_OK after a login, or RESULT_CANCELED from the
     * back key or the header back button.
     */
    public static void startMeFromFavorite(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoginMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_is_favorite", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * When an extra is missing, isFavorite stays false and bizCode keeps 2, but mobile becomes
     * null, because getStringExtra returns null for a missing key.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            mobile = intent.getStringExtra("Mobile");
            bizCode = intent.getIntExtra("bizCode", bizCode);
        }
    }

    /**
     * getIntentData must run before init, because init passes bizCode to both dialogs and
     * pre-fills the mobile field from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492905);
        overridePendingTransition(2130772046, 2130772045);
        getIntentData();
        initHeader();
        initView();
        init();
    }

    /**
     * Pairs with the EventBusHelper.register call in init, so the onEventMainThread handlers stop
     * receiving events after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The back button finishes without calling setResult, so a caller waiting for a result gets
     * Android's default RESULT_CANCELED. The register button opens RegMobileActivity with bizCode
     * 3 and the typed phone, then closes this screen.
     */
    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.common_header);
        commonHeader.setBackVisible(true);

        //按钮一
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker.Click.track(LoginMobileActivity.this, 1, "返回");
                finish();
            }
        };
        //按钮二
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker.Click.track(LoginMobileActivity.this, 2, "注册");
                Intent intent = new Intent(LoginMobileActivity.this, RegMobileActivity.class);
                intent.putExtra("channelCode", "");
                intent.putExtra("bizCode", 3);
                intent.putExtra("extra_is_favorite", isFavorite);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Mobile", currentPhone);
                startActivity(intent);
                finish();
            }
        };
        commonHeader.setLeftButton(2131232554, onClickListener1, "注册", onClickListener2, "");
    }

    private void initView() {
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(this);
    }

    /**
     * The send button starts disabled and only getCurrentPhone or onAreaSelectOk enable it. Each
     * dialog is created once here and reused for every show, so its listener, bizCode and scene
     * are set a single time.
     */
    private void init() {
        EventBusHelper.register(this);
        tvSendCode.setEnabled(false);
        tvAnotherLoginTitle.setVisibility(View.VISIBLE);
        llyAnotherLoginContainer.setVisibility(View.VISIBLE);
        etMoBileInput.setCurrentPhoneListener(this);
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setAreaSelectListener(this);
        mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        mImgVerifyCodeDialog.setImgVerifyCodeListener(this);
        mImgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setMsgVerifyCodeListener(this);
        mMsgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog.setScene("mobile_login");
        // Login is the starting mode; AskGoRegDialog may later switch to Register, and
        // requestSendCode switches back.
        validateMode = EnumValidateMode.CodeLogin.getValue();
        clvLoading.setParams(this, 4, 3, 3);
        if (LoadingDialogUtils.isNotEmpty(mobile)) {
            etMoBileInput.setText(mobile);
        }
    }

    /**
     * Hides the error hint on every edit. The clear icon follows the raw field text, but the
     * length checks use phoneNum from the listener. With "+86" the number needs exactly 11 digits,
     * so 10 keeps the button disabled. Any other area code needs more than 5, so "+1" with 6
     * digits enables it.
     */
    @Override
    public void getCurrentPhone(String phoneNum) {
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        currentPhone = phoneNum;
        if (etMoBileInput.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.INVISIBLE);
        }

        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(phoneNum.length() == 11);
        } else {
            tvSendCode.setEnabled(phoneNum.length() > 5);
        }
    }

    /**
     * Dispatches by view identity. The area, clear and send views keep this screen open, while
     * account login hands off to another activity and finishes.
     */
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) {
            // A DialogFragment that is already added must not be shown again, so a double tap is
            // ignored. The current code is passed after show so the dialog can mark it.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setCurrentAreaCode(tvAreaCode.getText().toString());
            }
        } else if (v.equals(tvAccountLogin)) {
            AnalyticsTracker.Click.track(LoginMobileActivity.this, 4, "账号密码登录");
            Intent intent = new Intent(this, LoginAccountActivity.class);
            intent.putExtra("extra_is_favorite", isFavorite);
            intent.putExtra("Mobile", currentPhone);
            intent.putExtra("bizCode", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (v.equals(tvSendCode)) {
            AnalyticsTracker.Click.track(LoginMobileActivity.this, 3, "发送验证码");
            requestSendCode();

        } else if (v.equals(ivWeChatLogin)) {
            AnalyticsTracker.Click.track(LoginMobileActivity.this, 5, "微信");

            // The result of the Weixin login comes back later as a WeixinAccessMessage event and
            // through onActivityResult.
            WeixinLoginManager.getInstance().doWeixinLogin(this);
        }
    }

    /**
     * Resets validateMode, the dialog scene and isRegister to login, because a register attempt
     * started from AskGoRegDialog may have left them set. The spinner started here is stopped in
     * both network callbacks.
     */
    private void requestSendCode() {
        btnLoadingStart();
        validateMode = EnumValidateMode.CodeLogin.getValue();
        mMsgVerifyCodeDialog.setScene("mobile_login");
        isRegister = false;
        // substring(1) drops the leading '+' that onAreaSelectOk writes, so "+86" is sent as "86";
        // the area text must start with that one character.
        VerifyCodeRequest.requestVerifyCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null, null, TASK_ID_SEND_VERIFY_CODE, this);
    }

    /************************** 数据回调 **************************/

    /**
     * 数据回调
     *
     * @param returnData 返回封装好的数据
     * @param tag        对应DAL层的任务id
     */
    @Override
    public void onNetSuccess(Object returnData, Object tag) {
        // Replies can arrive after the user has left. isDestroyed exists only from API 17, so it
        // is checked only on those versions.
        if (this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed())) {
            //activity不存在直接返回
            return;
        }

        // The tag must be an Integer task id; 36 is the user-info request issued by getUserInfo.
        int taskId = (Integer) tag;
        if (taskId == TASK_ID_SEND_VERIFY_CODE) {
            // A successful send means any image-code step has passed, so that dialog is closed.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            btnLoadingHide();
            SendSMSCodeResponse.SendSMSCodeContent content = (SendSMSCodeResponse.SendSMSCodeContent) returnData;
            CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0).show();
            // In register mode the message also carries the service-agreement notice, because
            // entering the code counts as accepting it.
            if (validateMode == EnumValidateMode.Register.getValue()) {
                mMsgVerifyCodeDialog.setMessage("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString() + "，输入即表示您已同意《星河民宿网站服务协议》");
            } else {
                mMsgVerifyCodeDialog.setMessage("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
            }
            // The dialog gets the number, the area code without '+' and the new token, so it can
            // resend or verify by itself.
            mMsgVerifyCodeDialog.setPhoneInfo(currentPhone, tvAreaCode.getText().toString().substring(1), content.smsToken);
            token = content.smsToken;
            mMsgVerifyCodeDialog.setToken(this.token);
            // On the first send the dialog is shown; on a resend it is already added, so only its
            // code countdown is refreshed.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.refreshCode();
            }
        }
        // Reached from DALManager with a UserInfoContent, or from the LoginSuccessMessage handler
        // with a bare UserInfo, which is why returnData is checked for both types.
        if (taskId == 36) {
            LoadingDialogUtils.dismissDialog(dialog);

            UserInfo userinfo = returnData instanceof UserInfo ? (UserInfo) returnData : ((GetUserInfoResponse.UserInfoContent) returnData).userInfo;
            if (userinfo == null) return;

            // The same user object is saved under two config keys and its role and credit fields
            // are copied into AppInsntance before the session refresh and order-summary service
            // start.
            AppRuntimeFlags.saveConfig(EnumConfigType.UserInfoCache, userinfo);
            AppRuntimeFlags.saveConfig(EnumConfigType.UserSummary, userinfo);
            AppInsntance.getInstance().setRole(String.valueOf(userinfo.shiftUser));
            AccountSessionManager.refreshSession();
            AppInsntance.getInstance().setzMXYStatus(userinfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userinfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userinfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userinfo.getCustomerAccountFlag());
            SyveRoService.startService(this, SyveRoService.Type.GetOrderSummaryInfo.getValue());


            Bundle b1 = new Bundle();
            b1.putSerializable("userInfo", userinfo);
            // Event 8 carries the user in a Bundle under "userInfo"; the Weixin branch posts the
            // same code without a Bundle.
            EventBusHelper.post(8, b1);

            //登录成功，清空用户相关缓存
            CacheManager.remove("unit_cache_type");
            CacheManager.remove("new_unit_cache_type");
            CacheManager.remove("search_filter_cache_type");
            CacheManager.remove("serach_filter_cache_ka_type");
            // A failed cache write of the mobile only prints the stack trace and does not block
            // finishing the login.
            try {
                CacheManager.put("user_data", "name", userinfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialogUtils.dismissLoading(LoginMobileActivity.this);
            SyveRoApplication.getInstance().mLoginFlag = false;
            // The toast shows only in code-login mode; in register mode the login ends quietly.
            if (validateMode == EnumValidateMode.CodeLogin.getValue())
                CustomToast.makeText(LoginMobileActivity.this, "登录成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0).show();
            onResultOkFinished();
        }
    }

    /**
     * 数据回调
     *
     * @param error 返回error
     * @param tag   对应DAL层的任务id
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        // Same guard as in onNetSuccess, applied before any dialog or toast is touched.
        if (this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed())) {
            //activity不存在直接返回
            return;
        }

        // Both the send spinner and the user-info loading dialog are cleared first, whichever
        // request failed.
        btnLoadingHide();
        LoadingDialogUtils.dismissDialog(dialog);
        int taskId = (Integer) tag;
        if (taskId == TASK_ID_SEND_VERIFY_CODE) {
            // A wrong image code keeps the image dialog open with a new picture and returns early,
            // so the generic error toast below is skipped.
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(LoginMobileActivity.this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshImage();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else {
                // For any other send error the image dialog is no longer needed, so it is closed
                // before the specific checks.
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
            }

            // An invalid number shows the inline hint, which the next edit in getCurrentPhone
            // hides again.
            if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                tvInputErrorHint.setVisibility(View.VISIBLE);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NeedRegister.getValue()) {
                AskGoRegDialog();
                return;
            }
        } else if (taskId == 36) {
            // A failed user-info request clears the stored user so the app does not stay half
            // logged in.
            SyveRoApplication.getInstance().setUser(null);
        }

        // The server text is shown only when errorCode is -1 or higher and the message is not
        // blank; for example, errorCode -2 shows the fixed network-error text.
        if (error.errorCode >= -1 && StringUtils.isNotBlank(error.errorMessage)) {
            Toast.makeText(LoginMobileActivity.this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(LoginMobileActivity.this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The length rule depends on the area code, so changing it re-checks the current number: 11
     * digits pass under "+86" but 6 do not, while 6 pass under any other code.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCodeInfo) {
        tvAreaCode.setText("+" + areaCodeInfo.code);

        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5);
        }
    }

    /**
     * Resends the SMS request with the image code and its token under the same tag, so the success
     * and error branches above handle the outcome.
     */
    @Override
    public void onImageVerificationInput(String verifyCode, String imgToken) {
        VerifyCodeRequest.requestVerifyCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), verifyCode, imgToken, TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * Resend asked for by the SMS dialog; on success onNetSuccess finds the dialog already added
     * and only refreshes it.
     */
    @Override
    public void onRequestMsgCode() {
        VerifyCodeRequest.requestVerifyCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null, null, TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * Acts only in the register flow: it passes the entered code, phone, token and area code to
     * SetPasswordActivity with request code 0 and closes the dialog. Otherwise it does nothing.
     */
    @Override
    public void onMsgVerifyResult(String msgCode) {
        if (isRegister) {
            isRegister = false;
            SetPasswordActivity.startMeForResult(this, 0, msgCode, -1, currentPhone, "reg_set_pwd", "", token, tvAreaCode.getText().toString().substring(1), "");
            if (mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        }

    }

    /**
     * 通过eventbus接受登录成功的消息
     *
     * @param event
     */
    public void onEventMainThread(LoginSuccessMessage event) {
        UserInfo userinfo = (UserInfo) event.messageInfo.getSerializable("messageInfo");
        if (userinfo != null) {
            onNetSuccess(userinfo, 36);
        } else {
            SyveRoApplication.getInstance().setUser(null);
        }
    }

    /**
     * A blank Weixin code is ignored. ClientFirstLogin opens the SMS dialog with verify type 2 and
     * a masked number, and NoMobileBind sends the user to BindMobileActivity. Any other operation
     * code counts as logged in and stores the user from the response, but it does not finish this
     * screen here.
     */
    public void onEventMainThread(WeixinAccessMessage event) {
        String code = event.messageInfo.getString("code");
        String openid = event.messageInfo.getString("openid"); // openid 暂时用不到

        if (StringUtils2.isNotBlank(code)) {
            WeixinLoginManager.getInstance().onWeixinLoginAccess(code, new WeixinLoginManager.LoginCallback() {
                @Override
                public void onResult(OAuthLoginNewResponse response) {
                    if (response == null) {
                        return;
                    }

                    OAuthLoginNewResponse.OAuthLoginContent content = response.getContent();
                    if (content == null) {
                        return;
                    }

                    //发送验证码
                    if (content.operationCode == EnumAPIErrorCode.ClientFirstLogin.getValue()) {
                        CustomToast.makeText(LoginMobileActivity.this, "验证码已发送", Toast.LENGTH_SHORT)
                                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0).show();

                        mMsgVerifyCodeDialog.setMessage("验证身份，请输入短信验证码",
                                "首次登录该设备需要验证身份，验证码已发送至+" + content.countryCode + " " + LoadingDialogUtils.maskMobile(content.mobile));
                        mMsgVerifyCodeDialog.setPhoneAndAreaCode(content.mobile, content.countryCode);
                        mMsgVerifyCodeDialog.setVerifyType(2);

                        if (!mMsgVerifyCodeDialog.isAdded()) {
                            mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
                        } else {
                            mMsgVerifyCodeDialog.refreshCode();
                        }
                    }
                    // 绑定手机号
                    else if (content.operationCode == EnumAPIErrorCode.NoMobileBind.getValue()) {
                        btnLoadingHide();
                        BindMobileActivity.startMeForResult(LoginMobileActivity.this, REQUEST_BIND_MOBILE, "", "",
                                "oauth_login", content.userID, content.userToken, 4);
                    } else {
                        //微信登录成功直接存缓存数据
                        EventBusHelper.post(8);
                        SyveRoApplication.getInstance().setUser(new user(content.userID, content.userToken));
                        AccountSessionManager.refreshSession();
                    }
                }
            });
        }

    }

    /**
     * Fetches the full profile, and finishing the login then happens in the taskId 36 branch of
     * onNetSuccess.
     */
    public void onEventMainThread(LoginEvents.RefreshEvent event) {
        getUserInfo();
    }

    /**
     * Without a network nothing happens. Otherwise the loading dialog is kept in the dialog field
     * so both network callbacks can dismiss it.
     */
    public void getUserInfo() {
        if (LoadingDialogUtils.checkNetwork(this)) {//需要用户信息，返回用户信息后再进行登录操作
            dialog = LoadingDialogUtils.showLoading(dialog, this, 36);
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    /**
     * Forwards every result to WeixinLoginManager, including the BindMobileActivity result for
     * REQUEST_BIND_MOBILE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeixinLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击返回键执行
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onResultCancelFinished() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onResultOkFinished() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds the quick-register prompt. The dialog is shown before its content view is set, and
     * then sized to 74% of the screen width and 165dp tall, so a 1080px-wide screen gives
     * 1080*74/100 = 799px.
     */
    public Dialog AskGoRegDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(2131493898, null);
        final Dialog alertDialog = new TAVAlertDialogBuilder(this).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        TextView textBody = (TextView) dialogLayout.findViewById(com.syvero.hotel.R.id.txt_dialog_body);
        TextView btnCancel = (TextView) dialogLayout.findViewById(com.syvero.hotel.R.id.btn_dialog_cancel);
        TextView btnReg = (TextView) dialogLayout.findViewById(com.syvero.hotel.R.id.btn_dialog_reg);

        // Shows the full number as area text plus digits, for example "+86" followed by the 11
        // typed digits.
        textBody.setText("是否使用" + tvAreaCode.getText().toString() + currentPhone + "的手机号快速注册");
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        // Switches the shared state to register mode before requesting the code. The success path
        // then shows the agreement text, and onMsgVerifyResult continues to SetPasswordActivity.
        btnReg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                isRegister = true;
                mMsgVerifyCodeDialog.setScene("reg_page");
                validateMode = EnumValidateMode.Register.getValue();
                VerifyCodeRequest.requestVerifyCode(LoginMobileActivity.this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null, null, TASK_ID_SEND_VERIFY_CODE, LoginMobileActivity.this);
                alertDialog.dismiss();

            }
        });

        alertDialog.setContentView(dialogLayout);
        DensityUtil util = new DensityUtil(this);
        int width = util.getScreenWidth();
        LoadingDialogUtils.setDialogSize(alertDialog, width * 74 / 100, util.dip2px(165.0F));
        return alertDialog;
    }

    /**
     * Hides the button label while the spinner runs, so the view shows only the loading animation.
     */
    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.startLoading();
        tvSendCode.setText("");
    }

    /**
     * Restores the send-code label; it is called from both network callbacks and before opening
     * BindMobileActivity.
     */
    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stopLoading();
        tvSendCode.setText("发送验证码");
    }
}
