/*
 * Drives the order-confirmation form: it binds the form's views, fills them from an OrderFillInfo
 * and recomputes the prices shown, then launches the calendar, mobile-auth, coupon, ticket,
 * insurance, invoice and web pages and reacts to their results. Most results and edits end in
 * OrderSubmitModel.loadData behind a progress dialog, and fillWithInfo closes that dialog when it
 * receives fresh data. Subclasses supply the layout through initView, an optional bottom panel
 * through createBottomPanelView, and receive totals through updateBottomTotalPrice. Pages that
 * need a login register a receiver for the broadcast that fillWithInfo sends at its end. The
 * checked insured-person list lives on the application object rather than in this fragment.
 */
package com.raltalia.android.shortrent.pages.order.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.InsuranceBean;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.order.InvoiceObjBean;
import com.raltalia.android.shortrent.beans.order.OnlinePaymentBean;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.beans.order.OrderPromotionType;
import com.raltalia.android.shortrent.beans.order.PreScenicSpotItem;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.ScenicspotItem;
import com.raltalia.android.shortrent.beans.order.SelectScenicSpotItem;
import com.raltalia.android.shortrent.beans.order.SesameBean;
import com.raltalia.android.shortrent.beans.room.BookRoomInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.login.MobileAuthDialogActivity;
import com.raltalia.android.shortrent.modules.order.bean.RoomPriceEntity;
import com.raltalia.android.shortrent.pages.invoice.InvoiceInfoActivity;
import com.raltalia.android.shortrent.pages.newcalendar.viewnew.CalendarDialog;
import com.raltalia.android.shortrent.pages.order.insurance.SelectInsuredPersonActivity;
import com.raltalia.android.shortrent.pages.order.price.OrderPriceDetailActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.ScenicSpotTicketActivity;
import com.raltalia.android.shortrent.pages.order.submit.data.OrderSubmitModel;
import com.raltalia.android.shortrent.pages.person.checkin.AddCheckInPersonActivity;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.SGridView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单 - 基础部分
 */
