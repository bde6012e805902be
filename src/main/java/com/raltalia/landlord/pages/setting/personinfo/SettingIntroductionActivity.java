/*
 * Edits a free-text introduction prefilled from the "introduction" intent extra and shows how many
 * of 1000 characters remain. A TextWatcher keeps the text within that limit by removing the
 * character before the cursor whenever the length goes past 1000. Save shows progress and sends
 * the whole text with a leading argument of 1 through a person-info modify request. The handler
 * closes the progress, then finishes the screen when the JSON "state" field is true and toasts a
 * failure otherwise; transport errors toast the exception message.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 设置 简介
 */
public class SettingIntroductionActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBack;
    private TextView tvBtnRight;
    private TextView tvMainTitle;
    private EditText etContent;
    /**
     * Displays the remaining character count, from 0 to 1000.
     */
    private TextView tvWordNumber;
    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_introduction_zs);
        initTitle();
        initView();
    }


    private void initTitle(){
        btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        tvBtnRight = (TextView) findViewById(R.id.tvButnRight);
        tvBtnRight.setText("保存");
        tvBtnRight.setVisibility(View.VISIBLE);
        tvBtnRight.setOnClickListener(this);

        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("简介");
    }

    private void initView(){
        tvWordNumber = (TextView) findViewById(R.id.tv_word_number);
        etContent = (EditText) findViewById(R.id.et_introduction_content);
        String introduction = getIntent().getStringExtra("introduction");
        // A null or empty extra leaves the field as laid out. The text is set before the watcher
        // is attached, so this prefill does not pass through the watcher.
        if(!TextUtils.isEmpty(introduction)){
            etContent.setText(introduction);
        }
        etContent.addTextChangedListener(new TextWatcher() {

            // Holds the text seen in onTextChanged, which runs before afterTextChanged, so the
            // length check below sees the edited text.
            private CharSequence temp;
            private int editStart ;
            private int editEnd ;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor bounds are captured before any deletion so the cursor can be put back
                // afterwards.
                editStart = etContent.getSelectionStart();
                editEnd = etContent.getSelectionEnd();

                // 超过 1000 字时删掉光标前的字符，否则显示剩余字数
                if ( temp.length() > 1000) {
                    // Removes the range from one before the selection start to the selection end;
                    // with 1001 characters and the cursor at the end, this deletes index 1000.
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    // Setting the text runs the watcher again, and that pass sees the shortened
                    // text and updates the counter.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }else{
                    // For example, 940 characters leave 60, and exactly 1000 leaves 0.
                    int number = 1000 - temp.length();
                    tvWordNumber.setText("" + number);
                }
            }
        });
        progressUtils = new ProgressUtils(this);
    }
    @Override
    public void onClick(View v) {
        if(v == btnBack){
            finish();
        }else if(v == tvBtnRight){
            progressUtils.showProgress("");
            // The text is sent as typed, including an empty string, since Save performs no check
            // here.
            createModifyLandlordInfoRequest(etContent.getText().toString());
        }
    }


    private void createModifyLandlordInfoRequest(String contentStr) {
        // The leading 1 and the full text go to the factory unchanged.
        HttpRequest request = LandlordRequestFactory.createModifyPersonInfoRequest(1,contentStr);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                boolean state = false;
                // A null reply skips parsing and leaves state false, so it ends in the failure
                // toast.
                if (content != null)
                {
                    try {
                        JSONObject json = new JSONObject(content.toString());
                        // A body that is not JSON or has no boolean "state" also leaves state
                        // false, because the exception is only logged.
                        state = json.getBoolean("state");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(state){
                    ToastUtils.showToast(SettingIntroductionActivity.this,"修改简介成功");
                    // The screen closes only after the server confirms the change.
                    SettingIntroductionActivity.this.finish();
                }else{
                    ToastUtils.showToast(SettingIntroductionActivity.this,"修改失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Shows the exception message, then closes progress before the base handler runs.
                ToastUtils.showToast(SettingIntroductionActivity.this, error.getMessage());
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                super.onFailure(error);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());

    }
}
