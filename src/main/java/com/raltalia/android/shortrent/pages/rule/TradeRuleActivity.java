/*
 * Shows the trading rules passed in the string list extra "tradeRule" as an HTML bullet list in
 * one text view. If the list is missing or empty, it shows a fixed notice instead.
 */
package com.raltalia.android.shortrent.pages.rule;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

import java.util.ArrayList;

/**
 * 交易规则页面
 */
public class TradeRuleActivity  extends BaseActivity {
	
	private TextView tvTradeRuleView;
	private ArrayList<String> tradeRules = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_rule_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("交易规则");
		
		// Must run before initValues, which reads the list; initViews must also come first so that
		// the text view exists.
		initParams();
		
		initViews();
		
		initValues();
	}
	
	// 初始化界面值
	private void initValues() {
		if(this.tradeRules != null && this.tradeRules.size() > 0) {
			StringBuffer sbf = new StringBuffer();
			for(String str : this.tradeRules) {
				// Each rule becomes one indented "*" bullet line; &nbsp; is used because plain
				// spaces collapse when parsed as HTML.
				sbf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("*&nbsp;&nbsp;").append(str).append("<br>");
			}
			// Example: the rules "A" and "B" give two indented lines, each starting with "*" and
			// ended by a line break.
			this.tvTradeRuleView.setText(Html.fromHtml(sbf.toString()));
		} else {
			this.tvTradeRuleView.setText("交易规则为空!");
		}
	}
	
	// 初始化界面
	private void initViews() {
		this.tvTradeRuleView = (TextView)this.findViewById(R.id.trade_text);
	}

	// 初始化参数
	private void initParams() {
		this.tradeRules = this.getIntent().getStringArrayListExtra("tradeRule");
	}
	
}
