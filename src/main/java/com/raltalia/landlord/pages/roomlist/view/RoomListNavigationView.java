/*
 * Renders the room-list title bar and forwards its button clicks to Runnable callbacks that the
 * host page sets. The constructors inflate a shared layout into this view and look up its child
 * views once. After that, updateTitle or updateRoomTotalNum switches the bar between a
 * custom-title mode, an "all rooms" mode and a per-group count mode by changing text, visibility
 * and click listeners. onClick matches the clicked view and runs the matching callback. Whether
 * the setting button shows depends on the landlord control config held by the application
 * singleton. Each callback must be set before its button is wired, because onClick runs it
 * directly.
 */
package com.raltalia.landlord.pages.roomlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RoomListNavigationView extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private TextView tvRoomTotalNum;
	private Button btnSetting;
	private Button btnCall;
	private Button btnBack;
	private ImageView ivArrowDown;
	private View layoutTotalNum;
	private ImageView iv_new;
	
	
	
	/**
	 * Supplied by the host page; onClick runs the one whose view was clicked.
	 */
	private Runnable roomAllListCallback;
	private Runnable settingCallback;
	private Runnable callCallback;
	private Runnable finishCallback;

	public RoomListNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public RoomListNavigationView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	//所有房源的点击事件
	public Runnable getRoomAllListCallback() {
		return roomAllListCallback;
	}
	public void setRoomAllListCallback(Runnable roomAllListCallback) {
		this.roomAllListCallback = roomAllListCallback;
	}

	public Runnable getSettingCallback() {
		return settingCallback;
	}

	public void setSettingCallback(Runnable settingCallback) {
		this.settingCallback = settingCallback;
	}

	public Runnable getCallCallback() {
		return callCallback;
	}

	public void setCallCallback(Runnable callCallback) {
		this.callCallback = callCallback;
	}
	//所有房源的返回按钮的点击事件
	public Runnable getFinishCallback() {
		return finishCallback;
	}

	public void setFinishCallback(Runnable finishCallback) {
		this.finishCallback = finishCallback;
	}
	
	/**
	 * Inflating with attachToRoot true makes the layout's children children of this LinearLayout,
	 * so the findViewById calls below search this view; the back button id comes from the pushlib
	 * module's R.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.room_resouce_title_bar_zs, this, true);

		layoutTotalNum = findViewById(R.id.layout_totalNum);

		tvRoomTotalNum = (TextView) findViewById(R.id.tv_totalNum);
		ivArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
		btnCall = (Button) findViewById(R.id.btn_call);
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnBack = (Button) findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);
		iv_new=(ImageView) findViewById(R.id.iv_new);
	}

	/**
	 * The setting button is shown only when landlord info and its control config both exist and
	 * isShowAddLodgeunit is true. If landlord info itself is null, the button keeps whatever
	 * visibility it had. The call and back buttons are left untouched.
	 */
	public void updateTitle(String title) {
		tvRoomTotalNum.setText(title);
		
		layoutTotalNum.setOnClickListener(null);
		ivArrowDown.setVisibility(View.GONE);
		if(null != MayiApplication.getInstance().getLandlordInfoResponse()){
			if(null != MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig()){
				if(MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig().isShowAddLodgeunit()){
					btnSetting.setVisibility(View.VISIBLE);
				}else{
					btnSetting.setVisibility(View.GONE);
				}
			}else{
				btnSetting.setVisibility(View.GONE);				
			} 
		}
		// The listener is attached even when the button is GONE; a GONE view takes no clicks, so
		// it only fires once the button is visible.
		btnSetting.setOnClickListener(this);
	}

	/*
	 * 更新房源总数
	 */
	public void updateRoomTotalNum(boolean isAll, int total) {

		// With total 12, the all-rooms branch shows "所有房源(共12套)" and the other branch shows
		// "共12套".
		if (isAll) {
			tvRoomTotalNum.setText(String.format("所有房源(共%d套)", total));
			
			layoutTotalNum.setOnClickListener(null);
			ivArrowDown.setVisibility(View.GONE);
			btnSetting.setVisibility(View.GONE);
			// Hidden buttons also lose their listeners, so they stay inert until the other branch
			// wires them again.
			btnSetting.setOnClickListener(null);
			btnCall.setVisibility(View.GONE);
			btnCall.setOnClickListener(null);
			
			// Only this branch shows the back button; the else branch does not hide it, so it
			// keeps its earlier visibility.
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(this);
			
		} else {
			tvRoomTotalNum.setText(String.format("共%d套", total));
			
			layoutTotalNum.setOnClickListener(null);
			ivArrowDown.setVisibility(View.GONE);
			if(null != MayiApplication.getInstance().getLandlordInfoResponse()){
				if(null != MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig()){
					if(MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig().isShowAddLodgeunit()){
						btnSetting.setVisibility(View.VISIBLE);
					}else{
						btnSetting.setVisibility(View.GONE);
					}
				}else{
					btnSetting.setVisibility(View.GONE);				
				} 
			}
			
			btnSetting.setOnClickListener(this);
			
			btnCall.setVisibility(View.VISIBLE);
			btnCall.setOnClickListener(this);
		
		}
	}



	@Override
	public void onClick(View v) {
		// The enter and exit trace calls bracket the callback dispatch and must stay paired around
		// it.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v == layoutTotalNum) {
			getRoomAllListCallback().run();
		}  else if ((v == btnSetting)) {
			getSettingCallback().run();
		}else if (v == btnCall) {
			getCallCallback().run();
		}else if(v == btnBack){
			
			getFinishCallback().run();
		}
		
		NBSEventTraceEngine.onClickEventExit();
		
	}
	/**
	 * INVISIBLE hides the marker but keeps its layout space, unlike GONE, so the bar does not
	 * reflow.
	 */
	public void showBtnNew(boolean flag){
		if(flag){//visible
			iv_new.setVisibility(View.VISIBLE);
		}else{//invisible
			iv_new.setVisibility(View.INVISIBLE);
		}
	}

}
