/*
 * Lets a landlord fill in a room's optional stay rules: check-in, check-out and reception hours,
 * minimum and maximum nights, invoice and foreign-guest flags, and a free-text rule. These values
 * are written into the shared LSubmitRoomInfo held by MayiApplication. onCreate builds the title
 * bar and widgets, then initParams fills them from the stored LRoomReceiveInfo or from defaults,
 * keeping hour indexes into selectedTimes in step with the shown text so each picker popup opens
 * on the current value. Any edit sets isChange, which makes back navigation ask before discarding.
 * saveInfo validates the day counts, then either posts the info to the server in online mode or
 * stores it locally and closes.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LRoomReceiveInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo.RoomEnum;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.CActionAlertDialog.CActionListener;
import com.raltalia.landlord.widget.CActionAlertDialog.CCancelListener;
import com.raltalia.landlord.widget.wheelview.ClockPickerView;
import com.raltalia.landlord.widget.wheelview.DoubleClockPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the title buttons, the time text views and every popup's confirm and cancel
 * buttons, telling them apart by comparing the clicked view by identity against the stored fields.
 */
public class RoomAddOptionalInfo extends BaseActivity implements OnClickListener{
	
	// 顶部工具栏
	private Button butnBack;
	private TextView tvBackLeft;
	private TextView tvButnRight,tvMainTitle;
	
	// 入住时间
	private View layoutCheckinTime;
	// 退房时间
	private View layoutCheckoutTime;
	// 接待时间
	private View layoutReceiveTime;
	// 入住状态
	private View layoutStatus;
	// 最多入住天数
	private EditText maxDays;
	// 最少入住天数
	private EditText minDays;
	//房源规则
	private EditText ed_rule_show;
	// 入住时间
	private TextView checkinTime;
	// 退房时间
	private TextView checkoutTime;
	//接待时间
	private TextView receiveTime;
	/**
	 * Each time popup is rebuilt whenever it opens; the field keeps the latest instance so the
	 * matching cancel helper can dismiss it.
	 */
	private PopupWindow popupCheckInTimeWindow;

	private PopupWindow popupCheckOutTimeWindow;
	
	private PopupWindow popupReceiveTimeWindow;

	
	//是否提供发票对应的布局
	private LinearLayout pop_window_left;
	private LinearLayout pop_window_right;

	/**
	 * 请求dialog
	 */
	private ProgressUtils progressUtils;
	/**
	 * Prompt built by isContinueUpdateInfoWindow and dismissed through unSaveInfoWindow.
	 */
	PopupWindow isSavePopuWindow;
	
	/**
	 * Its checked-change listener keeps isInvoice in step with the selected button; saveInfo reads
	 * the boolean, not the group.
	 */
	private RadioGroup rp_invoice;
	//是否提供发票
	private boolean isInvoice;
	
	private RadioGroup rp_receptionForeigners;
	//是否接待外宾
	private boolean isReceptionForeigners;
	//接待时间L,接待时间R
	private String receivetime = "00:00-00:00";
	//房源规则
	private String rule = "";
	
    /**
     * Check-in picker state: the view and its two buttons are re-found each time the popup is
     * built, checkInindex is the position in selectedTimes the picker opens on, and checkintime
     * holds the last confirmed text.
     */
    private ClockPickerView checkInPickerView;
    private TextView checkInSure;
    private TextView checkInCancle;
    private String checkintime;
    private int checkInindex;
    
    private ClockPickerView checkOutPickerView;
    private TextView checkOutSure;
    private TextView checkOutCancle;
    private String checkouttime;
    private int checkoutIndex;
    
    /**
     * The reception picker has two wheels; receiveIndexL and receiveIndexR are the selectedTimes
     * positions of the start and end hours, so "09:00-21:00" gives 9 and 21.
     */
    private DoubleClockPickerView receivePickerView;
    private TextView receiveSure;
    private TextView receiveCancle;
    private int receiveIndexL;
    private int receiveIndexR;
	/**
	 * The 24 whole hours, where the index equals the hour. Every index field points into this
	 * array. A stored time that is not one of these exact strings, such as "14:30", matches no
	 * entry and leaves the index at its previous value.
	 */
	private String[] selectedTimes = {"00:00","01:00","02:00","03:00",
			"04:00","05:00","06:00","07:00",
			"08:00","09:00","10:00","11:00",
			"12:00","13:00","14:00","15:00",
			"16:00","17:00","18:00","19:00",
			"20:00","21:00","22:00","23:00"};
    
