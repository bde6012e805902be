/*
 * Lets the user pick adult, child and infant counts with plus and minus buttons and returns them
 * to the caller. resetData seeds the three counters from intent extras and sets the button
 * drawables. onClick keeps each counter within its bounds (adults 1 to 40, children 0 to 20,
 * infants 0 to 10) and swaps enabled and disabled drawables at the limits. The OK button hands the
 * counts back with RESULT_OK under the same extra keys that were read; the back button finishes
 * without setting a result.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SelectPersonActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_navigation_back;
	private TextView tv_navigation_title;
	private Button btn_add1;
	private Button btn_subtract1;
	private TextView text_number1;
	private Button btn_add2;
	private Button btn_subtract2;
	private TextView text_number2;
	private Button btn_add3;
	private Button btn_subtract3;
	private TextView text_number3;
	private Button btn_ok;
	/**
	 * Starting values only; resetData overwrites all three, taking 0 for any extra that is
	 * missing.
	 */
	private int personCountValue = 1;
	private int childPersonCountValue = 0;
	private int infantPersonCountValue = 0;
	public static final int ACTIVITY_REQUEST_CODE_PERSON_COUNT = 1000;
	/**
	 * Inclusive bounds for the three counters; onClick compares against them with equality, so a
	 * counter stays in range only if it starts inside it.
	 */
	private final static int max = 40;
	private final static int max_child = 20;
	private final static int max_infant = 10;
	private final static int min = 1;
	private final static int min_child = 0;
	private final static int min_infant = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_person);
		// initView must run first, since resetData writes into the views it looks up.
		initView();
		resetData();
	}
	
	private void resetData() {
		Intent intent = getIntent();
		if (intent!=null) {
			// A missing personCount gives 0, which is below min, so neither adult drawable branch
			// below matches.
			personCountValue = intent.getIntExtra("personCount", 0);
			childPersonCountValue = intent.getIntExtra("childPersonCountValue", 0);
			infantPersonCountValue = intent.getIntExtra("infantPersonCountValue", 0);
		}
		// 初始化人数界面
		text_number1.setText(String.valueOf(personCountValue));
		text_number2.setText(String.valueOf(childPersonCountValue));
		text_number3.setText(String.valueOf(infantPersonCountValue));
		// 是否显示加减按钮背景
		if (personCountValue == min) {
			// Drawables are set only when a count sits exactly at min or max; counts in between
			// keep the layout's default backgrounds.
			btn_subtract1.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_add1.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (personCountValue == max) {
			
			btn_add1.setBackgroundResource(R.drawable.icon_add_disable);
			btn_subtract1.setBackgroundResource(R.drawable.icon_subtract_enable);
		}
		
		if (childPersonCountValue == min_child) {
			btn_subtract2.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_add2.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (childPersonCountValue == max_child) {
			
			btn_add2.setBackgroundResource(R.drawable.icon_add_disable);
			btn_subtract2.setBackgroundResource(R.drawable.icon_subtract_enable);
		}
		
		if (infantPersonCountValue == min_infant) {
			btn_subtract3.setBackgroundResource(R.drawable.icon_subtract_disable);
			btn_add3.setBackgroundResource(R.drawable.icon_add_enable);
		} else if (infantPersonCountValue == max_infant) {
			
			btn_add3.setBackgroundResource(R.drawable.icon_add_disable);
			btn_subtract3.setBackgroundResource(R.drawable.icon_subtract_enable);
		}
		
	}
	
	

	private void initView() {
		btn_navigation_back = (Button)findViewById(R.id.btn_navigation_back);
		tv_navigation_title = (TextView)findViewById(R.id.tv_navigation_title);
		tv_navigation_title.setText("选择人数");
		btn_navigation_back.setOnClickListener(this);
		
		btn_add1 = (Button)findViewById(R.id.btn_add1);
		btn_subtract1 = (Button)findViewById(R.id.btn_subtract1);
		text_number1 = (TextView)findViewById(R.id.text_number1);
		btn_add1.setOnClickListener(this);
		btn_subtract1.setOnClickListener(this);

		btn_add2 = (Button)findViewById(R.id.btn_add2);
		btn_subtract2 = (Button)findViewById(R.id.btn_subtract2);
		text_number2 = (TextView)findViewById(R.id.text_number2);
		btn_add2.setOnClickListener(this);
		btn_subtract2.setOnClickListener(this);
		
		btn_add3 = (Button)findViewById(R.id.btn_add3);
		btn_subtract3 = (Button)findViewById(R.id.btn_subtract3);
		text_number3 = (TextView)findViewById(R.id.text_number3);
		btn_add3.setOnClickListener(this);
		btn_subtract3.setOnClickListener(this);
		
		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onPageStart("SelectPersonActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPageEnd("SelectPersonActivity");
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onClick(View v) {
		// Back finishes without setResult, so the caller receives RESULT_CANCELED and no counts.
		if (v == btn_navigation_back) {
			finish();
		} else if(v == btn_ok) {
			// The keys match those read in resetData, so the caller can pass the returned values
			// straight back in next time.
			Intent intent = new Intent();
			intent.putExtra("personCount", personCountValue);
			intent.putExtra("childPersonCountValue", childPersonCountValue);
			intent.putExtra("infantPersonCountValue", infantPersonCountValue);
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == btn_add1) {
			// Example: at 39 a tap gives 40, disables plus and shows "40"; at 40 further taps do
			// nothing. Minus is re-enabled after any increase.
			if (personCountValue != max) {
				personCountValue++;
				if (personCountValue == max) {
					btn_add1.setBackgroundResource(R.drawable.icon_add_disable);
				} 
				text_number1.setText(String.valueOf(personCountValue));
				btn_subtract1.setBackgroundResource(R.drawable.icon_subtract_enable);
			}
		} else if (v == btn_subtract1) {
			// Example: from 2 a tap gives 1 and disables minus; plus is re-enabled after any
			// decrease, since the count is now below max.
			if (personCountValue != min) {
				personCountValue--;
				if (personCountValue == min) {
					btn_subtract1.setBackgroundResource(R.drawable.icon_subtract_disable);
				}
				text_number1.setText(String.valueOf(personCountValue));
				btn_add1.setBackgroundResource(R.drawable.icon_add_enable);
			}
		} else if (v == btn_add2) {
			// Same pattern as adults, with a ceiling of 20 children.
			if (childPersonCountValue != max_child) {
				childPersonCountValue++;
				if (childPersonCountValue == max_child) {
					btn_add2.setBackgroundResource(R.drawable.icon_add_disable);
				} 
				text_number2.setText(String.valueOf(childPersonCountValue));
				btn_subtract2.setBackgroundResource(R.drawable.icon_subtract_enable);
			}
		} else if (v == btn_subtract2) {
			// Children may go down to 0, unlike adults, whose floor is 1.
			if (childPersonCountValue != min_child) {
				childPersonCountValue--;
				if (childPersonCountValue == min_child) {
					btn_subtract2.setBackgroundResource(R.drawable.icon_subtract_disable);
				}
				text_number2.setText(String.valueOf(childPersonCountValue));
				btn_add2.setBackgroundResource(R.drawable.icon_add_enable);
			}
		} else if (v == btn_add3) {
			// Infants follow the same pattern, capped at 10.
			if (infantPersonCountValue != max_infant) {
				infantPersonCountValue++;
				if (infantPersonCountValue == max_infant) {
					btn_add3.setBackgroundResource(R.drawable.icon_add_disable);
				} 
				text_number3.setText(String.valueOf(infantPersonCountValue));
				btn_subtract3.setBackgroundResource(R.drawable.icon_subtract_enable);
			}
		} else if (v == btn_subtract3) {
			// Infants may also go down to 0; reaching it disables minus and re-enables plus.
			if (infantPersonCountValue != min_infant) {
				infantPersonCountValue--;
				if (infantPersonCountValue == min_infant) {
					btn_subtract3.setBackgroundResource(R.drawable.icon_subtract_disable);
				}
				text_number3.setText(String.valueOf(infantPersonCountValue));
				btn_add3.setBackgroundResource(R.drawable.icon_add_enable);
			}
		}
	}

}
