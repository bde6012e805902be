package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.content.Intent;

import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;

/**
 * The deduction of a deposit that the guest rejected: what the host asked for, the reason, and
 * what the guest agreed to pay.
 */
public class DepositDeductionActivity extends MOrderDepositActivity {

    public static void startMe(Context context, MOrder order) {
        Intent intent = new Intent(context, DepositDeductionActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    protected String title() {
        return "押金扣款";
    }

    @Override
    protected void showDeposit(MOrderDeposit deposit) {
        super.showDeposit(deposit);
        addLine("房客不同意该扣款，同意扣款：" + deposit.getCurrencySymbol() + deposit.customerAgreedFineAmount);
    }
}
