/*
 * Lets a landlord edit a room's weekly and monthly discount and its special-discount flag, then
 * save them to the server. onCreate sets up the title bar, wires the two input fields, and loads
 * the room from the intent, either by index into RoomListFragment.roomListModel or as a serialized
 * extra. The fields are prefilled with the stored discount, or with a ratio worked out from the
 * room's prices. Saving checks the input and network, then sends the request. On success it
 * updates roomInfo, broadcasts it in a reload intent and closes. roomInfo and isSpecialDiscount
 * are shared by the radio listener, initData and the save path.
 */
package com.raltalia.landlord.pages.room.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.AppUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RentDiscountSettingActivity extends Activity implements View.OnClickListener {
	private Button butnBack;
	private TextView tvButnRight;
	private TextView tvMainTitle;
	private View root_layout;
	private EditText et_week_price;
	private EditText et_month_price;
	private RadioButton rb_special_discount;
	private RadioButton rb_special_not_discount;
	/**
	 * Starts from roomInfo in initData, then follows the special-discount radio button, and is
	 * sent unchanged with the save request.
	 */
	private boolean isSpecialDiscount;
	private RoomSimpleInfo roomInfo;
	/**
	 * -1 means no index was passed, so the serialized roomInfo extra is used instead.
	 */
	private int roomIndex;
	private ProgressUtils pu ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_discount_setting_zs);
		initTitle();
		initView();
		initData();
	}
    /**
     * 初始化title
     */
	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setVisibility(View.VISIBLE);
		butnBack.setOnClickListener(this);
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setText(getString(R.string.rent_discount_setting));
		tvMainTitle.setVisibility(View.VISIBLE);
	}
    /**
     * 初始化控件
     */
	private void initView() {
		root_layout = findViewById(R.id.root_layout);
		root_layout.setOnClickListener(this);
		et_week_price = (EditText) findViewById(R.id.et_week_price);
		et_week_price
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// When focus leaves the field, a value AppUtils.isIntType accepts is
						// rewritten without decimals, so "8." or "8.0" becomes "8".
						if (hasFocus == false) {
							if(!TextUtils.isEmpty(et_week_price.getText().toString())){
								double discount = Double.parseDouble(et_week_price.getText()
										.toString());
								if(AppUtils.isIntType(discount)){
									et_week_price.setText(String.format("%.0f", discount));
								}
							}
						}
					}
				});
		et_week_price.addTextChangedListener(new TextWatcher() {

			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_week_price.getSelectionStart();//光标开始
				editEnd = et_week_price.getSelectionEnd();//光标结束
				// Accepts digits with an optional point and at most one digit after it, so "8",
				// "8." and "8.5" pass while "8.55" or ".5" fail.
				Pattern p2 = Pattern.compile("^(\\d+)(\\.\\d{0,1})?$");// 判断小数点
				Log.i("0919",s.toString());
				if(!TextUtils.isEmpty(s.toString())){
					Matcher matcher2 = p2.matcher(s.toString());// 小数点判断
					if (!matcher2.matches()) {
						// Removes the character just before the cursor, taken to be the one just
						// typed, so typing a second decimal in "8.5" leaves "8.5" again. setText
						// runs this watcher once more, and it stops because the text now matches.
						s.delete(editStart - 1, editEnd);
						//还原光标起始
						int tempSelection = editStart;
						et_week_price.setText(s);
						et_week_price.setSelection(tempSelection);
					}
				}
			}
		});
		// Gives the weekly field focus on entry; the helper below toggles the soft keyboard 100 ms
		// later.
		et_week_price.requestFocus();
		onFocusChange(et_week_price.isFocused());

		et_month_price = (EditText) findViewById(R.id.et_month_price);
		et_month_price
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus == false) {
							if(!TextUtils.isEmpty(et_month_price.getText().toString())){
								double discount = Double.parseDouble(et_month_price.getText()
										.toString());
								if(AppUtils.isIntType(discount)){
									et_month_price.setText(String.format("%.0f", discount));
								}
							}
						}
					}
				});
		et_month_price.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_month_price.getSelectionStart();
				editEnd = et_month_price.getSelectionEnd();
				// Uses the same one-decimal rule and rollback as the weekly field.
				Pattern p2 = Pattern.compile("^(\\d+)(\\.\\d{0,1})?$");// 判断小数点
				if(!TextUtils.isEmpty(s.toString())){
					Matcher matcher2 = p2.matcher(s.toString());// 小数点判断
					if (!matcher2.matches()) {
						s.delete(editStart - 1, editEnd);
						int tempSelection = editStart;// 还原
						et_month_price.setText(s);
						et_month_price.setSelection(tempSelection);// 还原
					}
				}
			}
		});
		rb_special_discount = (RadioButton) findViewById(R.id.rb_special_discount);
		rb_special_discount
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only this button has a listener, so when it becomes unchecked the flag
						// becomes false.
						isSpecialDiscount = isChecked;
					}
				});
		rb_special_not_discount = (RadioButton) findViewById(R.id.rb_special_not_discount);
		pu = new ProgressUtils(this);
	}
    /**
     * 初始化数据
     */
	private void initData() {
		roomIndex = getIntent().getIntExtra("room_index", -1);
		roomInfo = (RoomSimpleInfo) getIntent().getSerializableExtra("roomInfo");
		// With no index and no serialized room, the method returns and leaves roomInfo null and
		// both fields empty. Save then passes validation and the network check but stops silently
		// at its null check.
		if(roomIndex == -1){
			if(roomInfo==null){
				return;
			}
		}else{
			// A valid index takes the room from the shared static list and replaces any serialized
			// extra.
			roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
		}
		if(roomInfo != null){
			et_week_price.setText(getWeekDiscount());
			et_month_price.setText(getMonthDiscount());
			// Moves the cursor to the end of the prefilled text. Prefilled values have at most one
			// decimal, so the input watchers leave them alone.
			et_week_price.setSelection(et_week_price.getText().toString().length());
			et_month_price.setSelection(et_month_price.getText().toString().length());
			//这里要先取出之前的数据
			isSpecialDiscount = roomInfo.isSpecialDiscount();
			Log.i("0919", "............."+isSpecialDiscount);
			rb_special_discount.setChecked(isSpecialDiscount);
			rb_special_not_discount.setChecked(!isSpecialDiscount);
		}
	}
    /**
     * 按钮事件
     */
	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		}else if(v == root_layout){
			// Tapping the background hides the keyboard and clears focus, which also runs both
			// focus listeners' whole-number tidy-up.
			InputMethodUtils.hideInputMethod(v, this);
			et_week_price.clearFocus();
			et_month_price.clearFocus();
		}else if(v == tvButnRight){
			// Ignores a rapid second tap so only one save request goes out.
			if(SAppUtils.isFastDoubleClick()){
				return;
			}
			createCommonModifyPrice();
		}
	}
    /**
     * 获取周折扣
     */
	private String getWeekDiscount(){
		String discountContent = "";
		// When no weekly discount is stored, it is derived as weekPrice / (7 × dayPrice) × 10. The
		// cast keeps the division in floating point. For example, day 100 and week 560 give 8,
		// which shows as "8".
		if(roomInfo.getWeekDiscount() == 0 && roomInfo.getDayPrice() != 0 && roomInfo.getWeekPrice() !=0 
    			&& roomInfo.getWeekPrice() != roomInfo.getDayPrice()*7){
			double value = (double)roomInfo.getWeekPrice()/(roomInfo.getDayPrice()*7)*10;
			// Rounds to one decimal. Week 600 with day 100 gives 8.571…, then round(85.71) = 86,
			// then 8.6, which shows as "8.6".
			double weekDiscount = (double)(Math.round(value*10))/10;
			if(AppUtils.isIntType(weekDiscount)){
	    		discountContent = String.format("%.0f", weekDiscount);
	    	}else{
	    		discountContent = String.format("%.1f", weekDiscount);
	    	}
    	}else if(roomInfo.getWeekDiscount() > 0){
    		double weekDiscount = roomInfo.getWeekDiscount();
    		if(AppUtils.isIntType(weekDiscount)){
	    		discountContent = String.format("%.0f", weekDiscount);
	    	}else{
	    		discountContent = String.format("%.1f", weekDiscount);
	    	}
    	}
		// Stays empty when the discount is negative, or when it is 0 and a price is 0 or the week
		// costs exactly seven days, so the field shows blank.
		return discountContent;
	}
	/**
	 * 获取月折扣
	 */
	private String getMonthDiscount(){
		String discountContent = "";
    	// Follows the same rules as getWeekDiscount with a 30-day month. For example, day 100 and
    	// month 2400 give 2400 / 3000 × 10 = 8.
    	if(roomInfo.getMonthDiscount() == 0 && roomInfo.getDayPrice() != 0 
    			&& roomInfo.getMonthPrice() != 0 && roomInfo.getMonthPrice() != roomInfo.getDayPrice()*30){
    		double value = (double)roomInfo.getMonthPrice()/(roomInfo.getDayPrice()*30)*10;
			double monthDiscount = (double)(Math.round(value*10))/10;
    		if(AppUtils.isIntType(monthDiscount)){
	    		discountContent = String.format("%.0f", monthDiscount);
	    	}else{
	    		discountContent = String.format("%.1f", monthDiscount);
	    	}
    	}else if(roomInfo.getMonthDiscount() > 0){
    		double monthDiscount = roomInfo.getMonthDiscount();
    		if(AppUtils.isIntType(monthDiscount)){
	    		discountContent = String.format("%.0f", monthDiscount);
	    	}else{
	    		discountContent = String.format("%.1f", monthDiscount);
	    	}
    	}
		return discountContent;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics library counts time on this page.
		MobclickAgent.onPageStart("RentDiscountSettingActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RentDiscountSettingActivity");
		MobclickAgent.onPause(this);
	}
    /**
     * 创建共同调价网络对象
     */
	public void createCommonModifyPrice() {
		String strWeekPrice = et_week_price.getText().toString();
		String strMonthPrice = et_month_price.getText().toString();
		
		// At least one field must be filled. Each filled field must lie from 5 to 10 inclusive, so
		// 4.9 or 10.5 is rejected.
		if(TextUtils.isEmpty(strWeekPrice) && TextUtils.isEmpty(strMonthPrice)){
			ToastUtils.showToast(this, "请输入折扣");
			return;
		}
		if (!TextUtils.isEmpty(strWeekPrice) && (Double.parseDouble(strWeekPrice) < 5 || Double.parseDouble(strWeekPrice) > 10)) {
			ToastUtils.showToast(this, "请输入正确的折扣");
			return;
		}
		if (!TextUtils.isEmpty(strMonthPrice) && (Double.parseDouble(strMonthPrice) < 5 || Double.parseDouble(strMonthPrice) > 10)) {
			ToastUtils.showToast(this, "请输入正确的折扣");
			return;
		}
		
		if (!AppUtil.isNetworkConnected(this)) {
			ToastUtils.showToast(MayiApplication.getContext(), "网络连接不可用,请稍后重试.");
			return;
		}
		// Reached only after validation and the network check, so a missing room ends the save
		// without any message.
		if (roomInfo == null) {
			return;
		}
        
		// An empty field is sent as 0. The other fixed numeric arguments are passed as they stand.
		HttpRequest request = LandlordRequestFactory.createCommonModifyPriceRequest(roomInfo.getRoomId(), 3, 0,
				TextUtils.isEmpty(strWeekPrice) ? 0 : Double.parseDouble(strWeekPrice), TextUtils.isEmpty(strMonthPrice) ? 0 : Double.parseDouble(strMonthPrice), 0, 0, isSpecialDiscount);
		request.setResponseHandler(new ApiResponseHandler() {	
			public void onStart() {
				super.onStart();
				// The progress dialog opens when the request starts and is closed in both
				// onSuccess and onFailure.
				pu.showProgress("正在处理...");
			};
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				ToastUtils.showToast(RentDiscountSettingActivity.this, "设置成功");
				if(roomInfo != null){
					// Only fields that are filled overwrite the local discount, so a field left
					// blank (sent as 0) keeps its old value in roomInfo.
					if(!TextUtils.isEmpty(et_week_price.getText().toString())){
						roomInfo.setWeekDiscount(Double.parseDouble(et_week_price.getText().toString()));
					}
					if(!TextUtils.isEmpty(et_month_price.getText().toString())){
						roomInfo.setMonthDiscount(Double.parseDouble(et_month_price.getText().toString()));
					}
					roomInfo.setSpecialDiscount(isSpecialDiscount);
				}
				// The updated roomInfo is broadcast before finish so receivers can refresh from
				// it.
				Intent intent = new Intent("com.raltalia.landlord.roomcalendar.reload");
				intent.putExtra("roomInfo", roomInfo);
				sendBroadcast(intent);
				finish();
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				pu.closeProgress();
				// Shows the exception message as the toast text, and the activity stays open so
				// the user can retry.
				ToastUtils.showToast(RentDiscountSettingActivity.this, error.getMessage());
			}			
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	/**
	 * After a 100 ms delay, toggles the soft keyboard when isFocus is true, otherwise hides it for
	 * the weekly field's window. The toggle flips the keyboard's state, so it shows the keyboard
	 * only if it was hidden.
	 */
	private void onFocusChange(final boolean isFocus) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
			    InputMethodManager imm = 
	                (InputMethodManager)et_week_price.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			    if(isFocus)
			        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			    else
			     	imm.hideSoftInputFromWindow(et_week_price.getWindowToken(), 0);
			}

		}, 100);
	}
}
