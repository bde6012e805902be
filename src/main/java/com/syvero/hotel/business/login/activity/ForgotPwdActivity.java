/*
 * Starts a password reset by phone number. A phone and area code are entered, an SMS code is
 * requested, an image-captcha challenge is handled when the server asks for one, and the SMS code
 * is checked in a dialog before the new-password screen opens. `getCurrentPhone` and
 * `onAreaSelectOk` apply the length rule that enables sending. Every send uses
 * `TASK_ID_SEND_VERIFY_CODE`, so initial sends, dialog resends and captcha resends all return
 * through `onNetSuccess` and `onNetError`. A successful send opens `MsgVerifyCodeDialog`, whose
 * verify token launches `SetPasswordActivity`. That activity's `RESULT_OK` is passed back to this
 * screen's caller.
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
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.business.profile.KFNewActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.widget.CircleLoadingView;

import unnamed.AnalyticsTracker;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.CustomToast;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import unnamed.LoadingDialogUtils;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import unnamed.StringUtils;
import unnamed.VerifyCodeRequest;
import unnamed.ViewInject;

/**
 * 忘记密码输入手机号页面
 *
 */
public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener, AreaSelectDialog.AreaSelectListener,
        ImageVerifyCodeDialog.ImgVerifyCodeListener, MsgVerifyCodeDialog.MsgVerifyCodeListener, NetCallback,
        SplitPhoneEditText.CurrentPhoneListener {

    static final long serialVersionUID = -7740309609504292184L;
    /**
     * Request code for `SetPasswordActivity`, checked in `onActivityResult`.
     */
    private final int REQUEST_SET_NEW_PWD = 15;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_subTitle)
    private TextView tvSubtitle;
    @ViewInject(R.id.et_mobileInput)
    private SplitPhoneEditText etMoBileInput;
    @ViewInject(R.id.tv_inputErrorHint)
    private TextView tvInputErrorHint;
    @ViewInject(R.id.iv_inputClear)
    private ImageView ivInputClear;
    @ViewInject(R.id.lly_areaCode)
    private LinearLayout llyAreaCode;
    @ViewInject(R.id.tv_areaCode)
    private TextView tvAreaCode;
    @ViewInject(R.id.lly_anotherLoginContainer)
    private LinearLayout llyAnotherLoginContainer;
    @ViewInject(R.id.tv_anotherLoginTitle)
    private TextView tvAnotherLoginTitle;
    @ViewInject(R.id.tv_accountLogin)
    private TextView tvAccountLogin;
    @ViewInject(R.id.tv_sendCode)
    private TextView tvSendCode;
    @ViewInject(R.id.clv_loading)
    private CircleLoadingView clvLoading;

    private TJCommonHeader commonHeader;
    private AreaSelectDialog mAreaSelectDialog;
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
    /**
     * Read from the intent, with -1 when the extra is absent. It is given to both verify-code
     * dialogs and sent with every SMS request.
     */
    private int bizCode;//短信验证码业务类型
    /**
     * Set by the `SplitPhoneEditText` callback and null until the first one arrives;
     * `onAreaSelectOk` checks for that null.
     */
    private String currentPhone;//当前输入的手机号
    /**
     * One tag shared by every SMS send, so the callbacks cannot tell an initial send from a
     * resend.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.SendSMSCode.getValue();
    private int userID;

    public static void startMeForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ForgotPwdActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, ForgotPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * `getStringExtra` returns null for a missing key, so with an intent but no "Mobile" extra,
     * the "" default becomes null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("Mobile");
            bizCode = intent.getIntExtra("bizCode", -1);
        }
    }

    /**
     * The initializer runs before `onCreate`, so `getIntentData` overwrites this value.
     */
    private String mobile = "";//传入的手机号

    /***********************************************************************************************************
     *
     * life cycle
     *
     ************************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgotpsw_input_mobile);
        // Runs before `initView`, which prefills `mobile`, and before `init`, which hands
        // `bizCode` to the dialogs.
        getIntentData();
        initHeader();
        initView();
        init();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.header);
        commonHeader.setBackVisible(true);
        commonHeader.setButtons(R.drawable.header_back_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The back button logs click id 1 and finishes without a result.
                AnalyticsTracker.ForgotPwd.trackClick(ForgotPwdActivity.this, 1, "返回");
                finish();
            }
        }, "", null, "");
    }

    private void initView() {
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);

        // Sending stays disabled until the phone-length rule in `getCurrentPhone` passes.
        tvSendCode.setEnabled(false);
        etMoBileInput.setCurrentPhoneListener(this);

        if (LoadingDialogUtils.hasMobile(mobile)) {//有传入的手机号时填入
            etMoBileInput.setText(mobile);
        }
        // Places the cursor at the trimmed length of the prefilled text.
        etMoBileInput.setSelection(etMoBileInput.getText().toString().trim().length());

        tvTitle.setText("忘记密码？");
        tvSubtitle.setText("您可以通过手机短信验证的方式，重置您的密码完成登录");
        tvAccountLogin.setText("其他问题？需要帮助");
        tvAnotherLoginTitle.setVisibility(View.INVISIBLE);
        llyAnotherLoginContainer.setVisibility(View.INVISIBLE);
    }

    private void init() {
        clvLoading.setParams(this, 4, 3, 3);
        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);

        mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mImgVerifyCodeDialog.setBizCode(bizCode);

        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog.setBizCode(bizCode);
        mMsgVerifyCodeDialog.setVerifyBusiness("forgot_pwd");
    }

    // 输入手机号回调
    @Override
    public void getCurrentPhone(String phoneNum) {
        // Hides the invalid-mobile hint set by `onNetError` as soon as the number changes.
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

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(ivInputClear)) {// 清空手机输入栏
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) {//区号选择
            // The `isAdded` check avoids showing the area dialog twice. The current code is passed
            // in after `show` so that it can be marked as selected.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setSelectedCode(tvAreaCode.getText().toString());
            }

        } else if (v.equals(tvAccountLogin)) {//其他问题，需要帮助
            // Click id 3 opens the help screen without leaving this page.
            AnalyticsTracker.ForgotPwd.trackClick(this, 3, "其他问题，需要帮助");
            KFNewActivity.startMe(this, false);
        } else if (v.equals(tvSendCode)) {
            //发送验证码
            AnalyticsTracker.ForgotPwd.trackClick(this, 2, "发送验证码");
            requestSendCode();
        }
    }

    /**
     * 发送短信验证码
     */
    private void requestSendCode() {
        // Shows the spinner on the send button until a callback hides it.
        btnLoadingStart();
        // `substring(1)` drops the leading "+" that `onAreaSelectOk` adds, so "+86" is sent as
        // "86". The label must be non-empty.
        VerifyCodeRequest.sendSmsCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null, null, TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onNetSuccess(Object object, Object tag) {
        if (isFinishing() || (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        // The spinner stops for any success before the task check.
        btnLoadingHide();
        int taskCode = (Integer) tag;
        if (TASK_ID_SEND_VERIFY_CODE == taskCode) {
            // Closes the captcha dialog once an SMS has gone out after captcha entry.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }

            SendSMSCodeResponse.SendSMSCodeContent content = (SendSMSCodeResponse.SendSMSCodeContent) object;
            CustomToast.makeText(ForgotPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            // The SMS dialog gets the title, the server's `smsToken` and the phone without "+". It
            // is shown if absent, or refreshed when a resend happens while it is open.
            mMsgVerifyCodeDialog.setTitles("输入短信验证码", "验证码已发送至" + tvAreaCode.getText().toString() + " " + etMoBileInput.getText().toString());
            mMsgVerifyCodeDialog.setSmsToken(content.smsToken);
            mMsgVerifyCodeDialog.setPhone(currentPhone, tvAreaCode.getText().toString().substring(1));
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.refresh();
            }
        }

    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (isFinishing() || (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        btnLoadingHide();
        int taskcode = (Integer) tag;
        if (TASK_ID_SEND_VERIFY_CODE == taskcode) {
            // The server asks for an image captcha: the captcha dialog opens, and its input calls
            // `onImageVerificationInput`. Returning here skips the generic toast.
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {//图片验证码
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {//无效的手机号
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }

                tvInputErrorHint.setVisibility(View.VISIBLE);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {//图片验证码错误
                Toast.makeText(ForgotPwdActivity.this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshImageCode();
                }
                return;
            }
        }

        // Other errors show the server message only when `errorCode` is at least -1 and the
        // message is non-empty. A code of -2 always gets the generic text.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCodeBean) {
        // Applies the same length rule as `getCurrentPhone`, guarding against a null
        // `currentPhone` when no number has been typed.
        tvAreaCode.setText("+" + areaCodeBean.code);

        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11);
        } else {
            tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5);
        }
    }

    @Override
    public void onImageVerificationInput(String verifycode, String verifyToken) {
        // Resends with the captcha answer and its token. The shared tag routes the result through
        // the same callbacks, but the send-button spinner is not started.
        VerifyCodeRequest.sendSmsCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), verifycode, verifyToken, TASK_ID_SEND_VERIFY_CODE, this);
    }

    /**
     * A resend asked for from inside the SMS dialog goes out without captcha values.
     */
    @Override
    public void onRequestMsgCode() {
        //请求短信验证码
        VerifyCodeRequest.sendSmsCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), null, null, TASK_ID_SEND_VERIFY_CODE, this);
    }

    @Override
    public void onMsgVerifyResult(String token) {
        // Passes the verify token, the phone, the "forgot_pwd" business name and the area code
        // without "+" to the password screen, then closes the SMS dialog.
        SetPasswordActivity.startMeForResult(this, REQUEST_SET_NEW_PWD, token, userID, currentPhone, "forgot_pwd", "", "", tvAreaCode.getText().toString().substring(1), "");
        mMsgVerifyCodeDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for `REQUEST_SET_NEW_PWD` closes this screen, forwarding
        // `RESULT_OK` to its own caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SET_NEW_PWD) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 开始转菊花
     */
    private void btnLoadingStart() {
        // The spinner replaces the button label; `btnLoadingHide` restores "发送验证码".
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.startAnim();
        tvSendCode.setText("");
    }

    /**
     * 停止转菊花
     */
    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stopAnim();
        tvSendCode.setText("发送验证码");
    }
}
