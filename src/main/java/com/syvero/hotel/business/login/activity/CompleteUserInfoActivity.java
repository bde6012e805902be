/*
 * Collects an optional nickname and avatar after phone sign-up, then registers the account and
 * finishes the login. `launch` packs the registration values into intent extras, and
 * `readIntentExtras` reads them back. The base class's avatar upload hands a token to the
 * `setOnIconUploadListener` callback. Submit or skip calls `VerifyCodeRequest.register` with task
 * code 14, and `onNetSuccess` stores the returned user id and token. A `RefreshUserInfoEvent`
 * fetches the profile under task code 36, and a `LoginSuccessMessage` carrying a `UserInfo` is
 * routed into that same branch, which caches the profile, clears cached data and finishes with
 * `RESULT_OK`. Event bus registration in `initViews` is paired with unregistration in `onDestroy`.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.hotel.business.profile.model.UserRegisterResponse;
import com.syvero.hotel.business.profile.model.WeixinAccessMessage;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.CircleLoadingView;

import unnamed.AccountSessionManager;
import unnamed.AnalyticsTracker;
import unnamed.CacheManager;
import unnamed.CustomToast;
import unnamed.EventBusHelper;
import unnamed.LoadingDialogUtils;
import unnamed.LoginEvents;
import unnamed.StringUtils2;
import unnamed.AppRuntimeFlags;
import unnamed.VerifyCodeRequest;
import unnamed.ViewInject;

/**
 * 完善用户信息，填写用户昵称和上传头像
 */
public class CompleteUserInfoActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, NetCallback {

    //view
    private TJCommonHeader header;
    /**
     * None of the `ViewInject` fields is assigned in this class, so they depend on the annotation
     * being processed before `initViews` dereferences them.
     */
    @ViewInject(value = R.id.avatarLayout)
    private FrameLayout avatarLayout;
    @ViewInject(value = R.id.avatarImage)
    private CircleImageView avatarImage;
    @ViewInject(value = R.id.inputEdit)
    private EditText inputEdit;
    @ViewInject(value = R.id.submitButton)
    private TextView submitButton;
    @ViewInject(value = R.id.skipButton)
    private TextView skipButton;
    @ViewInject(value = R.id.clearButton)
    private ImageView clearButton;

    /**
     * Keeps the clear button's visibility and the submit button's enabled state in step with the
     * nickname text and the avatar token.
     */
    private InputWatcher inputWatcher;
    @ViewInject(value = R.id.clv_loading)
    private CircleLoadingView loadingView;
    private Dialog loadingDialog;

    //intent params
    private String fromWhere;           // 数据来自哪个页面
    private String mobile;              // 手机号
    private String password;            // 密码
    private String smsCode;             // 短信验证码
    private String inviteCode;          // 邀请码
    private String channelCode;         // 推广码
    private String token;               // token
    private String countryCode;         // 国家区号
    /**
     * Stays null until the upload listener sets it; it is sent with the register request only on
     * the submit path.
     */
    private String avatarToken;
    /**
     * Copied from the register response in `onNetSuccess`.
     */
    private float redPacketAmount;

    /**
     * The extra keys here must match those read in `readIntentExtras`. The screen is started for a
     * result so that the caller receives `RESULT_OK` from `finishWithSuccess`.
     */
    public static void launch(Activity activity, int requestCode, String fromWhere, String mobile, String password, String smsCode, String inviteCode, String channelCode, String token, String countryCode) {
        Intent intent = new Intent(activity, CompleteUserInfoActivity.class);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("invite_code", inviteCode);
        intent.putExtra("channel_code", channelCode);
        intent.putExtra("token", token);
        intent.putExtra("country_code", countryCode);
        activity.startActivityForResult(intent, requestCode);
    }