public class OrderSubmitCommonFragment<T> 
extends ModelFragment<T>
implements View.OnClickListener{

	/**
	 * View references found in onCreateView. Every method that touches them assumes onCreateView
	 * has already run; before that they are null.
	 */
	protected TextView tv_order_common_room_title;
	protected TextView tv_order_common_room_desc;

	protected TextView tv_order_common_prebook_start_date,tv_order_common_prebook_start_week;
	protected TextView tv_order_common_prebook_end_date,tv_order_common_prebook_end_week;
	protected TextView tv_order_common_room_number;
	protected ImageView iv_room_number_subtract;
	protected ImageView iv_room_number_add;

    protected TextView tv_order_checkin_num;
    protected ImageView iv_checkin_num_subtract;
    protected ImageView iv_checkin_num_add;

	protected RelativeLayout layout_order_common_tenant_mobile;
	protected TextView tv_order_common_tenant_mobile;
	protected RelativeLayout layout_order_common_tenant_name;
	protected EditText et_order_common_tenant_name;
	protected LinearLayout layout_order_common_coupon,ll_order_common_order_coupon;
	protected TextView tv_order_common_coupon;
    protected RoundedImageView iv_order_room_pic;

	protected RelativeLayout ll_order_common_prebook_date;

	protected TextView tv_check_count;

	/**
	 * Request codes for the pages this fragment opens. The pages are started with
	 * getActivity().startActivityForResult, so their results reach the host activity's
	 * onActivityResult first, and onActivityResult here matches on these values.
	 */
	protected static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
	protected static final int ACTIVITY_REQUEST_CODE_MOBILE_AUTH = 2;
	public static final int ACTIVITY_REQUEST_CODE_COUPONS = 3;
	protected static final int ACTIVITY_REQUEST_CODE_SCENIC_SPOT = 4;
	protected static final int ACTIVITY_REQUEST_CODE_LOGIN = 5;
	protected static final int ACTIVITY_REQUEST_CODE_INSURANCE = 6;
    protected static final int ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE = 7;
    protected static final int ACTIVITY_REQUEST_CODE_SESAME_WEB = 8;
    protected static final int ACTIVITY_REQUEST_CODE_INVOICE_INFO = 9;
    protected static final int ACTIVITY_REQUEST_CODE_INSURANCE_ADD = 10;
    protected static final int ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE_ADD = 11;


	/**
	 * Order state shared with the model. fillWithInfo sets it, and almost every handler and UI
	 * method reads it without a null check, so those must not run before the first fillWithInfo.
	 */
	protected OrderFillInfo orderFillInfo;
	protected GetDetail getDetail;
	protected RoomSimpleInfo roomInfo;
	/**
	 * Source of fresh price data. Many paths show progressUtils and then call loadData on it; the
	 * next fillWithInfo call closes that progress dialog.
	 */
	private OrderSubmitModel orderSubmitModel;
	private ProgressUtils progressUtils;
	/**
	 * Amount to pay online, in yuan, as last computed by updatePriceUI. The invoice row and the
	 * invoice page both read it, so updatePriceUI has to run before they do.
	 */
	private double orderOnlinePayPrice;
	private RoomPriceEntity priceEntity;
	/**
	 * Room totals in yuan for the current room count, set by updatePriceUI. The original total
	 * falls back to the historical price when the original price is 0.
	 */
	private double orderTotalPrice;
    private double originalOrderTotalPrice;
    private long roomId;
	/**
	 * Number of nights between check-in and check-out. fillWithInfo, updateDateUI and the calendar
	 * callback each recompute it, and it is sent as the day count for insurance.
	 */
	private int checkCount = 1; //入住天数
	private int bookCount = 1;
	protected ViewGroup containerView;

	/**
	 * All three receivers share one filter on the action that fillWithInfo broadcasts once it
	 * finishes. Each receiver is registered only when a login page is opened for its feature. Its
	 * *ReceiverTag flag records the registration, so the receiver is unregistered at most once.
	 */
	IsOpenScenicSpotReceiver isOpenSsReceiver = new IsOpenScenicSpotReceiver();
    IsOpenInsuranceReceiver mIsOpenInsuranceReceiver = new IsOpenInsuranceReceiver();
    IsOpenAddCheckInPersonReceiver mIsOpenAddCheckInPersonReceiver = new IsOpenAddCheckInPersonReceiver();
    IntentFilter intentFilter = new IntentFilter("com.raltalia.android.isopensecnicspot");

	protected LinearLayout llCommonContent;
	protected LinearLayout ll_order_common_order_room;
	protected LinearLayout ll_order_common_order_tenant;
	protected LinearLayout ll_order_common_prebook_info;
	/**
	 * The ticket lists run in parallel: inner list i in childArray holds the selection for
	 * groupArray item i. fillWithInfo puts exactly one SelectScenicSpotItem into each inner list,
	 * so code reads index 0.
	 */
	protected ArrayList<ScenicspotItem> groupArray;
	protected ArrayList<ArrayList<SelectScenicSpotItem>> childArray;
	/**
	 * The last lists returned by the ticket page. fillWithInfo rebuilds groupArray and childArray
	 * from fresh data and then copies book counts back from these lists by id, so a reload keeps
	 * the user's ticket choice.
	 */
	protected ArrayList<ArrayList<SelectScenicSpotItem>> childArrayTemp;
	protected ArrayList<ScenicspotItem> groupArrayTemp;
	/**
	 * Total returned by the ticket page. Unchecking the ticket box sets it to 0, and it is passed
	 * to the price detail page.
	 */
	protected long ticketTotalPrice;
	protected CheckBox cb_entrance_ticket;
	protected ImageView img_entrance_ticket_arrow;
	protected TextView tv_entrance_ticket_desc;

	public TextView tv_online_pay;

	//门票
	protected RelativeLayout layout_ticket;
	protected RelativeLayout rl2;
	//门票
	protected LinearLayout ll_check_box;
	protected RelativeLayout rl1;

	private TextView tvRefundRules;
	private TextView  tv_order_max_coupon_tip;

    protected RelativeLayout layout_added_service;
	protected LinearLayout ll_mayi_guarantee;

    public LinearLayout layout_included_deposit;
    public LinearLayout layout_order_total_price;//在线支付总金额
    public LinearLayout layout_order_discount_price;//在线支付优惠
	public TextView tv_order_total_price;//在线支付总金额
	public TextView tv_order_discount_price;//在线支付优惠

    //在线付款
    private LinearLayout layout_online_payment;
    private RelativeLayout layout_online_deposit;
    private TextView tv_online_deposit_title;
    private TextView tv_online_deposit_price;
    private CheckBox cb_online_deposit;
    public LinearLayout ll_free_deposit;
    public TextView tv_deposit;

    private RelativeLayout layout_online_balance;
    private TextView tv_online_payment_split,tv_online_balance_title;
    private TextView tv_online_balance_price;
    private CheckBox cb_online_balance;

    /**
     * Opt-in flags for paying the deposit and the balance online. The checkbox listeners set them.
     * updatePriceUI adds the matching amount when a flag is set, and a deposit of type 3 forces
     * the deposit flag to true.
     */
    protected boolean isOnlineDeposit;
    private boolean isOnlineBalance;
    //发票相关
    private LinearLayout layout_invoice;
    private TextView tv_invoice_title;
    private ImageView img_invoice_arrow;
    private double orderDiscountPrice;

    /**
     * Invoice state copied from the price detail by updateInvoiceUI. A type of 0 is shown as not
     * needed and switches the online-invoice flag off. updatePriceUI adds an invoice fee only when
     * the flag is on and the type is non-zero.
     */
    private int invoiceType = 0;
    private boolean isOnlineInvoice;

    private TextView tv_order_common_coupon_title;

    //入住人
    private RelativeLayout layout_order_common_insurance_add;
    private LinearLayout ll_checkin_person;
    private LinearLayout layout_order_common_insurance; //保险
    //保险栏位
    private SGridView gv_insurance_person;
    protected LinearLayout rl0;
    protected double insuraceTotalPrice;
    private InsurancePersonAdapter insurancePersonAdapter;
    /**
     * Registration flags for the three receivers. They are checked before each unregister call so
     * that no receiver is unregistered twice.
     */
    private boolean isOpenInsuranceReceiverTag=false;
    private boolean isOpenAddCheckInReceiverTag=false;
    private boolean isOpenSsReceiverTag=false;
    /**
     * Time of the last tap on the add-person cell, used for a one-second debounce.
     */
    private long clicktime;

    //填单时的入离日期与房间数
    private Date quickStartDate, quickEndDate;
    private int quickBookCount;
    /**
     * Upper bound for the guest counter. fillCheckinNum sets it; a missing or negative limit
     * becomes 1.
     */
    private int guestMaxNum;  //入住人最大数量
    /**
     * Coupon id returned by the coupon page. An empty result keeps the previous id. The value "-1"
     * makes updatePriceUI show the coupon row as unused.
     */
    private String couponId;

    private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	/**
	 * Builds the shared form. The subclass layout from initView must contain every id looked up
	 * here, because the base initView returns null. Listeners are attached once at this point. The
	 * account listener added at the end is removed in onDestroy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = initView(inflater);
		containerView = v;
		llCommonContent = (LinearLayout) v.findViewById(R.id.ll_order_common_content);
		ll_order_common_order_room = (LinearLayout)v.findViewById(R.id.ll_order_common_order_room);
        iv_order_room_pic = (RoundedImageView) v.findViewById(R.id.iv_order_room_pic);
		tv_order_common_room_title = (TextView) v.findViewById(R.id.tv_order_common_room_title);
		tv_order_common_room_desc = (TextView) v.findViewById(R.id.tv_order_common_room_desc);
		ll_order_common_prebook_info = (LinearLayout) v.findViewById(R.id.ll_order_common_prebook_info);
		ll_order_common_prebook_date = (RelativeLayout)v.findViewById(R.id.ll_order_common_prebook_date);
		ll_order_common_prebook_date.setOnClickListener(this);

		tv_order_common_prebook_start_date = (TextView) v.findViewById(R.id.tv_order_common_prebook_start_date);
		tv_order_common_prebook_start_week = (TextView) v.findViewById(R.id.tv_order_common_prebook_start_week);
		tv_order_common_prebook_end_date = (TextView) v.findViewById(R.id.tv_order_common_prebook_end_date);
		tv_order_common_prebook_end_week = (TextView) v.findViewById(R.id.tv_order_common_prebook_end_week);
		tv_check_count = (TextView)v.findViewById(R.id.tv_check_count);

		tv_order_common_room_number = (TextView)v.findViewById(R.id.tv_order_common_room_number);
		iv_room_number_subtract = (ImageView)v.findViewById(R.id.iv_room_number_subtract);
		iv_room_number_add = (ImageView)v.findViewById(R.id.iv_room_number_add);

        tv_order_checkin_num = (TextView)v.findViewById(R.id.tv_order_checkin_num);
        iv_checkin_num_subtract = (ImageView)v.findViewById(R.id.iv_checkin_num_subtract);
        iv_checkin_num_add = (ImageView)v.findViewById(R.id.iv_checkin_num_add);

		ll_order_common_order_tenant = (LinearLayout) v.findViewById(R.id.ll_order_common_order_tenant);
		layout_order_common_tenant_name = (RelativeLayout)v.findViewById(R.id.layout_order_common_tenant_name);
		et_order_common_tenant_name = (EditText)v.findViewById(R.id.et_order_common_tenant_name);

		layout_order_common_tenant_mobile = (RelativeLayout)v.findViewById(R.id.layout_order_common_tenant_mobile);
		tv_order_common_tenant_mobile = (TextView)v.findViewById(R.id.tv_order_common_tenant_mobile);
		layout_order_common_tenant_name.setOnClickListener(this);
		et_order_common_tenant_name.setOnClickListener(this);
		layout_order_common_tenant_mobile.setOnClickListener(this);

		// When the name field gains focus, a statistics click event is sent with the room id and
		// mid 4. Losing focus sends nothing.
		et_order_common_tenant_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("rid", roomId);
						jsonObject.put("mid", 4);
						StatisticsUtils.onClick(1203, jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

        layout_online_payment = (LinearLayout)v.findViewById(R.id.layout_online_payment);
        layout_online_deposit = (RelativeLayout)v.findViewById(R.id.layout_online_deposit);
		layout_online_deposit.setOnClickListener(this);

        tv_online_deposit_title = (TextView) v.findViewById(R.id.tv_online_deposit_title);
        tv_online_deposit_price = (TextView)v.findViewById(R.id.tv_online_deposit_price);
        cb_online_deposit = (CheckBox)v.findViewById(R.id.cb_online_deposit);

        // Checking or unchecking the deposit box only flips isOnlineDeposit. updatePriceUI then
        // recomputes the online amount from that flag.
        cb_online_deposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isOnlineDeposit = true;
                }else{
                    isOnlineDeposit = false;
                }

				updatePriceUI();
            }
        });

        tv_online_payment_split = (TextView)v.findViewById(R.id.tv_online_payment_split);

        layout_online_balance = (RelativeLayout)v.findViewById(R.id.layout_online_balance);
		// Tapping the balance row goes through onClick, which toggles cb_online_balance. The box's
		// listener then sets the flag and reprices, so the row and the box stay in step.
		layout_online_balance.setOnClickListener(this);

        tv_online_balance_title = (TextView) v.findViewById(R.id.tv_online_balance_title);
        tv_online_balance_price = (TextView)v.findViewById(R.id.tv_online_balance_price);

        cb_online_balance = (CheckBox)v.findViewById(R.id.cb_online_balance);

        cb_online_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isOnlineBalance = true;
                }else{
                    isOnlineBalance = false;
                }
				updatePriceUI();
            }
        });

		ll_order_common_order_coupon = (LinearLayout) v.findViewById(R.id.ll_order_common_order_coupon);
		layout_order_common_coupon = (LinearLayout)v.findViewById(R.id.layout_order_common_coupon);
		layout_order_common_coupon.setOnClickListener(this);
		tv_order_common_coupon_title = (TextView) v.findViewById(R.id.tv_order_common_coupon_title);
        tv_order_max_coupon_tip = (TextView) v.findViewById(R.id.tv_order_max_coupon_tip);
		tv_order_common_coupon = (TextView)v.findViewById(R.id.tv_order_common_coupon);

        layout_invoice = (LinearLayout)v.findViewById(R.id.layout_invoice);
        tv_invoice_title = (TextView) v.findViewById(R.id.tv_invoice_title);
        img_invoice_arrow = (ImageView)v.findViewById(R.id.img_invoice_arrow);
		layout_invoice.setOnClickListener(this);

        //入住人
        rl0 = (LinearLayout) v.findViewById(R.id.rl0);
        layout_order_common_insurance_add = (RelativeLayout) v.findViewById(R.id.layout_order_common_insurance_add);
		layout_order_common_insurance_add.setOnClickListener(this);
        layout_order_common_insurance = (LinearLayout) v.findViewById(R.id.ll_order_common_insurance);
        gv_insurance_person = (SGridView) v.findViewById(R.id.gv_insurance_person);
        ll_checkin_person = (LinearLayout) v.findViewById(R.id.ll_checkin_person);
		layout_added_service = (RelativeLayout) v.findViewById(R.id.layout_added_service);

        //门票
		layout_ticket = (RelativeLayout)v.findViewById(R.id.layout_ticket);
        rl1 = (RelativeLayout)v.findViewById(R.id.rl1);
        rl1.setOnClickListener(this);
		rl1.setClickable(true);

		ll_check_box = (LinearLayout) v.findViewById(R.id.ll_check_box);
		cb_entrance_ticket = (CheckBox)v.findViewById(R.id.cb_entrance_ticket);
		img_entrance_ticket_arrow = (ImageView)v.findViewById(R.id.img_entrance_ticket_arrow);

		rl2 = (RelativeLayout)v.findViewById(R.id.rl2);
		tv_entrance_ticket_desc = (TextView)v.findViewById(R.id.tv_entrance_ticket_desc);
        tvRefundRules=(TextView)containerView.findViewById(R.id.tv_refund_rules);
		ll_mayi_guarantee = (LinearLayout) v.findViewById(R.id.ll_mayi_guarantee);
		ll_mayi_guarantee.setOnClickListener(this);
		// Checked: if a ticket choice already exists, the listener shows a summary row; otherwise
		// it opens the ticket page. Unchecked: it clears every selection and the ticket total and
		// reprices. In both cases updateDateUI runs first and refreshes the date labels and the
		// night count.
		cb_entrance_ticket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
                    updateDateUI();

					if (isChecked) {
						MobclickAgent.onEvent(getActivity(), "order_ticket_checkbox");
						cb_entrance_ticket
								.setBackgroundResource(R.drawable.btn_checked_by_list);
						// Summary example: groups "A" and "B" with book counts 2 and 0 give "A x2
						// ". Only items with a count above zero are listed.
						if (childArray != null && checkIsSelectTicket()) {
							StringBuilder sb = new StringBuilder();
							for (int i = 0; i < groupArray.size(); i++) {
								ScenicspotItem scenicspotItem = groupArray.get(i);
								List<SelectScenicSpotItem> list = childArray.get(i);
								for (int j = 0; j < list.size(); j++) {
									SelectScenicSpotItem sssi = list.get(j);
									if (sssi.getBookNum() > 0) {
										sb.append(scenicspotItem.getName())
												.append(" x")
												.append(sssi.getBookNum())
												.append("  ");
									}
								}
							}
							tv_entrance_ticket_desc.setText(sb.toString());
							rl2.setVisibility(View.VISIBLE);
                        } else {
                            // 进入门票选择页面
                            enterTicketChoose();
                        }
						// Once the box has been checked, both the choose row and the summary row
						// reopen the ticket page through onClick.
						rl1.setOnClickListener(OrderSubmitCommonFragment.this);
						rl2.setClickable(true);
						rl2.setOnClickListener(OrderSubmitCommonFragment.this);
					} else {
						cb_entrance_ticket
								.setBackgroundResource(R.drawable.btn_checked_list);
						rl2.setVisibility(View.GONE);

						// Only the first item of each inner list is reset, which matches the
						// one-item lists that fillWithInfo builds.
						for(int i=0; i< childArray.size(); i++){
							SelectScenicSpotItem sssi = childArray.get(i).get(0);
							sssi.setBookNum(0);
							sssi.setUseDate("");
						}
						ticketTotalPrice = 0;
						tv_entrance_ticket_desc.setText("选择门票");
						updatePriceUI();
					}
				}
			});
		// The box starts unchecked, so this call does not change its state and the listener above
		// does not run here; the visibility check below sets the summary row directly.
		cb_entrance_ticket.setChecked(false);
		// Tapping the surrounding layout toggles the box, which runs the same checked-change
		// listener.
		ll_check_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_entrance_ticket.setChecked(!cb_entrance_ticket.isChecked());
			}
		});
		if(cb_entrance_ticket.isChecked()){
			rl2.setVisibility(View.VISIBLE);
		}else {
			rl2.setVisibility(View.GONE);
		}

		// Subclasses may add a bottom panel; when createBottomPanelView returns null, nothing is
		// added.
		View bottomPanel = createBottomPanelView(inflater);
		if(bottomPanel != null){
			llCommonContent.addView(bottomPanel);
		}

		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
		// Clears the application-wide checked insured list so a new form starts with nobody
		// selected.
		MayiApplication.getInstance().setCheckedInsuredPersonList(null);
		return v;
	};

	@Override
	public void onDestroy() {
		// Unregisters the scenic and insurance receivers only if their flags show they are still
		// registered. Each flag is reset first so that a later path cannot unregister the same
		// receiver again.
		if(isOpenSsReceiverTag && getActivity() != null){
			isOpenSsReceiverTag = false;
			getActivity().unregisterReceiver(isOpenSsReceiver);
		}
		if(isOpenInsuranceReceiverTag && getActivity() != null){
			isOpenInsuranceReceiverTag = false;
			getActivity().unregisterReceiver(mIsOpenInsuranceReceiver);
		}
		MayiApplication.getInstance().getAccountManager().removeListener(accountListenerImpl);
		super.onDestroy();
	}

	/**
	 * Returns true as soon as any selection has a book count above zero, and false when every
	 * count is zero or the lists are empty. childArray must not be null.
	 */
	private boolean checkIsSelectTicket() {
		for (int i = 0; i < childArray.size(); i++) {
			List<SelectScenicSpotItem> list = childArray.get(i);
			for (int j = 0; j < list.size(); j++) {
				SelectScenicSpotItem sssi = list.get(j);
				if (sssi.getBookNum() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public ViewGroup getContainer() {
		return containerView;
	}
	
	/**
	 * Hook for the subclass layout; it must return the root that contains all the ids bound in
	 * onCreateView.
	 */
	protected ViewGroup initView(LayoutInflater inflater) {
		return null;
	}
	
	/**
	 * Optional hook; a null return adds no bottom panel.
	 */
	protected View createBottomPanelView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Copies the typed name into orderFillInfo before handling any click, so updateTenantUI
		// shows the name again after a refresh instead of a fallback.
		orderFillInfo.setTenantName(et_order_common_tenant_name.getText().toString());
		int id = v.getId();
		// These targets lead away from the name field, so the keyboard is hidden before the action
		// runs.
		if(id == R.id.ll_order_common_room_title || id == R.id.ll_order_common_room_title_
				|| id == R.id.ll_order_common_prebook_date || id == R.id.layout_order_common_tenant_mobile
				|| id == R.id.rl0 || id == R.id.rl1 || id == R.id.rl2 || id == R.id.ll_mayi_guarantee){
			hideSoftInputFromWindow();
		}
		switch(id){
			case R.id.ll_order_common_room_title:
			case R.id.ll_order_common_room_title_:
				IntentUtils.showDetailActivityWithHistory(getActivity(), String.valueOf(orderFillInfo.getRoomId()),true);
				break;
			case R.id.ll_order_common_prebook_date:
				MobclickAgent.onEvent(getActivity(), "Book_EditDate");
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("rid", roomId);
					jsonObject.put("mid", 1);
					StatisticsUtils.onClick(1203, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showSelectCalendarActivity();
				break;
			case R.id.iv_room_number_subtract:
			case R.id.iv_room_number_add:
				MobclickAgent.onEvent(getActivity(), "Book_EditRoomNum");
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("rid", roomId);
					jsonObject.put("mid", 2);
					StatisticsUtils.onClick(1203, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The label holds a number followed by one unit character, so the last character
				// is dropped before parsing. For example, "3套" parses as 3, the add button makes
				// it 4, and updateRoomCount clamps the result to the allowed range.
				String content = tv_order_common_room_number.getText().toString();
				if(!TextUtils.isEmpty(content)){
					int roomCount = Integer.parseInt(content.substring(0,content.length()-1));
					if(v.getId() == R.id.iv_room_number_subtract){
						roomCount--;
					}else{
						roomCount++;
					}
					updateRoomCount(roomCount);
				}
				break;
            case R.id.iv_checkin_num_subtract:
            case R.id.iv_checkin_num_add:
                MobclickAgent.onEvent(getActivity(), "Book_EditGuestNum");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("rid", roomId);
                    jsonObject.put("mid", 3);
                    StatisticsUtils.onClick(1203, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same parsing as the room label: "2人" gives 2, and updateCheckinNum clamps the
                // changed value to 1..guestMaxNum.
                String checkinNumStr = tv_order_checkin_num.getText().toString();
                if(!TextUtils.isEmpty(checkinNumStr)){
                    int checkinNum = Integer.parseInt(checkinNumStr.substring(0,checkinNumStr.length()-1));
                    if(v.getId() == R.id.iv_checkin_num_subtract){
                        checkinNum--;
                    }else{
                        checkinNum++;
                    }
                    updateCheckinNum(checkinNum);
                }
                break;
			case R.id.layout_order_common_tenant_name:
			case R.id.et_order_common_tenant_name:
				setEditTextFocus(et_order_common_tenant_name);
				break;
			case R.id.layout_order_common_tenant_mobile:
				MobclickAgent.onEvent(getActivity(), "Book_AddPhoneNum");
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("rid", roomId);
					jsonObject.put("mid", 5);
					StatisticsUtils.onClick(1203, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				authMobileAction();
				break;
			// Without an account, the receiver is registered and the login page opened. If the
			// login succeeds and fillWithInfo later broadcasts, the receiver opens the insurance
			// page.
			case R.id.layout_order_common_insurance_add:
                if(MayiApplication.getInstance().getAccount()==null) {
                    getActivity().registerReceiver(mIsOpenInsuranceReceiver,intentFilter);
                    isOpenInsuranceReceiverTag=true;

                    ToastUtils.showToast(getActivity(),"请登录");
                    IntentUtils.showAccountActivityForResult(getActivity(),
                            ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE);

                    return;
                }
                enterInsuranceChoose();
                break;
            // The tap only flips the checkbox; the checkbox listener updates isOnlineDeposit and
            // prices.
            case R.id.layout_online_deposit:
                if(isOnlineDeposit){
                    cb_online_deposit.setChecked(false);
                }else{
                    cb_online_deposit.setChecked(true);
                }
                break;
            case R.id.layout_online_balance:
                if(isOnlineBalance){
                    cb_online_balance.setChecked(false);
                }else{
                    cb_online_balance.setChecked(true);
                }
                break;
			case R.id.layout_order_common_coupon:
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("rid", roomId);
					jsonObject.put("mid", 20);
					StatisticsUtils.onClick(1203, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Opens the coupon page with the current coupon ids and a room count of at least
				// 1. Its result is handled under ACTIVITY_REQUEST_CODE_COUPONS.
				IntentUtils.showOrderSubmitCouponsActivitty(
						getActivity(),
						orderFillInfo,
						orderFillInfo.getCouponids(),
						getRoomCountMin1(),
						ACTIVITY_REQUEST_CODE_COUPONS);
				break;
            case R.id.layout_invoice:
                //点击发票进入发票页面
                InvoiceObjBean invoiceObjBean = orderFillInfo.getPriceDetail().getInvoiceObj();
                if(invoiceObjBean != null){
                    int bookCount = orderFillInfo.getBookCount();
                    OnlinePaymentBean onPayDepositObj = orderFillInfo.getPriceDetail().getOnPayDepositObj();
                    long onPayDepositPrice = onPayDepositObj != null ? onPayDepositObj.getPrice() * bookCount : 0;
                    double totalOnPayPrice = orderOnlinePayPrice;
                    if(layout_included_deposit.getVisibility() == View.VISIBLE){
                        totalOnPayPrice = totalOnPayPrice - PriceUtils.toYuan(onPayDepositPrice);
                    }

					Intent intent = new Intent(getActivity(), InvoiceInfoActivity.class);
					intent.putExtra("isSubmitedOrder", false);
					intent.putExtra("totalPrice", Math.round(totalOnPayPrice*100));
					getActivity().startActivityForResult(intent, ACTIVITY_REQUEST_CODE_INVOICE_INFO);
                }
                break;
			case R.id.rl1:
			case R.id.rl2:
                MobclickAgent.onEvent(getActivity(), "order_ticket_choose");
                // Same login gate as for insurance, using the scenic receiver. That receiver
                // unregisters itself when it fires after a login.
                if(MayiApplication.getInstance().getAccount()==null) {
                    getActivity().registerReceiver(isOpenSsReceiver,intentFilter);
                    isOpenSsReceiverTag=true;

                    ToastUtils.showToast(getActivity(),"请登录");
                    IntentUtils.showAccountActivityForResult(getActivity(),
                            ACTIVITY_REQUEST_CODE_LOGIN);
                    return;
                }

                //进入门票选择页面
                enterTicketChoose();
                break;
			case R.id.ll_mayi_guarantee:
				// An empty URL from the application makes the tap do nothing.
				String url = MayiApplication.getInstance().getPayment();
				if(TextUtils.isEmpty(url)){
					return;
				}
				IntentUtils.showWebViewActivity(getActivity(), getActivity().getString(R.string.app_payment),
						url, false);
				break;
		case R.id.ll_free_deposit:
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("rid", roomId);
				jsonObject.put("mid", 10);
				StatisticsUtils.onClick(1203, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sends the statistics event with mid 10 first, then opens the web page only when the
			// price detail has a non-empty URL. The result code triggers a reload.
			SesameBean sesameBean = orderFillInfo.getPriceDetail().getSesameItem();
			if(sesameBean == null || TextUtils.isEmpty(sesameBean.getUrl())){
				return;
			}
			String sesameUrl = sesameBean.getUrl();
			Intent sesameIntent = new Intent(getActivity(), WebActivity.class);
			sesameIntent.putExtra("extra_title", "");
			sesameIntent.putExtra("extra_url", sesameUrl);
			sesameIntent.putExtra("extra_is_show_share", false);
			getActivity().startActivityForResult(sesameIntent, ACTIVITY_REQUEST_CODE_SESAME_WEB);
			break;
			default:
				break;
		}
	}

	/**
	 * Opens the ticket page with the price detail's page address, the ticket date range, the
	 * privilege flag and, when present, the current selections, so the page can show the earlier
	 * choice. Nothing happens if orderFillInfo or its price detail is null.
	 */
	private void enterTicketChoose() {
		if (orderFillInfo != null) {
			OrderPriceDetail priceDetail = orderFillInfo.getPriceDetail();
			if (priceDetail != null) {
                String scenicspotWap = priceDetail.getScenicspotWap();
                Intent intent = new Intent(getActivity(), ScenicSpotTicketActivity.class);
                intent.putExtra("scenicspotWap",scenicspotWap);

                Date checkinDate = DateUtil.getDateF(orderFillInfo.getPriceDetail().getBeginScenicspotDate());
                Date checkoutDate = DateUtil.getDateF(orderFillInfo.getPriceDetail().getEndScenicspotDate());
                intent.putExtra("checkInDate",checkinDate);
                intent.putExtra("checkOutDate",checkoutDate);

                intent.putExtra("havePrivilege",orderFillInfo.getPriceDetail().isHavePrivilege());

                if(groupArray != null && childArray != null) {
                    intent.putExtra("listScenicspotItem", groupArray);
                    intent.putExtra("selectListScenicspot", childArray);
                }

                getActivity().startActivityForResult(intent, ACTIVITY_REQUEST_CODE_SCENIC_SPOT);
            }
        }
    }

    /**
     * Sends a statistics event with mid 6 and opens insured-person selection. Price, introduction
     * and room id are passed only when getDetail is set; the night count is always passed. Nothing
     * happens when orderFillInfo is null.
     */
    public void enterInsuranceChoose(){
        if(orderFillInfo != null){
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("rid", roomId);
				jsonObject.put("mid", 6);
				StatisticsUtils.onClick(1203, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            Intent intent = new Intent(getActivity(), SelectInsuredPersonActivity.class);
            if(getDetail != null){
                int insurancePrice = getDetail.getInsurancePrice();
                String[] insuranceIntroducedArray = getDetail.getInsuranceIntroducedArray();
                String insuranceIntroducedUrl = getDetail.getInsuranceIntroducedUrl();

                intent.putExtra("insurancePrice",insurancePrice);
                intent.putExtra("insuranceIntroducedArray",insuranceIntroducedArray);
                intent.putExtra("insuranceIntroducedUrl",insuranceIntroducedUrl);
                intent.putExtra("roomId",getDetail.getId());
            }

            intent.putExtra("daysCount",checkCount);
            getActivity().startActivityForResult(intent, ACTIVITY_REQUEST_CODE_INSURANCE);
        }
    }

    /**
     * Opens the add-person page with "from" set to 1. The result comes back under
     * ACTIVITY_REQUEST_CODE_INSURANCE_ADD and triggers a reload.
     */
    public void enterCheckInPersonAdd(){
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), AddCheckInPersonActivity.class);
            intent.putExtra("from", 1);
            getActivity().startActivityForResult(intent, ACTIVITY_REQUEST_CODE_INSURANCE_ADD);
        }
    }

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputFromWindow() {
		// Returns quietly at each missing piece (no activity, no focused view, no window token),
		// so it is harmless when the keyboard is not shown.
		Activity activity = getActivity();
		if(activity == null){
			return;
		}
		View view = activity.getCurrentFocus();
		if(view == null){
			return;
		}
		IBinder imm = view.getWindowToken();
		if(imm == null){
			return;
		}
		((InputMethodManager)activity.getSystemService(
		      Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
		    		  imm, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Parses the room label by dropping its last character, and returns 0 when the label is empty
	 * or the rest is not all digits. For example, "2套" gives 2.
	 */
	private int getRoomCount(){
		int roomCount = 0;
		String roomCountS = tv_order_common_room_number.getText().toString();
		if(!TextUtils.isEmpty(roomCountS)){
			String roomCountDigits = roomCountS.substring(0, roomCountS.length() - 1);
			if(TextUtils.isDigitsOnly(roomCountDigits)){
				roomCount = Integer.parseInt(roomCountDigits);
			}
		}
		return roomCount;
	}

	/**
	 * Treats a count of 0 as 1 for pages that need at least one room.
	 */
	private int getRoomCountMin1(){
		int roomCount = getRoomCount();
		return roomCount > 0 ? roomCount : 1;
	}

	/**
	 * Gathers the figures currently on screen into an intent for the price detail page. It parses
	 * the coupon text, the online-pay label and the total label, computes the online share of the
	 * total, and adds the insured names, the ticket lines and the online-payment flags. It stops
	 * with a toast when the room label is empty.
	 */
	public void viewPriceDetailAction(){
		if(orderFillInfo == null){
			return;
		}
		if(TextUtils.isEmpty(tv_order_common_room_number.getText().toString())){
			ToastUtils.showToast(getActivity(), "请输入房间数量");
			return;
		}
		int roomCount = getRoomCountMin1();
		String couponType = "";
		String vouchers = "";
		double totalVouchers = 0d;

		// The coupon amount is read back from the label text. For example, "-¥12.5" becomes 12.5.
		// Text without "¥", such as "未使用", leaves the amount at 0.
		if(ll_order_common_order_coupon.getVisibility() == View.VISIBLE){
			couponType = tv_order_common_coupon_title.getText().toString();
			if(tv_order_common_coupon.getVisibility() == View.VISIBLE){
				vouchers = tv_order_common_coupon.getText().toString();
			}
			if(!TextUtils.isEmpty(vouchers) && vouchers.contains("¥")){
				totalVouchers = Double.parseDouble(vouchers.replace("-¥", ""));
			}
		}

		MobclickAgent.onEvent(getActivity(), "Mayi_Bookorder_roomratedetail");
		Intent intent = new Intent(getActivity(), OrderPriceDetailActivity.class);
		if(tv_online_pay != null){
			String onlinePayString = tv_online_pay.getText().toString().trim();
			double onlinePay = Double.parseDouble(onlinePayString);
			intent.putExtra("onlinePay", onlinePay);
		}
		if(tv_order_total_price != null){
			String totalPriceString = tv_order_total_price.getText().toString();
			double totalPrice = Double.parseDouble(totalPriceString);
			intent.putExtra("totalPrice", totalPrice);
		}
		
		intent.putExtra("roomTotalPrice", orderTotalPrice);
		intent.putExtra("book_count", checkCount);
		intent.putExtra("roomCount", roomCount);

		/*
		 * 计算折扣百分比
		 */
		OrderPriceDetail orderPriceDetail = orderFillInfo.getPriceDetail();
		if(orderPriceDetail != null){
			// Percent is online pay divided by the total, to 2 decimals with rounding mode 0,
			// which is BigDecimal.ROUND_UP. For example, 3000/10000 gives 0.30, and 1/3 rounds up
			// to 0.34.
			BigDecimal multiply1 = new BigDecimal(orderPriceDetail.getOnlinePay());
			BigDecimal multiply2 = new BigDecimal(orderPriceDetail.getTotalPrice());
			double percent  = multiply1.divide(multiply2,2,0).doubleValue();
			intent.putExtra("percent", percent);
		}

		intent.putExtra("couponType", couponType);
		intent.putExtra("totalVouchers", totalVouchers);
		
		intent.putExtra("price_detail", orderFillInfo.getPriceDetail());
		intent.putExtra("priceEntity", priceEntity);
		//传递入离日期
		intent.putExtra("checkInDate", orderFillInfo.getCheckinDate());
		intent.putExtra("checkOutDate", orderFillInfo.getCheckoutDate());

		// Only the real names of the checked people are passed, each wrapped in a new
		// InsuranceBean; null entries are skipped.
		ArrayList<CheckinPerson> temp = MayiApplication.getInstance().getCheckedInsuredPersonList();
		if(temp != null && temp.size() > 0){
			ArrayList<InsuranceBean> insuranceBeanList = new ArrayList<>();
			for (int i = 0; i < temp.size(); i++){
				CheckinPerson mCheckinPerson = temp.get(i);
				if(mCheckinPerson != null) {
					InsuranceBean mInsuranceBean = new InsuranceBean();
					mInsuranceBean.setInsuredpersonname(mCheckinPerson.getRealname());
					insuranceBeanList.add(mInsuranceBean);
				}
			}
			intent.putExtra("InsuranceBeanList", insuranceBeanList);
		}

		if(getDetail != null){
            int insurancePrice = getDetail.getInsurancePrice();
			intent.putExtra("isSyveRoRoom", getDetail.getThirdRoomSignType());

			intent.putExtra("reservePrompt", getDetail.getReservePrompt());

            intent.putExtra("insurancePrice",insurancePrice);
		}

		// Ticket lines are sent only while the ticket box is checked, so cleared selections are
		// never priced on the detail page.
		if (cb_entrance_ticket.isChecked()) {
			//传递门票数据
			if (groupArray != null && childArray != null) {
				ArrayList<PreScenicSpotItem> tempList = initScenicSpotItems();
				intent.putExtra("listPreScenicSpotItems", tempList);
			}
        }

        //传递在线支付数据
        intent.putExtra("ticketTotalPrice",ticketTotalPrice);

        intent.putExtra("consultPrice", orderFillInfo.getPriceDetail().getConsultPrice());

        //传递在线支付勾选状态
        intent.putExtra("isOnPayDeposit", orderFillInfo.isOnPayDeposit());
        intent.putExtra("isOnPayBalance", orderFillInfo.isOnPayBalance());
        intent.putExtra("isOnPayInvoice", orderFillInfo.isOnPayInvoice());
        getActivity().startActivity(intent);
    }

    /**
     * Turns each selection into priced lines. For a special-price selection, the first ticket uses
     * the special price, then the discount price, then the original price, whichever is first
     * non-negative; the remaining tickets use discount, else original. For example, 3 tickets with
     * special 50 and discount 80 give a line of 1×50=50 and a line of 2×80=160. Returns null when
     * childArray is null.
     */
    private ArrayList<PreScenicSpotItem> initScenicSpotItems() {
		ArrayList<PreScenicSpotItem> temp = new ArrayList<>();

        if(childArray == null){
            temp = null;
        }else {
			for(int i=0; i < childArray.size(); i++){
				ArrayList<SelectScenicSpotItem> arrayList = childArray.get(i);
				SelectScenicSpotItem selectScenicSpotItem = arrayList.get(0);
				ScenicspotItem scenicspotItem = groupArray.get(i);

				int bookNum = selectScenicSpotItem.getBookNum();
				String name = scenicspotItem.getName();
				long specialprice = scenicspotItem.getSpecialprice();
				long discountprice = scenicspotItem.getDiscountprice();
				long originalprice = scenicspotItem.getOriginalprice();

				if(selectScenicSpotItem.isSpecialPrice()){
					if(bookNum > 0){
						if(bookNum == 1){
							PreScenicSpotItem item1 = new PreScenicSpotItem();
                            item1.setOriginalPrice(originalprice);
							item1.setName(name);
							item1.setBookNum(1);
							if(specialprice >= 0){
								item1.setPrice(specialprice);
								item1.setTotalPrice(specialprice);
							}else if(discountprice >= 0){
								item1.setPrice(discountprice);
								item1.setTotalPrice(discountprice);
							}else if(originalprice >= 0){
								item1.setPrice(originalprice);
								item1.setTotalPrice(originalprice);
							}
							temp.add(item1);
						}else{
							PreScenicSpotItem item1 = new PreScenicSpotItem();
                            item1.setOriginalPrice(originalprice);
							item1.setName(name);
							item1.setBookNum(1);
							if(specialprice >= 0){
								item1.setPrice(specialprice);
								item1.setTotalPrice(specialprice);
							}else if(discountprice >= 0){
								item1.setPrice(discountprice);
								item1.setTotalPrice(discountprice);
							}else if(originalprice >= 0){
								item1.setPrice(originalprice);
								item1.setTotalPrice(originalprice);
							}
							temp.add(item1);

							PreScenicSpotItem item2 = new PreScenicSpotItem();
                            item2.setOriginalPrice(originalprice);
							item2.setName(name);
							item2.setBookNum(bookNum - 1);
							if(discountprice >= 0){
								item2.setPrice(discountprice);
								item2.setTotalPrice((bookNum - 1) * discountprice);
							}else if(originalprice >= 0){
								item2.setPrice(originalprice);
								item2.setTotalPrice((bookNum - 1) * originalprice);
							}
							temp.add(item2);
						}
					}
				}else{
					// A non-special selection gives a single line of bookNum times the discount
					// price, or the original price when the discount is negative. When both prices
					// are negative, no price is set on the line.
					if(bookNum > 0) {
						PreScenicSpotItem item2 = new PreScenicSpotItem();
                        item2.setOriginalPrice(originalprice);
						item2.setName(name);
						item2.setBookNum(bookNum);
						if(discountprice >= 0){
							item2.setPrice(discountprice);
							item2.setTotalPrice(bookNum * discountprice);
						}else if(originalprice >= 0){
							item2.setPrice(originalprice);
							item2.setTotalPrice(bookNum * originalprice);
						}
						temp.add(item2);
					}
				}
			}
		}
		return temp;
	}

    //弹出日历选择框
	public void showSelectCalendarActivity() {
		// The minimum stay comes from getDetail when it is present and otherwise from roomInfo.
		// The dialog opens on the search filter's dates, and the callback below applies the chosen
		// range.
		int mindays = 0;
		if(roomInfo != null){
			mindays = roomInfo.getMinDays();
		}
		if(getDetail != null){
			mindays = getDetail.getMinDays();
		}
		CalendarDialog calendarDialog = new CalendarDialog(this.getActivity(), orderFillInfo.getRoomId(), mindays, true,true,
				getDetail == null ? null : getDetail.getDiscountList(), false,
				MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate()
				,MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(),new CalendarDialog.OnDailogDateSelectedListener() {
					
					@Override
					public void onDataCallback(Date checkInDate, Date checkOutDate,
							Date startDate, long price,ArrayList<RoomCalendarDayInfo> roomCalendarDayInfoList) {
						try {
							// The night count is updated first, so the day-price list and the
							// insurance day count use the new range.
							checkCount = DateUtil.daysBetween(checkInDate, checkOutDate);	
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// The list includes the check-out day, which has no night's price, so the
						// last entry is removed. For example, a stay from the 1st to the 3rd gives
						// days 1, 2 and 3, and only days 1 and 2 remain. A single-entry list is
						// left as is.
						if (roomCalendarDayInfoList != null && roomCalendarDayInfoList.size() > 1) {//去掉离店当天
							roomCalendarDayInfoList.remove(roomCalendarDayInfoList.size() - 1);
						}
						OrderPriceDetail priceDetail = orderFillInfo.getPriceDetail();
						priceDetail.setDayPrices(roomCalendarDayInfoList.toArray(new RoomCalendarDayInfo[roomCalendarDayInfoList.size()]));
						orderFillInfo.setPriceDetail(priceDetail);
						
						//必须重新计算最大房间数
						int maxBookCount;
						// The maximum room count comes from the server's book-room info when
						// present; otherwise it is the lowest daily stock in the new range.
						if(priceDetail.getBookRoomInfo() != null) {
							maxBookCount = priceDetail.getBookRoomInfo().getBookMaxRoomNum();
						}
						else {
							maxBookCount = getMaxBookCount(priceDetail);
						}
						orderFillInfo.setMaxBookCount(maxBookCount);
						
						// Re-applies the current room count under the new maximum. For example,
						// "4套" with a new maximum of 2 becomes 2, and a label of 0 is treated as
						// 1. With a maximum of 0 the label is left unchanged.
						if(maxBookCount > 0){
							String maxRoomNumber = tv_order_common_room_number
									.getText().toString();
							int roomCount = 1;
							if (tv_order_common_room_number.getText().toString()
									.length() > 1) {
								roomCount = Integer.parseInt(maxRoomNumber.substring(0,
										maxRoomNumber.length() - 1));
								if (roomCount == 0) {
									roomCount = 1;
								}
							}
							updateRoomCount(roomCount);
						}

						orderFillInfo.setCheckinDate(checkInDate);
						orderFillInfo.setCheckoutDate(checkOutDate);

						orderSubmitModel.setCheckinDate(checkInDate);
						orderSubmitModel.setCheckoutDate(checkOutDate);
						// New dates clear the coupon in the model, because a coupon chosen for the
						// old stay may no longer apply.
						orderSubmitModel.setCouponId("");

						RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
						searchFilter.setCheckinDate(checkInDate);
						searchFilter.setCheckoutDate(checkOutDate);

						// The reload here goes through the filter manager's date-update notice
						// rather than loadData; the progress dialog stays until the next
						// fillWithInfo closes it.
						if(orderSubmitModel != null){
							if(progressUtils == null){
								progressUtils = new ProgressUtils(getActivity());
							}
							progressUtils.showProgress("");
							MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
						}

					}
				});
		calendarDialog.showDialog();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that is not RESULT_OK is otherwise ignored, including those from the login
		// pages; only a receiver waiting on that page is unregistered.
		if(resultCode != Activity.RESULT_OK){
			if((requestCode == ACTIVITY_REQUEST_CODE_INSURANCE || requestCode == ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE)
					&& isOpenInsuranceReceiverTag){
				isOpenInsuranceReceiverTag = false;
				getActivity().unregisterReceiver(mIsOpenInsuranceReceiver);
			}
			if(requestCode == ACTIVITY_REQUEST_CODE_LOGIN && isOpenSsReceiverTag){
				isOpenSsReceiverTag = false;
				getActivity().unregisterReceiver(isOpenSsReceiver);
			}
			return;
		}

		// Each successful result is handled by its request code. Most results only show progress
		// and reload, and the following fillWithInfo repaints the whole form.
		String mobile;
		switch (requestCode){
			case ACTIVITY_REQUEST_CODE_MOBILE_AUTH:
				mobile = data.getStringExtra("mobile");
				orderFillInfo.setTenantMobile(mobile);
				updateTenantUI();
				break;
			// An empty couponId in the result keeps the earlier choice, so the reload reuses the
			// last selected coupon.
			case ACTIVITY_REQUEST_CODE_COUPONS:
				if(!TextUtils.isEmpty(data.getStringExtra("couponId"))){
					couponId = data.getStringExtra("couponId");
				}
				if(orderSubmitModel != null){
					if(progressUtils == null){
						progressUtils = new ProgressUtils(getActivity());
					}
					progressUtils.showProgress("");
					orderSubmitModel.setCouponId(couponId);
					orderSubmitModel.loadData();
				}

				break;
			case ACTIVITY_REQUEST_CODE_SCENIC_SPOT:
				// When the user backs out, the box is unchecked again only if no summary is shown.
				// An earlier choice stays as it was.
				boolean back = data.getBooleanExtra("back",false);
				if(back){
					if(rl2.getVisibility()==View.GONE){
						cb_entrance_ticket.setChecked(false);
						rl2.setVisibility(View.GONE);
						tv_entrance_ticket_desc.setText("选择门票");
					}
					return;
				}

				ticketTotalPrice = data.getLongExtra("ticketTotalPrice",0);
				// The returned lists become both the live and the temp copies. Later reloads
				// restore the book counts from the temp copies by id.
				groupArray = groupArrayTemp = (ArrayList<ScenicspotItem>) data.getSerializableExtra("groupArray");
				childArray = childArrayTemp =(ArrayList<ArrayList<SelectScenicSpotItem>>) data.getSerializableExtra("childArray");

				// A missing total defaults to 0, so this branch runs unless the page returned a
				// negative total. With no selected tickets, the box is unchecked and the summary
				// hidden.
				if (ticketTotalPrice >= 0) {
					if (childArrayTemp != null && checkIsSelectTicket()) {
						rl2.setVisibility(View.VISIBLE);

						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < groupArrayTemp.size(); i++) {
							ScenicspotItem scenicspotItem = groupArrayTemp.get(i);
							List<SelectScenicSpotItem> list = childArrayTemp.get(i);
							for (int j = 0; j < list.size(); j++) {
								SelectScenicSpotItem sssi = list.get(j);
								if (sssi.getBookNum() > 0) {
									sb.append(scenicspotItem.getName())
											.append(" x")
											.append(sssi.getBookNum())
											.append("  ");
								}
							}
						}
						cb_entrance_ticket.setChecked(true);
						tv_entrance_ticket_desc.setText(sb.toString());
						rl2.setVisibility(View.VISIBLE);
                        updateDateUI();
                    } else {
                        cb_entrance_ticket.setChecked(false);
                        rl2.setVisibility(View.GONE);
                        tv_entrance_ticket_desc.setText("选择门票");
                    }
                }
                break;
            // The receiver may still be registered when this page was reached through the login
            // path, so it is released before the reload.
            case ACTIVITY_REQUEST_CODE_INSURANCE:
                if(mIsOpenInsuranceReceiver != null && isOpenInsuranceReceiverTag){
                    isOpenInsuranceReceiverTag = false;
                    getActivity().unregisterReceiver(mIsOpenInsuranceReceiver);
                }
                if(orderSubmitModel != null){
                    if(progressUtils == null){
                        progressUtils = new ProgressUtils(getActivity());
                    }
                    progressUtils.showProgress("");
                    orderSubmitModel.loadData();
                }

                break;
            // After a successful login, only a reload is started. The receiver registered before
            // the login opens the pending page when fillWithInfo broadcasts.
            case ACTIVITY_REQUEST_CODE_LOGIN:
            case ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE:
            case ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE_ADD:
				if(orderSubmitModel != null){
					if(progressUtils == null){
						progressUtils = new ProgressUtils(getActivity());
					}
					progressUtils.showProgress("");
					orderSubmitModel.loadData();
				}
				break;
			case ACTIVITY_REQUEST_CODE_SESAME_WEB:
				if(orderSubmitModel != null){
					if(progressUtils == null){
						progressUtils = new ProgressUtils(getActivity());
					}
					progressUtils.showProgress("");
					orderSubmitModel.loadData();
				}
				break;
            case ACTIVITY_REQUEST_CODE_INVOICE_INFO:
                if (orderSubmitModel != null) {
                    if (progressUtils == null) {
                        progressUtils = new ProgressUtils(getActivity());
                    }
                    progressUtils.showProgress("");
                    orderSubmitModel.loadData();

                }
                break;
            case ACTIVITY_REQUEST_CODE_INSURANCE_ADD:
                if(mIsOpenAddCheckInPersonReceiver != null && isOpenAddCheckInReceiverTag){
                    isOpenAddCheckInReceiverTag = false;
                    getActivity().unregisterReceiver(mIsOpenAddCheckInPersonReceiver);
                }
				if(orderSubmitModel != null){
					if(progressUtils == null){
						progressUtils = new ProgressUtils(getActivity());
					}
					progressUtils.showProgress("");
					orderSubmitModel.loadData();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 根据价格详情，获取当前房源最大房间预定数
	 */
	private int getMaxBookCount(OrderPriceDetail priceDetail) {
		// The maximum is the lowest stock across the priced days, never below 0. For example,
		// stocks 3, 1 and 2 give 1. A null or empty list gives 0.
		int maxBookRoomCount = 0;
		if(priceDetail == null || priceDetail.getDayPrices() == null|| priceDetail.getDayPrices().length == 0){
			return maxBookRoomCount;
		}
		int maxBookRoom = -1;
		int maxBookCount = 0;

		for(RoomCalendarDayInfo aDayInfo:priceDetail.getDayPrices()){
			if(maxBookRoom < 0){
				maxBookRoom = aDayInfo.getStock();
			}else if(maxBookRoom > aDayInfo.getStock()){
				maxBookRoom = aDayInfo.getStock();
			}
		}
		maxBookCount = Math.max(maxBookRoom, 0);
		return maxBookCount;
	}

	/**
	 * Hook for the subclass's bottom bar. It receives the online amount, the room total and the
	 * discount, all in yuan. updatePriceUI and the insured-person paths call it.
	 */
	protected void updateBottomTotalPrice(double price, double totalPrice, double disCountPrice) {}

	/**
	 * Does nothing when the field is disabled. Otherwise it makes the field focusable, focuses it,
	 * applies SAppUtils.setSpannableSel and asks for the soft keyboard.
	 */
	private void setEditTextFocus(EditText editText) {
		if (editText.isEnabled())  {
			setEditTextFocus(editText,true);
			SAppUtils.setSpannableSel(editText);
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}

	}

	/**
	 * Focus in touch mode is set along with plain focus, so a tap can focus the field;
	 * requestFocus runs only when enabling.
	 */
	private void setEditTextFocus(EditText editText, boolean isClick) {
		editText.setFocusable(isClick);
		editText.setFocusableInTouchMode(isClick);
		if (isClick) {
			editText.requestFocus();
		}
	}

	/**
	 * Its result arrives under ACTIVITY_REQUEST_CODE_MOBILE_AUTH with a "mobile" extra, which is
	 * stored as the tenant mobile.
	 */
	public void authMobileAction(){
		Intent intent = new Intent(getActivity(),MobileAuthDialogActivity.class);
		getActivity().startActivityForResult(intent,ACTIVITY_REQUEST_CODE_MOBILE_AUTH);
	}
    /**填充取消订单须知文案*/
    private void fillCancelOrderTips() {
        if(getActivity() == null || orderFillInfo == null || orderFillInfo.getPriceDetail() == null){
            return;
        }
        BookRoomInfo bookRoomInfo = orderFillInfo.getPriceDetail().getBookRoomInfo();
        if(bookRoomInfo != null){
            if(bookRoomInfo.isRefund()){
                String refundDesc = bookRoomInfo.getTradeRuleNew();
                if(!TextUtils.isEmpty(refundDesc)){
                    tvRefundRules.setText(refundDesc);
                    tvRefundRules.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                }
            }else{
                tvRefundRules.setText("该房源不支持退款，如取消订单，将扣除全部房费");
                tvRefundRules.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
            }
        }
    }

    /**
     * Shows the insured-person section when getDetail or roomInfo is set and a user is logged in,
     * then always rebuilds the person grid and the selected list.
     */
    private void updateInsuranceUI(){
        if(getDetail != null){
            if(getActivity() != null){
                //保险布局
                setInsuraceLayoutVisible(true);
            }
        }

        if(roomInfo != null){
            if(getActivity() != null){
                //保险布局
                setInsuraceLayoutVisible(true);
            }
        }

        setInsuredPersonList();
    }

	/**
	 * Main entry after each load. It closes any progress dialog, stores the new state, snapshots
	 * dates and room count, rebuilds the ticket lists and repaints every section. updateInvoiceUI
	 * runs after updatePriceUI because it reads orderOnlinePayPrice from it, and it may turn the
	 * invoice off and reprice.
	 */
	public void fillWithInfo(OrderFillInfo orderFillInfo, OrderSubmitModel orderSubmitModel, long roomId) {
		if(progressUtils != null && progressUtils.isShowing()){
			progressUtils.closeProgress();
		}

		this.orderSubmitModel = orderSubmitModel;
		this.orderFillInfo = orderFillInfo;

		Date checkInDate = this.orderFillInfo.getCheckinDate();
		Date checkOutDate = this.orderFillInfo.getCheckoutDate();

		quickStartDate = checkInDate;
		quickEndDate = checkOutDate;
		// Snapshots the count before fillRoomCountUI applies it, so a refill with an unchanged
		// count does not start another reload in updateRoomCount.
		quickBookCount = this.orderFillInfo.getBookCount();

		try {
			checkCount = DateUtil.daysBetween(checkInDate, checkOutDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if(orderFillInfo != null){
			OrderPriceDetail priceDetail = orderFillInfo.getPriceDetail();
			if(priceDetail != null){
				ScenicspotItem[] listScenicspotItem = priceDetail.getListScenicspotItem();
				if(listScenicspotItem != null && listScenicspotItem.length > 0){
					// Every ticket selection starts at zero with no date. Earlier choices are
					// copied back below by matching SelectScenicSpotItem ids.
					groupArray = new ArrayList<>();
					childArray = new ArrayList<>();

					for (int i = 0; i < listScenicspotItem.length; i++){
						ArrayList<SelectScenicSpotItem> tempArray = new ArrayList<>();
						ScenicspotItem sci = listScenicspotItem[i];
						groupArray.add(sci);

						SelectScenicSpotItem sssi = new SelectScenicSpotItem();
						sssi.setBookNum(0);
						sssi.setId(sci.getId());
						sssi.setSpecialPrice(false);
						sssi.setUseDate("");

						tempArray.add(sssi);
						childArray.add(tempArray);
					}
					// Restores book count, special-price flag and use date for each id still
					// offered. Ids no longer in the price detail are dropped.
					if (childArrayTemp != null){
						for(int i=0; i< childArrayTemp.size(); i++){
							SelectScenicSpotItem sssiTemp = childArrayTemp.get(i).get(0);
							for(int j=0; j< childArray.size(); j++){
								SelectScenicSpotItem sssi = childArray.get(j).get(0);
								if(sssi.getId() == sssiTemp.getId()){
									sssi.setBookNum(sssiTemp.getBookNum());
									sssi.setSpecialPrice(sssiTemp.isSpecialPrice());
									sssi.setUseDate(sssiTemp.getUseDate());
								}
							}
						}
					}
				}else {
					//如果没数据就不显示门票模块
					setTicketVisible(false);
				}
			}
		}


		fillRoomUI();
		updateDateUI();
		fillRoomCountUI();
		fillCheckinNum();
		updateTenantUI();
		updateOnlinePaymentUI();
		updatePriceUI();
        updateInvoiceUI();
		fillCancelOrderTips();
		updateInsuranceUI();

		// Sent last, after the form is filled, so a receiver registered before a login opens its
		// page only once fresh data is on screen.
		Intent intent = new Intent();
		intent.setAction("com.raltalia.android.isopensecnicspot");
		if(getActivity() != null){
			getActivity().sendBroadcast(intent);//通知 填充门票数据
		}
	}

    private void fillCheckinNum(){
        if(TextUtils.isEmpty(tv_order_checkin_num.getText().toString())){
            int guestNum = 0;

            // The guest count comes from the search filter, and 0 when there is none.
            // updateCheckinNum then raises it to at least 1 and caps it at guestMaxNum.
            FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
            if(filterManager != null && filterManager.getSearchFilter() != null) {
                guestNum = filterManager.getSearchFilter().getGuestNum();
            }

			// A negative or missing guest limit is treated as 1. This runs only while the label is
			// still empty, so only the first fill takes the guest count from the search filter.
			BookRoomInfo bookRoomInfo = orderFillInfo.getPriceDetail().getBookRoomInfo();
			guestMaxNum = bookRoomInfo != null ? bookRoomInfo.getGuestNum() : -1;
			if(guestMaxNum < 0){
				guestMaxNum = 1;
			}

            updateCheckinNum(guestNum);
        }
    }

	/**
	 * Prefers getDetail over roomInfo. The description joins the lease type, the room layout and
	 * the guest limit, leaving out parts that are empty or 0; for example, 2 bedrooms, 1 parlor
	 * and 1 toilet give "2室1厅1卫". The main image is loaded at 240×160.
	 */
	private void fillRoomUI(){
		tv_order_common_room_title.setText(orderFillInfo.getRoomTitle());

		if(getDetail!=null){
		    StringBuilder sb = new StringBuilder();
			if(!TextUtils.isEmpty(getDetail.getLeaseTypeName())){
				sb.append(getDetail.getLeaseTypeName());
			}
			if(getDetail.getBedroomnum() != 0
					|| getDetail.getParlor() != 0 || getDetail.getToiletNum() != 0){
				sb.append("  |  ").append(getDetail.getBedroomnum()+"室"
						+getDetail.getParlor()+"厅"+getDetail.getToiletNum()+"卫");
			}
			if(getDetail.getGuestNum() != 0){
				sb.append("  |  ").append("可住"+getDetail.getGuestNum()+"人");
			}

            String mainImage = getDetail.getMainImage();
            if (!TextUtils.isEmpty(mainImage)) {
                mainImage = StringUtil.getImageUrlByArgAndQuality(mainImage, 240, 160, true, 8);
                ImageUtils.loadImage(this, mainImage,iv_order_room_pic);
            }
			tv_order_common_room_desc.setText(sb.toString());
		}else if(roomInfo!=null){
			int roomNum = roomInfo.getBedroomnum();
			int parlor = roomInfo.getParlor();
			int toiletNum = roomInfo.getToiletNum();

            String mainImage = roomInfo.getMainImage();
            if (!TextUtils.isEmpty(mainImage)) {
                mainImage = StringUtil.getImageUrlByArgAndQuality(mainImage, 240, 160, true, 8);
                ImageUtils.loadImage(this, mainImage,iv_order_room_pic);
            }

			StringBuilder sb = new StringBuilder();

			if(!TextUtils.isEmpty(roomInfo.getLeaseTypeName())){
				sb.append(roomInfo.getLeaseTypeName());
			}
			if(roomNum != 0 || parlor != 0 || toiletNum != 0){
				sb.append(" | ").append(roomNum +"室"+parlor+"厅"+toiletNum+"卫");
			}
			if(roomInfo.getGuestNum() != 0){
				sb.append(" | ").append("可住"+roomInfo.getGuestNum()+"人");
			}
			tv_order_common_room_desc.setText(sb.toString());
		}
	}

	/**
	 * Refreshes the date labels and recomputes the night count from orderFillInfo. The count is
	 * shown with a "晚" suffix, for example "3晚".
	 */
	private void updateDateUI() {

	    String checkIn = DateUtil.getMonthAndDayStr1(orderFillInfo
				.getCheckinDate());
		String checkOut = DateUtil.getMonthAndDayStr1(orderFillInfo
				.getCheckoutDate());
		tv_order_common_prebook_start_date.setText(checkIn);
		tv_order_common_prebook_end_date.setText(checkOut);

		try {
				checkCount = DateUtil.daysBetween(orderFillInfo.getCheckinDate(), orderFillInfo.getCheckoutDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tv_check_count.setText(checkCount+"晚");
        tv_order_common_prebook_start_week.setText(""+DateUtil.getRelativeDateStart(getActivity(),orderFillInfo.getCheckinDate()));
        tv_order_common_prebook_end_week.setText(""+DateUtil.getRelativeDateEnd(getActivity(),orderFillInfo.getCheckoutDate()));
    }

	/**
	 * A stored count of 0 or less is shown as 1 before clamping.
	 */
	private void fillRoomCountUI() {
		if (orderFillInfo != null) {
			bookCount = orderFillInfo.getBookCount();
			if (bookCount <= 0) {
				bookCount = 1;
			}
			updateRoomCount(bookCount);
		}
	}

	/**
	 * Clamps the count to the range 1..maximum and enables only the useful buttons. With a maximum
	 * of 5: 0 becomes 1 with subtract disabled, 3 keeps both enabled, and 7 becomes 5 with add
	 * disabled. With a maximum of 1, both buttons are disabled. With a maximum of 0, the else
	 * branch sets the count to 0.
	 */
	private void updateRoomCount(int roomCount){
		if (roomCount <= 1&&orderFillInfo.getMaxBookCount()==1) {
			roomCount = 1;
			iv_room_number_subtract
					.setImageResource(R.drawable.icon_subtract_disable);
			iv_room_number_add.setImageResource(R.drawable.icon_add_disable);
			iv_room_number_subtract.setOnClickListener(null);
			iv_room_number_add.setOnClickListener(null);
		}else if(roomCount <= 1&&orderFillInfo.getMaxBookCount()>1){
            roomCount = 1;
            iv_room_number_subtract
                    .setImageResource(R.drawable.icon_subtract_disable);
            iv_room_number_add.setImageResource(R.drawable.icon_add_enable);
            iv_room_number_subtract.setOnClickListener(null);
            iv_room_number_add.setOnClickListener(this);
        } else if (roomCount > 1 && roomCount < orderFillInfo.getMaxBookCount()) {
			iv_room_number_subtract.setImageResource(R.drawable.icon_subtract_enable);
			iv_room_number_add.setImageResource(R.drawable.icon_add_enable);
			iv_room_number_subtract.setOnClickListener(this);
			iv_room_number_add.setOnClickListener(this);
		} else {
			roomCount = orderFillInfo.getMaxBookCount();
			iv_room_number_subtract.setImageResource(R.drawable.icon_subtract_enable);
			iv_room_number_add.setImageResource(R.drawable.icon_add_disable);
			iv_room_number_subtract.setOnClickListener(this);
			iv_room_number_add.setOnClickListener(null);
		}

		tv_order_common_room_number.setText(String.valueOf(roomCount)+"套");
		orderFillInfo.setBookCount(roomCount);
		
		// 如果修改了房间数，必然需要重新计算价格
		if(quickBookCount != roomCount && orderSubmitModel != null){
			if(progressUtils == null){
				progressUtils = new ProgressUtils(getActivity());
			}
			progressUtils.showProgress("");
			orderSubmitModel.loadData();
		}
	}

    /**
     * Same clamping as the room count, with guestMaxNum as the bound, but no reload. For example,
     * with a bound of 4, the value 6 becomes 4 and the add button is disabled.
     */
    private void updateCheckinNum(int checkinNum){
        if (checkinNum <= 1&&guestMaxNum==1) {
            checkinNum = 1;
            iv_checkin_num_subtract.setImageResource(R.drawable.icon_subtract_disable);
            iv_checkin_num_add.setImageResource(R.drawable.icon_add_disable);
            iv_checkin_num_subtract.setOnClickListener(null);
            iv_checkin_num_add.setOnClickListener(null);
        }else if(checkinNum <= 1&&guestMaxNum>1){
            checkinNum = 1;
            iv_checkin_num_subtract.setImageResource(R.drawable.icon_subtract_disable);
            iv_checkin_num_add.setImageResource(R.drawable.icon_add_enable);
            iv_checkin_num_subtract.setOnClickListener(null);
            iv_checkin_num_add.setOnClickListener(this);
        } else if (checkinNum > 1 && checkinNum < guestMaxNum) {
            iv_checkin_num_subtract.setImageResource(R.drawable.icon_subtract_enable);
            iv_checkin_num_add.setImageResource(R.drawable.icon_add_enable);
            iv_checkin_num_subtract.setOnClickListener(this);
            iv_checkin_num_add.setOnClickListener(this);
        } else {
            checkinNum = guestMaxNum;
            iv_checkin_num_subtract.setImageResource(R.drawable.icon_subtract_enable);
            iv_checkin_num_add.setImageResource(R.drawable.icon_add_disable);
            iv_checkin_num_subtract.setOnClickListener(this);
            iv_checkin_num_add.setOnClickListener(null);
        }

        tv_order_checkin_num.setText(String.valueOf(checkinNum)+"人");
    }

    /**
     * A deposit of type 1 is an optional row; the balance row appears whenever a balance object
     * exists; the divider shows only when both rows do. Amounts are per room, so each is
     * multiplied by bookCount. A deposit without type 1 and with no balance hides the whole
     * section.
     */
    private void updateOnlinePaymentUI(){
        int bookCount = orderFillInfo.getBookCount();
        OnlinePaymentBean onlinePaymentBeanDeposit = orderFillInfo.getPriceDetail().getOnPayDepositObj();
        OnlinePaymentBean onlinePaymentBeanBalance = orderFillInfo.getPriceDetail().getOnPayBalanceObj();
        if( onlinePaymentBeanDeposit != null && onlinePaymentBeanBalance != null) {
            layout_online_payment.setVisibility(View.VISIBLE);
            if (onlinePaymentBeanDeposit.getType() == 1) {
                tv_online_payment_split.setVisibility(View.VISIBLE);
                layout_online_deposit.setVisibility(View.VISIBLE);

                tv_online_deposit_title.setText(onlinePaymentBeanDeposit.getTitle());
                tv_online_deposit_price.setText(PriceUtils.toPositivePriceFromFen(onlinePaymentBeanDeposit.getPrice() * bookCount));
            } else {
                tv_online_payment_split.setVisibility(View.GONE);
                layout_online_deposit.setVisibility(View.GONE);
            }

            layout_online_balance.setVisibility(View.VISIBLE);
            tv_online_balance_title.setText(onlinePaymentBeanBalance.getTitle());
            tv_online_balance_price.setText(PriceUtils.toPositivePriceFromFen(onlinePaymentBeanBalance.getPrice() * bookCount));

        }else  if( onlinePaymentBeanDeposit != null && onlinePaymentBeanBalance == null) {
            layout_online_payment.setVisibility(View.VISIBLE);
            layout_online_balance.setVisibility(View.GONE);
            tv_online_payment_split.setVisibility(View.GONE);
            if (onlinePaymentBeanDeposit.getType() == 1) {
                layout_online_deposit.setVisibility(View.VISIBLE);

                tv_online_deposit_title.setText(onlinePaymentBeanDeposit.getTitle());
                tv_online_deposit_price.setText(PriceUtils.toPositivePriceFromFen(onlinePaymentBeanDeposit.getPrice() * bookCount));
            } else {
                layout_online_deposit.setVisibility(View.GONE);
                layout_online_payment.setVisibility(View.GONE);
            }
        }else  if( onlinePaymentBeanDeposit == null && onlinePaymentBeanBalance != null) {
            layout_online_payment.setVisibility(View.VISIBLE);
			layout_online_deposit.setVisibility(View.GONE);
			layout_online_balance.setVisibility(View.VISIBLE);
            tv_online_payment_split.setVisibility(View.GONE);
			tv_online_balance_title.setText(onlinePaymentBeanBalance.getTitle());
			tv_online_balance_price.setText(PriceUtils.toPositivePriceFromFen(onlinePaymentBeanBalance.getPrice() * bookCount));
        }else {
            layout_online_payment.setVisibility(View.GONE);
        }
    }

    /**
     * When invoices are paid online, type 0 shows "不需要". Type 2 is switched off when the online
     * amount after deposit is above 10000.0; otherwise the server title is shown. When not paid
     * online, the row is not clickable and shows the server text in the color chosen by the
     * tip-color flag.
     */
    private void updateInvoiceUI() {
        InvoiceObjBean invoiceObjBean = orderFillInfo.getPriceDetail().getInvoiceObj();

        if(invoiceObjBean != null){
            layout_invoice.setVisibility(View.VISIBLE);
            invoiceType = invoiceObjBean.getInvoiceType();
            isOnlineInvoice = invoiceObjBean.isOnlineInvoice();
            if(isOnlineInvoice){
                if(invoiceType == 0){
                    tv_invoice_title.setText("不需要");
					img_invoice_arrow.setVisibility(View.VISIBLE);
					isOnlineInvoice = false;
                }else if(invoiceType == 2){
                    int bookCount = orderFillInfo.getBookCount();
                    OnlinePaymentBean onPayDepositObj = orderFillInfo.getPriceDetail().getOnPayDepositObj();
                    long onPayDepositPrice = onPayDepositObj != null ? onPayDepositObj.getPrice() * bookCount : 0;
                    double totalOnPayPrice = orderOnlinePayPrice;
                    if(layout_included_deposit.getVisibility() == View.VISIBLE){
                        totalOnPayPrice = totalOnPayPrice - PriceUtils.toYuan(onPayDepositPrice);
                    }
                    // Turning the invoice off here resets both the flag and the type, so the
                    // updatePriceUI call below adds no invoice fee.
                    if(totalOnPayPrice>10000.0){
						tv_invoice_title.setText("不需要");
						img_invoice_arrow.setVisibility(View.VISIBLE);
						isOnlineInvoice = false;
						invoiceType = 0;
                    }else {
                        String invoiceTitle = orderFillInfo.getPriceDetail().getInvoiceObj().getInvoiceTitle();
                        if(!TextUtils.isEmpty(invoiceTitle)){
                            tv_invoice_title.setText(invoiceTitle);
                        }
                    }
                }else{
                    String invoiceTitle = orderFillInfo.getPriceDetail().getInvoiceObj().getInvoiceTitle();
                    if(!TextUtils.isEmpty(invoiceTitle)){
                        tv_invoice_title.setText(invoiceTitle);
                    }
                }
                img_invoice_arrow.setVisibility(View.VISIBLE);
            }else{
                layout_invoice.setOnClickListener(null);
                img_invoice_arrow.setVisibility(View.GONE);
                tv_invoice_title.setText(invoiceObjBean.getRightTitle());
                if(invoiceObjBean.getInvoiceTipColor() == 1){
                    if(getActivity() != null) {
                        tv_invoice_title.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                    }
                }else {
                    if(getActivity() != null) {
                        tv_invoice_title.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                    }
                }
            }

            updatePriceUI();
        }else {
            layout_invoice.setVisibility(View.GONE);

        }
    }

    /**
     * Recomputes every amount from the price detail times the room count. It applies the coupon,
     * adds the opted-in deposit, balance and invoice fee, writes the flags back to orderFillInfo,
     * and sends the yuan figures to the bottom bar.
     */
    private void updatePriceUI(){
        int bookCount = orderFillInfo.getBookCount();
        double totalPrice = orderFillInfo.getPriceDetail().getTotalPrice() * bookCount;//价格底部显示使用，最原始价格
        double onePay = orderFillInfo.getPriceDetail().getOnlinePay() * bookCount;//最原始在线支付价格
		double originalTotalPrice = orderFillInfo.getPriceDetail().getOriginalTotalPrice() * bookCount;//填单价格底部显示原价
        double historyTotalPrice= orderFillInfo.getPriceDetail().getHistoryOriginalTotalPrice()* bookCount;//历史价

        orderTotalPrice = PriceUtils.toYuan(totalPrice);
        originalOrderTotalPrice = (originalTotalPrice==0.0)?PriceUtils.toYuan(historyTotalPrice):PriceUtils.toYuan(originalTotalPrice);
        orderDiscountPrice = PriceUtils.toYuan(orderFillInfo.getPriceDetail().getDiscountPrice());		
        
        // 计算在线支付，优惠券，发票，押金。
        OrderCouponInfo orderCouponInfo = orderFillInfo.getPriceDetail().getUsedCoupon();

		//couponId是用来兼容 新的不可用优惠券处理
		if (couponId != null && couponId.equals("-1")) {
			ll_order_common_order_coupon.setVisibility(View.VISIBLE);
			tv_order_max_coupon_tip.setVisibility(View.GONE);
			tv_order_common_coupon_title.setText("优惠券");
			tv_order_common_coupon.setText("未使用");//显示为没有使用优惠券

			orderFillInfo.setPromotiontype(-1);
			orderFillInfo.setCouponids("-1");
			orderFillInfo.setCouponPrice(0);
		} else {
			// Each coupon path writes the promotion type, ids and coupon price into orderFillInfo,
			// because the online amount below is computed from getCouponPrice.
			if (orderCouponInfo != null) {
				//若有优惠卷信息 则先显示 优惠卷栏位
				ll_order_common_order_coupon.setVisibility(View.VISIBLE);
				if (orderCouponInfo.getType() == OrderPromotionType.None.getTypeValue()) {
					tv_order_max_coupon_tip.setVisibility(View.GONE);
					tv_order_common_coupon_title.setText("优惠券");
					tv_order_common_coupon.setText("未使用");//显示为没有使用优惠券

					orderFillInfo.setPromotiontype(-1);
					orderFillInfo.setCouponids("");
					orderFillInfo.setCouponPrice(0);
				} else {
					//有使用优惠券情况  切换text 显示优惠券信息
					String name = orderCouponInfo.getName();
					double amount = orderCouponInfo.getAmount();
					int type = orderCouponInfo.getType();
					String ids = orderCouponInfo.getId();
					orderFillInfo.setPromotiontype(type);
					orderFillInfo.setCouponids(ids);
					//使用卷名称
					tv_order_common_coupon_title.setText(name);
					//显示使用的卷值
					tv_order_common_coupon.setVisibility(View.VISIBLE);
					if (orderCouponInfo.isMaxCoupon()) {
						tv_order_max_coupon_tip.setVisibility(View.VISIBLE);
					} else {
						tv_order_max_coupon_tip.setVisibility(View.GONE);
					}
					//判断当前使用的券的类型
					if (type == OrderPromotionType.Cash.getTypeValue()) {
						// A cash coupon is capped at the online amount. For example, onePay 30000
						// with amount 50000 shows and stores 30000 as the coupon price. With
						// amount 10000, the full 10000 is stored.
						if (amount >= onePay) {
							//如果的 优惠卷 金额大于在线支付金融 则在线支付为0
							tv_order_common_coupon.setText(PriceUtils.toNegativePrice(PriceUtils.toYuan(onePay)));
							orderFillInfo.setCouponPrice(onePay);
							orderOnlinePayPrice = 0.0d;
						} else {
							// 优惠卷小于在线支付 则在线支付显示 总价 - 优惠卷
							tv_order_common_coupon.setText(PriceUtils.toNegativePrice(PriceUtils.toYuan(amount)));
							orderFillInfo.setCouponPrice(amount);
							orderOnlinePayPrice = PriceUtils.toYuan(onePay - amount);
							if (orderOnlinePayPrice < 0) {
								orderOnlinePayPrice = 0;
							}
						}
					} else if (type == OrderPromotionType.Cut.getTypeValue()) {
						//在线支付显示 总价 - 使用了的优惠卷减免金额
						tv_order_common_coupon.setText(PriceUtils.toNegativePrice(PriceUtils.toYuan(amount)));
						orderOnlinePayPrice = PriceUtils.toYuan(onePay - amount);
						if (orderOnlinePayPrice < 0) {
							orderOnlinePayPrice = 0;
						}
						orderFillInfo.setCouponPrice(amount);
					}
				}
			} else {
				//没有优惠卷使用情况 设置优惠卷为-1
				orderFillInfo.setPromotiontype(-1);
				orderFillInfo.setCouponids("");
				orderFillInfo.setCouponPrice(0);

				//此时优惠卷栏位不显示并 清空优惠卷文字信息
				ll_order_common_order_coupon.setVisibility(View.GONE);
				tv_order_common_coupon.setText("");
			}
		}

        OnlinePaymentBean onlinePaymentBeanDeposit = orderFillInfo.getPriceDetail().getOnPayDepositObj();
        OnlinePaymentBean onlinePaymentBeanBalance = orderFillInfo.getPriceDetail().getOnPayBalanceObj();
        //在线支付押金
        if(onlinePaymentBeanDeposit != null){
            // A deposit of type 3 is always charged online and forces isOnlineDeposit to true;
            // other types are added only when the user opted in.
            if(isOnlineDeposit || onlinePaymentBeanDeposit.getType() == 3){
                onePay += (onlinePaymentBeanDeposit.getPrice() * bookCount);
                if(onlinePaymentBeanDeposit.getType() == 3){
                    isOnlineDeposit = true;
                }
            }
        }
        //在线支付余额
        if(onlinePaymentBeanBalance != null){
            if(isOnlineBalance){
                onePay += (onlinePaymentBeanBalance.getPrice() * bookCount);
            }
        }
        //在线支付发票
        InvoiceObjBean invoiceObjBean = orderFillInfo.getPriceDetail().getInvoiceObj();
        if(invoiceObjBean != null){
            if(isOnlineInvoice && invoiceObjBean.getInvoiceType() != 0){
                double onPayPrice = invoiceObjBean.getOnPayPrice();
                double invoicePoundageScale = invoiceObjBean.getInvoicePoundageScale();
				String vouchers = tv_order_common_coupon.getText().toString();
                double vouchersPrice = 0;
                if(!TextUtils.isEmpty(vouchers) && vouchers.contains("¥")){
                    vouchersPrice =  Double.parseDouble(vouchers.replace("-¥", ""));
                }

                // The fee is the online invoice price per room times the rooms, less the coupon
                // shown (converted back by ×100), times the rate, truncated to an int. For
                // example, onPayPrice 20000, 2 rooms, "-¥50" and rate 0.06 give (40000−5000)×0.06
                // = 2100. Courier fees are added only when the fee is positive.
                int invoicePrice = (int)((onPayPrice * bookCount - 100* vouchersPrice) * invoicePoundageScale);
                if(invoicePrice > 0){
                    onePay += invoicePrice;
                    onePay += invoiceObjBean.getInvoiceCourierFees();
                }
            }
        }

        orderFillInfo.setIsOnPayDeposit(isOnlineDeposit);
        orderFillInfo.setIsOnPayBalance(isOnlineBalance);
        orderFillInfo.setIsOnPayInvoice(isOnlineInvoice);

        orderFillInfo.setInvoiceType(invoiceType);

        //判断在线支付显示
        double couponsPrice = orderFillInfo.getCouponPrice();
        if(couponsPrice >= onePay){
            orderOnlinePayPrice = 0;
        }else {
            orderOnlinePayPrice = PriceUtils.toYuan(onePay - couponsPrice);
        }
        //判断是否展示银行卡支付
        if(isOnlineInvoice){
            if(couponsPrice >= totalPrice){
                orderFillInfo.setIsShowBankCard(true);
            }else{
                orderFillInfo.setIsShowBankCard(false);
            }
        }else{
            orderFillInfo.setIsShowBankCard(true);
        }

        updateBottomTotalPrice(orderOnlinePayPrice, orderTotalPrice, orderDiscountPrice);
    }

	/**
	 * The mobile falls back to the account's mobile and area code, which are stored into
	 * orderFillInfo when non-empty. The name falls back to the application's tenant name. The
	 * cursor is placed after the name.
	 */
	public void updateTenantUI(){
        String mobile = orderFillInfo.getTenantMobile();
		String areacode = orderFillInfo.getAreaCode();

		String name = orderFillInfo.getTenantName();
		if(!TextUtils.isEmpty(mobile)){
			if(!TextUtils.isEmpty(areacode)){
				tv_order_common_tenant_mobile.setText(areacode + " " +mobile);
			}else {
				tv_order_common_tenant_mobile.setText(mobile);
			}
		}else{
			MayiAccount account = MayiApplication.getInstance().getAccount();
			if(account != null){
				mobile = account.getMobile();
				areacode = account.getAreaCode();

				if(!TextUtils.isEmpty(mobile)){
					orderFillInfo.setTenantMobile(mobile);
					if(!TextUtils.isEmpty(areacode)){
						orderFillInfo.setAreaCode(areacode);
						tv_order_common_tenant_mobile.setText(areacode + " " +mobile);
					}else {
						tv_order_common_tenant_mobile.setText(mobile);
					}
				}else{
					tv_order_common_tenant_mobile.setText("");
				}
			}
		}

		if(!TextUtils.isEmpty(name)){
			et_order_common_tenant_name.setText(name);
			et_order_common_tenant_name.setSelection(name.length());
		}else{
			String tenantName = MayiApplication.getInstance().getTenantName();
			if(!TextUtils.isEmpty(tenantName)){
				et_order_common_tenant_name.setText(tenantName);
				et_order_common_tenant_name.setSelection(tenantName.length());
			}else{
				et_order_common_tenant_name.setText("");
			}
		}
	}

    /**
     * roomId is read on every resume for the statistics events. When both sources are set,
     * roomInfo's id wins because it is read last.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderSubmitCommonFragment");
        MobclickAgent.onResume(getActivity());

        if(getDetail!=null){
            roomId = getDetail.getId();
        }
        if(roomInfo!=null){
            roomId = roomInfo.getRoomId();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderSubmitCommonFragment");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 设置是否显示最终保险布局
     */
    private void setInsuraceLayoutVisible(boolean isShow) {
        // The section shows only with a logged-in account, so a login changes its visibility only
        // at the next repaint.
        if (rl0 != null) {
            if (isShow) {
                //登录后才显示入住人栏位
                if (MayiApplication.getInstance().getAccount() == null) {
                    rl0.setVisibility(View.GONE);
                } else {
                    rl0.setVisibility(View.VISIBLE);
                }
            } else {
                rl0.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据门票栏位的显示状态设置增值服务栏位
     */
    private void setAddedServiceVisible() {
        if (layout_added_service != null && layout_ticket != null) {
            if (View.GONE == layout_ticket.getVisibility()) {//若没有门票栏，增值服务栏也不显示
                layout_added_service.setVisibility(View.GONE);
            } else {
                layout_added_service.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置门票栏位是否显示
     */
    private void setTicketVisible(boolean isVisible) {
        // Called with false by fillWithInfo when the price detail offers no tickets.
        if (layout_ticket != null) {
            if (isVisible) {
                layout_ticket.setVisibility(View.VISIBLE);
            } else {
                layout_ticket.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新联系人信息
     */
    private void setInsuredPersonList() {
        // The grid shows the server's contacter list plus an add cell. Checked flags carried over
        // from the application list then decide the selected rows shown below.
        ArrayList<CheckinPerson> contacterList=orderFillInfo.getPriceDetail().getContacterList();
        updateInsuredPersonLayout(contacterList);

        ArrayList<CheckinPerson> personList = MayiApplication.getInstance().getCheckedInsuredPersonList();
        // Checked flags are copied by id from the previously stored list onto the contacter list.
        // The setter stores a new list of only the checked contacts, so the grid's list and the
        // add entry never become the checked list.
        MayiApplication.getInstance().setCheckedInsuredPersonList(updateInsuredPersonState(contacterList,personList));

        updateInsuredPersonDetail(MayiApplication.getInstance().getCheckedInsuredPersonList());
    }


    /**
     * 更新联系人选择布局
     */
    private void updateInsuredPersonLayout(ArrayList<CheckinPerson> personList){
        // Builds an add cell with id "-1". An earlier add cell, if contains finds one, is removed,
        // and the new one is appended so it is always last; an empty list gets only the add cell.
        if (personList == null) {
            personList = new ArrayList<>();
        }
        CheckinPerson person = new CheckinPerson();
        person.setId("-1");
        person.setRealname("+ 添加");

        if(personList.size() > 0) {
            if(personList.contains(person)){
                personList.remove(person);
            }
            personList.add(personList.size(),person);
        }else{
            personList.add(0,person);
        }

        if (insurancePersonAdapter == null) {
            insurancePersonAdapter = new InsurancePersonAdapter(personList);
            gv_insurance_person.setAdapter(insurancePersonAdapter);
        } else {
            insurancePersonAdapter.updataAdapter(personList);
        }

        updateBottomTotalPrice(orderOnlinePayPrice, orderTotalPrice, orderDiscountPrice);
    }

    /**
     * 更新已选联系人信息布局
     */
    private void updateInsuredPersonDetail(ArrayList<CheckinPerson> personList){
        // Rebuilds one row per selected person. ID-card numbers have characters 6 to 13 replaced
        // with eight stars. Passport numbers keep the first and last two characters; for example,
        // "AB1234567" shows as "AB******67".
        ll_checkin_person.removeAllViews();
        if (personList == null || personList.size() == 0) {
            ll_checkin_person.setVisibility(View.GONE);
        } else {
            ll_checkin_person.setVisibility(View.VISIBLE);
            for (int i = 0; i < personList.size(); i++) {
                if(getActivity() != null) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_checkin_person_item, ll_checkin_person, false);
                    ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_checkin_name);
                    TextView tv_ID_card = (TextView) view.findViewById(R.id.tv_ID_card);
                    LinearLayout passport_layout = (LinearLayout) view.findViewById(R.id.passport_layout);
                    TextView tv_passport = (TextView) view.findViewById(R.id.tv_passport);
                    TextView tv_gender = (TextView) view.findViewById(R.id.tv_gender);
                    TextView tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);
                    ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);
                    final CheckinPerson person = personList.get(i);

                    if (person != null) {
                        tv_name.setText(person.getRealname());
                        if ("身份证号".equals(person.getIdtypename())) {
                            passport_layout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(person.getIdcard())) {
                                tv_ID_card.setVisibility(View.VISIBLE);
                                StringBuilder sb = new StringBuilder(person.getIdcard());
                                sb.replace(6, 14, "********");
                                tv_ID_card.setText(person.getIdtypename() + "：" + sb);
                            } else {
                                tv_ID_card.setVisibility(View.GONE);
                            }
                        } else if ("护照".equals(person.getIdtypename())) {
                            tv_ID_card.setVisibility(View.GONE);
                            passport_layout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(person.getIdcard())) {
                                StringBuilder sb = new StringBuilder(person.getIdcard());
                                sb.replace(2, sb.length() - 2, "******");
                                tv_passport.setText(person.getIdtypename() + "：" + sb);
                            }
                            tv_gender.setText(person.getSex());
                            tv_birthday.setText(person.getBirthday());

                        } else {
                            tv_ID_card.setVisibility(View.GONE);
                            passport_layout.setVisibility(View.GONE);
                        }
                        // Deleting a row unchecks that person, removes it from the application
                        // list and redraws the grid. The bottom price is not updated here.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ll_checkin_person.removeView(view);

                                person.setChecked(false);
                                MayiApplication.getInstance().getCheckedInsuredPersonList().remove(person);

                                if (insurancePersonAdapter != null) {
                                    insurancePersonAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        if (i == personList.size() - 1) {
                            iv_line.setVisibility(View.GONE);
                        } else {
                            iv_line.setVisibility(View.VISIBLE);
                        }

                        ll_checkin_person.addView(view);
                    }
                }
            }
        }
    }

    /**
     * 保险总金额(元) = (已选人数 - 1) * 保险单价 * 天数
     */
    public void getInsuranceTotalPrice() {
        // Worked example: 3 selected people, a price of 1000 and 2 nights give (3−1)×1000×2/100 =
        // 40.0. With nobody selected or no getDetail, the previous value is kept.
        int insuredPersonCount=MayiApplication.getInstance().getCheckedInsuredPersonList().size();
        if(insuredPersonCount > 0 && getDetail!=null) {
            int insurancePrice=getDetail.getInsurancePrice();
            insuraceTotalPrice = (insuredPersonCount - 1) * (double) insurancePrice * checkCount / 100;
        }
    }

    /**
     * 是否选择保险联系人
     */
    public boolean isSelectInsurancePerson(){
        // Returns true only if some entry in the application list is checked; a null or empty list
        // gives false.
        ArrayList<CheckinPerson> personList=MayiApplication.getInstance().getCheckedInsuredPersonList();
        if(personList==null||personList.size()<=0){
            return false;
        }
        for (CheckinPerson person:personList) {
            if (person.isChecked()){
                return true;
            }
        }
        return false;
    }

    /**
     * For each stored person, it finds contacts with the same id in temp, marks them type 1 and
     * copies the checked flag. It returns temp itself, and an empty list on either side leaves
     * temp unchanged.
     */
    private ArrayList<CheckinPerson> updateInsuredPersonState(ArrayList<CheckinPerson> temp, ArrayList<CheckinPerson> insuredPersonList) {
        if(temp != null && temp.size() > 0 && insuredPersonList != null && insuredPersonList.size() > 0) {
            for (CheckinPerson checkinPerson : insuredPersonList) {
                if (checkinPerson != null) {
                    for (CheckinPerson tempCheckinPerson : temp) {
                        if (tempCheckinPerson != null && checkinPerson.getId().equals(tempCheckinPerson.getId())) {
                            tempCheckinPerson.setType(1);
                            tempCheckinPerson.setChecked(checkinPerson.isChecked());
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * 保险联系人列表界面Adapter
     */
    private class InsurancePersonAdapter extends BaseAdapter {
        private ArrayList<CheckinPerson> list = null;

        public InsurancePersonAdapter(ArrayList<CheckinPerson> list) {
            this.list = list;
        }

        public void updataAdapter(ArrayList<CheckinPerson> list) {
            this.list = list;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CheckinPerson getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // The add cell (id "-1") always uses the checked style; other cells reflect
                // isChecked.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.room_common_insurance_person_item, null);
                holder = new ViewHolder();
                holder.tv_name= (TextView)view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final CheckinPerson person=getItem(i);
            if(person != null){
                holder.tv_name.setText(person.getRealname());
                if("-1".equals(person.getId())){
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.insurance_person_check_bg));
                    holder.tv_name.setTextColor(getResources().getColor(R.color.color_17BD88));
                }else if(person.isChecked()){
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.insurance_person_check_bg));
                    holder.tv_name.setTextColor(getResources().getColor(R.color.color_17BD88));
                }else{
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.insurance_person_uncheck_bg));
                    holder.tv_name.setTextColor(getResources().getColor(R.color.color_484848));
                }
            }

            // Tapping the add cell needs an account, as other login-gated actions do. Tapping a
            // contact toggles its checked flag and its entry in the application list, then
            // rebuilds the selected rows and updates the bottom bar.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("-1".equals(person.getId())){
                        if(MayiApplication.getInstance().getAccount()==null) {
                            getActivity().registerReceiver(mIsOpenAddCheckInPersonReceiver,intentFilter);
                            isOpenAddCheckInReceiverTag=true;

                            ToastUtils.showToast(getActivity(),"请登录");
                            IntentUtils.showAccountActivityForResult(getActivity(),
                                    ACTIVITY_REQUEST_CODE_LOGIN_FROM_INSURANCE_ADD);
                            return;
                        }
                        // Debounce example: taps at 0 ms and 600 ms open the page once. clicktime
                        // is updated on every tap, so taps 600 ms apart keep being ignored.
                        long time=System.currentTimeMillis();
                        if(time-clicktime>1000){
                            enterCheckInPersonAdd();
                        }
                        clicktime=time;

                        return;
                    }

                    if(person.isChecked()){
                        person.setChecked(false);
                        MayiApplication.getInstance().getCheckedInsuredPersonList().remove(person);
                    }else {
                        person.setChecked(true);
                        MayiApplication.getInstance().getCheckedInsuredPersonList().add(person);
                    }

                    InsurancePersonAdapter.this.notifyDataSetChanged();

                    setInsuredPersonList();
                    updateBottomTotalPrice(orderOnlinePayPrice, orderTotalPrice, orderDiscountPrice);
                }
            });

            return view;
        }
    }

    class ViewHolder {
        TextView tv_name;
    }

    /**
     * Opens the insurance page when the broadcast arrives and an account now exists. This receiver
     * stays registered until onActivityResult or onDestroy releases it.
     */
    private class IsOpenInsuranceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(MayiApplication.getInstance().getAccount()!=null) {
                enterInsuranceChoose();
            }
        }
    }

    private class IsOpenAddCheckInPersonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(MayiApplication.getInstance().getAccount()!=null) {
                enterCheckInPersonAdd();
            }
        }
    }
    /**
     * Unregisters itself on the first broadcast received after a login, so the ticket page opens
     * only once per login.
     */
    private class IsOpenScenicSpotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(MayiApplication.getInstance().getAccount()!=null) {
                if(isOpenSsReceiverTag){
                    isOpenSsReceiverTag = false;
                    context.unregisterReceiver(this);
                }
                enterTicketChoose();
            }
        }
    }

	/**
	 * A login made elsewhere reloads prices for the dates already chosen; logout triggers nothing.
	 */
	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener{
		@Override
		public void onUserLogedin() {
			if(orderSubmitModel != null){

                orderSubmitModel.setCheckinDate(orderFillInfo.getCheckinDate());
                orderSubmitModel.setCheckoutDate(orderFillInfo.getCheckoutDate());

				if(progressUtils == null){
					progressUtils = new ProgressUtils(getActivity());
				}
				progressUtils.showProgress("");
				orderSubmitModel.loadData();
			}

		}

		@Override
		public void onUserLogedout() {

		}
	}
}
