/*
 * Sends the user's feedback text, an optional contact and the isLandlord flag from the intent with
 * a FeedbackRequestParams post. Success shows a thank-you toast and closes the screen. Failure
 * shows the error message and keeps the text for another try.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJListener;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.FeedbackRequestParams;
import com.syvero.hotel.common.net.response.FeedbackResponse;

/**
 * The user's feedback on the app (route feedBack, the mine page): what they write, and how to reach
 * them, goes to the server; "isLandlord" tells which side of the app it came from.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText contentView;
    private EditText contactView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentView = (EditText) findViewById(R.id.feedback_content);
        contactView = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = contentView.getText().toString().trim();
        // Only the content is required. The contact is trimmed and sent even when it is empty.
        if (TextUtils.isEmpty(content)) {
            showToast("请填写反馈内容");
            return;
        }
        FeedbackRequestParams params = new FeedbackRequestParams();
        params.parameter.content = content;
        params.parameter.contact = contactView.getText().toString().trim();
        // Without the extra, isLandlord is false.
        params.parameter.isLandlord = getIntent().getBooleanExtra("isLandlord", false);
        // On success the screen closes. On error it stays open with the text as typed.
        post(params.getEnumType(), params, FeedbackResponse.class, new TJListener.APIListenerWithTag() {
            @Override
            public void onSuccess(Object data, Object tag) {
                showToast("感谢您的反馈");
                finish();
            }

            @Override
            public void onError(TJError error, Object tag) {
                showToast(error.errorMessage);
            }
        }, this, 0, true);
    }
}
