/*
 * Builds the shared order-detail screen that subclasses extend. onCreateView looks up every view
 * inside the layout returned by initView, then appends the bottom and state panels unless
 * isSpecial is set. Data arrives through fillWithInfo. It stores the OrderFillInfo, computes the
 * night count, then runs a fixed chain of update methods that fill the room, date, price, tenant,
 * refund, cancel-order and banner views from the fill info, orderDetailInfo and roomSimpleInfo
 * cached by the constructor. onClick routes taps to the calendar, room detail, price detail, dial
 * dialog, mobile verification and ticket screens, several of which read orderFillInfo and so need
 * fillWithInfo to have run first.
 */
package com.raltalia.android.shortrent.pages.order.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderPromotionItem;
import com.raltalia.android.shortrent.beans.order.PreScenicSpotItem;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.login.MobileAuthActivity;
import com.raltalia.android.shortrent.pages.newcalendar.activity.CalendarPriceActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.price.OrderPriceDetailActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.ScenicSpotDetailActivity;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.SListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Base fragment for order screens; T is handed through to ModelFragment, and subclasses supply the
 * layout, the bottom panel and the empty action hooks.
 */
public class OrderCommonFragment<T> extends ModelFragment<T> implements View.OnClickListener {
	
	/** 申请请求码*/
	protected static final int ACTIVITY_REQUEST_CODE_MOBILE_AUTH = 2;			// 进入验证手机号界面
	
	/**
	 * Top banner views, bound in initTopView; updateShareUI shows the banner and a tap on the
	 * close area hides it.
	 */
	private TextView tvTop;
	private LinearLayout layoutClose;
	private RelativeLayout layoutTop;
	
	protected LinearLayout llCommonContent;
	
	protected RelativeLayout llOrderDate;
	protected RelativeLayout layoutRoomCount;
	
	protected LinearLayout llOrderTenantName;
	protected LinearLayout llOrderTenantMobile;
	protected TextView tvOrderTenantMobile;
	
	/**
	 * Nights between check-in and check-out; stays 1 until fillWithInfo succeeds and keeps its
	 * last value if the date difference throws; sent as "book_count" to the price detail screen.
	 */
	private int checkCount = 1;
	
	protected LinearLayout layout_order_checkin_num;
	protected EditText et_order_checkin_num;
	
	protected View ll_checkin_info;
	protected SListView lv_checkin_info;
	
	/**
	 * Read-only in this screen; updatePriceUI writes bookCount into it, and viewPriceDetailAction
	 * parses it back as the room count.
	 */
	protected EditText etRoomCount; // 房的数量
	
	protected RelativeLayout ll_order_scenic_spot;
	
	protected RelativeLayout ll_order_insurance_layout;
	protected TextView tv_order_insurance_num;  // 已选购的保险数额 
	protected TextView tv_order_insurance_names;// 已选购的保险名字
	
	protected TextView tv_order_common_money_total_pay;//总实付
	protected TextView tv_order_common_money_calculate;//通过门票，保险等信息，为大家呈现预付订金的计算式
	protected TextView tv_order_common_money_ticket;//门票总价格
	protected RelativeLayout layout_order_common_money_ticket;//门票布局
	protected RelativeLayout layout_order_common_money_insurance;//保险布局
	protected TextView tv_order_common_money_insurance;//保险总价格
	
	protected TextView tv_order_scenic_spot_names; // 门票名字
	
	protected RelativeLayout llOrderTotalPrice;
	protected TextView tvTotalPay;	//在线支付
	protected TextView tvTotalPrice;	//房间总价
	protected TextView tvTotalPrepaid;	//订金
	protected TextView tvTotalPrepaidPercent;	//订金百分比
	protected TextView tvTotalCal;
	protected TextView tvTotalVouchers_;	//优惠券类型
	protected TextView tvTotalVouchers;	//优惠金额
	protected TextView tvTotalVouchersTips;	//优惠券提示
	protected RelativeLayout llTotalVouchers;		//优惠券整体布局
	/**
	 * Created on the first showDialDialog call and reused for every later call.
	 */
	protected CActionSheetDialog callDialog;
	protected ImageView imgOrderCancelLine;
	protected ImageView imgOrderCancelBottomLine;
	protected RelativeLayout llOrderCancelOrder;//  拨打电话的布局
	protected TextView tvOrderCancel1;
	protected TextView tvOrderCancel2;
	protected ImageView imgCheckInDate;				//	供用户选择入住的时间
	protected ImageView imgRoomNum;						// 供用户选择入房间数量
	protected RelativeLayout layout_invoice;
	private TextView text_invoice;						//  是否可以退款
	private TextView text_refund;
	protected EditText etOrderTenantName;//  入住人的姓名
	protected OrderDetailInfo orderDetailInfo;
	/**
	 * Set only by fillWithInfo; the room title, calendar and price detail actions dereference it,
	 * so they must not run before data is filled.
	 */
	protected OrderFillInfo orderFillInfo;
	protected RoomSimpleInfo roomSimpleInfo;
	protected OrderDetailModel orderDetailModel;
	/**
	 * Filled only by loadData and passed to the trade rule screen when the invoice row is tapped;
	 * null until loadData runs.
	 */
	protected ArrayList<String> tradeRules;
	
	protected LinearLayout llOrderId;
	protected TextView tvOrderId;					// 显示订单ID
	
	protected LinearLayout llOrderStates;				// 显示的订单状态
	protected TextView tvOrderStates;
	
	protected LinearLayout llOrderCreateTime;			// 显示的时间
	protected TextView tvOrderCreateTime;			// 显示时间的值
	
	protected RelativeLayout llOrderRoomTitle;		//	用于显示房间详情
	protected TextView tvRoomTitle;
	protected TextView tvRoomType;					// 显示房间的类型
	protected TextView tvRoomNum;					// 显示几室几厅
	protected TextView tvRoomRentType;				//  显示出租的类型  整租 ，合租
	protected TextView tvRoomLiveNum;				// 显示住的人数
	
