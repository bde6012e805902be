/*
 * Shows a form with a code field, a password field used only in "code_pwd_exchange" mode, and a
 * submit button. Submitting posts a receiveRedPacket request, and this activity gets the result as
 * its NetCallback. Success shows a toast and finishes with RESULT_OK. Failure shows the server's
 * message or a fallback and leaves the form open.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.SimpleResponse;

import common.RequestHeaders;

/**
 * Exchanges a red-packet code (mode "code_exchange") or a card number and password
 * ("code_pwd_exchange") for red packets (receiveRedPacket); a successful exchange ends with
 * RESULT_OK so the list reloads.
 */
public class ExchangeRedPacketsActivity extends BaseLoginRequiredActivity implements NetCallback {

    /**
     * mode is read once in onCreate and only decides whether the password field is shown.
     * exchange() then goes by that field's visibility.
     */
    private String mode;
    private EditText codeInput;
    private EditText passwordInput;

    /**
     * The caller receives onActivityResult with requestCode. The result is RESULT_OK only after a
     * successful exchange, and the back button leaves the default RESULT_CANCELED.
     */
    public static void startMe(Activity activity, String mode, int requestCode) {
        Intent intent = new Intent(activity, ExchangeRedPacketsActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The request body carries code and password under parameter. getEnumType picks
     * receiveRedPacket, which also chooses the URL in exchange().
     */
    public static class ExchangeParams extends AbsSyveRoRequestParams {
        public RequestP parameter = new RequestP();

        @Override
        public EnumRequestType getEnumType() {
            return EnumRequestType.receiveRedPacket;
        }

        public static class RequestP {
            public String code;
            public String password;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any mode other than "code_pwd_exchange", null included, gives the code-only form.
        mode = getIntent().getStringExtra("mode");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TJCommonHeader header = new TJCommonHeader(this);
        header.setup(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "兑换红包");
        root.addView(header);
        codeInput = new EditText(this);
        codeInput.setHint("code_pwd_exchange".equals(mode) ? "请输入卡号" : "请输入兑换码");
        root.addView(codeInput);
        passwordInput = new EditText(this);
        passwordInput.setHint("请输入密码");
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setVisibility("code_pwd_exchange".equals(mode) ? View.VISIBLE : View.GONE);
        root.addView(passwordInput);
        Button submit = new Button(this);
        submit.setText("兑换");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
        root.addView(submit);
        setContentView(root);
    }

    private void exchange() {
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Both values are trimmed. The password is required only when its field is visible, so "
        // " counts as empty.
        if (TextUtils.isEmpty(code) || (passwordInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(password))) {
            showToast("请填写完整");
            return;
        }
        ExchangeParams params = new ExchangeParams();
        params.parameter.code = code;
        // In code-only mode the password is sent as null, not as an empty string.
        params.parameter.password = passwordInput.getVisibility() == View.VISIBLE ? password : null;
        // The response is read as SimpleResponse<JsonElement> because its content is never
        // inspected. The request's success or failure reaches onNetSuccess or onNetError below.
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.getHeaders(this))
                .setParams(params)
                .setResponseType(new TypeToken<SimpleResponse<JsonElement>>() {
                }.getType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(this, this);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        showToast("兑换成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // An empty server message falls back to a fixed text. The form stays open so the user can
        // retry.
        showToast(TextUtils.isEmpty(error.errorMessage) ? "兑换失败，请稍后重试" : error.errorMessage);
    }
}
