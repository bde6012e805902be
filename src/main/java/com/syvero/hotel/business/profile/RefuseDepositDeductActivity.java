/*
 * Shows the deduction requested and the total deposit from the intent extras. It then sends the
 * tenant's written reason with the order id as RefuseFineParams. An empty reason is refused
 * locally. On success it returns RESULT_OK to the caller and closes; on error it stays open with
 * the reason kept.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJListener;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.common.net.request.RefuseFineParams;

/**
 * The tenant refuses the landlord's deduction from the deposit (route order/refuseDeposit: the
 * order in "orderid", the deduction in "extra_need_pay_amount", the deposit paid online in
 * "extra_all_deposit"); the reason goes to the server, which sets the deposit to RefuseFine.
 */
public class RefuseDepositDeductActivity extends BaseActivity {

    /**
     * 0 when the extra is missing; it is sent as it is.
     */
    private long orderId;
    private EditText reasonView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_deposit);
        orderId = getIntent().getLongExtra("orderid", 0L);
        // Both amounts default to 0 and are only displayed, formatted by OrderCardActivity.amount,
        // so for example 50.0 shows as 50.
        float fine = getIntent().getFloatExtra("extra_need_pay_amount", 0f);
        float deposit = getIntent().getFloatExtra("extra_all_deposit", 0f);
        ((TextView) findViewById(R.id.refuse_amount)).setText("房东申请扣除押金 ¥"
                + OrderCardActivity.amount(fine) + "（押金共 ¥" + OrderCardActivity.amount(deposit) + "）");
        reasonView = (EditText) findViewById(R.id.refuse_reason);
        findViewById(R.id.refuse_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String reason = reasonView.getText().toString().trim();
        // The reason is trimmed, so one made only of spaces is refused with a toast and no request
        // is sent.
        if (TextUtils.isEmpty(reason)) {
            showToast("请填写拒绝的理由");
            return;
        }
        RefuseFineParams params = new RefuseFineParams();
        params.parameter.orderId = orderId;
        params.parameter.reason = reason;
        post(params.getEnumType(), params, NoDataResponse.class, new TJListener.APIListenerWithTag() {
            @Override
            public void onSuccess(Object data, Object tag) {
                showToast("已提交，请等待处理");
                // Set before finish so the caller's result callback sees RESULT_OK. Leaving
                // without a success keeps the default canceled result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(TJError error, Object tag) {
                // The screen stays open with the typed reason for a retry.
                showToast(error.errorMessage);
            }
        }, this, 0, true);
    }
}