	/**
	 * 标识判断用户是否有改变过输入数据,提示用户保存
	 */
	private boolean isChange = false;
	
	/**
	 * Order matters: initViews must find the widgets before initParams writes values into them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_optional_info_zs);
		initTitle();
		initViews();
		initParams();
	}
	/**
	 * Fills the form from the shared LSubmitRoomInfo and sets nothing if it is null. The online
	 * and offline branches differ only in how empty stored times are treated. The offline branch
	 * falls back field by field to 14:00, 12:00 and all day. The online branch writes the stored
	 * text as it is.
	 */
	private void initParams() {
		LSubmitRoomInfo submitRoom = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoom != null){
			// Online mode: each loop scans all 24 entries and keeps the last matching index; a
			// time that matches nothing leaves the index at 0 from field initialisation.
			if(submitRoom.getIsOnLine()== RoomEnum.online){
				// 在线填单
				LRoomReceiveInfo roomReceiveInfo = submitRoom.getRoomReceiveInfo();
				if(roomReceiveInfo != null) {   
					for (int i = 0; i < selectedTimes.length; i++) {
						if (!TextUtils.isEmpty(roomReceiveInfo.getCheckinTime()) && roomReceiveInfo.getCheckinTime().equals(selectedTimes[i])) {
							checkInindex = i;
						}
					}
					for (int i = 0; i < selectedTimes.length; i++) {
						if (!TextUtils.isEmpty(roomReceiveInfo.getCheckoutTime()) && roomReceiveInfo.getCheckoutTime().equals(selectedTimes[i])) {
							checkoutIndex = i;
						}
					}
					for (int i = 0; i < selectedTimes.length; i++) {
						// Reception time is stored as "start-end"; split("-")[0] is the start and
						// [1] the end. For "08:00-20:00" this yields receiveIndexL 8 and
						// receiveIndexR 20.
						if (!TextUtils.isEmpty(roomReceiveInfo.getReceiveTime()) && roomReceiveInfo.getReceiveTime().split("-")[0].equals(selectedTimes[i])) {
							receiveIndexL = i;
						}
					}
					for (int i = 0; i < selectedTimes.length; i++) {
						if (!TextUtils.isEmpty(roomReceiveInfo.getReceiveTime()) && roomReceiveInfo.getReceiveTime().split("-")[1].equals(selectedTimes[i])) {
							receiveIndexR = i;
						}
					}
					checkinTime.setText(roomReceiveInfo.getCheckinTime());
					checkoutTime.setText(roomReceiveInfo.getCheckoutTime());
					// "00:00-00:00" is the stored form of all-day reception and is shown as 全天;
					// saveInfo converts it back before storing.
					if ("00:00-00:00".equals(roomReceiveInfo.getReceiveTime())) {
						receiveTime.setText("全天");
					} else {
						receiveTime.setText(roomReceiveInfo.getReceiveTime());
					}
					// A stored minimum of 0 counts as unset and is shown as 1. A maximum of 0
					// means no limit and is shown as 不限. saveInfo reverses the same mapping.
					if(roomReceiveInfo.getMinDays() != 0){
						minDays.setText(roomReceiveInfo.getMinDays() + "");
					}else{
						minDays.setText("1");
					}
					if(roomReceiveInfo.getMaxDays() == 0){
						maxDays.setText("不限");
					}else{
						maxDays.setText(roomReceiveInfo.getMaxDays() + "");
					}
					// When the selection changes, RadioGroup.check fires the group's change
					// listener. That listener sets isInvoice and isReceptionForeigners and
					// switches the invoice layouts, so these calls are what load the stored flags
					// into the booleans.
					if(roomReceiveInfo.isInvoice()){
						rp_invoice.check(R.id.rb_invoice_afford);
					}else{
						rp_invoice.check(R.id.rb_invoice_unafford);
					}
					if(roomReceiveInfo.isReceptionForeigners()){
						rp_receptionForeigners.check(R.id.rb_receptionForeigners_afford);
					}else{
						rp_receptionForeigners.check(R.id.rb_receptionForeigners_unafford);
					}
					
					// setText also triggers ed_rule_show_watcher, so rule picks up the stored text
					// without a separate assignment.
					ed_rule_show.setText(roomReceiveInfo.getUseRule());
				  }else{
						
						// No stored info: defaults of 14:00 check-in, 12:00 check-out, all-day
						// reception and 1 to unlimited nights. The indexes 14, 12, 0 and 0 are the
						// positions of those hours in selectedTimes.
						checkinTime.setText("14:00");
						checkoutTime.setText("12:00");
						
						receiveTime.setText("全天");
						minDays.setText("1");
						maxDays.setText("不限");
						
						checkInindex = 14;
						checkoutIndex = 12;
						receiveIndexL = 0;
						receiveIndexR = 0;
						
						rp_invoice.check(R.id.rb_invoice_unafford);
						rp_receptionForeigners.check(R.id.rb_receptionForeigners_unafford);
				  }
				
			}else{
				// 非在线填单
				LRoomReceiveInfo roomReceiveInfo = submitRoom.getRoomReceiveInfo();
				// Offline mode compares with selectedTimes[i].equals(...), so a null stored time
				// simply matches no entry.
				if(roomReceiveInfo != null) {   
					for (int i = 0; i < selectedTimes.length; i++) {
						if (selectedTimes[i].equals(roomReceiveInfo.getCheckinTime())) {
							checkInindex = i;
						}
					}
					for (int i = 0; i < selectedTimes.length; i++) {
						if (selectedTimes[i].equals(roomReceiveInfo.getCheckoutTime())) {
							checkoutIndex = i;
						}
					}
					for (int i = 0; i < selectedTimes.length; i++) {
						if (!TextUtils.isEmpty(roomReceiveInfo.getReceiveTime()) && roomReceiveInfo.getReceiveTime().split("-")[0].equals(selectedTimes[i])) {
							receiveIndexL = i;
						}
					}
					for (int i = 0; i < selectedTimes.length; i++) {
						if (!TextUtils.isEmpty(roomReceiveInfo.getReceiveTime()) && roomReceiveInfo.getReceiveTime().split("-")[1].equals(selectedTimes[i])) {
							receiveIndexR = i;
						}
					}

					// An empty stored time falls back to its default, and the index is reset as
					// well so the picker opens on the shown hour.
					if(!TextUtils.isEmpty(roomReceiveInfo.getCheckinTime())){
						checkinTime.setText(roomReceiveInfo.getCheckinTime());
					}else{
						checkinTime.setText("14:00");
						checkInindex = 14;
					}
					if(!TextUtils.isEmpty(roomReceiveInfo.getCheckoutTime())){
						checkoutTime.setText(roomReceiveInfo.getCheckoutTime());
					}else{
						checkoutTime.setText("12:00");
						checkoutIndex = 12;
					}
					
					if(!TextUtils.isEmpty(roomReceiveInfo.getReceiveTime())){
						if ("00:00-00:00".equals(roomReceiveInfo.getReceiveTime())) {
							receiveTime.setText("全天");
						} else {
							receiveTime.setText(roomReceiveInfo.getReceiveTime());
						}
					}else{
						receiveTime.setText("全天");
						receiveIndexL = 0;
						receiveIndexR = 0;
					}
					if(roomReceiveInfo.getMinDays() != 0){
						minDays.setText(roomReceiveInfo.getMinDays() + "");
					}else{
						minDays.setText("1");
					}
					if(roomReceiveInfo.getMaxDays() == 0){
						maxDays.setText("不限");
					}else{
						maxDays.setText(roomReceiveInfo.getMaxDays() + "");
					}
					if(roomReceiveInfo.isInvoice()){
						rp_invoice.check(R.id.rb_invoice_afford);
					}else{
						rp_invoice.check(R.id.rb_invoice_unafford);
					}
					if(roomReceiveInfo.isReceptionForeigners()){
						rp_receptionForeigners.check(R.id.rb_receptionForeigners_afford);
					}else{
						rp_receptionForeigners.check(R.id.rb_receptionForeigners_unafford);
					}
					
					ed_rule_show.setText(roomReceiveInfo.getUseRule());
				  }else{
						
						checkinTime.setText("14:00");
						checkoutTime.setText("12:00");
						
						receiveTime.setText("全天");
						minDays.setText("1");
						maxDays.setText("不限");
						
						checkInindex = 14;
						checkoutIndex = 12;
						receiveIndexL = 0;
						receiveIndexR = 0;
						
						rp_invoice.check(R.id.rb_invoice_unafford);
						rp_receptionForeigners.check(R.id.rb_receptionForeigners_unafford);
				  }
				
			}
		}
	}
	/**
	 * 构建布局控件
	 */
	private void initViews() {
		// 入住状态
		layoutStatus = findViewById(R.id.layout_status);
		// 入住时间
		layoutCheckinTime = findViewById(R.id.layout_checkinTime);
		layoutCheckinTime.setOnClickListener(this);

		// 退房时间
		layoutCheckoutTime = findViewById(R.id.layout_checkoutTime);
		layoutCheckoutTime.setOnClickListener(this);
		
		// 接待时间
		layoutReceiveTime = findViewById(R.id.layout_receiveTime);
		layoutReceiveTime.setOnClickListener(this);
		
		// 最多入住天数
		maxDays = (EditText) findViewById(R.id.tv_maxDays_show);
		// Only the number keyboard is offered, yet the field may also hold the text 不限, which
		// saveInfo accepts as 0.
		maxDays.setInputType(InputType.TYPE_CLASS_NUMBER);
		maxDays.addTextChangedListener(maxdayTextWatcher);
		maxDays.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger lift the field counts as edited, and the 不限 placeholder is cleared so
				// a number can be typed straight away. Returning false lets the EditText still
				// handle the touch, so focus and cursor behave normally.
				if(event.getAction() == MotionEvent.ACTION_UP){
					isChange = true;
					
					//添加清空功能
					if(maxDays.getText().toString().equals("不限")){
						maxDays.setText("");
					}
					
				}
				return false;
			}
		});
		
		// 最少入住天数
		minDays = (EditText) findViewById(R.id.tv_minDays_show);
		minDays.setInputType(InputType.TYPE_CLASS_NUMBER);
		// MyTextWatcher raises any typed value below 1 back to 1.
		minDays.addTextChangedListener(new MyTextWatcher());
		minDays.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					isChange = true;
				}
				return false;
			}
		});
		
		// 房源规则
		ed_rule_show = (EditText) findViewById(R.id.ed_useRule_show);
		// The watcher copies every edit into rule, which saveInfo stores as the use rule.
		ed_rule_show.addTextChangedListener(ed_rule_show_watcher);
		ed_rule_show.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					isChange = true;
				}
				return false;
			}
		});
		// 入住时间
		checkinTime = (TextView) findViewById(R.id.tv_checkinTime_show);
		checkinTime.setOnClickListener(this);
		// 退房时间
		checkoutTime = (TextView) findViewById(R.id.tv_checkoutTime_show);
		checkoutTime.setOnClickListener(this);
		// 接待时间
		receiveTime = (TextView) findViewById(R.id.tv_receiveTime_show);
		receiveTime.setOnClickListener(this);
		
		rp_invoice = (RadioGroup) findViewById(R.id.rp_invoice);
		pop_window_left = (LinearLayout) findViewById(R.id.pop_window_left);
		pop_window_right = (LinearLayout) findViewById(R.id.pop_window_right);
		rp_invoice.setOnCheckedChangeListener(rp_invoice_listener);
		// Taps on the groups mark the form as changed. The change listeners never touch isChange,
		// so the check calls in initParams leave it false.
		rp_invoice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isChange = true;
			}
		});
		
		rp_receptionForeigners = (RadioGroup) findViewById(R.id.rp_receptionForeigners);
		rp_receptionForeigners.setOnCheckedChangeListener(rp_receptionForeigners_listener);
		rp_receptionForeigners.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isChange = true;
			}
		});
	}
	
	// 顶部工具栏
	private void initTitle() {
		// The back button and title ids come from the common library's R, while the right-hand
		// save button id comes from this app's R; the right text view acts as the save button.
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setOnClickListener(this);
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setText("保存");

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("房源信息");
	}

	@Override
	public void onBackPressed() {
		// Hardware back behaves like the title back button: with unsaved edits the confirm dialog
		// appears instead of closing.
		if(isChange){
			showSaveOrNotDialog();
		}else{
			finish();
		}
	}
	
	private void showSaveOrNotDialog(){
		// The action button 继续编辑 keeps editing by dismissing the dialog. The cancel button 放弃
		// discards edits by finishing the activity without saving.
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("您填写的信息还没有保存,确定要放弃编辑吗?");
		dialog.setActionButton("继续编辑", new CActionListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("放弃", new CCancelListener() {
			@Override
			public void onCancel() {
				finish();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onClick(View view) {
		//隐藏软件盘
		InputMethodUtils.hideInputMethod(view, RoomAddOptionalInfo.this);
		// Every tap first hides the soft keyboard and then dispatches. Picker buttons are compared
		// against the fields that are reassigned each time their popup opens, so only the buttons
		// of the latest popup match.
		if(view == tvButnRight){
			saveInfo();
		}else if(view == butnBack){ //返回
			if(isChange){
				showSaveOrNotDialog();
			}else{
				finish();
			}
			
		}else if(view == updateTextView){
			unSaveInfoWindow();
			
		}else if(view == unUpdateTextView){
			finish();
			
		}else if (view == checkinTime) {
			showCheckinDatePopup();
		} else if (view == checkoutTime) {
			showCheckoutDatePopup();
		} else if (view == receiveTime) {
			showReceivePopWindow();
		} else if (view == checkInSure) {
			// Confirming stores the picked text, shows it and recomputes checkInindex so the next
			// popup opens on it. The popup then closes.
			isChange = true;
				checkintime = checkInPickerView.getTime();
				checkinTime.setText(checkintime);
				for (int i = 0; i < selectedTimes.length; i++) {
					if (selectedTimes[i].equals(checkintime)) {
						checkInindex = i;
					}
				}

			cancelCheckInWindow();
		} else if (view == checkInCancle) {
			cancelCheckInWindow();
		} else if (view == checkOutSure) {
			isChange = true;
				checkouttime = checkOutPickerView.getTime();
				checkoutTime.setText(checkouttime);
				for (int i = 0; i < selectedTimes.length; i++) {
					if (selectedTimes[i].equals(checkouttime)) {
						checkoutIndex = i;
					}
				}

			cancelCheckOutWindow();
		} else if (view == checkOutCancle) {
			cancelCheckOutWindow();
		} else if (view == receiveSure) {
            // On reception confirm, 00:00-00:00 is shown as 全天, and both halves are mapped back to
            // indexes, so "10:00-22:00" yields 10 and 22.
            isChange = true;   
			    receivetime = receivePickerView.getTime();
				if ("00:00-00:00".equals(receivetime)) {
					receiveTime.setText("全天");
				} else {
					receiveTime.setText(receivetime);
				}

				for (int i = 0; i < selectedTimes.length; i++) {
					if (receivetime.split("-")[0].equals(selectedTimes[i])) {
						receiveIndexL = i;//0
					}
					if (receivetime.split("-")[1].equals(selectedTimes[i])) {
						receiveIndexR = i;//1
					}
				}
			cancelReceiveWindow();
		} else if (view == receiveCancle) {
			cancelReceiveWindow();
		} 
	}

	private void showReceivePopWindow() {
		// Each call inflates a new layout and a new PopupWindow, with the picker seeded from the
		// current start and end indexes. With a background drawable and outside touch enabled,
		// touching outside dismisses the window. Its dismiss listener then calls
		// cancelReceiveWindow, which does nothing once the window is no longer showing.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_clock_double_zs, null);

		receivePickerView = (DoubleClockPickerView) view.findViewById(R.id.doubleClockPickerView);
		receiveSure = (TextView) view.findViewById(R.id.btn_receivetime_sure);
		receiveCancle = (TextView) view.findViewById(R.id.btn_receivetime_cancel);

		receiveSure.setOnClickListener(this);
		receiveCancle.setOnClickListener(this);

		receivePickerView.setTime(receiveIndexL,receiveIndexR);
		receivePickerView.showReceiveTimePicker();

		popupReceiveTimeWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popupReceiveTimeWindow.setBackgroundDrawable(new BitmapDrawable());
		popupReceiveTimeWindow.setOutsideTouchable(true);
		popupReceiveTimeWindow.setFocusable(true);
		popupReceiveTimeWindow.setAnimationStyle(R.style.AnimBottom);
		popupReceiveTimeWindow.showAtLocation(layoutReceiveTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupReceiveTimeWindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

					public void onDismiss() {
						cancelReceiveWindow();
					}
				});
		popupReceiveTimeWindow.showAsDropDown(view);
	}

	/**
	 * Dismisses only when a window exists and is showing, so a second call, such as the one from
	 * the dismiss listener after a confirm, does nothing.
	 */
	protected void cancelReceiveWindow() {
		if (popupReceiveTimeWindow != null && popupReceiveTimeWindow.isShowing()) {
			popupReceiveTimeWindow.dismiss();
		}
	}
	
	/**
	 * Validation runs in this order: minimum present, minimum at most 10, then maximum empty, all
	 * digits or 不限. Each failure shows a toast and returns without saving. Example: min 3 and max
	 * 2 fail the comparison, while min 3 and an empty max save maxDay 0, meaning no limit.
	 */
	private void saveInfo(){
		
		//判断输入的最小入住天数是否为空
		if(TextUtils.isEmpty(minDays.getText().toString())){
			ToastUtils.showShortToast(RoomAddOptionalInfo.this, "最少入住天数不能为空");
			// An empty minimum is reset to 1 but not saved; the user has to tap save again.
			minDays.setText("1");
			return;
		}
		//判断输入的最小入住天数是否超过10天
		if(Integer.parseInt(minDays.getText().toString()) > 10){
			ToastUtils.showShortToast(RoomAddOptionalInfo.this, "最少入住天数不能超过10天");
			return;
		}
		
		int maxDay = 0;
		//先判断是否为空,如果为空,则传0(代表不限)
		if(TextUtils.isEmpty(maxDays.getText().toString())){
			maxDay = 0;
		//如果输入不为空,则判断输入的是否为纯数字,如果为纯数字,则传递;否则提示错误
		}else if(TextUtils.isDigitsOnly(maxDays.getText().toString())){
			maxDay = Integer.parseInt(maxDays.getText().toString());
			//判断最多入住天数和最少入住天数的大小,如果是最大小于最少,则提示错误
			if(maxDay < Integer.parseInt(minDays.getText().toString())){
				ToastUtils.showShortToast(RoomAddOptionalInfo.this, "最少入住天数不能大于最多入住天数");
				return;
			}
		}else if(maxDays.getText().toString().equals("不限")){
			maxDay = 0;
		}else{
			ToastUtils.showShortToast(RoomAddOptionalInfo.this, "最多入住天数只能为数字");
			return;
		}
		// Converts the shown 全天 back to its stored form 00:00-00:00; any other text is stored
		// exactly as shown.
		if("全天".equals(receiveTime.getText().toString())){
			receivetime = "00:00-00:00";
		}else{
			receivetime = receiveTime.getText().toString();
		}
		LSubmitRoomInfo submitRoom = MayiApplication.getInstance().getSubmitRoomInfo();
	 	if(submitRoom != null){
	 		// Online mode updates the existing LRoomReceiveInfo in place, creating one if it is
	 		// absent, and then sends it. The activity closes only after a successful response.
	 		if(submitRoom.getIsOnLine() == RoomEnum.online){
				LRoomReceiveInfo roomReceiveInfo = submitRoom.getRoomReceiveInfo();
				if(roomReceiveInfo == null){
					roomReceiveInfo = new LRoomReceiveInfo();
					submitRoom.setRoomReceiveInfo(roomReceiveInfo);
				}
				roomReceiveInfo.setCheckinTime(checkinTime.getText().toString());
				roomReceiveInfo.setCheckoutTime(checkoutTime.getText().toString());
				roomReceiveInfo.setInvoice(isInvoice);
				roomReceiveInfo.setMinDays(Integer.parseInt(minDays.getText().toString()));
				roomReceiveInfo.setMaxDays(maxDay);
				if("全天".equals(receiveTime.getText().toString())){
					roomReceiveInfo.setReceiveTime("00:00-00:00");
				}else{
					roomReceiveInfo.setReceiveTime(receivetime);
				}
				roomReceiveInfo.setReceptionForeigners(isReceptionForeigners);
				roomReceiveInfo.setUseRule(rule);
				// The object is written back and the submit info re-set on the application,
				// because createRoomReceiveInfoRequest re-reads it from there.
				submitRoom.setRoomReceiveInfo(roomReceiveInfo);
				MayiApplication.getInstance().setSubmitRoomInfo(submitRoom);
				createRoomReceiveInfoRequest();
	 		}else{
	 			//设置入住信息
	 			LRoomReceiveInfo receiveInfo = new LRoomReceiveInfo();
	 			receiveInfo.setCheckinTime(checkinTime.getText().toString());
	 			receiveInfo.setCheckoutTime(checkoutTime.getText().toString());
	 			if("全天".equals(receiveTime.getText().toString())){
	 			    receiveInfo.setReceiveTime("00:00-00:00");
	 			}else{
	 			    receiveInfo.setReceiveTime(receivetime);
	 			}
	 			receiveInfo.setMaxDays(maxDay);
	 			receiveInfo.setMinDays(Integer.parseInt(minDays.getText().toString()));
	 			receiveInfo.setInvoice(isInvoice);
	 			receiveInfo.setReceptionForeigners(isReceptionForeigners);
				receiveInfo.setUseRule(rule);
	 			submitRoom.setRoomReceiveInfo(receiveInfo);
	 			
	 			
	 			ToastUtils.showToast(this,"操作成功");
				this.finish();
	 		}
	 	}
	}
	
	/**
	 * 请求接待信息接口
	 */
	private void createRoomReceiveInfoRequest() {
		// Sends the submit info's id, type 9 and the receive info serialized to JSON by Gson
		// through the modify-room request.
		LSubmitRoomInfo submitRoom = MayiApplication.getInstance().getSubmitRoomInfo();
		if(submitRoom != null ){
			Hashtable<String,Object> params = new Hashtable<String, Object>();
			params.put("id", submitRoom.getId());
			params.put("type",9);
			String json = new Gson().toJson(submitRoom.getRoomReceiveInfo());
			params.put("roomReceiveInfo", json);
			HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(params);
	        request.setResponseHandler(new ApiResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					// The progress dialog is created only when absent and is cleared to null on
					// success or failure, so a later request shows a fresh one.
					if(progressUtils == null){
						progressUtils = new ProgressUtils(RoomAddOptionalInfo.this);
						progressUtils.showProgress("");
					}
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if(progressUtils != null ){
						progressUtils.closeProgress();
						progressUtils = null;
					}
					JSONObject jsonObject = (JSONObject)content;
					try {
						// A response without state shows nothing and keeps the page open.
						// Otherwise the server's tips text is shown, or 操作成功 when it is empty.
						// Only state true broadcasts the refresh action, sets RESULT_OK and
						// finishes, so state false leaves the user on the form.
						if(jsonObject.has("state")){
							boolean state = jsonObject.getBoolean("state");
							String tipsTitle="";
							if (jsonObject.has("tips")){
								tipsTitle = jsonObject.getString("tips");
							}
							if(!TextUtils.isEmpty(tipsTitle)){
								ToastUtils.showToast(RoomAddOptionalInfo.this, tipsTitle);
							}else{
								ToastUtils.showToast(RoomAddOptionalInfo.this,"操作成功");
							}
							if(state){
								//退出页面通知列表刷新
								Intent intents = new Intent("com.raltalia.landlord.roomadd.notifydata");
								sendBroadcast(intents);
								Intent intent = new Intent();
						        setResult(Activity.RESULT_OK, intent);
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if(progressUtils != null ){
						progressUtils.closeProgress();
						progressUtils = null;
					}
					// On failure the progress dialog is closed and the exception's message is
					// shown as a toast.
					ToastUtils.showToast(RoomAddOptionalInfo.this, error.getMessage());
				}
			});
	        request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	/**
	 * 显示入住时间
	 */
	private void showCheckinDatePopup() {
		// Built the same way as the reception popup, but with a single-wheel ClockPickerView
		// seeded from checkInindex.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_clock_zs, null);

		checkInPickerView = (ClockPickerView) view.findViewById(R.id.roomGuestNumPickerView);
		checkInSure = (TextView) view.findViewById(R.id.btn_room_guest_num_sure);
		checkInCancle = (TextView) view.findViewById(R.id.btn_room_guest_num_cancel);

		checkInSure.setOnClickListener(this);
		checkInCancle.setOnClickListener(this);

		checkInPickerView.setTime(checkInindex);
		checkInPickerView.showRoomGuestNumPicker();

		popupCheckInTimeWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popupCheckInTimeWindow.setBackgroundDrawable(new BitmapDrawable());
		popupCheckInTimeWindow.setOutsideTouchable(true);
		popupCheckInTimeWindow.setFocusable(true);
		popupCheckInTimeWindow.setAnimationStyle(R.style.AnimBottom);
		popupCheckInTimeWindow.showAtLocation(layoutCheckinTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupCheckInTimeWindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

					public void onDismiss() {
						cancelCheckInWindow();
					}
				});
		popupCheckInTimeWindow.showAsDropDown(view);
	}

	/**
	 * 退房时间
	 */
	private void showCheckoutDatePopup() {
		// Reuses the check-in popup layout and its ids. Only the fields the views are stored in
		// and the seed index checkoutIndex differ, and those fields are how onClick tells the two
		// popups' buttons apart.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_clock_zs, null);

		checkOutPickerView = (ClockPickerView) view.findViewById(R.id.roomGuestNumPickerView);
		checkOutSure = (TextView) view.findViewById(R.id.btn_room_guest_num_sure);
		checkOutCancle = (TextView) view.findViewById(R.id.btn_room_guest_num_cancel);

		checkOutSure.setOnClickListener(this);
		checkOutCancle.setOnClickListener(this);

		checkOutPickerView.setTime(checkoutIndex);
		checkOutPickerView.showRoomGuestNumPicker();

		popupCheckOutTimeWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popupCheckOutTimeWindow.setBackgroundDrawable(new BitmapDrawable());
		popupCheckOutTimeWindow.setOutsideTouchable(true);
		popupCheckOutTimeWindow.setFocusable(true);
		popupCheckOutTimeWindow.setAnimationStyle(R.style.AnimBottom);
		popupCheckOutTimeWindow.showAtLocation(layoutCheckoutTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupCheckOutTimeWindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

					public void onDismiss() {
						cancelCheckOutWindow();
					}
				});
		popupCheckOutTimeWindow.showAsDropDown(view);
	}

	private void cancelCheckInWindow() {
		if (popupCheckInTimeWindow != null && popupCheckInTimeWindow.isShowing()) {
			popupCheckInTimeWindow.dismiss();
		}
	}

	private void cancelCheckOutWindow() {
		if (popupCheckOutTimeWindow != null && popupCheckOutTimeWindow.isShowing()) {
			popupCheckOutTimeWindow.dismiss();
		}
	}
	
	/**
	 * Reports the page to the analytics agent; onPageStart here pairs with onPageEnd in onPause.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddOptionalInfo");
		MobclickAgent.onPageStart("RoomAddOptionalInfo"); 
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddOptionalInfo");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 判断用户是否想要继续修改
	 */
	TextView updateTextView;
	TextView unUpdateTextView;
	
	/**
	 * Builds a centred prompt. Its tv_sure button closes the activity through onClick, while
	 * tv_cancel and the dismiss listener only close the prompt.
	 */
	private void isContinueUpdateInfoWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_save_prompt_zs,
				null);
	
		unUpdateTextView = (TextView) view.findViewById(R.id.tv_sure);
		unUpdateTextView.setOnClickListener(this);
		updateTextView = (TextView) view.findViewById(R.id.tv_cancel);
		updateTextView.setOnClickListener(this);
		isSavePopuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		isSavePopuWindow.setBackgroundDrawable(new BitmapDrawable());
		isSavePopuWindow.setOutsideTouchable(true);
		isSavePopuWindow.setFocusable(true);
		isSavePopuWindow.setAnimationStyle(R.style.AnimBottom);
		isSavePopuWindow.showAtLocation(view, Gravity.CENTER,
				0, 0);
		isSavePopuWindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						unSaveInfoWindow();
					}
				});

	}

	private void unSaveInfoWindow() {
		if (isSavePopuWindow != null && isSavePopuWindow.isShowing()) {
			isSavePopuWindow.dismiss();
		}
	}
	
	TextWatcher maxdayTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	//发票checked监听
	RadioGroup.OnCheckedChangeListener rp_invoice_listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked button's label sets the flag, so it depends on the layout's texts 提供 and
			// 不提供. True shows pop_window_left and hides pop_window_right, false does the reverse,
			// and any other label leaves both as they are.
			RadioButton rb = (RadioButton)findViewById(group.getCheckedRadioButtonId());
			String str=rb.getText().toString();
			if(str.equals("提供")){
				isInvoice = true;
				pop_window_left.setVisibility(View.VISIBLE);
				pop_window_right.setVisibility(View.GONE);
			}else if(str.equals("不提供")){
				isInvoice = false;
				pop_window_left.setVisibility(View.GONE);
				pop_window_right.setVisibility(View.VISIBLE);
			}
			Log.i("TAG", "发票是否提供"+isInvoice);
			
		}
	};
	
	//接待外宾checked监听
	RadioGroup.OnCheckedChangeListener rp_receptionForeigners_listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Matches on the labels 接待 and 不接待; any other label keeps the previous value.
			RadioButton rb = (RadioButton)findViewById(group.getCheckedRadioButtonId());
			String str=rb.getText().toString();
			if(str.equals("接待")){
				isReceptionForeigners = true;
			}else if(str.equals("不接待")){
				isReceptionForeigners = false;
			}
			Log.i("TAG", "外宾是否接待"+isReceptionForeigners);
		}
	};
	
	TextWatcher ed_rule_show_watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every change, including setText from initParams, so rule always mirrors
			// the field.
			rule = s.toString();
		}
	};
	private class MyTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Runs on every keystroke. A value that parses below 1 is replaced by 1, which
			// re-enters this watcher once with "1" and stops there. Example: typing 0 shows 1,
			// while 05 parses to 5 and is kept.
			if(!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) < 1){
				minDays.setText("1");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
}
