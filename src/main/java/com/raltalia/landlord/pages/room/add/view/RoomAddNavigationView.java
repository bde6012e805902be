/*
 * A title bar for the room pages that inflates its own layout and routes taps on its buttons to
 * Runnable callbacks set by the owning screen. Each update method or setter decides which buttons
 * are visible and registers this view as their click listener. onClick then matches the tapped
 * view and runs the matching callback. A callback must be set before its button can be tapped,
 * because onClick calls run() on it without a null check. The total-count area only ever has its
 * listener cleared here, so its callback is not reached through these methods.
 */
package com.raltalia.landlord.pages.room.add.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RoomAddNavigationView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    
    private ImageView ivArrowDown;
    private TextView tvRoomTotalNum;
    private TextView tvButnLeft;
    private View layoutTotalNum;
    private Button btnSetting;
    private Button btnCall;
    private Button btnBack;
    private TextView tvButnRight;
    private ImageView iv_new;
    
    /** 左侧文字按钮响应事件 */
    private Runnable leftTextCallback;    
    /** 右侧文字按钮响应事件 */
    private Runnable rightTexthCallback;    

    /** 查看房源明细 */
    private Runnable roomAllListCallback;

    /** 设置按钮的回调动作 */
    private Runnable settingCallback;

    /** 打电话的回调动作 */
    private Runnable callCallback;
    /** 返回按钮响应事件 */
    private Runnable finishCallback;
    
    

    public RoomAddNavigationView(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    public RoomAddNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public Runnable getLeftTextCallback() {
		return leftTextCallback;
	}
	public void setLeftTextCallback(Runnable leftTextCallback) {
		this.leftTextCallback = leftTextCallback;
	}
	public Runnable getRightTexthCallback() {
		return rightTexthCallback;
	}
	public void setRightTexthCallback(Runnable rightTexthCallback) {
		this.rightTexthCallback = rightTexthCallback;
	}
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
    public Runnable getFinishCallback() {
		return finishCallback;
	}
	public void setFinishCallback(Runnable finishCallback) {
		this.finishCallback = finishCallback;
	}
	
	/**
	 * The back button id comes from the push library's R, so the inflated layout must contain a
	 * view with that id or btnBack stays null.
	 */
	private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext()); 
        inflater.inflate(R.layout.room_add_title_bar_zs, this, true);
        layoutTotalNum = findViewById(R.id.layout_totalNum);
        tvRoomTotalNum = (TextView) findViewById(R.id.tv_totalNum);
        ivArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        btnCall = (Button) findViewById(R.id.btn_call);
        btnSetting = (Button) findViewById(R.id.btn_setting);
        btnBack = (Button) findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);
        iv_new = (ImageView) findViewById(R.id.iv_new);
        tvButnRight = (TextView) findViewById(R.id.tvButnRight);
        tvButnLeft = (TextView) findViewById(R.id.tvButnLeft);
        
    }
    
    /**
     * Shows plain title text instead of a count, hides the drop-down arrow, and wires the setting
     * and back buttons to onClick; the call button is left as it was.
     */
    public void updateTitle(String title) {
        tvRoomTotalNum.setText(title);
        layoutTotalNum.setOnClickListener(null);
        ivArrowDown.setVisibility(View.GONE);
        btnSetting.setVisibility(View.VISIBLE);
        btnSetting.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
    }
    // 设置返回按钮是否显示
    public void setBtnBackShow(boolean flag){
    	// Hiding leaves the click listener in place, but a GONE view cannot be tapped.
    	if(flag){
    		btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(this);
    	}else{
    		btnBack.setVisibility(View.GONE);
    	}
    }
    public void setLeftText(String text){
    	// Null or empty text hides the button; non-empty text also registers the listener, so
    	// leftTextCallback must be set before the first tap.
    	if(!TextUtils.isEmpty(text)){
    		tvButnLeft.setVisibility(View.VISIBLE);
    		tvButnLeft.setText(text);
    		tvButnLeft.setOnClickListener(this);
    	}else{
    		tvButnLeft.setVisibility(View.GONE);
    	}
    }
    public void setRightText(String text){
    	// Same rule as the left button; rightTexthCallback must be set before a tap.
    	if(!TextUtils.isEmpty(text)){
    		tvButnRight.setVisibility(View.VISIBLE);
    		tvButnRight.setText(text);
    		tvButnRight.setOnClickListener(this);
    	}else{
    		tvButnRight.setVisibility(View.GONE);
    	}
    }
    
    // 设置设置按钮的背景图标，0 表示隐藏
    public void setBtnSetting(int resid){
		// Zero hides the button; any other value only swaps the background, so its click handling
		// still comes from updateTitle or updateRoomTotalNum.
		if(resid==0){
			btnSetting.setVisibility(View.GONE);
		}else{
			btnSetting.setVisibility(View.VISIBLE);
			btnSetting.setBackgroundDrawable(getContext().getResources().getDrawable(resid));
		}
    }
    
    /**
     * With totalNum 12, the all-rooms list reads "所有房源(共12套)" and only back stays active;
     * otherwise it reads "共12套" with setting and call active, and back is left as it was.
     */
    public void updateRoomTotalNum(boolean isRoomAllList, int totalNum) {
        if (isRoomAllList) {
            tvRoomTotalNum.setText(String.format("所有房源(共%d套)", totalNum));
            layoutTotalNum.setOnClickListener(null);
            ivArrowDown.setVisibility(View.GONE);
            btnSetting.setVisibility(View.GONE);
            btnSetting.setOnClickListener(null);
            btnCall.setVisibility(View.GONE);
            btnCall.setOnClickListener(null);
            
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(this);
        } else {
            tvRoomTotalNum.setText(String.format("共%d套", totalNum));
            layoutTotalNum.setOnClickListener(null);
            ivArrowDown.setVisibility(View.GONE);
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setOnClickListener(this);
            btnCall.setVisibility(View.VISIBLE);
            btnCall.setOnClickListener(this);
        }
    }

    /**
     * Views are compared by identity against the held fields; a tap on any other view runs
     * nothing, and the trace enter and exit calls bracket the dispatch.
     */
    @Override
    public void onClick(View v) {
    	NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == layoutTotalNum) {
            getRoomAllListCallback().run();
        } else if (v == btnSetting) {
            getSettingCallback().run();
        } else if (v == btnCall) {
            getCallCallback().run();
        }  else if (v == btnBack) {
            getFinishCallback().run();
        } else if(v==tvButnLeft){
        	getLeftTextCallback().run();
        }else if(v==tvButnRight){
        	getRightTexthCallback().run();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * INVISIBLE rather than GONE keeps the badge's space, so the surrounding layout does not
     * shift.
     */
    public void showBtnNew(boolean flag){
    	if(flag){
    		iv_new.setVisibility(View.VISIBLE);
    	}else{
    		iv_new.setVisibility(View.INVISIBLE);
    	}
    }
}
