/*
 * Shows a list of trade rules passed as the "tradeRule" string-list extra. Each rule becomes an
 * indented, starred HTML line, and a fixed message appears when the list is missing or empty.
 * onCreate reads the extra, binds the TextView, then fills it, in that required order.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

import java.util.ArrayList;

public class TradeRuleActivity extends BaseActivity {
    
    private TextView tvTradeRuleView;

    /**
     * The initial empty list is replaced in initParams, and becomes null when the extra is absent.
     */
    private ArrayList<String> tradeRules = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_rule_page);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("交易规则");
        initParams();
        initViews();
        initValues();
    }

    private void initValues() {
        // The null check covers a missing extra, and the size check covers an empty list. Both
        // show the fallback text.
        if(tradeRules != null && tradeRules.size() > 0) {
            StringBuffer sbf = new StringBuffer();
            for (String str : tradeRules) {
                // Non-breaking spaces are used because Html.fromHtml collapses ordinary
                // whitespace. Each rule gets eight of them as an indent, then a "*" and two more
                // as a bullet, and ends with a br tag for its own line.
                sbf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("*&nbsp;&nbsp;").append(str).append("<br>");
            }
            tvTradeRuleView.setText(Html.fromHtml(sbf.toString()));
        } else {
            tvTradeRuleView.setText("交易规则为空!");
        }
    }

    private void initViews() {
        tvTradeRuleView = (TextView) findViewById(R.id.trade_text);
    }

    private void initParams() {
        tradeRules  = getIntent().getStringArrayListExtra("tradeRule");
    }

}
