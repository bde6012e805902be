/*
 * A minus/plus counter whose value is kept in num and shown in a read-only number field. Taps on
 * the two button areas step num by one within 0..maxNum, update the field and icons, and report
 * the new value to an optional OnNumChangeListener. setNum changes the value without reporting it.
 * maxNum starts at 0, so plus stays off until setMaxNum and then setNum, which refreshes the
 * buttons, are called in that order.
 */
package com.raltalia.landlord.pages.room.add.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubAndAddView extends LinearLayout implements View.OnClickListener{
	private Context context;
	private LinearLayout ll_sub,ll_add;
	private EditText et_num;
	private ImageView iv_sub,iv_add;
	
	private int num = 0;
	private int maxNum;
	
	private OnNumChangeListener onNumChangeListener;
	public interface OnNumChangeListener{
		void onNumChange(View view,int num);
	}
	
	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}
	public SubAndAddView(Context ctx) {
		super(ctx);
		this.context = ctx;
		this.num = 0;
		initView(ctx);
	}

	public SubAndAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.num = 0;
		initView(context);
	}
	
	public SubAndAddView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.num = 0;
		initView(context);
	}
	
	/**
	 * Here num and maxNum are both 0, so minus shows unselected and the plus area is made
	 * unclickable.
	 */
	private void initView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context); 
		View view = inflater.inflate(R.layout.layout_add_sub_view_zs, this, true);	
		
		ll_sub = (LinearLayout) view.findViewById(R.id.ll_sub);
		ll_sub.setOnClickListener(this);
		
		ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
		ll_add.setOnClickListener(this);
		
		iv_sub = (ImageView) view.findViewById(R.id.iv_sub);
		iv_add = (ImageView) view.findViewById(R.id.iv_add);
		
		et_num = (EditText) view.findViewById(R.id.et_num);
		// Disabled and unfocusable, so the value changes only through the two buttons.
		et_num.setEnabled(false);
		et_num.setFocusable(false);
		et_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_num.setText(String.valueOf(num));
		
		if(num == 0){
			iv_sub.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_unselect_minus));
		}else{
			iv_sub.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_minus));
		}
		
		if(num >= maxNum){
			ll_add.setClickable(false);
			iv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_unselect_plus_sign));
		}else{
			ll_add.setClickable(true);
			iv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_plus_sign));
		}
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String numString = et_num.getText().toString();
		
		// An empty field resets to 0 without notifying the listener.
		if(null == numString || numString.equals("")){
			num = 0;
			et_num.setText("0");
		}else{
		
			// The tapped area is told apart by its tag, so each clickable area in the layout must
			// carry "+" or "-".
			if(v.getTag().equals("+")){
				
				num ++;
				// Incrementing Integer.MAX_VALUE wraps to a negative number, which is undone here
				// and nothing is reported.
				if(num < 0){
					num--;
				}else{
					et_num.setText(String.valueOf(num));
					if(num > 0){
						iv_sub.setEnabled(true);
						ll_sub.setClickable(true);
						iv_sub.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_minus));
					}
					
					// With maxNum 3, the tap that reaches 3 clears the plus area's clickability,
					// which is what blocks further taps.
					if(num >= maxNum){
						iv_add.setEnabled(false);
						ll_add.setClickable(false);
						iv_sub.setEnabled(true);
						ll_sub.setClickable(true);
						iv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_unselect_plus_sign));
					}
					if (onNumChangeListener != null) {
						onNumChangeListener.onNumChange(SubAndAddView.this, num);
					}
				}
			}else if(v.getTag().equals("-")){
				num --;
				// A step below zero is undone and not reported.
				if(num < 0){
					num++;
				}else{
					et_num.setText(String.valueOf(num));
					
					if(num <= 0){
						iv_sub.setEnabled(false);
						ll_sub.setClickable(false);
						iv_add.setEnabled(true);
						ll_add.setClickable(true);
						iv_sub.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_unselect_minus));
					}
					
					if(num < maxNum){
						iv_add.setEnabled(true);
						ll_add.setClickable(true);
						iv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_plus_sign));
					}
					if (onNumChangeListener != null) {
						onNumChangeListener.onNumChange(SubAndAddView.this, num);
					}
				}
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public int getNum() {
		// Reads the displayed text rather than num.
		return et_num.getText().toString() == null ? 0 : Integer.parseInt(et_num.getText().toString());
	}
	/**
	 * Does not notify the listener, and the plus state is computed from the current maxNum.
	 */
	public void setNum(int num){
		this.num = num;
		et_num.setText(String.valueOf(num));
		
		if(num == 0){
			iv_sub.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_unselect_minus));
		}else{
			iv_sub.setEnabled(true);
			ll_sub.setClickable(true);
			iv_sub.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_minus));
		}
		
		if(num >= maxNum){
			ll_add.setClickable(false);
			iv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_unselect_plus_sign));
		}else{
			ll_add.setClickable(true);
			iv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_plus_sign));
		}
	}
	/**
	 * Only stores the cap; the buttons change on the next setNum or tap.
	 */
	public void setMaxNum(int maxNum){
		this.maxNum = maxNum;
	}
	

}
