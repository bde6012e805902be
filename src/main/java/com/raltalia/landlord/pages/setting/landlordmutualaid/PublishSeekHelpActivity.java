/*
 * Lets a landlord publish a help request, either for cleaning a room or for receiving guests on an
 * order, with the kind chosen by the int extra "type" read in onCreate. The user picks a room or
 * order in a child activity started for result, picks a visit time in a bottom popup, types a
 * reward and ticks the agreement box. onActivityResult, the popup's confirm handler and the reward
 * TextWatcher share the fields roomId, orderId, visitTime and reward, and each recolors the send
 * button through isButtonClickable. Sending runs checkValidate and a 90-minute freshness check,
 * then one of two HTTP requests whose success opens the success screen with the server's pushNum
 * and closes this one. Back navigation asks for confirmation once anything has been filled in.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.CActionAlertDialog.CActionListener;
import com.raltalia.common.views.CActionAlertDialog.CCancelListener;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPOrder;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPRoom;
import com.raltalia.landlord.pages.setting.landlordmutualaid.view.SeekHelpVisitTimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class PublishSeekHelpActivity extends BaseActivity implements OnClickListener{

	/**
	 * Request codes let onActivityResult tell the room picker's result from the order picker's.
	 */
	public static final int REQUEST_CODE_ROOM = 10;
	public static final int REQUEST_CODE_ORDER = 11;
	/**
	 * Values compared with the "type" extra, also passed on to the success screen so it knows
	 * which kind was published.
	 */
	public static final int TYPE_PUBLISH_CLEAN = 1; // 发布清洁求助
	public static final int TYPE_PUBLISH_RECEPTION = 2;// 发布接待求助

	private Button btn_send_seek_help;

	private TextView tv_order_room;
	private TextView tv_order_room_sub1;
	private TextView tv_order_room_sub2;
	private TextView tv_visit_time;
	private EditText et_pay;
	private TextView tv_seek_help_standard;
	private LinearLayout ll_order_room_sub;
	private LinearLayout ll_order_room;

	private CheckBox cb_agree;

	// popupwindow
	private PopupWindow popupTimeWindow;

	// 时间选择
	private TextView btn_datetime_cancel;
	private TextView btn_datetime_sure;
	private TextView btn_datetime_title;
	private SeekHelpVisitTimePickerView visit_time_picker_view;
	private ProgressUtils pu;

	private int type;// 求助类型：1：清洁求助 2：接待求助
	private long roomId;//清洁求助房源ID
	private long orderId;//接待求助订单ID
	/**
	 * Held in hundredths of the amount typed, e.g. typing 25 stores 2500.
	 */
	private int reward;//赏金
	/**
	 * Set either by the picker's confirm button or derived from a chosen order's check-in date and
	 * time.
	 */
	private Date visitTime;//上门时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_seek_help);
		setNavigationBarView(R.layout.com_title);

		if(getIntent() != null){
			// A missing extra falls back to 1, the cleaning kind.
			type = getIntent().getIntExtra("type", 1);
		}

		// A type other than 1 or 2 leaves the title unset and makes the later type branches do
		// nothing.
		if(type == TYPE_PUBLISH_CLEAN){
			setNavigationTitle(getString(R.string.title_clean_seek_help));
		}else if(type == TYPE_PUBLISH_RECEPTION){
			setNavigationTitle(getString(R.string.title_reception_seek_help));
		}

		// initView reads type to set its labels, so it must run after the extra is read.
		initView();
		pu = new ProgressUtils(this);
	}

	public void initView() {

		tv_order_room = (TextView) findViewById(R.id.tv_order_room);
		ll_order_room_sub = (LinearLayout) findViewById(R.id.ll_order_room_sub);
		ll_order_room = (LinearLayout) findViewById(R.id.ll_order_room);
		ll_order_room.setOnClickListener(this);
		ll_order_room_sub.setOnClickListener(this);

		tv_order_room_sub1 = (TextView) findViewById(R.id.tv_order_room_sub1);
		tv_order_room_sub2 = (TextView) findViewById(R.id.tv_order_room_sub2);

		tv_visit_time = (TextView) findViewById(R.id.tv_visit_time);
		tv_visit_time.setOnClickListener(this);

		et_pay = (EditText) findViewById(R.id.et_pay);
		et_pay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only a non-empty, all-digit entry updates reward; the parsed amount is
				// multiplied by 100, so "25" becomes 2500.
				if(!TextUtils.isEmpty(et_pay.getText().toString()) && TextUtils.isDigitsOnly(et_pay.getText().toString()))
				{
					reward = Integer.parseInt(et_pay.getText().toString())*100;
				}
				// Only the background changes here; the button stays tappable and onClick repeats
				// the same check before sending.
				if(isButtonClickable()){
					btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
				}else{
					//不可点击
					btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_bg));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		cb_agree = (CheckBox) findViewById(R.id.cb_agree);

		tv_seek_help_standard = (TextView) findViewById(R.id.tv_seek_help_standard);
		tv_seek_help_standard.setOnClickListener(this);

		btn_send_seek_help = (Button) findViewById(R.id.btn_send_seek_help);
		btn_send_seek_help.setOnClickListener(this);
		
		// Cleaning shows just the room title, while reception also shows the order's stay dates in
		// the second sub line.
		if(type == TYPE_PUBLISH_CLEAN){//发布清洁求助
			tv_order_room.setText("房源");
			tv_order_room_sub2.setVisibility(View.GONE);
		}else if(type == TYPE_PUBLISH_RECEPTION){//发布接待求助
			tv_order_room.setText("订单");
			tv_order_room_sub2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause so the analytics page
		// pairs up.
		MobclickAgent.onPageStart("PublishSeekHelpActivity"); // 与页面名称对应
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublishSeekHelpActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that follow another too quickly are dropped, so a double tap cannot open two
		// pickers or send twice.
		if(SAppUtils.isFastDoubleClick()){
			return;
		}
		// Both the row and its sub area open the picker that fits the type; the chosen room or
		// order comes back through onActivityResult.
		if(v == ll_order_room_sub || v == ll_order_room){
			InputMethodUtils.hideInputMethod(v, PublishSeekHelpActivity.this);
			if(type == TYPE_PUBLISH_CLEAN){
				Intent clean_house = new Intent(this, SeekHelpSelectRoomListActivity.class);
				startActivityForResult(clean_house, REQUEST_CODE_ROOM);
			}else if(type == TYPE_PUBLISH_RECEPTION){
				Intent order = new Intent(this, SeekHelpSelectOrderListActivity.class);
				startActivityForResult(order, REQUEST_CODE_ORDER);
			}
		}else if(v == tv_visit_time){
			InputMethodUtils.hideInputMethod(v, PublishSeekHelpActivity.this);
			// A previously chosen time is handed to the popup so it can be preselected there.
			if(visitTime != null){
				showVisitTimePopup(visitTime);
			}else{
				showVisitTimePopup(null);
			}
		}else if(v == btn_send_seek_help){
			// The grey background is reapplied and nothing is sent while any of the room or order,
			// the visit time or the reward text is missing.
			if(!isButtonClickable())
			{
				//不可点击
				btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_bg));
				return;
			}
			if(checkValidate()){//验证有效性
				InputMethodUtils.hideInputMethod(v, PublishSeekHelpActivity.this);
				//若上门时间少于当前时间的90分钟，提示“上门时间已失效，请重新选择”
				Calendar cal = Calendar.getInstance();
				// Formatting and reparsing with yyyy-MM-dd HH:mm drops the seconds, so the limit
				// is now plus 90 minutes to the minute; at 14:07:30 the limit is 15:37, and a
				// visit time of 15:30 is rejected. The picker's earliest time is now plus 100
				// minutes, which leaves a 10-minute margin before a picked time goes stale.
				cal.add(Calendar.MINUTE, 90);
				String strNow90 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
				Date now90 = DateUtil.getDateByStr(strNow90,"yyyy-MM-dd HH:mm");
				if(DateUtil.compareDate1(visitTime, now90) < 0){
					ToastUtils.showToast(this, "上门时间已失效，请重新选择");
					return;
				}
				
				// Each branch logs its analytics event, then sends the visit time formatted by
				// DateUtil.getDateHMS together with the reward in hundredths.
				if(type == TYPE_PUBLISH_CLEAN){//发布清洁求助
					Statistics.onEvent(this, "ZS_CreateCleanHelp_Publish");
					publishCleanRequest(roomId, DateUtil.getDateHMS(visitTime), reward);
				}else if(type == TYPE_PUBLISH_RECEPTION){//发布接待求助
					Statistics.onEvent(this, "ZS_CreateEntertainHelp_Publish");
					publishReceptionRequest(orderId, DateUtil.getDateHMS(visitTime), reward);
				}
			}
		}else if(v == tv_seek_help_standard){
			// Opening the rules page logs a separate analytics event for each type before the web
			// view is shown.
			if(type == TYPE_PUBLISH_CLEAN){//清洁
				Statistics.onEvent(this, "ZS_CreateCleanHelp_ViewRules");
			}else if(type == TYPE_PUBLISH_RECEPTION){//接待
				Statistics.onEvent(this, "ZS_CreateEntertainHelp_ViewRules");
			}
			
			InputMethodUtils.hideInputMethod(v, PublishSeekHelpActivity.this);
			//跳转到求助规范
			String protocolsUrl = "https://m.rental.example/landlordHelp/standard";
	        IntentUtilsLandlord.showWebViewActivity(this, "", protocolsUrl, true);
		}
	}

	/**
	 * 上门时间选择
	 * @param visitTime1 已选择的上门时间
	 */
	private void showVisitTimePopup(Date visitTime1) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_seek_help_visit_time_picker, null);

		// The layout is inflated again on every call, so these fields always refer to the views of
		// the newest popup.
		visit_time_picker_view = (SeekHelpVisitTimePickerView) contentView.findViewById(R.id.visit_time_picker_view);

		btn_datetime_cancel = (TextView) contentView
				.findViewById(R.id.btn_datetime_cancel);
		btn_datetime_sure = (TextView) contentView
				.findViewById(R.id.btn_datetime_sure);
		btn_datetime_title = (TextView) contentView
				.findViewById(R.id.btn_datetime_title);

		btn_datetime_title.setText("上门时间");

		btn_datetime_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String dateStr = visit_time_picker_view.getSelectTime();
				// An empty selection leaves visitTime and its label unchanged, and the popup still
				// closes.
				if(!TextUtils.isEmpty(dateStr)){
					// The picker's text uses 年, 月, 日, 点 and 分 as markers; replacing them turns,
					// for example, "15点50分" into "15:50:00", so the whole string parses as
					// yyyy-MM-dd HH:mm:ss.
					dateStr = dateStr.replace("年", "-").replace("月", "-").replace("日", " ").replace("点", ":").replace("分", ":00");
					visitTime = DateUtil.getDateByStr(dateStr,"yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
					tv_visit_time.setText(sdf.format(visitTime));
				}
				dismissStartPopWindow();
				// This only turns the button green and never turns it grey, because confirming can
				// only add a visit time.
				if(isButtonClickable()){
					btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
				}
			}
		});

		btn_datetime_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissStartPopWindow();
				if(isButtonClickable()){
					btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
				}
			}
		});
		
		// The earliest selectable time is now plus 100 minutes, rounded up to the next multiple of
		// ten. For example, 14:07 plus 100 minutes gives 15:47, and 47 % 10 = 7 adds 3 minutes for
		// 15:50; Calendar carries any overflow into the next hour or day.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, 100);
		
		int minute = cal.get(Calendar.MINUTE);
		if(minute%10 != 0){
			cal.add(Calendar.MINUTE, 10-minute%10);
		}

		// The latest selectable time is three calendar months from now.
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.MONTH, 3);
		
		Date tempVisitTime;
		// With no earlier choice, the rounded earliest time is the initial selection.
		if(visitTime1 == null){// 未选择上门时间时，默认为当前时间100分钟之后
			tempVisitTime = cal.getTime();
		}else{
			//若已选择时间在可选范围之外（早于当前时间100分钟之后或晚于三个月之后），不传入已选时间
			tempVisitTime = visitTime1;
			// A stored time before the earliest bound or after the three-month bound is not passed
			// on, so only an in-range time is preselected.
			if(DateUtil.compareDate(visitTime1, cal.getTime()) < 0){
				tempVisitTime = null;
			}
			
			if(DateUtil.compareDate(visitTime1, cal1.getTime()) > 0){
				tempVisitTime = null;
			}
		}
		
		// Both bounds are passed as yyyy-MM-dd HH:mm strings, so their seconds are dropped.
		visit_time_picker_view.setDate(tempVisitTime,new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime()) , new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal1.getTime())); 

		// 设置外部可点击
		popupTimeWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set so that touches outside the window can dismiss it together
		// with setOutsideTouchable.
		popupTimeWindow.setBackgroundDrawable(new BitmapDrawable());
		popupTimeWindow.setOutsideTouchable(true);
		popupTimeWindow.setFocusable(true);
		popupTimeWindow.setAnimationStyle(R.style.AnimBottom1);
		popupTimeWindow.showAtLocation(tv_visit_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The dismiss listener routes through dismissStartPopWindow, whose isShowing guard makes
		// the nested call a no-op.
		popupTimeWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissStartPopWindow();
			}
		});
		popupTimeWindow.showAsDropDown(contentView);
	}


	/**
	 * 去掉popuwindow 日程填写的时间选择框
	 */
	private void dismissStartPopWindow() {
		// The null and isShowing checks make calls with no popup, or with one already closed, do
		// nothing.
		if (popupTimeWindow != null && popupTimeWindow.isShowing()) {
			popupTimeWindow.dismiss();
		}
	}

	/**
	 * Runs only after isButtonClickable has passed and toasts the first rule that fails, with a
	 * zero reward checked before an unchecked agreement box.
	 */
	private boolean checkValidate(){
		boolean flag = false;
		if(reward == 0){
			ToastUtils.showShortToast(this, "报酬不能为0");
		}else if(!cb_agree.isChecked()){
			ToastUtils.showShortToast(this, "请阅读并同意信息发布规范");
		}else{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 判断发布按钮是否可点击：已选择房源或订单、已填写上门时间和已填写报酬同时成立时，发布按钮可点击，否则不可点
	 */
	private boolean isButtonClickable(){
		// Either id counts, whatever the type, and the reward test looks only at whether the text
		// is non-empty, which is why checkValidate still rejects a zero reward.
		if(((roomId != 0 || orderId != 0) && visitTime != null && !TextUtils.isEmpty(et_pay.getText().toString())))
		{
			return true;
		}
		return false;
	}
	
	@Override
	protected void onBackAction() {
		Log.i("0410", "onBackAction");
		// A selected room or order, a visit time or a non-zero reward each count as filled data
		// and trigger the confirmation dialog.
		boolean isFillData = false;
		if(roomId != 0 || orderId != 0){
			isFillData = true;
		}else{
			if(visitTime != null){
				isFillData = true;
			}else if(reward != 0){
				isFillData = true;
			}
		}		
		
		if(isFillData){
			// "Continue" only closes the dialog and keeps the form, while "give up" closes it and
			// finishes the activity.
			final CActionAlertDialog dialog = new CActionAlertDialog(this);
			dialog.setTitle("");
			dialog.setContent("马上就填完了，您确定放弃求助？");
			dialog.setActionButton("继续求助", new CActionListener() {
				
				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});
			dialog.setCancelButton("放弃", new CCancelListener() {
				
				@Override
				public void onCancel() {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}else{
			super.onBackAction();
		}
	}
	
	@Override
	public void onBackPressed() {
		Log.i("0410", "onBackPressed");
		// The same filled-data test and dialog as onBackAction, here for the system back key; the
		// two copies must be changed together.
		boolean isFillData = false;
		if(roomId != 0 || orderId != 0){
			isFillData = true;
		}else{
			if(visitTime != null){
				isFillData = true;
			}else if(reward != 0){
				isFillData = true;
			}
		}
		
		if(isFillData){
			final CActionAlertDialog dialog = new CActionAlertDialog(this);
			dialog.setTitle("");
			dialog.setContent("马上就填完了，您确定放弃求助？");
			dialog.setActionButton("继续求助", new CActionListener() {
				
				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});
			dialog.setCancelButton("放弃", new CCancelListener() {
				
				@Override
				public void onCancel() {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * 发布清洁求助请求 
	 */
	private void publishCleanRequest(long roomId,String visitTime,int reward){
		// The factory builds the cleaning request from the room id, the formatted visit time and
		// the reward in hundredths.
		HttpRequest request = LandlordRequestFactory.createSendCleanSeekHelp(roomId, visitTime, reward);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress helper is created again if it is missing, so the spinner is shown
				// either way.
				if(pu != null)
					pu.showProgress("消息推送中");
				else{
					pu = new ProgressUtils(PublishSeekHelpActivity.this);
					pu.showProgress("消息推送中");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(pu != null)
					pu.closeProgress();
				// The content is cast to JSONObject and optInt gives 0 if pushNum is absent; a
				// null content closes the spinner but leaves the form open.
				if(content != null){
					int pushNum = ((JSONObject)content).optInt("pushNum");
					Intent success = new Intent(PublishSeekHelpActivity.this, SeekHelpPublishSuccessActivity.class);
					success.putExtra("type", TYPE_PUBLISH_CLEAN);
					success.putExtra("pushNum", pushNum);
					startActivity(success);
					finish();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if(pu != null)
					pu.closeProgress();
				// On failure the exception's message is toasted and the form stays filled in so
				// the user can retry.
				ToastUtils.showShortToast(PublishSeekHelpActivity.this, error.getLocalizedMessage());
			}
		});
		// The request runs on the HTTP engine held by the application object.
		request.start(MayiApplication.getInstance().getHttpEngine()); 
	}
	
	/**
	 * 发布接待求助请求 
	 */
	private void publishReceptionRequest(long orderId,String visitTime,int reward){
		// Mirrors publishCleanRequest, but builds the request from the order id and marks the
		// success screen with the reception type.
		HttpRequest request = LandlordRequestFactory.createSendReceptionSeekHelp(orderId, visitTime, reward);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if(pu != null)
					pu.showProgress("消息推送中");
				else{
					pu = new ProgressUtils(PublishSeekHelpActivity.this);
					pu.showProgress("消息推送中");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(pu != null)
					pu.closeProgress();
				if(content != null){
					int pushNum = ((JSONObject)content).optInt("pushNum");
					Intent success = new Intent(PublishSeekHelpActivity.this, SeekHelpPublishSuccessActivity.class);
					success.putExtra("type", TYPE_PUBLISH_RECEPTION);
					success.putExtra("pushNum", pushNum);
					startActivity(success);
					finish();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if(pu != null)
					pu.closeProgress();
				ToastUtils.showShortToast(PublishSeekHelpActivity.this, error.getLocalizedMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine()); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers return no OK result, so the form keeps its previous
		// selection.
		if(resultCode == RESULT_OK){
			if(requestCode == REQUEST_CODE_ROOM){//选择房源
				if(data != null){
					// The room title may wrap over several lines, and the date line stays hidden
					// for rooms.
					SimpleLPRoom room = (SimpleLPRoom)data.getSerializableExtra("room");
					if(room != null){
						roomId = room.getId();
						tv_order_room_sub1.setSingleLine(false);
						tv_order_room_sub1.setText(room.getTitle());
						tv_order_room_sub2.setVisibility(View.GONE);
						
						if(isButtonClickable()){
							btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
						}
					}
				}
			}else if(requestCode == REQUEST_CODE_ORDER){//选择订单
				if(data != null){
					SimpleLPOrder order = (SimpleLPOrder)data.getSerializableExtra("order");
					if(order != null){
						orderId = order.getId();
						
						// The order's room title is kept to one line because the stay dates appear
						// below it.
						tv_order_room_sub1.setSingleLine(true);
						tv_order_room_sub1.setText(order.getRoomTitle());
						
						// Check-in and check-out dates come in seconds; multiplying by 1000L gives
						// milliseconds in long arithmetic, so the product cannot overflow an int.
						String checkin = DateUtil.getDatetime(order.getCheckinDate()*1000L);
						String checkout = DateUtil.getDatetime(order.getCheckoutDate()*1000L);
						
						int dayCount = order.getDaysCount();
						
						String checkinTemp = DateUtil.getDateMonthAndDayStr(checkin);
						String checkoutTemp = DateUtil.getDateMonthAndDayStr(checkout);
						StringBuilder sb = new StringBuilder();
						// The line reads check-in, a dash, check-out, then the night count, e.g.
						// "…─…  共3晚" for a three-night stay.
						sb.append(checkinTemp).append("─")
								.append(checkoutTemp)
								.append("  共"+dayCount+"晚");
						if(!TextUtils.isEmpty(sb.toString())){
							tv_order_room_sub2.setText(sb.toString());
						}else{
							tv_order_room_sub2.setText("");
						}
						
						// The default visit time is the check-in date joined with the order's
						// check-in time and parsed as yyyy-MM-dd HH:mm.
						String strTime = DateUtil.getDate(checkin) + " " + order.getCheckinTime();
						Date tempTime = DateUtil.getDateByStr(strTime,"yyyy-MM-dd HH:mm");
						Calendar cal = Calendar.getInstance();//上门时间晚于当前时间100分钟
						cal.add(Calendar.MINUTE, 100);
						
						String strNow100 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
						Date now100 = DateUtil.getDateByStr(strNow100,"yyyy-MM-dd HH:mm");
						
						// Check-in is used only if it is strictly after now plus 100 minutes to
						// the minute. Otherwise the time falls back to the picker's earliest slot:
						// at 13:03, now plus 100 minutes is 14:43, which rounds up to 14:50 even
						// if check-in was 14:00.
						if(DateUtil.compareDate1(tempTime, now100) > 0){
							visitTime = tempTime;
							SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
							tv_visit_time.setText(sdf.format(tempTime));
						}else{
							
							int minute = cal.get(Calendar.MINUTE);
							if(minute%10 != 0){//若分钟数不能被10整除，向上取整
								cal.add(Calendar.MINUTE, 10-minute%10);
							}
							
							// Reparsing with yyyy-MM-dd HH:mm drops the seconds left over from
							// Calendar.getInstance.
							visitTime = DateUtil.getDateByStr(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime()),"yyyy-MM-dd HH:mm");
							SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
							tv_visit_time.setText(sdf.format(visitTime));
						}
						// A chosen order also fills visitTime, so the button turns green once a
						// reward has been typed.
						if(isButtonClickable()){
							btn_send_seek_help.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_coupon_green_bg));
						}
					}
				}
			}
		}
	}
}
