/*
 * Reuses the deposit screen's frame (title, order number, unit name) but replaces its body with
 * the order's total unit amount and a notice when the price cannot be changed.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.content.Intent;

import com.syvero.order.merchantorder.model.response.MOrderDetail;

/** The price of a merchant order that the host may change: the order's current total. */
public class MOrderChangePriceActivity extends MOrderDepositActivity {

    public static void startMe(Context context, MOrderDetail order) {
        Intent intent = new Intent(context, MOrderChangePriceActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    protected String title() {
        return "修改价格";
    }

    @Override
    protected void showBody() {
        // The cast relies on the extra being an MOrderDetail, which startMe puts there; a null
        // symbol prints nothing before the amount.
        MOrderDetail detail = (MOrderDetail) mOrder;
        addLine("房费总额：" + (detail.currencySymbol == null ? "" : detail.currencySymbol) + detail.totalUnitAmount);
        if (!detail.isSupportChangePrice) {
            addLine("该订单暂不支持修改价格");
        }
    }
}
