/*
 * Builds a scrolling column of text lines that describe a merchant order's deposit. onCreate reads
 * the order from the intent, sets the layout and the title from title(), adds the order number and
 * unit name, then calls showBody. Subclasses override title, showBody or showDeposit to reuse this
 * frame, and every line goes through addLine into mContent.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.order.merchantorder.model.EnumDepositStatus;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.project.BaseActivity;

/**
 * The deposit of a merchant order: its amount, status and the deduction the host asked for. The
 * order travels as the Serializable extra "order".
 */
public class MOrderDepositActivity extends BaseActivity {

    protected MOrder mOrder;
    protected LinearLayout mContent;

    public static void startMe(Context context, MOrder order) {
        Intent intent = new Intent(context, MOrderDepositActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra gives null when the extra is missing; that case is handled below,
        // after the empty layout is set.
        mOrder = (MOrder) getIntent().getSerializableExtra("order");
        ScrollView scroll = new ScrollView(this);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mContent.setPadding(pad, pad, pad, pad);
        scroll.addView(mContent);
        setContentView(scroll);
        setTitle(title());
        // Checked after the title and layout are set and before showBody, so showBody and its
        // overrides never see a null order.
        if (mOrder == null) {
            finish();
            return;
        }
        addLine("订单号：" + mOrder.orderNumber);
        if (mOrder.unitName != null) {
            addLine(mOrder.unitName);
        }
        showBody();
    }

    /** What the screen shows under the order. */
    protected void showBody() {
        MOrderDeposit deposit = mOrder.deposit;
        // A missing deposit and status 0 (None) both show the no-deposit line; any other value,
        // known or not, goes to showDeposit.
        if (deposit == null || EnumDepositStatus.None.equal(deposit.depositStatus)) {
            addLine("该订单无押金");
            return;
        }
        showDeposit(deposit);
    }

    protected String title() {
        return "押金";
    }

    protected void showDeposit(MOrderDeposit deposit) {
        addLine("押金：" + deposit.getCurrencySymbol() + deposit.depositAmount);
        if (deposit.statusMessage != null) {
            addLine(deposit.statusMessage);
        }
        // A fine of zero or less is left out, so a deposit with no deduction shows only its amount
        // and status message.
        if (deposit.fineAmount > 0) {
            addLine("扣款金额：" + deposit.getCurrencySymbol() + deposit.fineAmount);
        }
        if (deposit.deductionReason != null) {
            addLine("扣款原因：" + deposit.deductionReason);
        }
    }

    /**
     * Appends one line below the ones already added, so lines appear in call order; the view is
     * returned so a caller can style it.
     */
    protected TextView addLine(CharSequence text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextSize(15);
        line.setPadding(0, 8, 0, 8);
        mContent.addView(line);
        return line;
    }
}