    private void readIntentExtras() {
        fromWhere = getIntent().getStringExtra("from_where");
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        smsCode = getIntent().getStringExtra("sms_code");
        inviteCode = getIntent().getStringExtra("invite_code");
        channelCode = getIntent().getStringExtra("channel_code");
        token = getIntent().getStringExtra("token");
        countryCode = getIntent().getStringExtra("country_code");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initHeader` looks up the header. The extras must be read
        // before any click can send a register request.
        setContentView(R.layout.activity_complete_user_info);

        initHeader();
        readIntentExtras();//读取上个页面传过来的参数
        initViews();
    }

    private void initHeader() {
        header = (TJCommonHeader) findViewById(R.id.header);
        header.setBackVisible(true);
        // The back button logs click id 1 and finishes without calling `setResult`, so the caller
        // gets the default canceled result.
        header.setButtons(R.drawable.header_back_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                trackClick("1", "返回");
                finish();
            }
        }, "", null, "");
    }

    private void initViews() {
        // Registers for the `onEventMainThread` handlers below; `onDestroy` undoes this.
        EventBusHelper.register(this);
        enableIconEdit(true);

        // Submit stays disabled until `InputWatcher` sees text or the upload listener receives an
        // avatar token.
        submitButton.setEnabled(false);
        inputWatcher = new InputWatcher();
        inputEdit.addTextChangedListener(inputWatcher);
        avatarLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        loadingView.setParams(this, 4, 3, 3);

        // The bitmap may be null; the token is still stored and submit is enabled, so an avatar
        // alone is enough to register.
        setOnIconUploadListener(new OnIconUploadListener() {
            @Override
            public void onIconUploaded(Bitmap bitmap, String avatarToken) {
                if (bitmap != null) {
                    avatarImage.setImageBitmap(bitmap);
                }
                CompleteUserInfoActivity.this.avatarToken = avatarToken;
                submitButton.setEnabled(true);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by identity against the injected fields. Any other view is ignored.
        if (view.equals(clearButton)) {
            inputEdit.getText().clear();
        } else if (view.equals(avatarLayout)) {
            trackClick("2", "头像");
            showSelectIconDialog();
        } else if (view.equals(submitButton)) {
            trackClick("3", "完成注册");
            // Disabling submit and showing the spinner block a second register request. Only
            // `onNetError` re-enables the button.
            submitButton.setEnabled(false);
            showLoading();
            // The nickname is the raw edit text and may be empty when only an avatar was set. Task
            // code 14 is echoed back as `requestData` in the callbacks.
            VerifyCodeRequest.register(this, mobile, password, smsCode, inviteCode, channelCode, token, countryCode, avatarToken, inputEdit.getText().toString(), 14, this);
        } else if (view.equals(skipButton)) {
            trackClick("4", "暂不设置，直接登录");
            // When the network check fails, no request is sent and the skip button stays enabled.
            if (LoadingDialogUtils.checkNetwork(this)) {
                skipButton.setEnabled(false);
                loadingDialog = LoadingDialogUtils.showLoadingDialog(loadingDialog, this, Integer.valueOf(14));
                // Passes empty avatar token and nickname, so skipping discards any avatar already
                // uploaded.
                VerifyCodeRequest.register(this, mobile, password, smsCode, inviteCode, channelCode, token, countryCode, "", "", 14, this);
            }
        }
    }


    @Override
    public void onNetSuccess(Object object, Object requestData) {
        // Drops callbacks that arrive after the activity is finishing or destroyed. `isDestroyed`
        // exists only from API 17, hence the version check.
        if (isFinishing() || (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        // Both loading indicators are cleared before dispatching on the task code, whichever
        // request finished.
        hideLoading();
        skipButton.setEnabled(true);
        LoadingDialogUtils.dismissDialog(loadingDialog);

        // `requestData` is the Integer task code passed to the request; a non-Integer tag would
        // throw here.
        int taskcode = (Integer) requestData;
        if (taskcode == 14) {//注册成功之后设置用户登录信息

            // For task 14, only the user id and token are stored and the login state is refreshed.
            // The activity stays open.
            UserRegisterResponse.UserRegisterContent info = (UserRegisterResponse.UserRegisterContent) object;
            redPacketAmount = info.redpacketamount;
            //刷新用户的信息缓存
            SyveRoApplication.getInstance().setUser(new user(info.userID, info.userToken));
            AccountSessionManager.refreshLoginState();

        } else if (taskcode == 36) {

            //更新本地存储的用户信息
            LoadingDialogUtils.dismissDialog(loadingDialog);
            // `object` is a `UserInfo` when it comes from
            // `onEventMainThread(LoginSuccessMessage)`, and a response content wrapper when it
            // comes from `DALManager.RequestUserInfo`.
            UserInfo userInfo = object instanceof UserInfo ? (UserInfo) object : ((GetUserInfoResponse.UserInfoContent) object).userInfo;
            if (userInfo == null) {
                return;
            }
            // The same profile is cached under two config keys.
            AppRuntimeFlags.put(EnumConfigType.UserInfoCache, userInfo);
            AppRuntimeFlags.put(EnumConfigType.UserSummary, userInfo);
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));//设置用户身份
            AccountSessionManager.refreshLoginState();

            //更新芝麻信用状态
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

            //获取各类订单数量更新个人中心
            SyveRoService.start(CompleteUserInfoActivity.this, SyveRoService.Task.GetOrderSummaryInfo.getValue());

            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            // Publishes the profile as event id 8 so that other subscribers can update.
            EventBusHelper.post(8, bundle);


            // Removes the cached unit and search-filter data so that it is loaded again for the
            // logged-in user.
            CacheManager.remove("unit_cache_type");//清除缓存
            CacheManager.remove("new_unit_cache_type");
            CacheManager.remove("config_unit_cache_response");
            CacheManager.remove("search_filter_cache_type");
            CacheManager.remove("serach_filter_cache_ka_type");

            //更新用户手机号
            try {
                // A failure while caching the mobile is only logged, so the login still completes.
                CacheManager.put("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoadingDialogUtils.onLoginFinished(CompleteUserInfoActivity.this);
            // The login-flow flag is cleared before the toast and `finishWithSuccess`.
            SyveRoApplication.getInstance().inLoginFlow = false;
            CustomToast.makeText(this, "注册成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            finishWithSuccess();
        }

    }

    private void finishWithSuccess() {
        // `RESULT_OK` reaches the activity that called `launch`.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object requestData) {

        if (isFinishing() || (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        hideLoading();
        // Re-enables both buttons so that the user can retry either path.
        submitButton.setEnabled(true);
        skipButton.setEnabled(true);
        LoadingDialogUtils.dismissDialog(loadingDialog);

        // Shows the server's message when there is one, and otherwise a generic network-error
        // text.
        if (!TextUtils.isEmpty(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the edit text directly rather than `s`, which holds the same content.
            int inputLength = inputEdit.getText().toString().length();
            if (inputLength > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }

            // 输入框有内容 或者 有头像时 按钮可用
            submitButton.setEnabled(StringUtils2.hasText(inputEdit) || StringUtils2.isNotEmpty((CharSequence) avatarToken));
        }
    }

    /**
     * A message carrying user info is fed into the task-36 branch of `onNetSuccess`, which
     * completes the login. Without user info, the current user is cleared.
     */
    public void onEventMainThread(LoginSuccessMessage message) {
        UserInfo info = (UserInfo) message.messageInfo.getSerializable("messageInfo");
        if (info != null) {
            onNetSuccess(info, 36);
        } else {
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }

    public void onEventMainThread(WeixinAccessMessage message) {
        String code = message.messageInfo.getString("code");
        message.messageInfo.getString("openid");
        StringUtils2.isNotEmpty((CharSequence) code);
    }

    /**
     * Each `RefreshUserInfoEvent` triggers one profile request.
     */
    public void onEventMainThread(LoginEvents.RefreshUserInfoEvent event) {
        requestUserInfo();
    }

    /**
     * Sends nothing when the network check fails. Otherwise it shows the dialog keyed 36 and tags
     * the request 36, so the response lands in the task-36 branch.
     */
    public void requestUserInfo() {
        if (LoadingDialogUtils.checkNetwork(this)) {
            loadingDialog = LoadingDialogUtils.showLoadingDialog(loadingDialog, this, Integer.valueOf(36));
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before `super.onDestroy` so that no event is delivered during teardown.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The spinner replaces the button label; `hideLoading` restores the "完成注册" text.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnim();
        submitButton.setText("");
    }

    private void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stopAnim();
        submitButton.setText("完成注册");
    }

    private void trackClick(String clickId, String clickName) {
        // Passes page context from the base class getters along with the click id and name.
        AnalyticsTracker.CompleteInfo.trackClick(getSource(), getReferId(), getLogId(), getRefPage(), getActPage(), clickId, clickName);
    }
}
