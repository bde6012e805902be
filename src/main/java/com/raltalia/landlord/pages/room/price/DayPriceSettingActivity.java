/*
 * Lets the user set a room's day price and saves it to the server. initData takes the room either
 * from RoomListFragment's room model, when a room_index extra is given, or from a serialized
 * roomInfo extra, and pre-fills the field. Saving goes through createCommonModifyPrice, which
 * checks the input, sends the modify-price request and, when the response state is true, updates
 * the day price and any positive week or month price in roomInfo. It then broadcasts a
 * calendar-reload intent carrying roomInfo and closes. Analytics page timing is paired in onResume
 * and onPause.
 */
package com.raltalia.landlord.pages.room.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class DayPriceSettingActivity extends Activity implements View.OnClickListener{
    
	/**
	 * Position in RoomListFragment's room list, or -1 when the room comes from the roomInfo extra.
	 */
	private int roomIndex;
	private Button butnBack;
	private EditText et_day_price;
	private RoomSimpleInfo roomInfo;
	private TextView tvButnRight;
	private TextView tvMainTitle;
	
	
	private View root_layout;
	private ProgressUtils pu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_price_setting_zs);
		initTitle();
        initView();
        initData();
	}
	
	private void initTitle(){
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setVisibility(View.VISIBLE);
		butnBack.setOnClickListener(this);
		
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
		tvButnRight.setVisibility(View.VISIBLE);
        tvButnRight.setOnClickListener(this);
		
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setText(getString(R.string.day_price_setting));
		tvMainTitle.setVisibility(View.VISIBLE);
	}
	
	private void initView(){
		root_layout = findViewById(R.id.root_layout);
		root_layout.setOnClickListener(this);
		
		et_day_price = (EditText) findViewById(R.id.et_day_price);
		et_day_price.requestFocus();
		// Passes the focus state the field has just requested, so the delayed call in
		// onFocusChange can bring up the keyboard.
		onFocusChange(et_day_price.isFocused());
		pu = new ProgressUtils(this);
	}
	

	private void initData(){	
    	roomIndex = getIntent().getIntExtra("room_index", -1);
        roomInfo = (RoomSimpleInfo)getIntent().getSerializableExtra("roomInfo");
		// With no index and no roomInfo extra the field stays empty and roomInfo stays null, so
		// save later returns without sending a request.
		if(roomIndex == -1){
			if(roomInfo == null){
				return;
			}
		}else{
			// A valid index takes priority over any roomInfo extra.
			roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
		}
		long dayPrice = roomInfo.getDayPrice();
		et_day_price.setText(String.valueOf(dayPrice));
		et_day_price.setSelection(et_day_price.getText().toString().length());
		
	}
	@Override
	public void onClick(View view) {
	
		if(view == butnBack){
			finish();
		}else if(view == root_layout){
			// Tapping outside the field hides the keyboard and drops the field's focus.
			InputMethodUtils.hideInputMethod(view, this);
			et_day_price.clearFocus();
		}else if(view == tvButnRight){
			if(SAppUtils.isFastDoubleClick()){
		            return;
		    }
			createCommonModifyPrice();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DayPriceSettingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DayPriceSettingActivity");
		MobclickAgent.onPause(this);
	}
	
    public void createCommonModifyPrice(){
		// Final so the response handler stores the same value that was sent.
		final String strDayPrice = et_day_price.getText().toString();
        // Checks stop at the first failure: empty text shows a toast, non-digit text and values
        // above 99999 return silently, values below 60 show a toast, then network and roomInfo are
        // checked. For example, 59 is refused with a toast, 60 and 99999 go through, and 100000 is
        // dropped without a message.
        if( TextUtils.isEmpty(strDayPrice) ){
        	ToastUtils.showToast(this, "请输入日价");
        	return;
        }
        
        if(!TextUtils.isDigitsOnly(strDayPrice)){
            return;
        }
        
        if(Integer.parseInt(strDayPrice)<60){
        	ToastUtils.showToast(this, "日价不能低于60元");
        	return;
        }
        
        if(Integer.parseInt(strDayPrice)>99999){
        	return;
        }
        
        if(!AppUtil.isNetworkConnected(this)){
			ToastUtils.showToast(MayiApplication.getContext(), "网络连接不可用,请稍后重试.");
			return;
		}
        if(roomInfo == null){
        	return;
        }
        HttpRequest request = LandlordRequestFactory.createCommonModifyPriceRequest(roomInfo.getRoomId(), 1, Integer.parseInt(strDayPrice), 0d, 0d , 0,0l,false );
        request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在处理...");
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				// roomInfo changes only when the response has a true state; a missing or false
				// state leaves it as it was.
				if(content != null){
					try {
						JSONObject jsonData = (JSONObject) content;
						if(jsonData != null && jsonData.has("state")){
							boolean state = jsonData.getBoolean("state");
							if(state){
								ToastUtils.showToast(DayPriceSettingActivity.this, "设置成功");
								if(roomInfo != null){
									roomInfo.setDayPrice(Integer.parseInt(strDayPrice));
								}
								if(jsonData.has("newWeekPrice")){
									long newWeekPrice = jsonData.getLong("newWeekPrice");
									Log.i("yyc0923", newWeekPrice + ":");
									// Week and month prices are replaced only by positive values,
									// so a zero in the response keeps the old price.
									if(roomInfo != null && newWeekPrice > 0){
										roomInfo.setWeekPrice(newWeekPrice);
									}
								}
								if(jsonData.has("newMonthPrice")){
									long newMonthPrice = jsonData.getLong("newMonthPrice");
									Log.i("yyc0923", ":" + newMonthPrice);
									if(roomInfo != null && newMonthPrice > 0){
										roomInfo.setMonthPrice(newMonthPrice);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The broadcast and finish run on every onSuccess call, including a false state,
				// and carry roomInfo as it stands at that point.
				Intent intent = new Intent("com.raltalia.landlord.roomcalendar.reload");
				intent.putExtra("roomInfo", roomInfo);
				sendBroadcast(intent);
				
				finish();
			}
			
			@Override
			public void onFailure(Exception error) {
				// On failure the screen stays open and shows the exception message, so the user
				// can press save again.
				super.onFailure(error);
				pu.closeProgress();
				ToastUtils.showToast(DayPriceSettingActivity.this, error.getMessage());
			}
		});
        request.start(MayiApplication.getInstance().getHttpEngine());
	}
    

    /**
     * Runs 100 ms later on a Handler bound to the calling thread; with focus it toggles the soft
     * input, otherwise it hides the keyboard for the field's window.
     */
    private void onFocusChange(final boolean hasFocus) {
    	final boolean isFocus = hasFocus;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) et_day_price
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(
							et_day_price.getWindowToken(), 0);
				}
			}
		}, 100);
		
    }
}