	protected TextView tvOrderInDate;				// 显示房间的入住时间
	protected TextView tvOrderOutDate;		// 显示房间退房的日期
	protected TextView tvOrderTotalDate;			// 显示入住的天数
	
	protected ImageView imgOrderCommon;				// 显示虚线 》》》》》
	private boolean isDateChange;
	/**
	 * When true, onCreateView skips adding both the bottom panel and the state panel, so it must
	 * be set before the view is created.
	 */
	protected boolean isSpecial;
	
	protected LinearLayout llOrderCommon;				// 订单编号、状态、创建时间
	
	protected LinearLayout llOrderAdults;
	
	private String roomNum;
	
	protected LinearLayout llOrderAdultsMobile;
	protected EditText etOrderAdultsMobile;
	
	protected LinearLayout llOrderAdultsName;
	protected EditText etOrderAdultsName;
	
	protected RelativeLayout rl_order_common_room_money_detail; // 查看订单详情时的信息，其中有查看价格详情
	
	/**
	 * Requires a model whose detail info is non-null, because getRoomInfo is called on it at once;
	 * both cached objects are reused by the update methods without fetching again.
	 */
	public OrderCommonFragment(OrderDetailModel orderDetailModel){
		this.orderDetailModel = orderDetailModel;
		orderDetailInfo = orderDetailModel.getOrderDetailInfo();
		roomSimpleInfo = orderDetailInfo.getRoomInfo();
	}
	
	
	/**
	 * initView must return the inflated layout containing every id looked up below; subclasses
	 * provide it, since the base version returns null.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = initView(inflater);
		// Kept so getContainer can hand the root view to callers after creation.
		containerView = v;
		
		llCommonContent = (LinearLayout) v.findViewById(R.id.ll_order_common_content);
		
		llOrderCommon = (LinearLayout)v.findViewById(R.id.ll_order_common_order_common);
		imgOrderCommon = (ImageView)v.findViewById(R.id.img_order_common_order_common);
		
		llOrderId = (LinearLayout)v.findViewById(R.id.ll_order_common_order_id);
		tvOrderId = (TextView)v.findViewById(R.id.tv_order_common_order_id);
		
		llOrderStates = (LinearLayout)v.findViewById(R.id.ll_order_common_order_states);
		tvOrderStates = (TextView)v.findViewById(R.id.tv_order_common_order_states);
		
		llOrderCreateTime = (LinearLayout)v.findViewById(R.id.ll_order_common_order_createtime);
		tvOrderCreateTime = (TextView)v.findViewById(R.id.tv_order_common_order_createtime);
		
		llOrderRoomTitle = (RelativeLayout)v.findViewById(R.id.ll_order_common_room_title);
		llOrderRoomTitle.setOnClickListener(this);
		tvRoomTitle = (TextView)v.findViewById(R.id.tv_order_common_room_title);
		tvRoomType = (TextView)v.findViewById(R.id.tv_order_common_room_type);
		tvRoomNum = (TextView)v.findViewById(R.id.tv_order_common_room_num);
		tvRoomRentType = (TextView)v.findViewById(R.id.tv_order_common_room_renttype);
		tvRoomLiveNum = (TextView)v.findViewById(R.id.tv_order_common_room_live_num);
		
		llOrderDate = (RelativeLayout)v.findViewById(R.id.ll_order_common_room_total_date);
		llOrderDate.setOnClickListener(this);
		tvOrderInDate = (TextView)v.findViewById(R.id.tv_order_common_room_checkin_date);
		tvOrderOutDate = (TextView)v.findViewById(R.id.tv_order_common_room_checkout_date);
		tvOrderTotalDate = (TextView)v.findViewById(R.id.tv_order_common_room_checkin_total);
		
		layoutRoomCount = (RelativeLayout)v.findViewById(R.id.layout_order_common_room_number);
		etRoomCount = (EditText)v.findViewById(R.id.tv_order_common_room_number);
		layoutRoomCount.setOnClickListener(this);
		
		// The room count field only displays a value set by code; disabling focus keeps the
		// keyboard from opening on it.
		etRoomCount.setEnabled(false);
		etRoomCount.setFocusable(false);
		etRoomCount.setFocusableInTouchMode(false);
		
		//入住人信息
		ll_checkin_info = v.findViewById(R.id.ll_checkin_info);
		lv_checkin_info = (SListView)v.findViewById(R.id.lv_checkin_info);
		
		//保险
		ll_order_insurance_layout = (RelativeLayout)v.findViewById(R.id.ll_order_insurance_layout);
		tv_order_insurance_num = (TextView)v.findViewById(R.id.tv_order_insurance_num);
		tv_order_insurance_names = (TextView)v.findViewById(R.id.tv_order_insurance_names);
		
		//门票
		ll_order_scenic_spot = (RelativeLayout)v.findViewById(R.id.ll_order_scenic_spot);
		ll_order_scenic_spot.setOnClickListener(this);
		tv_order_scenic_spot_names = (TextView)v.findViewById(R.id.tv_order_scenic_spot_names);
		
		
		//价格 
		rl_order_common_room_money_detail = (RelativeLayout)v.findViewById(R.id.rl_order_common_room_money_detail);
		rl_order_common_room_money_detail.setOnClickListener(this);
		tv_order_common_money_total_pay = (TextView)v.findViewById(R.id.tv_order_common_money_total_pay);
		tv_order_common_money_calculate = (TextView)v.findViewById(R.id.tv_order_common_money_calculate);
		layout_order_common_money_ticket = (RelativeLayout)v.findViewById(R.id.layout_order_common_money_ticket);
		tv_order_common_money_ticket = (TextView)v.findViewById(R.id.tv_order_common_money_ticket);
		layout_order_common_money_insurance = (RelativeLayout)v.findViewById(R.id.layout_order_common_money_insurance);
		tv_order_common_money_insurance= (TextView)v.findViewById(R.id.tv_order_common_money_insurance);
		
		//房间价格
		llOrderTotalPrice = (RelativeLayout)v.findViewById(R.id.ll_order_common_room_price);
		tvTotalPay = (TextView)v.findViewById(R.id.tv_order_common_total_pay);
		tvTotalCal = (TextView)v.findViewById(R.id.tv_order_common_total_calculate);
		tvTotalPrice = (TextView)v.findViewById(R.id.tv_order_common_total_price);
		tvTotalPrepaid = (TextView)v.findViewById(R.id.tv_order_common_money_prepaid);
		tvTotalPrepaidPercent = (TextView)v.findViewById(R.id.tv_order_common_money_prepaid_percent);
		tvTotalVouchers = (TextView)v.findViewById(R.id.tv_order_common_money_vouchers);
		
		tvTotalVouchers_ = (TextView)v.findViewById(R.id.tv_order_common_money_vouchers_);
		llTotalVouchers = (RelativeLayout)v.findViewById(R.id.layout_order_common_money_vouchers);
		tvTotalVouchersTips = (TextView)v.findViewById(R.id.tv_order_common_money_vouchers_tip);
		// A tap on the price row only hides the keyboard; the second dispatch chain in onClick
		// does nothing for it.
		llOrderTotalPrice.setOnClickListener(this);
		
		//查询发票
		layout_invoice = (RelativeLayout)v.findViewById(R.id.layout_order_common_money_invoice);
		text_invoice = (TextView)v.findViewById(R.id.tv_order_common_money_invoice);
		text_refund = (TextView)v.findViewById(R.id.tv_order_common_money_reimburse);
		layout_invoice.setOnClickListener(this);
		
		//入住人手机号
		llOrderTenantMobile = (LinearLayout)v.findViewById(R.id.layout_order_common_tenant_mobile);
		tvOrderTenantMobile = (TextView)v.findViewById(R.id.tv_order_common_tenant_mobile);
		llOrderTenantName = (LinearLayout)v.findViewById(R.id.layout_order_common_tenant_name);
		etOrderTenantName = (EditText)v.findViewById(R.id.et_order_common_tenant_name);
		llOrderTenantMobile.setOnClickListener(this);
		llOrderTenantName.setOnClickListener(this);
		// Tenant name is display-only here, filled by updateTenantUI.
		etOrderTenantName.setEnabled(false);
		etOrderTenantName.setFocusable(false);
		etOrderTenantName.setFocusableInTouchMode(false);
		
		//入住人数
		layout_order_checkin_num = (LinearLayout)v.findViewById(R.id.layout_order_checkin_num);
		et_order_checkin_num = (EditText)v.findViewById(R.id.et_order_checkin_num);
		// Check-in count is display-only; updateTenantUI sets its text and row visibility.
		et_order_checkin_num.setEnabled(false);
		et_order_checkin_num.setFocusable(false);
		et_order_checkin_num.setFocusableInTouchMode(false);
		
		//共住人
		llOrderAdults = (LinearLayout)v.findViewById(R.id.ll_order_common_adults);
		llOrderAdultsMobile = (LinearLayout)v.findViewById(R.id.ll_order_common_adults_mobile);
		etOrderAdultsMobile = (EditText)v.findViewById(R.id.et_order_common_adults_mobile);
		llOrderAdultsName = (LinearLayout)v.findViewById(R.id.ll_order_common_adults_name);		
		etOrderAdultsName = (EditText)v.findViewById(R.id.et_order_common_adults_name);
		
		imgCheckInDate = (ImageView)v.findViewById(R.id.img_order_common_room_checkin_total);
		imgRoomNum = (ImageView)v.findViewById(R.id.img_order_common_room_total_number);
		
		//填充底部面板
		View bottomPanel = createBottomPanelView(inflater);
		// The bottom panel is added before the state panel, so in the content column the state
		// panel comes last.
		if(bottomPanel!=null && !isSpecial){
			llCommonContent.addView(bottomPanel);
		}
		//填充订单状态信息 
		View statePanel = createOrderStateView(inflater);
		if(statePanel != null && !isSpecial){
			llCommonContent.addView(statePanel);
		}
		
		// Runs after the panels are added and binds the banner views, which updateShareUI and
		// onClick need.
		initTopView(v);
		return v;
	}
	
	/**
	 * Binds the banner and its close button and routes both taps to onClick, where a banner tap
	 * opens a web page and a close tap hides it.
	 */
	private void initTopView(View view){
		layoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
		tvTop = (TextView) view.findViewById(R.id.tv_top);
		layoutClose = (LinearLayout) view.findViewById(R.id.layout_top_close);
		
		layoutTop.setOnClickListener(this);
		layoutClose.setOnClickListener(this);
		
		
	}
	
