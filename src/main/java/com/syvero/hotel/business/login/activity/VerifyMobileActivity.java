/*
 * Confirms the currently bound mobile before a number change: it requests an SMS code, checks the
 * code the user types, and opens BindNewMobileActivity with the token the check returns. Tapping
 * the send label starts a 60-second CountDownTimer that removes the label's listener until
 * resetTimer restores it. The code field stays unfocusable until a send succeeds. Send and check
 * requests share the NetCallback methods and are told apart by the task-id constants echoed back.
 * When the server demands an image code, ImageVerifyCodeDialog collects it and calls
 * onImageVerificationInput, which resends with it. Both the header back icon and the system back
 * key go through a confirmation dialog.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.widget.CircleLoadingView;

import unnamed.AlertDialogHelper;
import unnamed.ActivityTracker;
import unnamed.CustomToast;
import com.syvero.hotel.business.login.dialog.ImageVerifyCodeDialog;
import unnamed.LoadingDialogUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VerifyCodeRequest;

/**
 * 更换手机时的认证手机号界面
 */
public class VerifyMobileActivity extends BaseActivity implements OnClickListener,
        ImageVerifyCodeDialog.ImgVerifyCodeListener, NetCallback {
    static final long serialVersionUID = -1711336895641987481L;
    /**
     * Task ids passed with each request and echoed back as the callback's second argument to route
     * the result.
     */
    private static final int TASK_ID_SEND_SMS_CODE = 1;
    private static final int TASK_ID_CHECK_SMS_CODE = 2;
    private TJCommonHeader commonHeader;
    private TextView tvTopTips;
    private TextView tvGetVerifyCodeAndTimer;
    private TextView tvCodeHint;
    private TextView btnVerify;

    private CircleLoadingView clvLoading;
    private CountDownTimer timer;
    private ImageVerifyCodeDialog mImgVerifyCodeDialog;
    private EditText etCode;

    /**
     * Replaced by the data of each successful send; checkSmsCode always sends the latest one.
     */
    private String smsToken = "";
    /**
     * Filled by a successful check and handed to BindNewMobileActivity.
     */
    private String checkSmsToken = "";
    private String mobile;
    private String countryCode;
    /**
     * Counts taps on the send label and is never reset, so the help dialog opens automatically
     * only on exactly the third tap.
     */
    private int requestCount = 0;//请求验证码的次数

    /**
     * @param context     当前活动
     * @param mobile      当前绑定手机号
     * @param countryCode 国家代码
     */
    public static void startMe(Context context, String mobile, String countryCode) {
        // The keys "Mobile" and "CountryCode" must match the ones getIntentData reads.
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("CountryCode", countryCode);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        countryCode = intent.getStringExtra("CountryCode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jp_tjuikit_verify_mobile_activity);
        getIntentData();
        init();
    }

    private void init() {
        commonHeader = (TJCommonHeader) findViewById(R.id.common_header);
        tvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        tvGetVerifyCodeAndTimer = (TextView) findViewById(R.id.tv_get_verify_code_and_timer);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCodeHint = (TextView) findViewById(R.id.tv_code_hint);
        btnVerify = (TextView) findViewById(R.id.button_verify);
        clvLoading = (CircleLoadingView) findViewById(R.id.action_btn_loading);

        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        mImgVerifyCodeDialog = new ImageVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        commonHeader.setHeaderWithRightIcon(R.drawable.common_title_back, new OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                goBack();
            }
        }, 0, null, "身份验证");

        // 处理电话掩码
        String telMasked = "";
        // An 11-character number keeps its first 3 and last 4 characters, so "13812345678" shows
        // as "138****5678"; other lengths are shown as they are, and when isNotEmpty fails the
        // text stays empty.
        if (StringUtils2.isNotEmpty(mobile)) {
            if (mobile.length() == 11)
                telMasked = mobile.substring(0, 3) + "****" + mobile.substring(7);
            else
                telMasked = mobile;
        }
        tvTopTips.setText("请使用当前绑定手机号 +" + countryCode + " " + telMasked + "接收验证码以完成身份验证");
        // Disabled until VerifyCodeWatcher sees at least four characters.
        btnVerify.setEnabled(false);
        etCode.addTextChangedListener(new VerifyCodeWatcher());

        // The field cannot take focus until a send succeeds, so no code can be typed before one is
        // requested.
        etCode.setFocusable(false);
        etCode.setFocusableInTouchMode(false);

        tvGetVerifyCodeAndTimer.setOnClickListener(this);
        tvCodeHint.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        clvLoading.setParams(this, 4, 3, 3);
    }

    private void startTimer() {
        // Cancels any running countdown so two timers never write to the label at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs 60 seconds, ticking each second; integer division shows whole seconds, so 59500 ms
        // remaining displays "59s".
        timer = new CountDownTimer(60 * 1000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvGetVerifyCodeAndTimer.setText(String.valueOf(millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                resetTimer();
            }
        }.start();

    }

    /**
     * Restores the resend text, colour and click listener; called when the countdown ends and when
     * a check fails with an expired or wrong code.
     */
    private void resetTimer(){
        String timeText = "重新发送";
        tvGetVerifyCodeAndTimer.setText(timeText);
        tvGetVerifyCodeAndTimer.setTextColor(Color.parseColor("#FF9645"));
        tvGetVerifyCodeAndTimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(tvGetVerifyCodeAndTimer)) {
            // Clears any typed code so an old code is not checked against the new send.
            etCode.getText().clear();
            requestCount++;//第3次请求验证码时显示客服功能
            if (requestCount == 3) {
                LoadingDialogUtils.showHelpDialog(this);
            }
            // A plain send uses empty image values; if the server demands an image code,
            // onNetError opens the dialog instead.
            requestSendCode("", "");
            // The countdown starts at once, whatever the send's outcome, so the label stays
            // disabled for 60 seconds even if the send fails.
            reStartTimer();
        } else if (v.equals(btnVerify)) {
            checkSmsCode();
        } else if (v.equals(tvCodeHint)) {
            LoadingDialogUtils.showHelpDialog(this);
        }
    }

    /**
     * 请求发送验证码
     *
     * @param imgCode  图片验证码
     * @param imgToken 图片验证token
     */
    private void requestSendCode(String imgCode, String imgToken) {
        VerifyCodeRequest.sendSmsCode(this, TASK_ID_SEND_SMS_CODE, imgCode, imgToken, this);
    }

    /**
     * 验证短信验证码是否正确
     */
    private void checkSmsCode() {
        btnLoadingStart();
        // Checks the typed code against the smsToken from the most recent successful send.
        VerifyCodeRequest.checkSmsCode(this, TASK_ID_CHECK_SMS_CODE, smsToken, etCode.getText().toString(), this);
    }

    @Override
    public void onNetSuccess(Object data, Object o) {
        // Ignores results arriving while the screen closes; isDestroyed is only available from API
        // 17.
        if (this.isFinishing() || Build.VERSION.SDK_INT >= 17 && this.isDestroyed()) {
            return;
        }
        Integer taskId = (Integer) o;
        if (taskId == TASK_ID_SEND_SMS_CODE) {
            // Closes the image dialog when the send succeeded after an image code was entered.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            etCode.setFocusable(true);
            etCode.setFocusableInTouchMode(true);
            etCode.requestFocus();
            ActivityTracker.showKeyboard(this, etCode);

            smsToken = (String) data;
        } else if (taskId == TASK_ID_CHECK_SMS_CODE) {
            btnLoadingHide();
            // 验证码验证成功
            checkSmsToken = (String) data;
            // Finishing here removes this screen, so backing out of the next screen does not
            // return to it.
            BindNewMobileActivity.startMe(this, mobile, checkSmsToken);
            finish();
        }
    }

    @Override
    public void onNetError(TJError error, Object data) {
        if (this.isFinishing() || Build.VERSION.SDK_INT >= 17 && this.isDestroyed()) {
            return;
        }
        Integer taskId = (Integer) data;
        if (taskId == TASK_ID_SEND_SMS_CODE) {
            // The server wants an image code: the dialog is shown if not already open, and the
            // return skips the toast below.
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                // 需要输图片验证码
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                // 图形验证码验证失败或过期需要刷新验证码
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refresh();
                }
                return;
            }
            // Any other send error closes the dialog and falls through to the common toast.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
        } else if (taskId == TASK_ID_CHECK_SMS_CODE) {
            btnLoadingHide();
            // Failed checks clear the field, and an expired or wrong code also ends the countdown
            // so a new code can be requested at once.
            etCode.getText().clear();
            //验证码过期或错误
            if (error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                resetTimer();
            }

        }
        // The server message is shown only when errorCode is at least -1 and the message has text;
        // for example, errorCode -2 shows the generic text even with a message.
        if (error.errorCode >= -1 && StringUtils.hasText(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onImageVerificationInput(String authCode, String authToken) {
        requestSendCode(authCode, authToken);
        reStartTimer();
    }

    private void reStartTimer(){
        // Removing the listener makes the label inert during the countdown, and the grey colour
        // marks it as such.
        tvGetVerifyCodeAndTimer.setOnClickListener(null);
        tvGetVerifyCodeAndTimer.setTextColor(Color.parseColor("#DADADA"));
        startTimer();
    }

    class VerifyCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled only for more than three trimmed characters: "123" keeps the button off,
            // while "1234" turns it on.
            btnVerify.setEnabled(etCode.getText().toString().trim().length() > 3);
        }
    }


    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.startLoading();
        btnVerify.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stopLoading();
        btnVerify.setText("验证");
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so no tick updates the label after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the header back icon.
        goBack();
    }

    /**
     * 返回上一页的流程
     */
    private void goBack() {
        // The first button finishes the screen; the second button's handler does nothing beyond
        // the dispatch call, so the user stays on this screen.
        AlertDialogHelper.showConfirm(this, "放弃更换并返回到手机号页面？", "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, "继续修改", new OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }).show();
    }

}
