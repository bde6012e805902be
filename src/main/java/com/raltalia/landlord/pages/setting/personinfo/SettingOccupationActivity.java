/*
 * Edits the user's occupation in a single text field prefilled from the "occupation" intent extra.
 * Save checks that the text is non-empty and at most 15 characters, then sends it with a leading
 * argument of 4 through a person-info modify request. The handler closes the progress helper, then
 * finishes the screen when the JSON "state" field is true and toasts a failure otherwise;
 * transport errors toast the exception message.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * @Description: 设置职业
 */
public class SettingOccupationActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBack;
    private TextView tvBtnRight;
    private TextView tvMainTitle;
    private EditText etContent;
    /**
     * Used only by the response callbacks, which null-check it before closing.
     */
    private ProgressUtils progressUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_occupation_zs);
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
        tvMainTitle.setText("职业");
    }

    private void initView(){
        etContent = (EditText) findViewById(R.id.et_occupation);
        String occupation = getIntent().getStringExtra("occupation");
        // A null or empty extra leaves the field blank for new input.
        if(!TextUtils.isEmpty(occupation)){
            etContent.setText(occupation);
        }
        progressUtils = new ProgressUtils(this);
    }
    @Override
    public void onClick(View v) {
        if(v == btnBack){
            finish();
        }else if(v == tvBtnRight){
            // Empty input stops here with a prompt, and no request is made.
            if(TextUtils.isEmpty(etContent.getText().toString())){
                Toast.makeText(this, "请输入职业", Toast.LENGTH_SHORT).show();
            }else if(etContent.getText().toString().length() > 15){
                Toast.makeText(this, "职业要在15个字符之间", Toast.LENGTH_SHORT).show();
            }else{
                // Only text that passed both checks reaches the request.
                createModifyPersonInfoRequest(etContent.getText().toString());
            }
        }
    }


    private void createModifyPersonInfoRequest(String occupation) {
        // The leading 4 and the validated text go to the factory unchanged.
        HttpRequest request = LandlordRequestFactory.createModifyPersonInfoRequest(4,occupation);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // Closed first so the helper is dismissed whatever the reply holds.
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                // Stays false for a body that is not JSON or lacks a boolean "state", because the
                // exception is only logged, so the failure toast shows.
                boolean state = false;
                try {
                    JSONObject json = new JSONObject(content.toString());
                    state = json.getBoolean("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(state){
                    ToastUtils.showToast(SettingOccupationActivity.this,"修改职业成功");
                    // The screen closes only on a confirmed change; otherwise the user can edit
                    // and save again.
                    SettingOccupationActivity.this.finish();
                }else{
                    ToastUtils.showToast(SettingOccupationActivity.this,"修改失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                ToastUtils.showToast(SettingOccupationActivity.this, error.getMessage());
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                super.onFailure(error);
            }
        });
        // The request runs on the application's shared HTTP engine, and its outcome comes back
        // through the handler above.
        request.start(MayiApplication.getInstance().getHttpEngine());

    }
}
