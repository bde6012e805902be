/*
 * Builds an order commission model by hand, passes it in the intent, and checks how the income
 * page lays out its lines. The model holds an income total and two lines: rent with two nights,
 * and a commission line that also has an old amount and one night. No backend is started, so
 * everything shown comes from the intent extra.
 */
package com.syvero.order.merchantorder.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesAndOrderUnitFeesInfo;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommissionModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommonItemTextModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The host opens the income of an order and unfolds the nights of its rent. */
@RunWith(RobolectricTestRunner.class)
public class MIncomeDetailActivityTest {

    @Test
    public void theIncomeLinesShowAndTheRentUnfolds() {
        OrderCommissionModel commission = new OrderCommissionModel();
        commission.income = new OrderCommonItemTextModel();
        commission.income.value = "¥540.00";
        // Rent is 600.00 with two nights of 300.00. The same night object is listed twice, which
        // gives two rows.
        OrderCommonItemTextModel rent = new OrderCommonItemTextModel();
        rent.title = "房费";
        rent.amount = "¥600.00";
        AddPeopleFeesAndOrderUnitFeesInfo night = new AddPeopleFeesAndOrderUnitFeesInfo();
        night.title = "12-01";
        night.value = "¥300.00";
        rent.kvFees = Arrays.asList(night, night);
        // Setting orgAmount makes this line show its old amount; its single night is expected to
        // stay folded.
        OrderCommonItemTextModel commissionLine = new OrderCommonItemTextModel();
        commissionLine.title = "佣金";
        commissionLine.amount = "-¥60.00";
        commissionLine.orgAmount = "-¥80.00";
        commissionLine.kvFees = Collections.singletonList(night);
        commission.incomeInfos = Arrays.asList(rent, commissionLine);

        // as MIncomeDetailActivity.startMe sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MIncomeDetailActivity.class);
        // The extra key has to match the one the activity reads, or the page gets no model.
        intent.putExtra("orderCommission", commission);
        MIncomeDetailActivity activity = Robolectric.buildActivity(MIncomeDetailActivity.class, intent).setup().get();

        assertEquals("收入信息", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("¥540.00", ((TextView) activity.findViewById(R.id.tv_income)).getText().toString());
        LinearLayout lines = (LinearLayout) activity.findViewById(R.id.ll_container);
        // There is one child per incomeInfos entry, in list order, so index 0 is rent and index 1
        // is the commission line.
        assertEquals(2, lines.getChildCount());
        View rentLine = lines.getChildAt(0);
        assertEquals("¥600.00", ((TextView) rentLine.findViewById(R.id.tv_cost)).getText().toString());
        LinearLayout nights = (LinearLayout) rentLine.findViewById(R.id.ll_cost_detail_list);
        // Night rows start folded; clicking the fold tag shows them, one row per kvFees entry.
        assertEquals(View.GONE, nights.getVisibility());
        rentLine.findViewById(R.id.ll_fold_tag).performClick();
        assertEquals(View.VISIBLE, nights.getVisibility());
        assertEquals(2, nights.getChildCount());

        // a discounted line shows its old amount and does not unfold
        View commissionView = lines.getChildAt(1);
        assertEquals("-¥80.00", ((TextView) commissionView.findViewById(R.id.tv_cost_org)).getText().toString());
        // Clicking the fold tag on this line is expected to leave its detail list hidden.
        commissionView.findViewById(R.id.ll_fold_tag).performClick();
        assertEquals(View.GONE, commissionView.findViewById(R.id.ll_cost_detail_list).getVisibility());
    }
}
