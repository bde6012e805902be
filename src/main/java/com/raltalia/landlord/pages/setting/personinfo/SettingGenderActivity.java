/*
 * Lets the user choose between two gender rows, each with its own check image. The "gender" intent
 * extra ("男" or "女") decides which image starts visible. A tap swaps the images at once, shows
 * progress and sends "man" or "women" through a person-info modify request with a leading argument
 * of 2. The handler closes the progress, then finishes the screen when the JSON "state" field is
 * true and toasts a failure otherwise; transport errors toast the exception message.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * @Description: 设置性别
 */
public class SettingGenderActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBack;
    private TextView tvMainTitle;

    private RelativeLayout layoutMen;
    private RelativeLayout layoutWomen;

    private TextView tvMen;
    private TextView tvWomen;
    private ImageView imgMen;
    private ImageView imgWomen;
    /**
     * Value of the incoming extra; it is only used to set the starting marks.
     */
    private String gender;
    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_gender_zs);

        // Read before initView, which depends on it to choose the initial check image.
        gender = getIntent().getStringExtra("gender");
        initTitle();
        initView();
    }






    private void initTitle(){
        btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("性别");
    }

    private void initView(){
        layoutMen = (RelativeLayout) findViewById(R.id.layout_men);
        layoutMen.setOnClickListener(this);
        layoutWomen = (RelativeLayout) findViewById(R.id.layout_women);
        layoutWomen.setOnClickListener(this);
        tvMen = (TextView) findViewById(R.id.tv_men);
        tvWomen = (TextView) findViewById(R.id.tv_women);
        imgMen = (ImageView) findViewById(R.id.men_selected);
        imgWomen = (ImageView) findViewById(R.id.women_selected);
        // When the extra is null or empty, neither image is touched and both keep the layout's
        // default visibility; any other non-empty value hides both.
        if(!TextUtils.isEmpty(gender)){
            if("男".equals(gender)){
                imgMen.setVisibility(View.VISIBLE);
                imgWomen.setVisibility(View.INVISIBLE);
            }else if("女".equals(gender)){
                imgWomen.setVisibility(View.VISIBLE);
                imgMen.setVisibility(View.INVISIBLE);
            }else{
                imgMen.setVisibility(View.INVISIBLE);
                imgWomen.setVisibility(View.INVISIBLE);
            }
        }
        // Shared by the click handler, which shows it, and the response callbacks, which close it.
        progressUtils = new ProgressUtils(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnBack){
            finish();
        }else if(v == layoutMen){
            // The marks change before the request is sent, so they reflect the tap while the
            // request is pending and after it returns.
            imgMen.setVisibility(View.VISIBLE);
            imgWomen.setVisibility(View.INVISIBLE);
            progressUtils.showProgress("");
            // The sent value is the literal "man" or "women", not the display strings compared in
            // initView.
            createModifyLandlordInfoRequest("man");
        }else if(v == layoutWomen){
            imgMen.setVisibility(View.INVISIBLE);
            imgWomen.setVisibility(View.VISIBLE);
            progressUtils.showProgress("");
            createModifyLandlordInfoRequest("women");
        }
    }



    private void createModifyLandlordInfoRequest(String gender) {
        // The leading 2 and the chosen string go to the factory unchanged.
        HttpRequest request = LandlordRequestFactory.createModifyPersonInfoRequest(2,gender);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
               // Closed first so the indicator goes away whatever the reply contains.
               if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                // Remains false if the body is not JSON or has no boolean "state", because the
                // exception is only logged; such replies show the failure toast.
                boolean state = false;
                try {
                    JSONObject json = new JSONObject(content.toString());
                    state = json.getBoolean("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(state){
                    ToastUtils.showToast(SettingGenderActivity.this,"修改性别成功");
                    // Finishing returns to the previous screen only on a confirmed change.
                    SettingGenderActivity.this.finish();
                }else{
                    ToastUtils.showToast(SettingGenderActivity.this,"修改失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Shows the exception message, then closes progress, then defers to the base
                // handler.
                ToastUtils.showToast(SettingGenderActivity.this, error.getMessage());
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                super.onFailure(error);
            }
        });
        // The request starts on the application-wide HTTP engine, and the result is delivered
        // through the handler above.
        request.start(MayiApplication.getInstance().getHttpEngine());

    }
}
