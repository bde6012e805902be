/*
 * Runs the screen where a user binds a mobile number after an account login or an OAuth login, set
 * by the "from_where" extra. Typing in the split phone field calls getCurrentPhone, which stores
 * currentPhone and enables the send button by length rules that depend on the area code. A send
 * goes through VerifyCodeRequest, and its reply returns to onNetSuccess or onNetError, matched by
 * TASK_ID_SEND_VERIFY_CODE. Success opens the SMS code dialog, and a captcha demand opens the
 * image code dialog, which sends again with code and key. A confirmed SMS code refreshes user info
 * and closes the screen.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.user;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.CircleLoadingView;

import unnamed.AppLogger;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import unnamed.CustomToast;
import unnamed.LoginEvents;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import unnamed.StringUtils;
import unnamed.VerifyCodeRequest;
import unnamed.ViewInject;

public class BindMobileActivity
        extends BaseActivity implements View.OnClickListener, AreaSelectDialog.AreaSelectListener, ImageVerifyCodeDialog.ImgVerifyCodeListener, MsgVerifyCodeDialog.MsgVerifyCodeListener, NetCallback, SplitPhoneEditText.CurrentPhoneListener {

    /**
     * Request code checked in onActivityResult: a RESULT_OK reply for this code makes this screen
     * return RESULT_OK to its own caller and close.
     */
    public static final int OAUTH_REQUEST_SET_PWD = 15;

    static final long serialVersionUID = 6317037954483539602L;
    @ViewInject(id = R.id.ll_user_info_container)
    private LinearLayout llyUserInfoContainer;
    @ViewInject(id = R.id.cv_img_avatar)
    private CircleImageView imgAvatar;
    @ViewInject(id = R.id.tv_user_name)
    private TextView tvUserName;
    @ViewInject(id = R.id.split_et_input_mobile)
    private SplitPhoneEditText etMoBileInput;
    @ViewInject(id = R.id.tv_area_code)
    private TextView tvAreaCode;
    @ViewInject(id = R.id.tv_input_error_hint)
    private TextView tvInputErrorHint;
    @ViewInject(id = R.id.tv_send_code)
    private TextView tvSendCode;
    @ViewInject(id = R.id.clv_loading)
    private CircleLoadingView clvLoading;
    @ViewInject(id = R.id.tv_subtitle)
    private TextView tvSubtitle;
    @ViewInject(id = R.id.iv_input_clear)
    private ImageView ivInputClear;
    @ViewInject(id = R.id.lly_area_code)
    private LinearLayout llyAreaCode;

    private TJCommonHeader commonHeader;

    private AreaSelectDialog mAreaSelectDialog;
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;

    /**
     * Passed to every VerifyCodeRequest.send and compared with the taskid of each reply to
     * recognise send-code results; init sets it from fromWhere, and if fromWhere matches neither
     * branch it keeps the int default 0.
     */
    private int TASK_ID_SEND_VERIFY_CODE;

    private String fromWhere;
    private String loginName;
    private String password;

    private String imgUrl;
    private String userName;
    private int loginType;
    private int userID;
    private String userToken;

    private String currentPhone;
    private int bizCode;

    /**
     * Builds the extras read by getIntentData; unlike startMe it carries account, password, user
     * id, token and biz code, and returns its result to the caller.
     */
    public static void startMeForResult(Activity activity, int requestCode, String userName, String userPwd, String fromWhere, int userID, String userToken, int bizCode) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        intent.putExtra("user_account", userName);
        intent.putExtra("user_pwd", userPwd);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("user_id", userID);
        intent.putExtra("user_token", userToken);
        intent.putExtra("biz_code", bizCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without expecting a result; the extras it leaves out are read back by getIntentData
     * as null strings or -1 ints.
     */
    public static void startMe(Context activity, String imgUrl, String userName, String fromWhere, int loginType) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        intent.putExtra("user_img", imgUrl);
        intent.putExtra("user_name", userName);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("login_type", loginType);
        activity.startActivity(intent);
    }

    /**
     * Missing int extras fall back to -1 and missing strings to null, so fields that a launcher
     * did not set hold those values.
     */
    private void getIntentData() {
        this.loginName = this.getIntent().getStringExtra("user_account");
        this.password = this.getIntent().getStringExtra("user_pwd");
        this.fromWhere = this.getIntent().getStringExtra("from_where");
        this.imgUrl = this.getIntent().getStringExtra("user_img");
        this.userName = this.getIntent().getStringExtra("user_name");
        this.loginType = this.getIntent().getIntExtra("login_type", -1);

        this.userID = this.getIntent().getIntExtra("user_id", -1);
        this.userToken = this.getIntent().getStringExtra("user_token");
        this.bizCode = this.getIntent().getIntExtra("biz_code", -1);
    }

    /**
     * getIntentData must run before init, because init reads fromWhere, bizCode, userName and
     * imgUrl to configure the dialogs and the header area.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bind_mobile_activity);
        this.initHeader();
        this.getIntentData();
        this.init();
        this.initView();
    }

    private void initHeader() {
        this.commonHeader = (TJCommonHeader) this.findViewById(R.id.commonheader);
        this.commonHeader.setBackVisible(true);
        this.commonHeader.setLeftButton(R.drawable.bar_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BindMobileActivity.this.finish();
            }
        }, "", null, "");
    }

    private void initView() {
        this.llyAreaCode.setOnClickListener(this);
        this.ivInputClear.setOnClickListener(this);
        this.tvSendCode.setOnClickListener(this);
        this.etMoBileInput.setCurrentPhoneListener(this);
    }

    /**
     * Registers for events (undone in onDestroy), keeps the send button disabled until a valid
     * phone is typed, and creates the three dialogs with this activity as their listener.
     */
    private void init() {
        EventBusHelper.register(this);
        this.tvSendCode.setEnabled(false);
        this.mAreaSelectDialog = new AreaSelectDialog();
        this.mAreaSelectDialog.setAreaSelectListener(this);
        this.mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        this.mImgVerifyCodeDialog.setImgVerifyCodeListener(this);
        this.mImgVerifyCodeDialog.setBizCode(this.bizCode);
        this.mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        this.mMsgVerifyCodeDialog.setMsgVerifyCodeListener(this);
        this.mMsgVerifyCodeDialog.setBizCode(this.bizCode);

        this.clvLoading.setParams(this, 4, 3, 3);

        // Account login hides the user card and uses the BindMobile validate mode with scene
        // "bind_mobile" and login type 1.
        if ("account_login".equals(fromWhere)) {
            this.llyUserInfoContainer.setVisibility(View.GONE);
            this.TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.BindMobile.getValue();
            this.mMsgVerifyCodeDialog.setScene("bind_mobile");
            this.mMsgVerifyCodeDialog.setLoginType(1);
            return;
        } else if ("oauth_login".equals(fromWhere)) {
            // OAuth login reuses the displayed user name as loginName, which setVerifyParams later
            // passes to the SMS dialog, and shows the avatar and name.
            this.loginName = this.userName;
            this.llyUserInfoContainer.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(this.imgUrl, this.imgAvatar, R.drawable.default_icon);
            this.tvUserName.setText(this.userName);
            this.TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.OauthLogin.getValue();
            this.mMsgVerifyCodeDialog.setScene("bind_mobile_oauth");
            this.mMsgVerifyCodeDialog.setLoginType(2);
        }
    }

    /**
     * Called by SplitPhoneEditText with the current number; any edit also hides the invalid-number
     * hint. With area code +86 the button needs exactly 11 characters (10 or 12 disable it); with
     * any other code it needs at least 6 (6 enables, 5 disables).
     */
    @Override
    public void getCurrentPhone(String phone) {
        this.tvInputErrorHint.setVisibility(View.INVISIBLE);
        this.currentPhone = phone;
        if (etMoBileInput.getText().toString().length() > 0) {
            this.ivInputClear.setVisibility(View.VISIBLE);
        } else {
            this.ivInputClear.setVisibility(View.INVISIBLE);
        }
        if ("+86".equals(this.tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(phone.length() == 11);
        } else {
            tvSendCode.setEnabled(phone.length() > 5);
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(this.ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(this.llyAreaCode)) {
            // The isAdded check stops a second tap from adding the same fragment again, which the
            // FragmentManager rejects; the current area is passed after show so the dialog can
            // mark it.
            if (!this.mAreaSelectDialog.isAdded()) {
                this.mAreaSelectDialog.show(this.getSupportFragmentManager(), this.mAreaSelectDialog.getClass().getName());
                this.mAreaSelectDialog.setCurrentArea(tvAreaCode.getText().toString());
            }
        } else if (v.equals(this.tvSendCode)) {
            this.requestSendCode();
        }
    }

    /**
     * First send carries no captcha code or key; substring(1) drops the leading "+" that
     * onAreaSelectOk adds, so "+86" is sent as "86".
     */
    private void requestSendCode() {

        this.btnLoadingStart();
        VerifyCodeRequest.send(this, this.bizCode, this.currentPhone, tvAreaCode.getText().toString().substring(1), null, null, this.TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onNetSuccess(Object resultData, Object taskid) {
        // Replies can arrive after the screen is closing; isDestroyed exists only from API 17,
        // hence the version check before calling it.
        if (this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed())) {
            return;
        }

        // Restores the button label and stops the spinner for every reply, whether or not it is a
        // send-code reply.
        this.btnLoadingHide();
        if (((int) taskid) == this.TASK_ID_SEND_VERIFY_CODE) {
            // A successful send means any captcha step is over, so the image dialog is closed if
            // shown.
            if (this.mImgVerifyCodeDialog.isAdded()) {
                this.mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            SendSMSCodeResponse.SendSMSCodeContent mSendSMSCodeContent = (SendSMSCodeResponse.SendSMSCodeContent) resultData;
            CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            // Hands the SMS dialog what it needs to verify: the sms token from the reply, the
            // phone and area code without "+", the login fields and a user built from userID and
            // userToken.
            this.mMsgVerifyCodeDialog.setTip("输入短信验证码", "验证码已发送至" + tvAreaCode.getText().toString() + " " + this.etMoBileInput.getText().toString());
            this.mMsgVerifyCodeDialog.setSmsToken(mSendSMSCodeContent.smsToken);
            this.mMsgVerifyCodeDialog.setVerifyParams(this.currentPhone, this.loginName, this.password, tvAreaCode.getText().toString().substring(1), this.loginType, this.imgUrl);
            this.mMsgVerifyCodeDialog.setUser(new user(this.userID, this.userToken));
            // The dialog is shown on the first successful send and only refreshed on later ones,
            // such as a resend triggered from inside it.
            if (!this.mMsgVerifyCodeDialog.isAdded()) {
                this.mMsgVerifyCodeDialog.show(this.getSupportFragmentManager(), this.mMsgVerifyCodeDialog.getClass().getName());
            } else {
                this.mMsgVerifyCodeDialog.refresh();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object taskid) {
        // Same closing check as onNetSuccess, inverted so the whole handler is skipped for a
        // finishing or destroyed screen.
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.isDestroyed())) {

            this.btnLoadingHide();
            if (((int) taskid) == this.TASK_ID_SEND_VERIFY_CODE) {
                // The server demands an image code: the captcha dialog opens once, and returning
                // skips the generic toast below.
                if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {// 显示图形验证码
                    if (!this.mImgVerifyCodeDialog.isAdded()) {
                        this.mImgVerifyCodeDialog.show(this.getSupportFragmentManager(), this.mImgVerifyCodeDialog.getClass().getName());
                    }
                    return;

                } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                    Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                    if (this.mImgVerifyCodeDialog.isAdded()) {
                        this.mImgVerifyCodeDialog.refresh();
                    }
                    return;
                } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                    if (this.mImgVerifyCodeDialog.isAdded()) {
                        this.mImgVerifyCodeDialog.dismissAllowingStateLoss();
                    }
                    this.tvInputErrorHint.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // The server message is shown only when errorCode is at least -1 and the message is
            // not empty; for example errorCode -2, or an empty message, gives the fixed
            // network-error text.
            if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
                Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Re-checks the send button with the same length rules as getCurrentPhone after the area code
     * changes; currentPhone is null until the first edit, which keeps the button disabled.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean bean) {
        tvAreaCode.setText("+" + bean.code);
        if ("+86".equals(this.tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(this.currentPhone != null && this.currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(this.currentPhone != null && this.currentPhone.length() > 5);
        }
    }

    /**
     * Sends again with the code and key from the captcha dialog; a success then closes that dialog
     * in onNetSuccess.
     */
    @Override
    public void onImageVerificationInput(String code, String key) {
        VerifyCodeRequest.send(this, this.bizCode, this.currentPhone, tvAreaCode.getText().toString().substring(1), code, key, this.TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * Resend asked by the SMS dialog goes without captcha data, and any open captcha dialog is
     * closed at once.
     */
    @Override
    public void onRequestMsgCode() {
        VerifyCodeRequest.send(this, this.bizCode, this.currentPhone, tvAreaCode.getText().toString().substring(1), null, null, this.TASK_ID_SEND_VERIFY_CODE, this);
        if (this.mImgVerifyCodeDialog.isAdded()) {
            this.mImgVerifyCodeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * After the SMS step succeeds, asks SyveRoService to refresh user info, closes the dialog and
     * finishes this screen.
     */
    @Override
    public void onMsgVerifyResult(String t) {
        SyveRoService.startAction(this, SyveRoService.ServiceAction.RefreshUserInfo.getValue());
        if (this.mMsgVerifyCodeDialog.isAdded()) {
            this.mMsgVerifyCodeDialog.dismissAllowingStateLoss();
        }
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OAUTH_REQUEST_SET_PWD) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    /**
     * A login status event with status 8 makes this screen return RESULT_OK and close.
     */
    public void onEvent(EventBusHelper.LoginStatusEvent loginStatusEvent) {
        if (loginStatusEvent.getStatus() == 8) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    public void onEvent(LoginEvents.UserLogoutEvent event) {

        AppLogger.i(TAG, "onEvent:onUserLogout");
    }

    /**
     * Unregisters before super.onDestroy, pairing with the register call in init so no more events
     * reach a destroyed screen.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the button text while the spinner runs in its place; btnLoadingHide puts the label
     * back when a reply arrives.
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
