/*
 * Shows a full-screen dialog where the user types an SMS code, then sends it to a login, register,
 * forgot-password, bind-mobile or change-mobile request chosen by the scene string. Callers fill
 * fields through the setters before showing. onActivityCreated then starts a 60-second resend
 * countdown and applies the titles and input listener. A completed code fires one
 * LoginRequestHelper request with this dialog as callback and an integer tag. onNetSuccess and
 * onNetError branch on that tag or on the error code to store the user, open SetPasswordActivity,
 * notify the VerifyResultListener or show hints; the alias setters at the end forward to the core
 * setters.
 */
package com.syvero.hotel.business.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.SetPasswordActivity;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.user;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import unnamed.DialogUtils;
import unnamed.DisplayUtils;
import unnamed.LoginDialogHelper;
import unnamed.LoginRequestHelper;
import unnamed.BusHelper;
import unnamed.PageRouter;
import unnamed.SessionManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Acts as its own click listener for the resend and subtitle views, and as the NetCallback for
 * every request it starts.
 */
public class MsgVerifyCodeDialog extends TAVDialogFragmentV4 implements View.OnClickListener, NetCallback {

    private CountDownTimer countDownTimer;
    private String mobile;
    private String sessionId;
    private String newMobile;
    private String verifyCode;
    private String token;
    private TextView resendView;
    private TextView subtitleView;
    private TextView titleView;
    private TextView errorHintView;
    private VerificationCodeInput codeInputView;
    private String title;
    private String subtitle;
    private TJCommonHeader header;
    private String oldMobile;
    private VerifyResultListener listener;
    /**
     * Passed as the scene argument of bindMobile and to SetPasswordActivity; set by setVerifyType
     * or setLoginType.
     */
    private int sceneCode;
    /**
     * Selects the request made when the code is complete; a value matching none of the listed
     * strings makes a completed code do nothing.
     */
    private String scene;
    /**
     * Reused across requests: showLoading receives the previous dialog and returns the one to
     * keep.
     */
    private Dialog loadingDialog;
    private user currentUser;
    private String sourceKey;
    private String loginTicket;
    /**
     * Stays -1 until setRegisterInfo sets it, and is forwarded to SetPasswordActivity as it is.
     */
    private int regionType = -1;
    private Activity activity;
    private View rootView;
    private String area;
    /**
     * Counts wrong-code responses since the last success; the fourth one unlocks resend early (see
     * onNetError).
     */
    private int failureCount = 0;
    /**
     * Set by setBizCode; a value of 3 makes a resend tap call handleResend before asking for a new
     * code.
     */
    private int verifyMode = 0;
    /**
     * Numeric area code sent with login and SMS checks; it is 0 when setPhone cannot parse the
     * area.
     */
    private int countryCode = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for requests, toasts, dialogs and navigation, which all run against this activity.
        this.activity = activity;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tjlogin_natvie_code_dialog, container, false);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle_tv);
        resendView = (TextView) rootView.findViewById(R.id.resend_tv);
        errorHintView = (TextView) rootView.findViewById(R.id.error_hint_tv);
        codeInputView = (VerificationCodeInput) rootView.findViewById(R.id.verification_code_input);
        initHeader();
        return rootView;
    }

    /**
     * The body is empty: super isn't called and nothing is written to outState, so fields set
     * through the setters are not saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.LoginDialogSlideAnimBottomTop);
        // requestFeature must run before the dialog gets its content view, which
        // super.onActivityCreated sets, so it has to come before the super call.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onActivityCreated(savedInstanceState);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The countdown starts as the dialog appears, locking resend for 60 seconds; initCodeInput
        // then shows any titles given before the view existed.
        startCountDown();
        initCodeInput();

    }

    @Override
    public void onDestroyView() {
        // Stops ticks from writing to resendView once the view is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }


    public void setVerifyType(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setCountryCode( int countryCode){
        this.countryCode = countryCode;
    }

    public void setMobileAndSession(String mobile, String sessionId) {
        this.mobile = mobile;
        this.sessionId = sessionId;
    }

    public void setContactInfo(String mobile, String sessionId, String newMobile) {
        this.mobile = mobile;
        this.sessionId = sessionId;
        this.newMobile = newMobile;
    }

    public void setPhoneInfo(String mobile, String sessionId, String newMobile, String oldMobile) {
        this.mobile = mobile;
        this.sessionId = sessionId;
        this.newMobile = newMobile;
        this.oldMobile = oldMobile;
    }

    public void setRegisterInfo(String mobile, String sourceKey, String loginTicket, String sessionId, int regionType, String area) {
        this.mobile = mobile;
        this.sourceKey = sourceKey;
        this.loginTicket = loginTicket;
        this.sessionId = sessionId;
        this.regionType = regionType;
        this.area = area;
    }

    public void setCurrentUser(user user) {
        currentUser = user;
    }

    public void setTitles(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        // Before the fragment is added the views may not exist, so the text is only stored here
        // and initCodeInput applies it later.
        if (isAdded()) {
            titleView.setText(title);
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Needs the views from onCreateView. Removing the click listener keeps resend untappable until
     * the new timer's onFinish puts it back.
     */
    public void resetResendCountdown() {
        errorHintView.setVisibility(View.INVISIBLE);
        resendView.setText("60s后可重新发送");
        resendView.setTextColor(Color.parseColor("#dadada"));
        resendView.setOnClickListener(null);
        startCountDown();
    }

    public void setListener(VerifyResultListener listener) {
        this.listener = listener;
    }

    private void startCountDown() {
        // Cancelling first keeps a single timer alive, so repeated resends don't leave two timers
        // writing the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42,700 ms left shows 42.
                resendView.setText(millisUntilFinished / 1000 + "s后可重新发送");
            }

            @Override
            public void onFinish() {
                resendView.setText("重新发送");
                resendView.setTextColor(Color.parseColor("#666666"));
                resendView.setOnClickListener(MsgVerifyCodeDialog.this);
            }
        }.start();

    }

    private void initHeader() {
        header = (TJCommonHeader) rootView.findViewById(R.id.common_header);
        header.setLightStyle(true);
        header.setup(R.drawable.tjlogin_x, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The close button asks for confirmation. Only the confirm branch stops the timer,
                // clears the code and dismisses; the second button gets no listener.
                DialogUtils.createConfirmDialog(activity, "验证码短信可能略有延迟，确认返回并重新开始？",
                        "确认返回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                codeInputView.clearCode();
                                errorHintView.setVisibility(View.INVISIBLE);
                                dismiss();
                            }
                        },
                        "继续等待", null).show();
            }
        }, "", null, "");
    }

    private void initCodeInput() {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        subtitleView.setOnClickListener(this);
        codeInputView.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        // Each cell is a quarter of the screen width less 45dp, in pixels; for example, 1080 px
        // wide at 3x density gives (1080 - 135) / 4 = 236 px wide by 180 px high.
        codeInputView.setItemSize((DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(45)) / 4, DisplayUtils.dp2px(60));
        codeInputView.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String completeCode) {
                // Kept in a field because the response handlers reuse it for the listener and
                // SetPasswordActivity.
                verifyCode = completeCode;
                // The scene picks the request. Its tag argument is what onNetSuccess switches on:
                // 1 for login, 7 for register, 6 for forgot password, 2 and 3 for binding, and 5
                // for a mobile change.
                if ("mobile_login".equals(scene)) {
                    sendLoginCode();
                } else if ("reg_page".equals(scene)) {
                    LoginRequestHelper.checkSmsCode(activity, countryCode, mobile, sessionId, token, verifyCode, 7, MsgVerifyCodeDialog.this);
                } else if ("forgot_pwd".equals(scene)) {
                    LoginRequestHelper.checkSmsCode(activity, countryCode, mobile, sessionId, token, verifyCode, 6, MsgVerifyCodeDialog.this);
                } else if ("account_login".equals(scene)) {
                    sendLoginCode();
                } else if ("bind_mobile".equals(scene)) {
                    // Only the bind and change scenes check canRequest and show a loading dialog;
                    // when canRequest is false, nothing is sent.
                    if (LoginDialogHelper.canRequest(activity)) {
                        loadingDialog = LoginDialogHelper.showLoading(loadingDialog, activity, Integer.valueOf(2));
                        // Requires setCurrentUser or setUser first, since currentUser.userToken is
                        // read here.
                        LoginRequestHelper.bindMobile(activity, mobile, sessionId, token, verifyCode, sceneCode, currentUser.userToken, loginTicket, 2, MsgVerifyCodeDialog.this);
                    }
                } else if ("bind_mobile_oauth".equals(scene)) {
                    if (LoginDialogHelper.canRequest(activity)) {
                        loadingDialog = LoginDialogHelper.showLoading(loadingDialog, activity, Integer.valueOf(3));
                        LoginRequestHelper.bindMobile(activity, mobile, sessionId, token, verifyCode, sceneCode, currentUser.userToken, loginTicket, 3, MsgVerifyCodeDialog.this);
                    }
                } else if ("mobile_change".equals(scene)) {
                    if (LoginDialogHelper.canRequest(activity)) {
                        loadingDialog = LoginDialogHelper.showLoading(loadingDialog, activity, Integer.valueOf(5));
                        // oldMobile comes only from the four-string setPhoneInfo, and the mobile
                        // argument goes last here.
                        LoginRequestHelper.changeMobile(activity, 5, oldMobile, newMobile, verifyCode, sessionId, mobile, MsgVerifyCodeDialog.this);
                    }
                }

            }

            @Override
            public void onInputChanged() {
                // Typing again hides the wrong-code hint.
                errorHintView.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void sendLoginCode() {
        LoginRequestHelper.loginByMobile(activity, countryCode, mobile, verifyCode, sessionId, token, 1, this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The resend view only has this listener once the countdown ends or the fourth failure
        // unlocks it.
        if (v.equals(resendView)) {
            if (verifyMode == 3) {
                LoginDialogHelper.handleResend(activity);
            }
            requestNewCode();
        } else if (v.equals(subtitleView) && !TextUtils.isEmpty(subtitleView.getText().toString()) && subtitleView.getText().toString().contains("示例网站服务协议")) {
            openServiceAgreement();
        }


    }

    /**
     * Clears the code, restarts the countdown, then asks the listener to send a new SMS; the
     * listener must be set.
     */
    private void requestNewCode() {
        codeInputView.clearCode();
        resetResendCountdown();
        listener.onRequestMsgCode();
    }

    @Override
    public void onNetSuccess(Object result, Object reqData) {
        // Responses that arrive while the dialog isn't visible are ignored.
        if (!isVisible()) {
            return;
        }
        LoginDialogHelper.dismissLoading(loadingDialog);
        codeInputView.clearCode();
        // reqData is read as the Integer tag given to the request; the comparisons with 2, 3, 5, 6
        // and 7 auto-unbox it just like intValue does.
        Integer type = (Integer) reqData;
        if (type == 2) {//绑定手机成功
            BindMobileResponse.BindMobileContent bindMobileContent = (BindMobileResponse.BindMobileContent) result;
            onVerifySuccess(new user(bindMobileContent.userID, bindMobileContent.userToken), verifyCode);
        } else if (type == 3) {//第三方登陆验证码验证成功
            BindMobileResponse.BindMobileContent content = (BindMobileResponse.BindMobileContent) result;
            onVerifySuccess(new user(content.userID, content.userToken), verifyCode);
        } else if (type.intValue() == 1) {//验证码登陆正常的返回值
            LoginMobileResponse.LoginMobileContent content = (LoginMobileResponse.LoginMobileContent) result;
            onVerifySuccess(new user(content.userID, content.userToken), verifyCode);
        } else if (type == 6) {//忘记密码验证成功
            // 15 is the request code for the result, and the forgot_pwd flow passes an empty user
            // token.
            SetPasswordActivity.startMeForResult(activity, 15, area, mobile, sourceKey, regionType, verifyCode, "forgot_pwd", sessionId, token, sceneCode, "",countryCode);
            dismiss();
        } else if (type == 7) {//注册完成
            listener.onMsgVerifyResult(verifyCode);
            dismiss();
        } else if (type == 5) {//修改手机号验证码成功
            // Unlike tags 6 and 7, a successful mobile change keeps the dialog open, so the
            // listener decides what follows.
            listener.onMsgVerifyResult(verifyCode);
        }
    }

    private void onVerifySuccess(user loginUser, String smsCode) {
        // The new user is stored in the application before the listener runs, so the listener sees
        // the signed-in user; the session refresh and counter reset follow.
        BusHelper.postEvent(8);
        SyveRoApplication.getInstance().setUser(loginUser);
        listener.onMsgVerifyResult(smsCode);
        SessionManager.refreshSession();
        failureCount = 0;
    }

    @Override
    public void onNetError(TJError error, Object reqData) {
        if (!isVisible()) {
            return;
        }
        LoginDialogHelper.dismissLoading(loadingDialog);
        codeInputView.clearCode();
        // These four error codes count as a wrong or stale code, and only they show the hint and
        // raise failureCount.
        if (error.errorCode == EnumAPIErrorCode.SmsCodeVerifyFail.getValue() ||
                error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue() || error.errorCode == EnumAPIErrorCode.NewSmsCodeError.getValue()) {
            errorHintView.setVisibility(View.VISIBLE);
            failureCount++;
            // Exactly the fourth failure stops the timer and enables resend early. Failures one to
            // three only show the hint, and a fifth leaves resend as it is.
            if (failureCount == 4) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                resendView.setText("重新发送");
                resendView.setTextColor(Color.parseColor("#666666"));
                resendView.setOnClickListener(this);
            }
        }
        // A third-party binding that needs a password moves to SetPasswordActivity under
        // oauth_set_pwd with the current user's token, so currentUser must be set.
        if (error.errorCode == EnumAPIErrorCode.NeedSetPwd.getValue()) {//第三方登陆需要设置密码
            SetPasswordActivity.startMeForResult(activity, 15, area, mobile, sourceKey, regionType, verifyCode, "oauth_set_pwd", sessionId, token, sceneCode, currentUser.userToken,countryCode);
            dismiss();
        }
        // Every error that passes the visibility check ends in a toast, using the server message
        // when present and a fallback text otherwise.
        if (!TextUtils.isEmpty(error.errorMessage)) {
            Toast.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }


    private void openServiceAgreement() {
        openWebPage("https://m.rental.example/serviceProtocol?ca_s=self1");
    }

    private void openWebPage(String url) {
        // Opens the agreement as an in-app page of type 2 and adds FLAG_ACTIVITY_CLEAR_TOP to the
        // launch.
        PageRouter.with(activity).setType(2).setTitle("服务协议").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits normally, which throws IllegalStateException once the host has saved
        // its state. The fallback adds the fragment with commitAllowingStateLoss so it still
        // appears, though it may be lost on restore.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Callers implement onMsgVerifyResult to receive the accepted code and onRequestMsgCode to
     * send a fresh SMS.
     */
    public interface VerifyResultListener {
        public void onMsgVerifyResult(String smsCode);

        public void onRequestMsgCode();
    }

    /*
     * The setters under the names the login, register, password and mobile screens call. An area
     * code ("86") sets both the area and the numeric country code.
     */
    public interface MsgVerifyCodeListener extends VerifyResultListener {
    }

    public void setMsgVerifyCodeListener(VerifyResultListener listener) {
        setListener(listener);
    }

    /** The SMS business (3: register, which ends a pending loading on resend). */
    public void setBizCode(int bizCode) {
        this.verifyMode = bizCode;
    }

    public void setVerifyBusiness(String scene) {
        setScene(scene);
    }

    public void setPageName(String scene) {
        setScene(scene);
    }

    public void setBizType(String scene) {
        setScene(scene);
    }

    public void setMessage(String title, String subtitle) {
        setTitles(title, subtitle);
    }

    public void setTip(String title, String subtitle) {
        setTitles(title, subtitle);
    }

    public void setPrompt(String title, String subtitle) {
        setTitles(title, subtitle);
    }

    public void setTexts(String title, String subtitle) {
        setTitles(title, subtitle);
    }

    public void setTitleAndHint(String title, String subtitle) {
        setTitles(title, subtitle);
    }

    public void setSmsToken(String token) {
        setToken(token);
    }

    /**
     * Parses the area as the country code: " 86 " gives 86, while a non-numeric or null area
     * throws and falls back to 0.
     */
    public void setPhone(String mobile, String area) {
        this.mobile = mobile;
        this.area = area;
        try {
            setCountryCode(Integer.parseInt(area.trim()));
        } catch (RuntimeException e) {
            setCountryCode(0);
        }
    }

    /**
     * Shares its name with the four-string setPhoneInfo, but here the second argument is the area,
     * not a session id.
     */
    public void setPhoneInfo(String mobile, String area, String token) {
        setPhone(mobile, area);
        setToken(token);
    }

    public void setPhoneAndToken(String mobile, String area, String token) {
        setPhoneInfo(mobile, area, token);
    }

    public void setPhoneAndAreaCode(String mobile, String area) {
        setPhone(mobile, area);
    }

    public void setMobileAndCountry(String mobile, String area) {
        setPhone(mobile, area);
    }

    /** Binding a mobile to an account signed in by name (loginType 1) or by a third party (2). */
    public void setVerifyParams(String mobile, String loginName, String password, String area, int loginType, String imgUrl) {
        setPhone(mobile, area);
        // loginType becomes sceneCode, which is later sent as bindMobile's scene argument.
        setVerifyType(loginType);
    }

    /** Changing the mobile: the new number, its SMS token and the flow token of the old number's check. */
    public void setVerifyParams(String newMobile, String area, String newSmsToken, String checkedSmsToken) {
        // setPhone sets mobile and area to the new number, and the flow token from the old
        // number's check goes into sessionId for changeMobile.
        setPhone(newMobile, area);
        this.newMobile = newMobile;
        this.sessionId = checkedSmsToken;
        setToken(newSmsToken);
    }

    public void setUser(user user) {
        setCurrentUser(user);
    }

    public void setLoginType(int loginType) {
        setVerifyType(loginType);
    }

    /**
     * refresh, refreshCode, resendCode and resetCountdown all restart the resend countdown without
     * requesting a new SMS.
     */
    public void refresh() {
        resetResendCountdown();
    }

    public void refreshCode() {
        resetResendCountdown();
    }

    public void resendCode() {
        resetResendCountdown();
    }

    public void resetCountdown() {
        resetResendCountdown();
    }

}
