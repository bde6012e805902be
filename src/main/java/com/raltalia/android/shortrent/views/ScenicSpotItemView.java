/*
 * A compound view for one ticket row: every constructor inflates scenic_spot_item into this
 * LinearLayout and keeps its child views in fields. No listeners, text or counts are set here; the
 * class only holds references to the name, price, quantity, button and date views.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class ScenicSpotItemView extends LinearLayout {

	private View scenic_spot_item;

	private View line1;
	private View line2;
	
	private RelativeLayout rl_ticket_name;
	
	private RelativeLayout rl_child;
	private RelativeLayout rl2;
	
	private TextView tv_ticket_name;
	private TextView tv_special_price;
	private TextView tv_discount_price;
	private TextView tv_original_price;
	
	private EditText et_ticket_num;
	
	private Button btn_sub;
	private Button btn_plus;
	
	private TextView tv_play_date;
	
	/**
	 * All three constructors call initView, so the row's children exist whether it is created in
	 * code or from XML.
	 */
	public ScenicSpotItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public ScenicSpotItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ScenicSpotItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// With a non-null root, View.inflate attaches the layout to this view and returns this
		// view, so the lookups below search this view's own subtree.
		scenic_spot_item = View.inflate(context, R.layout.scenic_spot_item, this);
		
		line1 = scenic_spot_item.findViewById(R.id.line1);
		line2 = scenic_spot_item.findViewById(R.id.line2);
		
		rl_ticket_name = (RelativeLayout) scenic_spot_item.findViewById(R.id.rl_ticket_name);
		
		rl_child = (RelativeLayout) scenic_spot_item.findViewById(R.id.rl_child);
		rl2 = (RelativeLayout) scenic_spot_item.findViewById(R.id.rl2);
		
		tv_ticket_name = (TextView) scenic_spot_item.findViewById(R.id.tv_ticket_name);
		tv_special_price = (TextView) scenic_spot_item.findViewById(R.id.tv_special_price);
		tv_discount_price = (TextView) scenic_spot_item.findViewById(R.id.tv_discount_price);
		tv_original_price = (TextView) scenic_spot_item.findViewById(R.id.tv_original_price);
		
		et_ticket_num = (EditText) scenic_spot_item.findViewById(R.id.et_ticket_num);
		
		btn_sub = (Button) scenic_spot_item.findViewById(R.id.btn_sub);
		btn_plus = (Button) scenic_spot_item.findViewById(R.id.btn_plus);
		
		tv_play_date = (TextView) scenic_spot_item.findViewById(R.id.tv_play_date);
	}

}