	// 拨打电话给房东
	protected void callLandlordAction(){
		// Reads the landlord through orderDetailInfo rather than the cached roomSimpleInfo;
		// ACTION_CALL places the call directly, which Android permits only with the CALL_PHONE
		// permission.
		LandlordInfo landlordInfo = orderDetailInfo.getRoomInfo().getLandlord();
		if(landlordInfo == null || TextUtils.isEmpty(landlordInfo.getMobile())){
			ToastUtils.showToast(getActivity(), "房东电话号码不存在");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + landlordInfo.getMobile()));
		getActivity().startActivity(intent);		
	}
	
	// 和房东沟通
	protected void talkToLandlordAction(){	
	}
	
	/**
	 * ADJUST_PAN shifts the window so a focused field stays in view instead of resizing the
	 * layout.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow()
		.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	/**
	 * The id is not used here; the base version only copies the trade rules from the detail info
	 * for the invoice action.
	 */
	protected void loadData(long id){
		tradeRules = orderDetailInfo.getTradeRule();
	}
	
	protected ViewGroup containerView;
	
	/**
	 * Returns the view created in onCreateView, or null before then.
	 */
	public ViewGroup getContainer() {
		return containerView;
	}
	
	protected ViewGroup initView(LayoutInflater inflater) {
		return null;
	}
	
	// 订单的状态
	protected View createOrderStateView(LayoutInflater inflater){
		// Inflating with a null root returns the panel detached, so onCreateView can add it to the
		// content column itself; the cancel row listener set here may later be removed by
		// updateCancelOrder.
		LinearLayout v = (LinearLayout) inflater.inflate(R.layout.layout_order_common_states, null, false);
		imgOrderCancelLine = (ImageView)v.findViewById(R.id.img_cancel_order_line);
		llOrderCancelOrder = (RelativeLayout)v.findViewById(R.id.layout_cancel_order);
		tvOrderCancel1 = (TextView)v.findViewById(R.id.tv_cancel_order1);
		tvOrderCancel2 = (TextView)v.findViewById(R.id.tv_cancel_order2);
		imgOrderCancelBottomLine = (ImageView)v.findViewById(R.id.img_cancel_order_bottom_line);
		
		llOrderCancelOrder.setOnClickListener(this);
		return v;
	}
	
	// 底部面板，由子类提供
	protected View createBottomPanelView(LayoutInflater inflater){
		// Base version returns null, so no bottom panel is added unless a subclass supplies one.
		return null;
	}
	
	/**
	 * Runs two chains in turn: the first handles the banner, the close button and hiding the
	 * keyboard, and the second dispatches the real action, so a banner tap passes through the
	 * second chain without matching anything.
	 */
	public void onClick(View v) {
		if(v==layoutTop){
			if(null == orderDetailInfo){
				return;
			}
			PowerInfo powerItem = orderDetailInfo.getActivityPowerItem();
			
			if(null == powerItem){
				return;
			}
			String linkUrl = powerItem.getWebUrl();
			String title = powerItem.getTitle();
			// Both title and URL must be non-empty; otherwise the tap is ignored and no analytics
			// event is sent.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(linkUrl)){
				return;
			}
			Activity activity = getActivity();
			if(null != activity){
				IntentUtils.showWebViewActivity(activity, title, linkUrl, false);
				MobclickAgent.onEvent(getActivity(), "comment_banner_2");
			}
		}else if(v == layoutClose){
			// Hidden only for now; a later updateShareUI call can show the banner again.
			layoutTop.setVisibility(View.GONE);
		}else if(v == llOrderRoomTitle || v == llOrderDate || v == llOrderTotalPrice || v == llOrderTenantMobile || v == llOrderCancelOrder){
			// Closing the keyboard first keeps it from staying open over the screen that is opened
			// next.
			hideSoftInputFromWindow();
		}
		
		if(v == llOrderRoomTitle){
			// Uses the room id from orderFillInfo, so this works only after fillWithInfo.
			IntentUtils.showDetailActivityWithHistory(getActivity(), String.valueOf(orderFillInfo.getRoomId()), true);
		}else if(v == llOrderDate){		
			showSelectCalendarActivity(); // 日历
		}else if(v == llOrderTotalPrice || v == layoutRoomCount){
			// 无操作
		}else if(v == layout_invoice){
			IntentUtils.showTradeRuleActivity(getActivity(),tradeRules);
		}else if(v == llOrderTenantMobile){
			authMobileAction();
		}else if(v == llOrderTenantName || v == etOrderTenantName){
			// 无操作
		}else if(v == llOrderCancelOrder){
			// Sends the same string resource that the dial dialog also shows as its item label.
			showDialDialog(getString(R.string.mayi_phone_number));
		}else if (v == ll_order_scenic_spot) {
			// Copies the ticket array into an ArrayList so it can travel as a Serializable extra;
			// the row is only made visible when updatePriceUI finds a non-empty array.
			Intent intent = new Intent(getActivity(), ScenicSpotDetailActivity.class);
			ArrayList<PreScenicSpotItem> list = new ArrayList<PreScenicSpotItem>();
			if(orderDetailInfo!=null){
				for (int i = 0; i < orderDetailInfo.getListPreScenicSpotItem().length; i++) {
					list.add(orderDetailInfo.getListPreScenicSpotItem()[i]);
				}
				intent.putExtra("listScenicSpot", list);
				intent.putExtra("scenicspotWap", orderDetailInfo.getScenicspotWap());
				intent.putExtra("totalPrice", orderDetailInfo.getTicketTotalPrice());
				getActivity().startActivity(intent);
			}
		}else if(v== rl_order_common_room_money_detail){
			viewPriceDetailAction();
		}
	}
	
	
	
	/**
	 * Needs the currently focused view's window token; with no focus or no token there is nothing
	 * to hide. HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open.
	 */
	private void hideSoftInputFromWindow(){
		Activity activity = getActivity();
		if(null != activity){
			View view = activity.getCurrentFocus();
			if(null == view){
				return;
			}
			IBinder token = view.getWindowToken();
			if(null == token){
				return;
			}
			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
	
	private void authMobileAction(){
		// 切换界面  注册验证信息
		Intent intent = new Intent(getActivity(), MobileAuthActivity.class);
		// The result comes back under ACTIVITY_REQUEST_CODE_MOBILE_AUTH to the host activity's
		// onActivityResult.
		getActivity().startActivityForResult(intent, ACTIVITY_REQUEST_CODE_MOBILE_AUTH);
	}
	
	/**
	 * The dialog is built once. Its single item shows the number from the string resource and
	 * dials the callNumber captured when the dialog was built, so later calls reuse that first
	 * number.
	 */
	protected void showDialDialog(final String callNumber){
		if(callDialog == null){
			callDialog = new CActionSheetDialog(getActivity());
			callDialog.setTitle("拨打电话");
			
			final String number = getString(R.string.mayi_phone_number);
			callDialog.addSheetItem(number, callDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
				
				public void onClick() {
					IntentUtils.showDialActivity(getActivity(), callNumber);
				}
			});
		}
		callDialog.show();
	}
	

	
	/**
	 * Acts only on enabled fields: makes the field focusable, requests focus, hands it to
	 * SAppUtils.setSpannableSel, then asks the input method to show the keyboard with no flags.
	 */
	private void setEditTextFocus(EditText et){
		if(et.isEnabled()){
			setEditTextFocus(et, true);
			SAppUtils.setSpannableSel(et);
			InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, 0);
		}
	}
	
	/**
	 * Passing false only turns off focusability; it does not move focus to another view.
	 */
	protected void setEditTextFocus(EditText et,boolean focus){
		et.setFocusable(focus);
		et.setFocusableInTouchMode(focus);
		if(focus){
			et.requestFocus();
		}
	}
	
	
	private int landlordRespondId;
	private int quickOrderId;
	/****
	 * 
	 * 查看订单详情时的信息，其中有查看价格详情
	 */
	protected void viewPriceDetailAction(){
		// Room count comes from etRoomCount, which updatePriceUI fills with bookCount; an empty
		// field stops here with a toast before parseInt can fail.
		if(TextUtils.isEmpty(etRoomCount.getText().toString())){
			ToastUtils.showToast(getActivity(), "请输入房间数量");
			return;
		}
		
		int roomCount = Integer.parseInt(etRoomCount.getText().toString());
		Intent intent = new Intent(getActivity(), OrderPriceDetailActivity.class);
		// Only the online pay and total price pass through PriceUtils.toYuan; the other amounts
		// are sent exactly as the detail info holds them.
		intent.putExtra("onlinePay", PriceUtils.toYuan(orderDetailInfo.getOnlinePay()));  // 实付 = 在线支付
		intent.putExtra("totalPrice", PriceUtils.toYuan(orderDetailInfo.getTotalPrice()));// 房间总价
		intent.putExtra("roomTotalPrice", orderDetailInfo.getAllTotalPrice());  // 总房间总价
		intent.putExtra("book_count", checkCount);   //天数  
		intent.putExtra("roomCount", roomCount);   // 房的数量
		intent.putExtra("percent", orderDetailInfo.getAdvanceRatio());  // 预付比例
		intent.putExtra("deposit", orderDetailInfo.getDeposit());   // 保证金
		
		int promotionType = orderDetailInfo.getPromotionType();   // 优惠券的类型
		OrderPromotionItem promotionItem = orderDetailInfo.getPromotionItem();
		double totalVouchers = 0;   // 优惠券的金额
		// The voucher amount is parsed from display text. For example, "￥20" becomes "20" and then
		// 20.0, and "满100减30" takes the text after the first 减, "30". The ￥ form is checked first,
		// so "满100减￥30" becomes "满100减30" and fails to parse.
		if(promotionItem != null){
			if(promotionType != 0){  // 有优惠券
				String promotionAmount = promotionItem.getPromotionAmount();  // 优惠券的金额数度
				String vouchersText = null;
				if (!TextUtils.isEmpty(promotionAmount) && promotionAmount.contains("￥")){
					vouchersText = promotionAmount.replace("￥", "").trim();
				}else if(!TextUtils.isEmpty(promotionAmount) && promotionAmount.contains("减")){
					vouchersText = promotionAmount.substring(promotionAmount.indexOf("减")+1, promotionAmount.length());
				}
				
				if (!TextUtils.isEmpty(vouchersText)) {
					try {
						Double value = Double.parseDouble(vouchersText);
						totalVouchers = value.doubleValue();
						intent.putExtra("totalVouchers", totalVouchers);
					} catch (Exception e) {
						MLog.getStackTraceString(e);
					}
				}
			}
		}
		intent.putExtra("price_detail", orderFillInfo.getPriceDetail());
		intent.putExtra("checkInDate", orderFillInfo.getCheckinDate());    // 入住时间
		intent.putExtra("checkOutDate", orderFillInfo.getCheckoutDate());  // 离开时间
		intent.putExtra("InsuranceBeanList", orderDetailInfo.getListInsurance());
		intent.putExtra("reservePrompt", orderDetailInfo.getReservePrompt());
		// The cast to int drops any fraction of the insurance price, for example 35.9 becomes 35.
		int insurancePrice = (int) orderDetailInfo.getInsurancePrice(); 
		intent.putExtra("insurancePrice", insurancePrice);// 保险总价格
		// listPreScenicSpotItems is set by updatePriceUI; Arrays.asList wraps the array in a
		// fixed-size list that is Serializable, so it can be sent as an extra.
		if(listPreScenicSpotItems != null){
			intent.putExtra("listPreScenicSpotItems", (Serializable)Arrays.asList(listPreScenicSpotItems)); // 门票集合
		}
		intent.putExtra("ticketTotalPrice", orderDetailInfo.getTicketTotalPrice());
		intent.putExtra("isPayBalancePrice", orderDetailInfo.isPayBalancePrice());
		intent.putExtra("consultPrice", orderDetailInfo.getConsultPrice());
		getActivity().startActivity(intent);
	}
	
	/**
	 * The order of the calls below matters. updateUI first strips the editable rows, and
	 * updatePriceUI stores the ticket array and room count that viewPriceDetailAction later reads.
	 * The pay-return toast is shown again on every call that carries that text.
	 */
	protected void fillWithInfo(OrderFillInfo information){
		orderFillInfo = information;
		if(!TextUtils.isEmpty(information.getPayReturn())){
			Toast.makeText(getActivity(),information.getPayReturn(), Toast.LENGTH_SHORT).show();
		}
		
		Date checkinDate = information.getCheckinDate();
		Date checkoutDate = information.getCheckoutDate();
		
		try {
			// If daysBetween throws, checkCount keeps its previous value, which is 1 on the first
			// fill.
			checkCount = DateUtil.daysBetween(checkinDate,checkoutDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		updateUI();
		updateOrderId(orderDetailInfo);
		updateRoomUI(information);
		updateDateUI(information.getCheckinDate(), information.getCheckoutDate());
		updatePriceUI(orderDetailInfo,information);
		updateTenantUI(information);
		updateAdultsUI(information);
		updateInVoiceUI1();
		updateCancelOrder();
		updateShareUI();
	}
	
	/**
	 * The banner is shown only when the power flag is set and the content text is non-empty; this
	 * method never hides it, so earlier visibility remains otherwise.
	 */
	private void updateShareUI(){
		PowerInfo powerItem = orderDetailInfo.getActivityPowerItem();
		if(null == powerItem){
			return;
		}
		boolean power = powerItem.isPower();
		if(!power)return;
		String tipContent = powerItem.getContent();
		if(!TextUtils.isEmpty(tipContent)){
			tvTop.setText(tipContent);
			layoutTop.setVisibility(View.VISIBLE);
		}
	}
	
	// 订单的状态
	private void updateOrderId(OrderDetailInfo detailInfo){
		// Each row of order id, status and creation time is shown with its value or hidden when
		// that value is empty.
		if(detailInfo == null){
			return;
		}
		
		String orderId = String.valueOf(detailInfo.getId());
		if(TextUtils.isEmpty(orderId)){
			llOrderId.setVisibility(View.GONE);
		}else{
			tvOrderId.setText(orderId);
			llOrderId.setVisibility(View.VISIBLE);
		}
		
		// 对界面的各种状态 进行初始化
		String orderStates = detailInfo.getDetailTitle();
		if(TextUtils.isEmpty(orderStates)){
			llOrderStates.setVisibility(View.GONE);
		}else{
			tvOrderStates.setText(orderStates);
			llOrderStates.setVisibility(View.VISIBLE);
		}
		
		
		String createTime1 = detailInfo.getCreateTime1();
		if(TextUtils.isEmpty(createTime1)){
			llOrderCreateTime.setVisibility(View.GONE);
		}else{
			tvOrderCreateTime.setText(createTime1);
			llOrderCreateTime.setVisibility(View.VISIBLE);
		}
		
		// The whole header block and its divider are hidden only when all three values are empty;
		// nothing here shows them again.
		if(TextUtils.isEmpty(orderId) 
				&& TextUtils.isEmpty(orderStates)
				&& TextUtils.isEmpty(createTime1)){
			llOrderCommon.setVisibility(View.GONE);
			imgOrderCommon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Makes the date, room count and tenant rows read-only: the arrows are hidden, the click
	 * listeners removed and the backgrounds replaced with plain white. After this, taps on the
	 * date row no longer reach showSelectCalendarActivity unless a subclass sets a listener again.
	 */
	private void updateUI(){
		imgCheckInDate.setVisibility(View.GONE);
		imgRoomNum.setVisibility(View.GONE);
		llOrderDate.setOnClickListener(null);
		layoutRoomCount.setOnClickListener(null);
		llOrderTenantMobile.setOnClickListener(null);
		llOrderTenantName.setOnClickListener(null);
		llOrderDate.setBackgroundResource(android.R.color.white);
		layoutRoomCount.setBackgroundResource(android.R.color.white);
		llOrderTenantMobile.setBackgroundResource(android.R.color.white);
		llOrderTenantName.setBackgroundResource(android.R.color.white);
	}
	
	/**
	 * The refund branch replaces the invoice text chosen just above with the refund-days text, and
	 * the non-refundable branch hides that text entirely.
	 */
	protected void updateInVoiceUI(){
		if(null != roomSimpleInfo){
			boolean invoice = roomSimpleInfo.isInvoice();
			boolean refund = roomSimpleInfo.isRefund();
			int beforedays = roomSimpleInfo.getRefundDay();
			if (invoice) {
				text_invoice.setText("可开发票");
			}else{
				text_invoice.setText("不开发票");
			}
			
			if (refund) {
				text_refund.setText("全额退款");
				text_invoice.setText(String.format("入住前%d天", beforedays));
			}else {
				text_refund.setText("  不支持退款");
				text_invoice.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A missing roomSimpleInfo counts as non-refundable. With a refund window of 3 days the rows
	 * read "入住前3天" and "全额退款"; otherwise the days text is hidden and nothing here makes it visible
	 * again.
	 */
	protected void updateInVoiceUI1(){
		boolean refund = false;
		int beforedays = 0;
		if(null != roomSimpleInfo){
			refund = roomSimpleInfo.isRefund();
			beforedays = roomSimpleInfo.getRefundDay();
		}
		
		if (refund) {
			text_invoice.setText(String.format("入住前%d天", beforedays));
			text_refund.setText("全额退款");
		}else {
			text_refund.setText("不支持退款");
			text_invoice.setVisibility(View.GONE);
		}
	}
	

	
	/**
	 * The second cancel text and both divider images are hidden in every case. The row appears
	 * only when the description is non-empty, and it stays clickable only when the description
	 * contains the phone number string resource.
	 */
	protected void updateCancelOrder(){
		String orderDetailDesc = orderDetailInfo.getOrderDetailDesc();
		tvOrderCancel1.setText(orderDetailDesc);
		tvOrderCancel2.setVisibility(View.GONE);
		if(TextUtils.isEmpty(orderDetailDesc)){
			imgOrderCancelLine.setVisibility(View.GONE);
			llOrderCancelOrder.setVisibility(View.GONE);
			imgOrderCancelBottomLine.setVisibility(View.GONE);
		}else{
			imgOrderCancelLine.setVisibility(View.GONE);
			llOrderCancelOrder.setVisibility(View.VISIBLE);
			imgOrderCancelBottomLine.setVisibility(View.GONE);
			if(orderDetailDesc.contains(getString(R.string.mayi_phone_number_))){
				llOrderCancelOrder.setOnClickListener(this);
			}else{
				llOrderCancelOrder.setOnClickListener(null);
			}
		}
	}
	
	// 房间描述的更新
	protected void updateRoomUI(OrderFillInfo information){
		// The title comes from the fill info and everything else from roomSimpleInfo, so
		// roomSimpleInfo must be non-null here.
		tvRoomTitle.setText(information.getRoomTitle());
		// 对状态进行更新   是保留  还是隐藏
		String roomrankName = roomSimpleInfo.getRoomrankName();
		if(TextUtils.isEmpty(roomrankName)){
			tvRoomType.setVisibility(View.GONE);
		}else{
			tvRoomType.setVisibility(View.VISIBLE);
			tvRoomType.setText(roomrankName);
		}

		tvRoomRentType.setText(roomSimpleInfo.getLeaseTypeName());
		tvRoomLiveNum.setText(String.format("宜住%d人", roomSimpleInfo.getGuestNum()));
		int roomNum = roomSimpleInfo.getBedroomnum();
		int parlor = roomSimpleInfo.getParlor();
		int toiletNum = roomSimpleInfo.getToiletNum();
		int area = roomSimpleInfo.getArea();
		// Example: 2 bedrooms, 1 parlor, 1 toilet and an area of 80 give "2室1厅1卫(80㎡)".
		tvRoomNum.setText(String.format("%d室%d厅%d卫(%d㎡)", roomNum,parlor,toiletNum,area));
	}
	
	// 房间时间的处理
	protected void updateDateUI(Date checkInDate, Date checkOutDate){
		// 格式化入住时间和离开时间
		String checkIn =DateUtil.getMonthAndDayStr(checkInDate);
		String checkOut =DateUtil.getMonthAndDayStr(checkOutDate);
		tvOrderInDate.setText(checkIn);
  		tvOrderOutDate.setText(checkOut);
		// The night count is formatted as "共%d晚", so a result of 3 shows "共3晚"; if daysBetween
		// throws, the total label keeps its old text.
		try {
			int days =DateUtil.daysBetween(checkInDate, checkOutDate);  // 得到相差的天数
			tvOrderTotalDate.setText(String.format("共%d晚", days));    // 入住的天数
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	// 更新总价格的处理
	protected void updatePriceUI(OrderDetailInfo detailInfo,OrderFillInfo information){
		// Amounts are shown with String.valueOf, so a double of 300 displays as "300.0"; ticket
		// and insurance amounts instead go through AppUtil.priceOfValue.
		int bookCount = detailInfo.getBookCount();
		double actualDelivery = detailInfo.getActualDelivery();  // 实际支付
		double allTotalPrice = detailInfo.getAllTotalPrice();  // 总价格
		double advancePrice = detailInfo.getAdvancePrice(); // 预付价格
		String advancePriceDesc = detailInfo.getAdvancePriceDesc(); // 预付百分比
		OrderPromotionItem promotionItem = detailInfo.getPromotionItem();
		
		etRoomCount.setText(String.valueOf(bookCount));  // 房间数量
		tvTotalPay.setText(String.valueOf(actualDelivery));
		tv_order_common_money_total_pay.setText(String.valueOf(actualDelivery));
		tvTotalPrice.setText(String.valueOf(allTotalPrice));  // 房间总价
		tvTotalPrepaidPercent.setText(TextUtils.isEmpty(advancePriceDesc)?"":advancePriceDesc);
		tvTotalPrepaid.setText(String.valueOf(advancePrice));
		tvTotalCal.setText("");
		
		if(promotionItem == null){
			llTotalVouchers.setVisibility(View.GONE);
		}else{
			llTotalVouchers.setVisibility(View.VISIBLE);
			String typeAlias = promotionItem.getTypeAlias();
			// Appends " :" only when the alias has no colon, for example "代金券" becomes "代金券 :".
			if (!TextUtils.isEmpty(typeAlias) && !typeAlias.contains(":")) {
				typeAlias += " :";
			}
			
			String promotionAmount = promotionItem.getPromotionAmount();
			// Same parsing as in viewPriceDetailAction. The voucher tip is shown for the ￥ form,
			// hidden for the 减 form and left unchanged when neither symbol appears, in which case
			// the raw amount is shown.
			if (!TextUtils.isEmpty(promotionAmount) && promotionAmount.contains("￥")){
				promotionAmount = promotionAmount.replace("￥", "").trim();
				tvTotalVouchersTips.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(promotionAmount) && promotionAmount.contains("减")){
				promotionAmount = promotionAmount.substring(promotionAmount.indexOf("减")+1, promotionAmount.length());
				tvTotalVouchersTips.setVisibility(View.GONE);
			}
					
			tvTotalVouchers_.setText(TextUtils.isEmpty(typeAlias)?"":typeAlias);
			tvTotalVouchers.setText(TextUtils.isEmpty(promotionAmount)?"":promotionAmount);
		}
		
		if(null != detailInfo){
			int insuredNum = detailInfo.getInsuredNum();
			String insuredNames = detailInfo.getInsuredNames();
			long insuredAmount = detailInfo.getInsuredAmount();
			
			//门票ticketTotalPrice
			long ticketTotalPrice = detailInfo.getTicketTotalPrice();
			// Stored in the field so viewPriceDetailAction can later send the same ticket list.
			listPreScenicSpotItems = detailInfo.getListPreScenicSpotItem();
			if (listPreScenicSpotItems != null && listPreScenicSpotItems.length >0) {
				ll_order_scenic_spot.setVisibility(View.VISIBLE);
				layout_order_common_money_ticket.setVisibility(View.VISIBLE);
				tv_order_common_money_ticket.setText(AppUtil.priceOfValue(ticketTotalPrice));
				tv_order_common_money_calculate.setText("(预付订金-代金券"+"+门票)");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < listPreScenicSpotItems.length; i++) {
					PreScenicSpotItem item=listPreScenicSpotItems[i];
					// Builds a line such as "A  x2  B  x1  " from each ticket name and booked
					// count.
					sb.append(item.getName()).append("  x").append(item.getBookNum()+"  ");
				}
				
				tv_order_scenic_spot_names.setText(sb.toString());
			}else{
				ll_order_scenic_spot.setVisibility(View.GONE);
				layout_order_common_money_ticket.setVisibility(View.GONE);
				tv_order_common_money_calculate.setText("(预付订金-代金券"+")");
			}
			
			//保险
			if(insuredNum > 0){
				ll_order_insurance_layout.setVisibility(View.VISIBLE);
				tv_order_insurance_num.setText("共"+insuredNum+"人");
				tv_order_insurance_names.setText(insuredNames);
				layout_order_common_money_insurance.setVisibility(View.VISIBLE);
				tv_order_common_money_insurance.setText(AppUtil.priceOfValue(insuredAmount));
			}else{
				ll_order_insurance_layout.setVisibility(View.GONE);
				layout_order_common_money_insurance.setVisibility(View.GONE);
			}
			
			
			// This chain overwrites the label set above. The insurance-only form is chosen when
			// the ticket array is null or empty and people are insured.
			if (listPreScenicSpotItems != null && listPreScenicSpotItems.length >0 && insuredNum > 0) {
				tv_order_common_money_calculate.setText("(预付订金-代金券+保险+门票)");
			} else if(listPreScenicSpotItems != null &&  listPreScenicSpotItems.length >0 &&insuredNum <= 0){
				tv_order_common_money_calculate.setText("(预付订金-代金券+门票)");
			}else if((listPreScenicSpotItems == null || listPreScenicSpotItems.length == 0) && insuredNum > 0){
				tv_order_common_money_calculate.setText("(预付订金-代金券+保险)");
			}else{
				tv_order_common_money_calculate.setText("(预付订金-代金券"+")");
			}
		}
		
		// 更新底部住房价格
		updateBottomTotalPrice(String.valueOf(actualDelivery));
	}
	
	/**
	 * Hook for subclasses that show the total in their bottom panel; the base version ignores the
	 * value.
	 */
	protected void updateBottomTotalPrice(String totalPrice){
		
	}
	
	/**
	 *  填写入住人的信息
	 */
	protected void updateTenantUI(OrderFillInfo information){
		// An empty tenant mobile falls back to the logged-in account's mobile and writes it back
		// into the fill info, so later readers of that object see it too. If the account exists
		// but its mobile is empty, the field keeps its previous text.
		String mobile = information.getTenantMobile();
		String name = information.getTenantName();
		
		if(!TextUtils.isEmpty(mobile)){
			tvOrderTenantMobile.setText(mobile);
		}else{
			MayiApplication application = MayiApplication.getInstance();
			MayiAccount account = application.getAccount();
			if(null != account){
				String accountMobile = account.getMobile();
				if(!TextUtils.isEmpty(accountMobile)){
					information.setTenantMobile(accountMobile);
					tvOrderTenantMobile.setText(accountMobile);
				}
			}else{
				tvOrderTenantMobile.setText("");
			}
		}
		if (!TextUtils.isEmpty(name)) {
			etOrderTenantName.setText(name);
		}else{
			etOrderTenantName.setText("");
		}

		// The check-in count row appears only for a count above zero.
		int checkinNum = information.getCheckInNum();
		if(checkinNum>0){
			layout_order_checkin_num.setVisibility(View.VISIBLE);
			et_order_checkin_num.setText(checkinNum+"");
		}else{
			layout_order_checkin_num.setVisibility(View.GONE);
		}

		ArrayList<CheckinPerson> listCheckinPerson = information.getListCheckinPerson();
		// The companion list is shown only when it has at least one person, and a new adapter is
		// set on each update.
		if(listCheckinPerson!=null && listCheckinPerson.size()>0){
			ll_checkin_info.setVisibility(View.VISIBLE);
			lv_checkin_info.setAdapter(new CheckInfoAdapter(listCheckinPerson));
		}else{
			ll_checkin_info.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The base version always hides the companion block; subclasses may override it to fill the
	 * block instead.
	 */
	protected void updateAdultsUI(OrderFillInfo information){
		llOrderAdults.setVisibility(View.GONE);
	}
	
	/**
	 * Inner class rather than static, because getView inflates rows with the fragment's activity.
	 */
	public class CheckInfoAdapter extends BaseAdapter{
		ArrayList<CheckinPerson> listCheckinPerson = new ArrayList<CheckinPerson>();
		
		public CheckInfoAdapter(ArrayList<CheckinPerson> list) {
			listCheckinPerson = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, while getItem and getView assume a valid position in a
			// non-null list.
			return listCheckinPerson == null ? 0 : listCheckinPerson.size();
		}

		@Override
		public Object getItem(int position) {
			return listCheckinPerson.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call instead of reusing convertView, so rows are
			// never recycled.
			convertView = View.inflate(getActivity(),R.layout.order_detail_checkin_item, null);
			TextView tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
			TextView tv_checkin_info = (TextView) convertView.findViewById(R.id.tv_checkin_info);
			
			CheckinPerson checkinPerson = listCheckinPerson.get(position);
			if (checkinPerson != null) {
				String realname = checkinPerson.getRealname();
				String idtypename = checkinPerson.getIdtypename();
				String idcard = checkinPerson.getIdcard();
				tv_real_name.setText(realname);
				// Shows the ID type name and the number separated by ":  "; a null person leaves
				// the row's default texts.
				tv_checkin_info.setText(idtypename +":  " + idcard);
			}
			
			return convertView;
		}

	}
	
	/**
	 *  打开日历选择页
	 */
	protected void showSelectCalendarActivity(){
		// Selection in the calendar is allowed only when the order page button type is 1; any
		// other value opens it read-only.
		int orderPageButtonInteger = orderDetailInfo.getOrderPageButtonType();
		boolean canSelect = false;
		if(orderPageButtonInteger==1){
			canSelect = true;
		}else{
			canSelect = false;
		}
		Intent intent = new Intent(getActivity(),CalendarPriceActivity.class);
		intent.putExtra("room_id", orderFillInfo.getRoomId());
		intent.putExtra("canSelect", canSelect);
		intent.putExtra("checkin_date", orderFillInfo.getCheckinDate());
		intent.putExtra("checkout_date", orderFillInfo.getCheckoutDate());
		// CLEAR_TOP removes any activities above an existing calendar instance, and the result
		// returns to the host activity under request code 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(intent, 1);
	}
	
	
	/**
	 * Empty hook that subclasses override to cancel the order.
	 */
	protected void cancelOrderAction(){
		
	}
	
	/**
	 * Ticket items from the last updatePriceUI call; null before it, and read by
	 * viewPriceDetailAction.
	 */
	private PreScenicSpotItem[] listPreScenicSpotItems;
}
