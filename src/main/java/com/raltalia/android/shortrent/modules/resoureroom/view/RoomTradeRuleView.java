/*
 * Fills a trade-rule panel from a GetDetail: the rule lines as an HTML bullet list, plus minimum
 * stay, deposit, refund and invoice texts. The two-argument constructor inflates the layout and
 * binds the five TextViews that setValues writes to.
 */
package com.raltalia.android.shortrent.modules.resoureroom.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;

public class RoomTradeRuleView extends LinearLayout{

	private TextView tvTradeRuleView,tvMinLeaveIn,
	tvDeposit,tvRefund,tvInvoice;
	private Context context;
	
	public RoomTradeRuleView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Only this constructor inflates the layout and binds the fields; setValues needs them set.
	 */
	public RoomTradeRuleView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater
		.from(context)
		.inflate(R.layout.trade_rule_bottom_item_view1,
			this, true);
		initViews();
	}
	
	private void initViews() {
		tvTradeRuleView = (TextView) findViewById(R.id.trade_text);
		tvMinLeaveIn = (TextView) findViewById(R.id.tvMinLeaveIn);
		tvDeposit = (TextView) findViewById(R.id.tvDeposit);
		tvRefund = (TextView) findViewById(R.id.tvRefund);
		tvInvoice = (TextView) findViewById(R.id.tvInvoice);
	}
	
	public void setValues(GetDetail getDetail) {
		String[] tradeRules = getDetail.getTradeRule();
		if(null != tradeRules && tradeRules.length > 0){
			StringBuffer sbf = new StringBuffer();
			for(String str : tradeRules){
				// Each rule becomes one HTML line, indented by eight non-breaking spaces and
				// prefixed with an asterisk. For example, ["A","B"] renders as two indented bullet
				// lines.
				sbf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("*&nbsp;&nbsp;").append(str).append("<br>");
			}
			tvTradeRuleView.setText(Html.fromHtml(sbf.toString()));
		}else{
			tvTradeRuleView.setText("交易规则为空!");
		}
		// %d requires getMinDays to return an integer type. The %s below prints the deposit
		// through its toString, and a null deposit prints as "null".
		tvMinLeaveIn.setText(String.format("最少入住%d天", getDetail.getMinDays()));
		tvDeposit.setText(String.format("预付%s", getDetail.getDeposit()));
		if(getDetail.isRefund()){
			tvRefund.setText("支持退款");
		}else{
			tvRefund.setText("不支持退款");
		}
		if(getDetail.isInvoice()){
			tvInvoice.setText("提供发票");
		}else{
			tvInvoice.setText("不提供发票");
		}
	}
}
