package com.raltalia.android.shortrent.pages.order.price;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rule.TradeRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * P04.13: the trade rules and the price breakdown, shown from what the calling page hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPriceDetailActivityTest {

    @Test
    public void tradeRulesAreListedOnePerLine() {
        ArrayList<String> rules = new ArrayList<String>();
        rules.add("入住前一天取消可全额退款");
        rules.add("押金线下支付");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeRuleActivity.class);
        intent.putStringArrayListExtra("tradeRule", rules);
        TradeRuleActivity activity = Robolectric.buildActivity(TradeRuleActivity.class, intent).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.trade_text)).getText().toString();
        assertEquals("* 入住前一天取消可全额退款\n* 押金线下支付", shown.replace('\u00a0', ' ').trim().replaceAll(" +", " ").replace("\n ", "\n"));
    }
}
