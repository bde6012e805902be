/*
 * Shows the instant-booking application screen, where a landlord must accept the service agreement
 * before paying the first deposit. initViews reads the deposit amount and an all-overseas flag
 * from the intent and prints the amount on the commit button. The agree checkbox and its label
 * both toggle isAgree through setCheckBox. commit goes ahead only when the box is checked: it
 * opens PayActivity directly, or after a confirmation dialog when every room is overseas, and in
 * both paths this screen finishes after starting the payment. Tapping the rules link logs an
 * analytics event and opens the agreement in a web view.
 */
package com.raltalia.landlord.pages.setting.quickbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.landlord.pages.pay.PayActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 速订申请页面
 */
public class QuickBookApplyActivity extends BaseActivity implements View.OnClickListener {

    private Button butnBack;
    private Button butnCommit;
    private TextView tvMainTitle;
    private TextView tvBackLeft;
    private CheckBox cb_agree;
    private TextView tv_agree;
    private TextView quick_book_rules;
    /**
     * Mirrors the checkbox: setCheckBox flips it and pushes it back with setChecked, so the box
     * state follows this flag rather than the view's own toggle on click.
     */
    private boolean isAgree;
    /**
     * Defaults to 0 when the extra is missing; it is forwarded unchanged to PayActivity.
     */
    private int payAmount;//第一次支付金额
    /**
     * When true, commit asks for confirmation before paying.
     */
    private boolean overseasRooms; //是否全部是海外房源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_book_apply_zs);

        initTitle();
        initViews();
    }

    private void initTitle() {
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);

        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);

        tvBackLeft.setOnClickListener(this);

        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);

        tvMainTitle.setText("速订申请");
    }

    private void initViews() {
        payAmount = getIntent().getIntExtra("payAmount", 0);
        overseasRooms = getIntent().getBooleanExtra("overseasRooms", false);

        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        quick_book_rules = (TextView) findViewById(R.id.quick_book_rules);
        butnCommit = (Button) findViewById(R.id.butnCommit);

        cb_agree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        quick_book_rules.setOnClickListener(this);
        butnCommit.setOnClickListener(this);

        // The stored integer is converted with PriceUtils.toYuan and then formatted by toPrice,
        // and the result is placed between the label text and the currency suffix.
        butnCommit.setText("支付保证金" + PriceUtils.toPrice(PriceUtils.toYuan(payAmount)) + "元");
    }

    private void setCheckBox() {
        // Each tap flips the flag. Starting unchecked, isAgree becomes true, the box is set
        // checked and shows the ok drawable; a second tap reverses both.
        isAgree = !isAgree;
        cb_agree.setChecked(isAgree);
        if (isAgree) {
            cb_agree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_ok, 0);
        } else{
            cb_agree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_no, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The arrow button and the text beside it both close the screen.
        if (v == butnBack || v == tvBackLeft) {
            finish();
        } else if(v == cb_agree || v == tv_agree){
            setCheckBox();

        } else if(v == butnCommit){
            commit();

        } else if (v == quick_book_rules) {
            MobclickAgent.onEvent(this, "ApplyInstantBooking_CheckAgreement");
            IntentUtilsLandlord.showWebViewActivity(this, "速订服务协议", "https://m.rentals.example/speed/agreement");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 点击按钮操作
     */
    public void commit() {
        // Reads the view state, which setCheckBox keeps equal to isAgree.
        if(cb_agree.isChecked()){
            if (overseasRooms) {
                showDialog();
            } else {
                MobclickAgent.onEvent(this, "ApplyInstantBooking_FirstCharge");
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("payAmount", payAmount);
                // isEnabled false and the same payAmount are sent on both the direct path and the
                // dialog path.
                intent.putExtra("isEnabled", false);
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so
                // returning from payment skips it.
                finish();
            }
        }
        else{
            ToastUtils.showToast(this, "请先同意速订服务协议");
        }
    }

    private void showDialog(){
        // The dialog warns that overseas rooms cannot use instant booking yet but still lets the
        // landlord continue to payment; cancel only dismisses it and stays on this screen.
        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setTitle("");
        dialog.setContent("海外房源暂不支持开通速订，" +
                "您的房源全部是海外地址，" + "确定继续支付？");
        dialog.setActionButton("继续支付", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                // Same analytics event, extras and finish as the direct branch in commit.
                MobclickAgent.onEvent(QuickBookApplyActivity.this, "ApplyInstantBooking_FirstCharge");
                Intent intent = new Intent(QuickBookApplyActivity.this, PayActivity.class);
                intent.putExtra("payAmount", payAmount);
                intent.putExtra("isEnabled", false);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
