/*
 * Edits one profile field, chosen by the integer "flag" extra, whose value matches an InfoType
 * value. onCreate builds, in code, a header with back and save actions and a single prefilled
 * EditText. save checks the text, with an email-format check only for the Email flag, and sends
 * UpdateUserInfoReq through RequestConfig. This activity is the NetCallback and the value is the
 * request tag. onNetSuccess reads the value back from the tag, writes it into the cached UserInfo
 * field the flag selects, stores the user again, and returns the value to the caller.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.UpdateUserInfoReq;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;

import common.RequestHeaders;
import unnamed.AppRuntimeFlags;

/**
 * Edits one item of the user's profile (extras: "flag" its type, "topTitle", "value" the current
 * text). Saving sends it (UpdateUserInfoNew), keeps it in the cached user and returns it as
 * "backResult".
 */
public class UpdataInfoActivity extends BaseActivity implements NetCallback {

    /** The items of the personal settings page. */
    public enum InfoType {
        /**
         * These ints are what the flag extra and the request's type carry. No entry has 4, so a
         * flag of 4 (or 0 when the extra is missing) is still sent but updates no cached field.
         */
        UserName(1, "昵称"), Email(2, "邮箱地址"), Mobile(3, "手机号"), RealName(5, "真实姓名"), City(6, "城市");

        private final int value;
        private final String name;

        InfoType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /** The items of the account security page. */
    public enum EnumUpdateInfoType {
        /**
         * Its values equal those of the first three InfoType entries, so a flag taken from either
         * enum compares equal in the checks below.
         */
        UserName(1, "用户名"), Email(2, "邮箱地址"), Mobile(3, "手机号");

        private final int value;
        private final String name;

        EnumUpdateInfoType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Read once in onCreate; it is 0 when missing, which matches no InfoType.
     */
    private int flag;
    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getIntExtra("flag", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TJCommonHeader header = new TJCommonHeader(this);
        header.setup(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }, getIntent().getStringExtra("topTitle"));
        root.addView(header);
        input = new EditText(this);
        // A fixed id lets the framework save and restore the typed text when the activity is
        // recreated, as it would for a view declared in a layout.
        input.setId(R.id.inputEdit);
        // A missing "value" extra gives null, which leaves the field empty.
        input.setText(getIntent().getStringExtra("value"));
        root.addView(input);
        setContentView(root);
    }

    private void save() {
        String value = input.getText().toString().trim();
        // The value is trimmed, so text made only of spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(value)) {
            showToast("请输入内容");
            return;
        }
        // Email is the only field with a format check; for example, text without an @ is refused
        // before any request.
        if (flag == InfoType.Email.getValue() && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            showToast("请输入正确的邮箱地址");
            return;
        }
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.parameter.type = flag;
        req.parameter.value = value;
        // The trimmed value travels as the tag, so onNetSuccess caches exactly what was sent, not
        // whatever the field holds when the response arrives.
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.getHeaders(this))
                .setParams(req)
                .setResponseType(new TypeToken<NoDataResponse>() {
                }.getType())
                .setTag(value)
                .setUrl(ApiHelper.getFunctionUrl(req.getEnumType()))
                .create(this, this);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // This is the string set as the tag in save.
        String value = (String) tag;
        UserInfo user = AppRuntimeFlags.getUser();
        // With no cached user the cache step is skipped, but the result is still returned.
        if (user != null) {
            if (flag == InfoType.UserName.getValue()) {
                user.nickName = value;
            } else if (flag == InfoType.Email.getValue()) {
                user.email = value;
            } else if (flag == InfoType.Mobile.getValue()) {
                user.mobile = value;
            } else if (flag == InfoType.RealName.getValue()) {
                user.realName = value;
            } else if (flag == InfoType.City.getValue()) {
                user.city = value;
            }
            // The edited user object is stored back under the user-info cache key.
            AppRuntimeFlags.put(EnumConfigType.UserInfoCache, user);
        }
        // The caller receives the saved text under "backResult" with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("backResult", value));
        finish();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Falls back to a generic message when the server sends none; the screen stays open for a
        // retry.
        showToast(TextUtils.isEmpty(error.errorMessage) ? "保存失败，请稍后重试" : error.errorMessage);
    }
}
