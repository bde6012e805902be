package com.syvero.order.merchantorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;

/**
 * The house insurance of a merchant order. Opened from an activity it is started for request
 * code 501, and gives the order's insurance back in the result extra "houseInsurance".
 */
public class MOrderInsureEditor extends MOrderDepositActivity {

    public static final int REQUEST_CODE = 501;

    public static void startMe(Context context, MOrder order) {
        Intent intent = new Intent(context, MOrderInsureEditor.class);
        intent.putExtra("order", order);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected String title() {
        return "房屋保险";
    }

    @Override
    protected void showBody() {
        OrderHouseInsurance insurance = mOrder instanceof MOrderDetail ? ((MOrderDetail) mOrder).houseInsurance : null;
        if (insurance == null) {
            addLine("该订单暂无房屋保险信息");
            return;
        }
        // 1: not filled in yet, 3: to be corrected (see OrderHouseInsurance)
        addLine(insurance.insureStatus == 1 ? "待投保" : insurance.insureStatus == 3 ? "待修改投保信息" : "已提交投保");
        Intent data = new Intent();
        data.putExtra("houseInsurance", insurance);
        setResult(RESULT_OK, data);
    }
}
