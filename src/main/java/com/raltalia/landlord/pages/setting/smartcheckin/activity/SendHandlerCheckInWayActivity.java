/*
 * Builds its form in code: a phone field prefilled from the mobile extra, a message field filled
 * from the server's check-in way, and a send button. loadCheckInWay runs asynchronously once the
 * views exist, and on success it writes into etContent, replacing whatever is there. Sending
 * passes both fields to an SMS app through an ACTION_SENDTO smsto: intent and then closes this
 * screen; this code sends nothing itself.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 发送入住方式: the way in to the room (getCheckInWay, field "checkInWay") is prefilled as a text
 * message to the guest (extra "mobile"); "发送短信" opens the SMS app with it, as the lock
 * password screen does.
 */
public class SendHandlerCheckInWayActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etContent;
    private Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        etMobile = new EditText(this);
        etMobile.setHint("房客手机号");
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        String mobile = getIntent().getStringExtra("mobile");
        // A missing extra leaves the field empty for the landlord to type the number.
        etMobile.setText(mobile == null ? "" : mobile);
        root.addView(etMobile);
        etContent = new EditText(this);
        etContent.setHint("入住方式");
        etContent.setMinLines(4);
        root.addView(etContent);
        btnSend = new Button(this);
        btnSend.setText("发送短信");
        btnSend.setOnClickListener(this);
        root.addView(btnSend);
        setContentView(root);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("发送入住方式");
        // Called after the views are built, so etContent already exists when the response arrives.
        loadCheckInWay();
    }

    private void loadCheckInWay() {
        HttpRequest request = LandlordRequestFactory.createGetCheckInWayRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // Only a JSONObject body is read; any other shape leaves the field as it is. A
                // missing checkInWay key makes optString return "", which clears the field.
                if (content instanceof JSONObject) {
                    etContent.setText(((JSONObject) content).optString("checkInWay"));
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // The toast shows the exception's message, and the message field keeps whatever it
                // held.
                ToastUtils.showToast(SendHandlerCheckInWayActivity.this, error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            // Trimmed, so a number made only of spaces counts as empty. The message body is taken
            // as it is and may be empty.
            String mobile = etMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, "请填写房客手机号");
                return;
            }
            // ACTION_SENDTO with an smsto: URI targets SMS apps, and sms_body prefills the text;
            // for example, mobile 123 gives smsto:123.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
            intent.putExtra("sms_body", etContent.getText().toString());
            startActivity(intent);
            // Finishing right after the handoff means returning from the SMS app does not land
            // back on this form.
            finish();
        }
    }
}
