/*
 * Runs the SMS verification step of login. It shows the phone number, runs a 60-second resend
 * countdown and, once the code input is full, sends the code together with the request id, area
 * code, biz type and extra info taken from setData. A reply tagged 1 becomes a user built from its
 * id and token, which is stored on the application and announced through the bus and the login
 * helper. A failed reply clears the input and shows a toast. Resending goes through the injected
 * controller and restarts the countdown.
 */
package com.syvero.hotel.business.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.model.user;
import com.syvero.tav.uelog.TavFragmentListener;

import com.syvero.hotel.base.BaseFragment;
import unnamed.BusHelper;
import unnamed.DisplayUtils;
import unnamed.LoginEventHelper;
import unnamed.LoginRequest;
import unnamed.RequestHelper;
import unnamed.VerifyCodeController;
import unnamed.WebRouter;

public class MsgVerifyFragment extends BaseFragment implements View.OnClickListener, NetCallback {

    private View rootView;
    private TextView tvPhone;
    private TextView tvResend;
    private LinearLayout layoutTimer;
    private VerificationCodeInput codeInput;
    private TextView tvServiceProtocol;
    private TextView tvPrivacyPolicy;

    /**
     * requestId, areaCode, bizType and extraInfo come only from setData and are sent unchanged
     * with the code in submitCode.
     */
    private String requestId;
    private String phoneNumber;
    private String areaCode;
    /**
     * When true, the timer row is made INVISIBLE rather than GONE, so it still keeps its space in
     * the layout.
     */
    private boolean hideInput = false;
    private int bizType = 0;
    private String extraInfo;

    /**
     * Must be set through setController before the resend label can be clicked, because resendCode
     * calls it without a null check.
     */
    private VerifyCodeController controller;
    private CountDownTimer countDownTimer;
    private String verifyCode;
    /**
     * The previous dialog is handed to RequestHelper.showLoading on each submit, and the returned
     * dialog replaces it.
     */
    private Dialog loadingDialog;

    /**
     * Set in onAttach and used for requests, toasts and web pages; it is still held after detach,
     * so late network callbacks can still reach it.
     */
    private Context context;

    public void setController(VerifyCodeController controller) {
        this.controller = controller;
    }

    /**
     * This can run before or after the view is inflated. View fields are touched only if they
     * already exist, and the countdown restarts only while the view exists.
     */
    public void setData(String phone, String countryCode, String requestId, boolean hideInput, int bizType, String extraInfo) {
        this.requestId = requestId;
        this.areaCode = countryCode;
        this.phoneNumber = phone;
        this.hideInput = hideInput;
        this.bizType = bizType;
        this.extraInfo = extraInfo;
        if (tvPhone != null) {
            tvPhone.setText(phoneNumber);
        }
        if (layoutTimer != null) {
            layoutTimer.setVisibility(hideInput ? View.INVISIBLE : View.VISIBLE);
        }
        if (getView() != null) {
            startCountDown();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before initView runs, because initView applies the values that
        // setData may already have stored.
        rootView = inflater.inflate(R.layout.fragment_msg_verify, container, false);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone_number);
        tvResend = (TextView) rootView.findViewById(R.id.tv_resend);
        layoutTimer = (LinearLayout) rootView.findViewById(R.id.layout_timer);
        codeInput = (VerificationCodeInput) rootView.findViewById(R.id.code_input);
        tvServiceProtocol = (TextView) rootView.findViewById(R.id.tv_service_prtocol);
        tvPrivacyPolicy = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The timer writes to the resend label, so cancelling it here stops ticks from reaching a
        // destroyed view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so setData, initView and resendCode never leave
        // two timers updating the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Counts 60 seconds in 1-second ticks. The label shows whole seconds, truncated, so 59,400
        // ms reads as 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setText(String.valueOf(millisUntilFinished / 1000) + "s后可重新发送");
            }

