/*
 * Shows the new number with its area code after a successful change. The header back icon, the OK
 * button and the system back key all go through goBack. goBack reopens ChangeMobileActivity with
 * the new number and closes this screen.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

public class ChangeMobileSuccessActivity extends BaseActivity {
    static final long serialVersionUID = -677811562713543120L;

    private TJCommonHeader commonHeader;
    private TextView tvMobileDisplay;
    private TextView btnOk;
    // 本页参数
    private String mobile;      // 替换后的手机号
    private String areaCode;    // 新电话区号

    // 构造intent
    public static void startMe(Context context, String mobile, String areaCode) {
        Intent intent = new Intent(context, ChangeMobileSuccessActivity.class);
        intent.putExtra("Mobile", mobile);
        intent.putExtra("AreaCode", areaCode);
        context.startActivity(intent);
    }

    // 获取intent数据
    private void getIntentData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("Mobile");
        areaCode = intent.getStringExtra("AreaCode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_mobile_success);

        getIntentData();

        init();
    }

    // 初始化与注册事件
    private void init() {
        // 控件初始化
        commonHeader = (TJCommonHeader) this.findViewById(R.id.tjcommon_head);
        tvMobileDisplay = (TextView) this.findViewById(R.id.tv_display_new_mobile);
        btnOk = (TextView) this.findViewById(R.id.btn_ok_and_login);

        commonHeader.setHeaderStyle(true);
        commonHeader.setupHeader(R.drawable.topbar_icon_back, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        goBack();
                    }
                }, 0, null, ""
        );

        // Shows the number as received, spaces included. For example, "+1" and "555 0100" give the
        // second line "+1 555 0100".
        tvMobileDisplay.setText("新手机号可用于账号登录\n" + areaCode + " " + mobile);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                goBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // 跳转回退，将新手机号回退到更换手机页面
    private void goBack() {
        // Removes spaces from the number and drops the first character of the area code, so "555
        // 0100" and "+1" become "5550100" and "1". Both extras must be non-null and areaCode
        // non-empty.
        ChangeMobileActivity.startMe(this, mobile.replaceAll(" ", ""), areaCode.substring(1));
        finish();
    }
}
