/*
 * Fetches the smart-lock password result for an order, using the orderId, bizNo and authState from
 * the launching intent, and shows one of three panels. These panels are: verification passed with
 * a password, passed without a password (with optional landlord phone and room address), or
 * failed. onCreate binds the views with both top panels hidden, then sends the request. A progress
 * indicator is shown on start and closed on success or failure. On success, the JSON is parsed
 * with Gson, authTimes is stored from the remaining-verification count, and the matching panel and
 * navigation bar are configured. authTimes also decides how the screen closes: when it is 1, the
 * activity finishes without setting a result, so the caller gets the default RESULT_CANCELED. Any
 * other value finishes with RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.smartlock.data.SmartLockPasswordResponse;
import com.raltalia.android.shortrent.pages.order.smartlock.view.RippleBackground;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

public class AuthSuccessOrFailedActivity extends BaseActivity implements View.OnClickListener {
    private SNavigationBar navigationBar;
    private String orderId, bizNo;
    private int authState;
    private LinearLayout ll_auth_success;
    private LinearLayout ll_success_no_password;
    private LinearLayout ll_landlord_phone;
    private TextView tv_landlord_phone;
    private LinearLayout ll_room_address;
    private TextView tv_room_address;
    private Button btn_success_no_password;
    private LinearLayout ll_success_password;
    private TextView tv_success_tip;
    private RippleBackground viewRipple;
    private TextView tv_password;
    private Button btn_success_password;
    private LinearLayout ll_auth_failed;
    private TextView tv_auth_failed_tip;
    private Button btn_fill_again;
    private TextView tv_no_password_tip;
    private ProgressUtils progressUtils = null;
    /**
     * Stays 0 until a successful response sets it, so closing before then takes the RESULT_OK
     * branch.
     */
    private int authTimes;// 剩余身份认证次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success_or_failed);
        orderId = getIntent().getStringExtra("orderId");
        bizNo = getIntent().getStringExtra("bizNo");
        // Defaults to 0 when the extra is missing. It is only forwarded to the request, never read
        // by the layout logic.
        authState = getIntent().getIntExtra("authState", 0);
        initView();
        // Created before the request is sent, so onStart can show the progress indicator. The
        // handlers still null-check it.
        progressUtils = new ProgressUtils(this);
        createGetSmartLockPasswordRequest(orderId, bizNo, authState);
    }

    private void initView() {

        // 详情显示布局
        ll_auth_success = (LinearLayout) findViewById(R.id.ll_auth_success);
        // Both top-level panels start hidden, and only a parsed response makes one of them
        // visible. After a request failure the screen stays blank apart from the layout's static
        // parts.
        ll_auth_success.setVisibility(View.GONE);
        ll_success_password = (LinearLayout) findViewById(R.id.ll_success_password);
        tv_success_tip = (TextView) findViewById(R.id.tv_success_tip);
        tv_password = (TextView) findViewById(R.id.tv_password);
        //自定义字体
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DINNextLTPro-Condensed.otf");
        tv_password.setTypeface(tf);
        viewRipple = (RippleBackground) findViewById(R.id.view_ripple);
        btn_success_password = (Button) findViewById(R.id.btn_success_password);
        btn_success_password.setOnClickListener(this);
        ll_success_no_password = (LinearLayout) findViewById(R.id.ll_success_no_password);
        tv_no_password_tip = (TextView) findViewById(R.id.tv_no_password_tip);
        ll_landlord_phone = (LinearLayout) findViewById(R.id.ll_landlord_phone);
        tv_landlord_phone = (TextView) findViewById(R.id.tv_landlord_phone);
        tv_landlord_phone.setOnClickListener(this);
        ll_room_address = (LinearLayout) findViewById(R.id.ll_room_address);
        tv_room_address = (TextView) findViewById(R.id.tv_room_address);
        btn_success_no_password = (Button) findViewById(R.id.btn_success_no_password);
        btn_success_no_password.setOnClickListener(this);

        ll_auth_failed = (LinearLayout) findViewById(R.id.ll_auth_failed);
        ll_auth_failed.setVisibility(View.GONE);
        tv_auth_failed_tip = (TextView) findViewById(R.id.tv_auth_failed_tip);
        btn_fill_again = (Button) findViewById(R.id.btn_fill_again);
        btn_fill_again.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AuthSuccessOrFailedActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AuthSuccessOrFailedActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 身份验证成功并且有密码
     */
    private void initAuthSuccessPassword(SmartLockPasswordResponse response) {
        if (response != null) {
            configNavigationBar(true);
            ll_auth_success.setVisibility(View.VISIBLE);
            ll_success_password.setVisibility(View.VISIBLE);
            ll_success_no_password.setVisibility(View.GONE);
            ll_auth_failed.setVisibility(View.GONE);
            String tip = response.getPasswordDesc();
            tv_success_tip.setText(tip);
            String password = response.getPassword();
            tv_password.setText(password);
            // The ripple animation runs only when a password string is present. If the password
            // flag is set but the string is empty, the panel still shows while the ripple stays
            // hidden.
            if (!TextUtils.isEmpty(password)) {
                viewRipple.setVisibility(View.VISIBLE);
                viewRipple.startRippleAnimation();
            } else {
                viewRipple.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 身份验证成功但没有密码
     */
    private void initAuthSuccessNoPassword(SmartLockPasswordResponse response) {
        if (response != null) {
            configNavigationBar(true);
            ll_auth_success.setVisibility(View.VISIBLE);
            ll_success_password.setVisibility(View.GONE);
            ll_success_no_password.setVisibility(View.VISIBLE);
            ll_auth_failed.setVisibility(View.GONE);
            tv_no_password_tip.setText(response.getPasswordDesc());
            // Each landlord row is shown only when its own value is non-empty. With no landlord
            // info at all, both rows are hidden; for example, a phone with an empty address shows
            // just the phone row.
            SmartLockPasswordResponse.SmartLockLandlordInfo info = response.getLandlordInfo();
            if (info != null) {
                String phone = info.getTelephone();
                String address = info.getAddress();
                if (!TextUtils.isEmpty(phone)) {
                    ll_landlord_phone.setVisibility(View.VISIBLE);
                    tv_landlord_phone.setText(info.getTelephone());
                } else {
                    ll_landlord_phone.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(address)) {
                    ll_room_address.setVisibility(View.VISIBLE);
                    tv_room_address.setText(address);
                } else {
                    ll_room_address.setVisibility(View.GONE);
                }
            } else {
                ll_landlord_phone.setVisibility(View.GONE);
                ll_room_address.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 身份验证失败
     */
    private void initAuthFailed(SmartLockPasswordResponse response) {
        if (response != null) {
            configNavigationBar(false);
            ll_auth_success.setVisibility(View.GONE);
            ll_success_password.setVisibility(View.GONE);
            ll_success_no_password.setVisibility(View.GONE);
            ll_auth_failed.setVisibility(View.VISIBLE);
            tv_auth_failed_tip.setText(response.getPasswordDesc());
            // The label matches the click rule in onClick. With exactly 1 attempt left, the button
            // offers to re-select guest information and finishes without a result. With any other
            // count, it offers to view the order and returns RESULT_OK.
            if (authTimes == 1) {
                btn_fill_again.setText("重新选择入住人信息");
            } else {
                btn_fill_again.setText("查看订单");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ripple if it is still animating, which only happens after the password panel
        // started it.
        if (viewRipple != null && viewRipple.isRippleAnimationRunning()) {
            viewRipple.stopRippleAnimation();
        }
    }

    private void configNavigationBar(boolean isSuccess) {
        // The bar is looked up here, only once a response has arrived, and setNavigationTitle
        // depends on this field being assigned. Calling setNavigationTitle before this method
        // would dereference a null bar.
        navigationBar = (SNavigationBar) findViewById(R.id.snavigaiont_bar);
        navigationBar.setLeftLayout(R.drawable.icon_back, null);
        if (isSuccess) {
            setNavigationTitle("身份验证成功");
        } else {
            setNavigationTitle("身份验证失败");
        }
        navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

            @Override
            public void onLeftTextClick() {

            }

            @Override
            public void onLeftImageClick() {
                // Same close rule as onBackAction and the fill-again button: exactly 1 remaining
                // attempt finishes with no result, anything else finishes with RESULT_OK.
                if (authTimes == 1) {
                    finish();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

            }

            @Override
            public void onDropDownClilck() {

            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onRightImageClick() {

            }
        });

    }


    private void setNavigationTitle(String title) {
        // An empty or null title leaves the bar's current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            navigationBar.setTitle(title);
        }
    }

    private void createGetSmartLockPasswordRequest(String orderId, String bizNo, int authState) {
        HttpRequest request = OrderRequestFactory.createGetSmartLockPasswordRequest(orderId, bizNo, authState);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (progressUtils != null) {
                    progressUtils.showProgress("");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (progressUtils != null) {
                    // The progress indicator is closed before parsing, so it is already gone if
                    // parsing throws.
                    progressUtils.closeProgress();
                }

                Gson gson = new Gson();
                SmartLockPasswordResponse passwordResponse = gson.fromJson(content.toString(), SmartLockPasswordResponse.class);
                if (passwordResponse != null) {
                    // Stored before the panel is chosen, because initAuthFailed reads it to label
                    // the retry button.
                    authTimes = passwordResponse.getRemainIdentifyCount();
                    // Verified with the password flag set gives the password panel, and verified
                    // without it gives the no-password panel. A failed verification always gives
                    // the failure panel, whatever the password flag says.
                    if (passwordResponse.isVerifyState() && passwordResponse.isPasswordState()) {// 身份验证成功并且有密码
                        initAuthSuccessPassword(passwordResponse);
                    } else if (passwordResponse.isVerifyState() && !passwordResponse.isPasswordState()) {// 身份验证成功没有密码
                        initAuthSuccessNoPassword(passwordResponse);
                    } else {// 身份验证失败
                        initAuthFailed(passwordResponse);
                    }
                }
            }


            @Override
            public void onFailure(Exception error) {
                // Only the progress indicator is closed. No panel or navigation bar is set up, and
                // authTimes stays at its previous value.
                super.onFailure(error);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
            }
        });

        // Submitted to the application-wide HTTP engine; the handler above drives all later view
        // changes.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    @Override
    public void onClick(View v) {
        // Both success buttons record the check-in success event and return RESULT_OK.
        if (v == btn_success_password || v == btn_success_no_password) {// 关闭
            MobclickAgent.onEvent(this, "Mayi_checkin_success");
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (v == tv_landlord_phone) {// 拨打房东电话
            // Dials whatever text the landlord row shows, which initAuthSuccessNoPassword filled
            // from the response.
            IntentUtils.showDialActivity(this, tv_landlord_phone.getText().toString());
        } else if (v == btn_fill_again) {
            // With exactly 1 attempt left, this finishes without the failure event or a result.
            // Any other count records the failure event and returns RESULT_OK.
            if (authTimes == 1) {
                finish();
            } else {
                MobclickAgent.onEvent(this, "Mayi_checkin_fail");
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onBackAction() {
        // The back action follows the same authTimes rule as the bar's back image, so every exit
        // path agrees on the result.
        if (authTimes == 1) {
            finish();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

}