            @Override
            public void onFinish() {
                tvResend.setText("重新发送");
                tvResend.setTextColor(Color.parseColor("#666666"));
                // This is the only place the resend label becomes clickable. resendCode removes
                // the listener again until the next finish.
                tvResend.setOnClickListener(MsgVerifyFragment.this);
            }
        };
        countDownTimer.start();
    }

    private void initView() {
        startCountDown();
        tvPhone.setText(phoneNumber);
        layoutTimer.setVisibility(hideInput ? View.INVISIBLE : View.VISIBLE);
        tvServiceProtocol.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        codeInput.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        // Box width is 74% of the screen width minus 55 dp, split across 4 boxes using integer
        // maths. Example: on a 1080 px screen where 55 dp is 165 px, 1080*74/100 = 799, minus 165
        // = 634, divided by 4 = 158 px per box, each 165 px tall.
        int width = DisplayUtils.getScreenWidth() * 74 / 100 - DisplayUtils.dp2px(55.0F);
        codeInput.setBoxSize(width / 4, DisplayUtils.dp2px(55.0F));
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                // The code is stored before submitting, because submitCode reads it from the
                // field.
                verifyCode = content;
                submitCode();
            }

            @Override
            public void onIncomplete() {
            }
        });
    }

    private void submitCode() {
        // If RequestHelper.canRequest refuses, nothing is sent and no loading dialog is shown.
        if (RequestHelper.canRequest(context)) {
            loadingDialog = RequestHelper.showLoading(loadingDialog, context, 1);
            // The 1 passed as the second-to-last argument comes back as the tag in onNetSuccess,
            // where case 1 handles this login.
            LoginRequest.loginByVerifyCode(context, bizType, requestId, verifyCode, areaCode, extraInfo, 1, this);
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // tvResend can only reach this point after a countdown has finished, since it has no click
        // listener otherwise.
        if (v.equals(tvResend)) {
            resendCode();
        } else if (v.equals(tvServiceProtocol)) {
            openServiceProtocol();
        } else if (v.equals(tvPrivacyPolicy)) {
            openPrivacyPolicy();
        }
    }

    private void resendCode() {
        // Clears the boxes and asks the controller for a new code. It then greys out the label and
        // removes its listener, so the label can't be clicked again until the restarted countdown
        // finishes.
        codeInput.clear();
        controller.resendVerifyCode();
        tvResend.setText("60s后可重新发送");
        tvResend.setTextColor(Color.parseColor("#dadada"));
        tvResend.setOnClickListener(null);
        startCountDown();
    }

    @Override
    public void onNetSuccess(Object content, Object object) {
        // Network callbacks can arrive after the fragment is detached. In that case only the
        // loading dialog is dismissed.
        dismissLoading();
        if (!isAdded()) {
            return;
        }
        // The tag is the int that was passed with the request; any tag other than 1 is ignored.
        int tag = (int) object;
        switch (tag) {
            case 1:
                LoginMobileResponse.LoginMobileContent responseContent = (LoginMobileResponse.LoginMobileContent) content;
                user user = new user(responseContent.userID, responseContent.userToken);
                onLoginSuccess(user);
                break;
        }
    }

    private void onLoginSuccess(user user) {
        // Posts bus event 8, stores the user on the application, then notifies login listeners, in
        // that order.
        BusHelper.postEvent(8);
        SyveRoApplication.getInstance().setUser(user);
        LoginEventHelper.notifyLoginSuccess();
    }

    @Override
    public void onNetError(TJError error, Object object) {
        dismissLoading();
        if (!isAdded()) {
            return;
        }
        // The entered code is cleared so it can be typed again. The server's message is shown when
        // present, otherwise a generic network error text.
        codeInput.clear();
        if (!TextUtils.isEmpty(error.errorMessage)) {
            Toast.makeText(context, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /** Closes the loading dialog, unless its screen is destroyed (its window went with it). */
    private void dismissLoading() {
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            RequestHelper.dismissLoading(loadingDialog);
        }
    }

    /**
     * Does nothing if the view has not been created yet.
     */
    public void clearCode() {
        if (codeInput != null) {
            codeInput.clear();
        }
    }

    private void openServiceProtocol() {
        String url = "https://m.portal.example/serviceProtocol?ca_s=self1";
        openWebPage(url, "服务协议");
    }

    /**
     * Both policy pages open through WebRouter in mode 2, with FLAG_ACTIVITY_CLEAR_TOP added to
     * the launch.
     */
    private void openWebPage(String url, String title) {
        WebRouter.with(context).setMode(2).setTitle(title).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    private void openPrivacyPolicy() {
        String url = "https://m.portal.example/privacy?ca_s=self1";
        openWebPage(url, "隐私政策");
    }

    @Override
    public void onHiddenChanged (boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle and visibility change is also reported to TavFragmentListener, after the
        // superclass call.
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        TavFragmentListener.tryFragmentUserVisibleHint(this, z);
    }

}
