/*
 * Shows one booked stay: its status, room, dates, landlord, prices, coupons, invoice, insurance,
 * deposit and smart-lock password, plus a bottom bar of up to four context buttons. The
 * constructor or fillModel stores an OrderDetailModel and derives an OrderFillInfo. fillWithInfo
 * then redraws the page through updateOrderDetailUI and rebuilds the buttons through
 * updateBottomBtn. Button clicks go to OnClickBottomBtn. Payment runs checkModifyPrice, then the
 * pay-type sheet, then a server-signed request, then the Alipay, WeChat, web or zero-pay path.
 * Pull-to-refresh, activity results, a close broadcast and the order-list listener all reload the
 * order, either by re-parsing into fillModel or by asking a fresh OrderDetailModel to load.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.PreScenicSpotItem;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.share.IShareCallback;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshScrollView;
import com.raltalia.common.views.ShareDialog;
import com.raltalia.common.views.pulltorefresh.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.pulltorefresh.PullToRefreshBase;
import android.content.Intent;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.OfflinePayInfo;
import com.raltalia.android.shortrent.beans.order.OnlinePayInfo;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.FreeDepositActivity;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.TypedValue;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.pages.order.smartlock.activity.SelectCheckinPersonListActivity;
import com.raltalia.android.shortrent.pages.person.checkin.OnlinePaymentBalanceActivity;
import com.raltalia.android.shortrent.pages.rooms.comments.activity.RoomAddCommentsActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.SAppUtils;
import android.widget.Button;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.refund.ConsultRefundActivity;
import com.raltalia.android.shortrent.pages.order.refund.NewConsultRefundActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import android.graphics.drawable.Drawable;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.pages.order.refund.NewRefundDetailActivity;
import com.raltalia.android.shortrent.pages.order.refund.RefundDetailActivity;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.common.views.CActionPromptDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.mextra.ExtraChargeActivity;
import com.raltalia.android.shortrent.mextra.ExtraCostSyveRoActivity;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.login.MobileAuthActivity;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.invoice.InvoiceDetailActivity;
import com.raltalia.android.shortrent.pages.invoice.InvoiceInfoActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.DeductDepositActivity;
import com.raltalia.android.shortrent.pages.order.smartlock.activity.SmartLockPasswordActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.InsuranceDetailActivity;
import com.raltalia.android.shortrent.utils.ClickUtils;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.utils.NetworkUtil;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import com.alipay.sdk.app.PayTask;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.pages.order.comment.CommentOrderActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.share.NewShareUtils;
import com.raltalia.android.shortrent.share.ShareModel;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Date;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.virtualnumber.VirtualNumActivity;
import com.raltalia.android.shortrent.mextra.RoomOtherDetailActivity;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import java.util.HashMap;
import java.util.List;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;

/**
 * Needs a detail model whose OrderDetailInfo and room info are already loaded, because the
 * constructor reads both at once. The no-argument constructor that fragments normally require is
 * absent, which the ValidFragment suppression allows. View fields stay null until onCreateView
 * runs, so the UI helpers below assume the view exists.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener, RefreshScrollView.IRefreshListViewListener  {

	/**
	 * Request codes handed to startActivityForResult; onActivityResult compares against the same
	 * numbers written as literals (9, 10, 6, 7, 4, 8, 5, 1, 3, 2, 666), so changing a value here
	 * means changing the literal there too.
	 */
	public static final int ACTIVITY_REQUEST_CODE_CONSULT_REFUND = 9;
	private static final int ACTIVITY_REQUEST_CODE_CONSULT_REFUND_NEW = 10;
	public static final int ACTIVITY_REQUEST_CODE_COUPONS = 6;
	public static final int ACTIVITY_REQUEST_CODE_INVOICEINFO = 7;
	private static final int ACTIVITY_REQUEST_CODE_MOBILE_AUTH = 4;
	public static final int ACTIVITY_REQUEST_CODE_SELECT_CHECKIN = 8;
	public static final int ADD_COMMENT_ACTIVITY_REQUEST_CODE = 5;
	public static final int COMMENT_ACTIVITY_REQUEST_CODE = 1;
	/**
	 * Same text as the "zeropay" literal that showPayDialog sends and handlePaySignResult matches
	 * for orders whose online amount is zero.
	 */
	private static final String COUPON_PAY_ZERO = "zeropay";
	public static final int DEDUCT_DEPOSIT_ACTIVITY_REQUEST_CODE = 3;
	public static final int ONLINE_PAYMENT_BALANCE_ACTIVITY_REQUEST_CODE = 2;
	/**
	 * These four values match the otherPayButtonType cases 0 to 3 in updateBottomBtn, which decide
	 * the label of the fourth bottom button.
	 */
	private static final int OTHER_PAY_BUTTON_BALANCE = 3;
	private static final int OTHER_PAY_BUTTON_BALANCE_DEPOSIT = 1;
	private static final int OTHER_PAY_BUTTON_DEPOSIT = 2;
	private static final int OTHER_PAY_BUTTON_NO = 0;
	/**
	 * Result code watched in onActivityResult for the in-app web payment started by payWithAliWeb.
	 */
	public static final int PAY_WEB_ACTIVITY_REQUEST_CODE = 666;
	/**
	 * Message.what value posted by payWithAliApp's background thread; AliSecurePayHandler handles
	 * it in its second branch. It shares the number 10 with a request code, but message codes and
	 * request codes never meet.
	 */
	private static final int SDK_PAY_FLAG = 10;

	/**
	 * The current model; fillModel and parseResponseData swap it for a new instance, so callbacks
	 * read this field at run time rather than holding the old one.
	 */
	protected OrderDetailModel orderDetailModel;// 订单详情
	protected OrderDetailInfo orderDetailInfo;// 订单信息
	protected RoomSimpleInfo roomSimpleInfo;// 房间简要信息
	/**
	 * Derived from orderDetailInfo by createOrderFillInfoFromDetail. It supplies the parsed
	 * check-in and check-out dates and the tenant contact. updateOrderDetailUI may write the
	 * account's mobile back into it.
	 */
	protected OrderFillInfo orderFillInfo;// 填写入住信息

	/**
	 * Taken from the outer fragment layout rather than the scroll content, and hidden by
	 * LoadingStateReceiver.
	 */
	private View loading_view;
	protected ProgressUtils progressUtils;
	private PullToRefreshScrollView refreshScrollview;
	private ShareDialog shareDialog;

	// checkin-guide
	private RelativeLayout rl_checkin_guide;
	private LinearLayout layout_content;
	private RoundedImageView img_map;
	private ImageView img_checkin_guide_icon;
	private TextView tv_checkin_guide_desc;
	private TextView tv_checkin_guide_title;
	private RelativeLayout rl_order_detail_bottom2;
	private RelativeLayout bg_order_detail_bottom2;
	private ImageView img_navigation;
	private ImageView iv_illustration;

	private ImageView iv_deposit_arrow;
	private TextView tv_deposit_state;
	private TextView tv_deposit_tip;
	private ImageView img_order_detail_bottom0;
	private ImageView img_order_detail_bottom1;
	private ImageView img_order_detail_bottom2;
	private ImageView img_order_detail_bottom3;
	private RelativeLayout rl_order_detail_bottom0;
	private RelativeLayout rl_order_detail_bottom1;
	private RelativeLayout rl_order_detail_bottom3;
	private LinearLayout ll_center_contact_chat;
	private TextView tv_lock_password;
	private LinearLayout ll_smart_lock_info;
	private TextView tv_password_state_fail;
	private LinearLayout ll_password_fail;
	private LinearLayout ll_password_success;
	private TextView tvLockPasswordState;
	private TextView tv_order_coupon;
	private RelativeLayout rl_big_order_detail__remind;
	/**
	 * Coupon from the last UI fill, read by the coupon row's click listener to pass the current
	 * coupon id to the chooser.
	 */
	private OrderCouponInfo couponInfo;

	
	// room description
	private RoundedImageView iv_order_room_pic;
	private TextView tv_order_common_room_title;
	private TextView tv_order_common_room_number;
	
	private LinearLayout ll_address;
	private TextView tv_address;
	private TextView tv_rule;
	private LinearLayout rl_rule;

	// check-in/out
	private LinearLayout layout_room_detail_info;
	private TextView tv_checkin_date;
	private TextView tv_checkin_week;
	private TextView tv_checkout_date;
	private TextView tv_checkout_week;
	private TextView tv_check_count;
	private TextView tv_valid_time;
	
	private LinearLayout ll_valid_and_invalid_time;


	// bottom buttons
	private TextView tv_order_detail_bottom0;
	private TextView tv_order_detail_bottom1;
	private TextView tv_order_detail_bottom2;
	private TextView tv_order_detail_bottom3;

	// charge info
	private RelativeLayout rl_order_extra_charge;
	private RelativeLayout rl_order_room_charge;
	private RelativeLayout rl_order_room_charge_balance;

	private RelativeLayout rl_order_total_charge;// 总金额
	private RelativeLayout rl_order_online_deosit;// 在线支付押金
	private RelativeLayout rl_order_offline_deosit;// 线下支付押金

	private TextView tv_order_extra_charge_desc;
	private TextView tv_order_room_charge;
	private TextView tv_order_room_charge_balance;
	private TextView tv_order_total_charge;
	private TextView tv_order_online_deosit;
	private TextView tv_order_offline_deosit;

	private LinearLayout ll_order_online_pay;
	private LinearLayout ll_order_offline_pay;

	private LinearLayout ll_root_online_pay;
	private LinearLayout ll_root_offline_pay;
	private RelativeLayout rl_order_coupon;
	protected ImageView iv_order_coupon_arrow;
	/**
	 * Room call mode from updateOrderDetailUI: "1" routes the chat button to the in-app voice
	 * call, "2" to the number-masking call, and anything else hides the button.
	 */
	private String callSwitchType;
	/**
	 * Decides what tapping the deposit row opens in onClick: values 1, 2 and 4 open web pages and
	 * 3 opens DeductDepositActivity. It also shows the row's arrow when greater than zero.
	 */
	private int depositType;
	/**
	 * Built on first use and then reused, so its sheet item keeps the number captured the first
	 * time.
	 */
	protected CActionSheetDialog callDialog;
	/**
	 * Dismissed and rebuilt on every showPayDialog call, and also dismissed when a price change is
	 * reported, so at most one pay sheet is on screen.
	 */
	protected CActionSheetDialog payDialog;

	private TextView tv_order_online_pay;
	private TextView tv_order_offline_pay;
	private TextView tv_order_online_pay_desc;
	private TextView tv_order_offline_pay_desc;

	// order mark info
	private LinearLayout ll_order_common_order_id;
	private LinearLayout ll_order_common_order_createtime;

	private TextView tv_order_common_order_id;
	private TextView tv_order_common_order_createtime;

	// 人员信息
	private LinearLayout ll_landlord_info;
	private RoundedImageView landlord_head;
	private TextView landlord_name;
	private TextView tv_landlord_phone;

	// 租客信息
	private TextView tv_order_common_tenant_name;
	private TextView tv_order_common_tenant_mobile;

	// 租客状态
	private LinearLayout layout_deposit;
	private TextView tv_order_common_order_states;
	private TextView tv_order_common_order_states_desc;
	
	//发票信息
    private TextView tv_invoice_desc;
    private TextView tv_invoice_state;
    private RelativeLayout rl_invoice_poundage;
    private RelativeLayout rl_invoice_courier_fees;
    private TextView tv_invoice_poundage;
    private TextView tv_invoice_courier_fees;
    private LinearLayout ll_invoice;
    /**
     * Set only through setQuickId together with quickOrderId and roomNum.
     */
    private int landlordRespondId;
    /**
     * Invoice status from the last fill. In onClick, 1 opens the invoice form for a result; every
     * other value opens the read-only invoice detail.
     */
    private int invoiceState;
    private TextView tv_remind;

	private LinearLayout ll_center_huanxin_chat;
	/**
	 * Stamped on each UI fill and passed with roomId and state to StatisticsUtils.onPageEnd, so
	 * durations are measured from the latest redraw.
	 */
	public long startTime;
	public long roomId;
	public int state;
	private long orderId;
	/**
	 * Chat session id looked up when the number-masking call starts, then read later by
	 * showDialog170Phone, which may run only after a mobile-auth round trip.
	 */
	private long talkId;
	/**
	 * Time of the last check-in button tap; OnClickBottomBtn ignores a second tap within 1000 ms.
	 */
	private long clicktime;
	private boolean isOverseasRooms;
	/**
	 * Last "payStatus" extra returned by the web payment screen.
	 */
	private boolean payStatus;
	// 支付方式
	private static final String WEIXIN_PAY = "weixin";
	private static final String ALI_PAY_SECURE = "secure";
	private static final String ALI_PAY_WAP = "wap";

	/**
	 * Remembered by performPayRequest so handlePaySignResult knows how to read the server's signed
	 * reply, which carries no type of its own.
	 */
	private String currentPayType;
	private int quickOrderId;
	/**
	 * Passed along with every pay result screen. performPayRequest sends a request only while it
	 * is 0, and executePayAction resets it to 0 before each pay sheet.
	 */
	private int payAction = 0;
	/**
	 * Created along with the fragment, so it posts to the Looper of the thread that constructs the
	 * fragment; Alipay results from the worker thread come back to it there.
	 */
	private AliSecurePayHandler payHandler = new AliSecurePayHandler();
	/**
	 * Non-null only when onCreate registered it, which lets onDestroy unregister exactly what was
	 * registered.
	 */
	private CloseSelfReceiver closeReceiver;
		
	private LinearLayout rl_order_insurance_layout;
	private TextView tv_order_insurance;
	private RelativeLayout rl_order_insurance;
	private RelativeLayout rl_insurance_details;

	//履约险保单
	private RelativeLayout rl_accommodation_insurance;
	private String roomNum;
	public int pay;
	private String couponId;

	//入住指引
	private LinearLayout layout_checkin_guide;
	public int to;
	private LinearLayout ll_insurance_names;
	/**
	 * Cancel reason code chosen in the reason dialog. It starts at -1 and keeps its last value
	 * across dialogs, so confirming without choosing sends whatever was chosen before.
	 */
	private int reasonId = -1;
	/**
	 * Insured guests from the last fill; each becomes one inflated row in ll_insurance_names.
	 */
	private ArrayList<CheckinPerson> insuredCheckList = new ArrayList<CheckinPerson>();
    private String insuranceDetailUrl;
	private PreScenicSpotItem[] listPreScenicSpotItems; // 附近景点
	/**
	 * Set after launching WeChat or web payment so that the next onResume reloads the order two
	 * seconds later. The close broadcast clears it first, so that reload does not also happen.
	 */
	private boolean shouldRefreshOrderState = false;
    /**
     * Action for bottom slots 0 to 3, recreated empty on every updateBottomBtn. A null entry means
     * the slot is hidden, and setBtnWeight uses the null pattern to choose widths.
     */
    private BottomButtonAction[] btns;
	/**
	 * Added to the application's OrderManager in onCreateView and removed in onDestroyView.
	 */
	private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

	/**
	 * Each share outcome shows a short toast through the application context. getActivity() must
	 * still be attached when the share SDK calls back.
	 */
	IShareCallback iShareCallback = new IShareCallback() {
		@Override
		public void onSuccess() {
			ToastUtils.showToast(getActivity().getApplicationContext(), "\u5206\u4eab\u6210\u529f");
		}

		@Override
		public void onFailed() {
			ToastUtils.showToast(getActivity().getApplicationContext(), "\u5206\u4eab\u5931\u8d25");
		}

		@Override
		public void onCancel() {
			ToastUtils.showToast(getActivity().getApplicationContext(), "\u53d6\u6d88\u5206\u4eab");
		}
	};

	/**
	 * Values stored in btns and dispatched by OnClickBottomBtn. Labels are set separately, so one
	 * action can appear under different texts: Refund shows as either cancel or refund.
	 */
	protected enum BottomButtonAction {
		CancelOrder, // 取消订单
		ReOrder, // 重新下单
		GoPay, // 马上支付
		ContactLandlordIM, // 联系房东(IM)
		ContactLandlordPhone, // 联系房东（电话）
		Navigate, // 导航到酒店
		Comment, // 点评
		commented, // 已点评
		CommentRoom, // 去点评
		ShareRedEnvelope, // 分享获取红包
		RecommendRoom, // 推荐房源
		SearchOtherRooms, // 查看其它房源
		ContactMayi, // 联系管理平台（卖家或者买家）
		PayBalanceOrDeposit, // 马上支付 (余款/押金)
		Refund, // 申请退款
		RefundDetail, // 退款进度
		RepeatOrder, // 再次预订
		ReComment,	 //重新点评
		handleCheck //房东处理
	}

	/**
	 * Only reRequestOrderInfo does anything; the list-update callback is left empty.
	 */
	class UpdateOrderListCompleted implements OrderManager.UpdateOrderListListener {
		@Override
		public void updateOrderList() {
		}

		// 按当前订单号重新加载订单详情
		@Override
		public void reRequestOrderInfo() {
			if (orderDetailModel != null) {
				OrderDetailModel currentModel = orderDetailModel;
				if (currentModel != null && currentModel.getOrderDetailInfo() != null) {
					// Builds a fresh model by id instead of reusing the current one. Its info is
					// cleared and paySuccess set false, so loadDataBehindNoPay fetches the order
					// as unpaid; the result reaches the page through the model's own load path.
					OrderDetailModel detailModel = new OrderDetailModel(currentModel.getOrderDetailInfo().getId());
					if (detailModel != null) {
						detailModel.setOrderDetailInfo(null);
						detailModel.setPaySuccess(false);
						if (getActivity() != null) {
							detailModel.loadDataBehindNoPay(getActivity());
						}
					}
				}
			}
		}
	}

	/**
	 * Same derivation as fillModel but without a redraw, since no views exist yet; onCreateView
	 * draws once the layout is inflated.
	 */
	public OrderDetailFragment(OrderDetailModel detailModel) {
		super();
		this.orderDetailModel = detailModel;
		this.orderDetailInfo = orderDetailModel.getOrderDetailInfo();
		this.roomSimpleInfo = orderDetailInfo.getRoomInfo();
		this.orderFillInfo = createOrderFillInfoFromDetail(orderDetailInfo);
		if(orderDetailInfo == null)
		{
		}
	}
	
	/**
	 * 用新的模型重新填充页面数据
	 */
	public void fillModel(OrderDetailModel detailModel) {
		// Replaces the model, the info, the room and the fill info together so every later read
		// sees one consistent order. The redraw happens only when info is present, and
		// fillWithInfo further skips it if the fragment is detached.
		this.orderDetailModel = detailModel;
		this.orderDetailInfo = orderDetailModel.getOrderDetailInfo();
		this.roomSimpleInfo = orderDetailInfo.getRoomInfo();
		this.orderFillInfo = createOrderFillInfoFromDetail(orderDetailInfo);
		if(orderDetailInfo != null){
			if(orderDetailInfo != null)
				fillWithInfo(orderFillInfo);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.orderDetailInfo != null) {
			// Listens for the order-submit close broadcast, which tells this page to reload after
			// payment finished elsewhere. It registers only when detail data exists.
			closeReceiver = new CloseSelfReceiver();
			IntentFilter aFilter = new IntentFilter();
			aFilter.addAction("com.raltalia.shortrent.ordersubmit.close");
			Log.i("0115", "regist OrderDetailFragment receiver...");
			if (getActivity() != null)
				getActivity().registerReceiver(closeReceiver, aFilter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the voice-call entry, which the in-app call path disables after placing a
		// call, so it can be used again after returning.
		ll_center_huanxin_chat.setEnabled(true);
		MobclickAgent.onPageStart("OrderDetailFragment"); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
		// Set by the WeChat or web pay paths. The two-second delay gives the server time to record
		// the payment before the order list and this detail are reloaded.
		if (shouldRefreshOrderState && orderDetailInfo != null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MayiApplication
							.getInstance()
							.getOrderManager()
							.updateOrderList();

					// The flag is cleared inside the delayed task, so a second resume inside the
					// two seconds schedules another reload.
					OrderDetailFragment.this.shouldRefreshOrderState = false;
					// 刷新当前的详情页面
					orderDetailModel.setOrderDetailInfo(null);
					orderDetailModel.loadDataBehindNoPay(getActivity());
				}
			}, 2000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Activity p_Activity = getActivity();
		// The page-end event is sent only when the whole app has left the foreground, not when
		// another screen of the app covers this one; the trailing 2 tags that exit.
		if(!Utils.isRunningForeground(p_Activity)){
			StatisticsUtils.onPageEnd(1302, 
					roomId, state, startTime,2);
		}
		MobclickAgent
				.onPageEnd("OrderDetailFragment");
		MobclickAgent.onPause(getActivity());
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The outer layout holds the four bottom buttons, the loading view and the pull-to-refresh
        // scroll view. The scrollable body is inflated separately below and added into it.
        ViewGroup view = (FrameLayout) inflater.inflate(R.layout.order_detail_sub_fragment, null, false);
        rl_order_detail_bottom0 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom0);

        tv_order_detail_bottom0 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom0);

        img_order_detail_bottom0 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom0);


        rl_order_detail_bottom1 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom1);

        tv_order_detail_bottom1 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom1);

        img_order_detail_bottom1 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom1);


        rl_order_detail_bottom2 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom2);

        bg_order_detail_bottom2 = (RelativeLayout) SViewHolder.get(view, R.id.bg_order_detail_bottom2);

        tv_order_detail_bottom2 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom2);

        img_order_detail_bottom2 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom2);

        rl_order_detail_bottom3 = (RelativeLayout) SViewHolder.get(view, R.id.rl_order_detail_bottom3);

        tv_order_detail_bottom3 = (TextView) SViewHolder.get(view, R.id.tv_order_detail_bottom3);

        img_order_detail_bottom3 = (ImageView) SViewHolder.get(view, R.id.img_order_detail_bottom3);
        refreshScrollview = (PullToRefreshScrollView) view.findViewById(R.id.layout_scroll_view);

        // Every body view is looked up from this second inflation; only loading_view comes from
        // the outer layout. These fields must be set before fillWithInfo, which writes to them.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.order_detail_scrollview_content, null);
        if (v != null) {
            rl_big_order_detail__remind = (RelativeLayout) SViewHolder.get(v, R.id.rl_big_order_detail__remind);
            tv_remind = (TextView) SViewHolder.get(v, R.id.tv_remind);
            tv_order_common_order_states = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_states);
            tv_order_common_order_states_desc = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_states_desc);
            layout_checkin_guide = (LinearLayout) SViewHolder.get(v, R.id.layout_checkin_guide);
            rl_checkin_guide = (RelativeLayout) SViewHolder.get(v, R.id.rl_checkin_guide);
            rl_checkin_guide.setOnClickListener(this);
            img_checkin_guide_icon = (ImageView) SViewHolder.get(v, R.id.img_checkin_guide_icon);
            tv_checkin_guide_title = (TextView) SViewHolder.get(v, R.id.tv_checkin_guide_title);
            tv_checkin_guide_desc = (TextView) SViewHolder.get(v, R.id.tv_checkin_guide_desc);
            layout_room_detail_info = (LinearLayout) SViewHolder.get(v, R.id.room_detail_info_layout);
            tv_order_common_room_title = (TextView) SViewHolder.get(v, R.id.tv_order_common_room_title);
            iv_order_room_pic = (RoundedImageView) SViewHolder.get(v, R.id.iv_order_room_pic);


            tv_checkin_date = (TextView) SViewHolder.get(v, R.id.tv_checkin_date);

            tv_checkout_date = (TextView) SViewHolder.get(v, R.id.tv_checkout_date);


            tv_check_count = (TextView) SViewHolder.get(v, R.id.tv_check_count);
            tv_checkin_week = (TextView) SViewHolder.get(v, R.id.tv_checkin_week);
            tv_checkout_week = (TextView) SViewHolder.get(v, R.id.tv_checkout_week);

            tv_order_common_room_number = (TextView) SViewHolder.get(v, R.id.tv_order_common_room_number);


            ll_invoice = (LinearLayout) SViewHolder.get(v, R.id.ll_invoice);

            tv_invoice_state = (TextView) SViewHolder.get(v, R.id.tv_invoice_state);

            tv_invoice_desc = (TextView) SViewHolder.get(v, R.id.tv_invoice_desc);

            ll_invoice.setOnClickListener(this);

            rl_order_insurance_layout = (LinearLayout) SViewHolder.get(v, R.id.rl_order_insurance_layout);
            rl_accommodation_insurance = (RelativeLayout) SViewHolder.get(v, R.id.rl_accommodation_insurance);
            ll_insurance_names = (LinearLayout) SViewHolder.get(v, R.id.ll_insurance_names);
            rl_insurance_details = (RelativeLayout) SViewHolder.get(v, R.id.rl_insurance_details);
            rl_order_insurance = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_insurance);
            tv_order_insurance = (TextView) SViewHolder.get(v, R.id.tv_order_insurance);


            layout_deposit = (LinearLayout) SViewHolder.get(v, R.id.rl_deposit);
            iv_deposit_arrow = (ImageView) SViewHolder.get(v, R.id.iv_deposit_arrow);
            layout_deposit.setOnClickListener(this);
            tv_deposit_state = (TextView) SViewHolder.get(v, R.id.tv_deposit_state);

            tv_deposit_tip = (TextView) SViewHolder.get(v, R.id.tv_deposit_tip);


            ll_center_contact_chat = (LinearLayout) SViewHolder.get(v, R.id.ll_center_contact_chat);

            ll_center_huanxin_chat = (LinearLayout) SViewHolder.get(v, R.id.ll_center_huanxin_chat);


            tv_order_common_tenant_name = (TextView) SViewHolder.get(v, R.id.tv_order_common_tenant_name);
            tv_order_common_tenant_mobile = (TextView) SViewHolder.get(v, R.id.tv_order_common_tenant_mobile);
            rl_rule = (LinearLayout) SViewHolder.get(v, R.id.rl_rule);
            rl_rule.setOnClickListener(this);
            tv_rule = (TextView) SViewHolder.get(v, R.id.tv_rule);


            ll_order_common_order_id = (LinearLayout) SViewHolder.get(v, R.id.ll_order_common_order_id);
            tv_order_common_order_id = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_id);
            ll_order_common_order_createtime = (LinearLayout) SViewHolder.get(v, R.id.ll_order_common_order_createtime);
            tv_order_common_order_createtime = (TextView) SViewHolder.get(v, R.id.tv_order_common_order_createtime);

            loading_view = SViewHolder.get(view, R.id.loading_view);

            tv_landlord_phone = (TextView) SViewHolder.get(v, R.id.tv_landlord_phone);
            tv_landlord_phone.setOnClickListener(this);
            ll_address = (LinearLayout) SViewHolder.get(v, R.id.ll_address);
            tv_address = (TextView) SViewHolder.get(v, R.id.tv_address);

            img_map = (RoundedImageView) SViewHolder.get(v, R.id.img_map);
            img_navigation = (ImageView) SViewHolder.get(v, R.id.img_navigation);

            ll_landlord_info = (LinearLayout) SViewHolder.get(v, R.id.ll_landlord_info);

            landlord_head = (RoundedImageView) SViewHolder.get(v, R.id.landlord_head);

            landlord_name = (TextView) SViewHolder.get(v, R.id.landlord_name);

            ll_root_online_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_root_online_pay);

            rl_order_room_charge = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_room_charge);

            tv_order_room_charge = (TextView) SViewHolder.get(v, R.id.tv_order_room_charge);

            rl_order_coupon = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_coupon);

            tv_order_coupon = (TextView) SViewHolder.get(v, R.id.tv_order_coupon);
            iv_order_coupon_arrow = (ImageView) SViewHolder.get(v, R.id.iv_order_coupon_arrow);
            rl_order_total_charge = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_total_charge);

            tv_order_total_charge = (TextView) SViewHolder.get(v, R.id.tv_order_total_charge);


            rl_invoice_poundage = (RelativeLayout) SViewHolder.get(v, R.id.rl_invoice_poundage);
            tv_invoice_poundage = (TextView) SViewHolder.get(v, R.id.tv_invoice_poundage);
            rl_invoice_courier_fees = (RelativeLayout) SViewHolder.get(v, R.id.rl_invoice_courier_fees);
            tv_invoice_courier_fees = (TextView) SViewHolder.get(v, R.id.tv_invoice_courier_fees);


            rl_order_online_deosit = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_online_deosit);
            tv_order_online_deosit = (TextView) SViewHolder.get(v, R.id.tv_order_online_deosit);

            ll_order_online_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_order_online_pay);

            tv_order_online_pay = (TextView) SViewHolder.get(v, R.id.tv_order_online_pay);

            ll_root_offline_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_root_offline_pay);

            rl_order_offline_deosit = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_offline_deosit);
            tv_order_offline_deosit = (TextView) SViewHolder.get(v, R.id.tv_order_offline_deosit);


            rl_order_room_charge_balance = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_room_charge_balance);

            tv_order_room_charge_balance = (TextView) SViewHolder.get(v, R.id.tv_order_room_charge_balance);

            rl_order_extra_charge = (RelativeLayout) SViewHolder.get(v, R.id.rl_order_extra_charge);
            tv_order_extra_charge_desc = (TextView) SViewHolder.get(v, R.id.tv_order_extra_charge_desc);
            tv_order_extra_charge_desc.setOnClickListener(this);

            ll_order_offline_pay = (LinearLayout) SViewHolder.get(v, R.id.ll_order_offline_pay);

            tv_order_offline_pay = (TextView) SViewHolder.get(v, R.id.tv_order_offline_pay);
            tv_order_online_pay_desc = (TextView) SViewHolder.get(v, R.id.tv_order_online_pay_desc);

            tv_order_offline_pay_desc = (TextView) SViewHolder.get(v, R.id.tv_order_offline_pay_desc);

            ll_smart_lock_info = (LinearLayout) SViewHolder.get(v, R.id.ll_smart_lock_info);
            ll_password_success = (LinearLayout) SViewHolder.get(v, R.id.ll_password_success);
            tv_lock_password = (TextView) SViewHolder.get(v, R.id.tv_lock_password);
            tvLockPasswordState = (TextView) SViewHolder.get(v, R.id.tv_lock_password_state);
            ll_valid_and_invalid_time = (LinearLayout) SViewHolder.get(v, R.id.ll_valid_and_invalid_time);
            tv_valid_time = (TextView) SViewHolder.get(v, R.id.tv_valid_time);
            ll_password_fail = (LinearLayout) SViewHolder.get(v, R.id.ll_password_fail);
            tv_password_state_fail = (TextView) SViewHolder.get(v, R.id.tv_password_state_fail);
        }

        // The body becomes the only child of the pull-to-refresh scroll view.
        refreshScrollview.addView(v);

        progressUtils = new ProgressUtils(getActivity());
        // The listener is a non-static inner instance, so the application-wide order manager holds
        // a reference to this fragment for as long as it stays registered. Registration happens on
        // every view creation, and onDestroyView removes it.
        MayiApplication.getInstance().getOrderManager().addOrderListUpdateListener(updateOrderListCompleted);
        // First draw of the order handed to the constructor or the last fillModel.
        fillWithInfo(orderFillInfo);
        // Only pulling down from the top refreshes; that re-fetches by the current model's order
        // id and pay flag through createRequest.
        refreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                createRequest(orderDetailModel.getOrderId(), orderDetailModel.isPaySuccess());
            }
        });
        return view;
    }

    /**
     * Stores the fill info and shows the server's pay-return message, if any, as a toast. It
     * redraws only while attached, because detached fragments have no views or resources to use.
     */
    protected void fillWithInfo(OrderFillInfo fillInfo) {
        orderFillInfo = fillInfo;
        if (!TextUtils.isEmpty(fillInfo.getPayReturn())) {
            Toast.makeText(getActivity(), fillInfo.getPayReturn(), Toast.LENGTH_SHORT).show();

        }
        if (isAdded()) {
            updateOrderDetailUI();
            updateBottomBtn();
        }
    }

    /**
     * 用订单详情数据刷新页面
     */
    private void updateOrderDetailUI() {
        // Without detail info nothing is redrawn and the previous content stays. Most sections
        // below set each view's visibility on both branches so that data from an earlier fill does
        // not linger.
        if (orderDetailInfo != null) {
            state = orderDetailInfo.getState();
            //设置状态颜色
            int stateAliasColorType = orderDetailInfo.getStateAliasColorType();
            // Color types 1, 2 and 3 select grey, red and green. Any other value leaves the color
            // from the previous fill.
            if(stateAliasColorType==1){//状态颜色1，灰色
                tv_order_common_order_states.setTextColor(getResources().getColor(R.color.color_484848));
            }else if(stateAliasColorType==2){//状态颜色2，红色
                tv_order_common_order_states.setTextColor(getResources().getColor(R.color.new_calendar_red));
            }else if(stateAliasColorType==3){//状态颜色3，绿色
                tv_order_common_order_states.setTextColor(getResources().getColor(R.color.color_17BD88));
            }
            //设置简明状态描述
            String stateAlias = orderDetailInfo.getStateAlias();
            // An empty alias or description leaves the earlier text in place rather than blanking
            // it.
            if (!TextUtils.isEmpty(stateAlias)) {
                tv_order_common_order_states.setText(stateAlias);
            }
            //设置详细状态描述
            String orderDetailDesc = orderDetailInfo.getOrderDetailDesc();
            if (!TextUtils.isEmpty(orderDetailDesc)) {
                tv_order_common_order_states_desc.setText(orderDetailDesc);
            }
            //checkin 指引
            if(orderDetailInfo.getGuideObj()!=null){
                layout_checkin_guide.setVisibility(View.VISIBLE);
                tv_checkin_guide_title.setText(orderDetailInfo.getGuideObj().getTitle());
                tv_checkin_guide_desc.setText(orderDetailInfo.getGuideObj().getDesc());
            }else{
                layout_checkin_guide.setVisibility(View.GONE);
            }
            //初始化房源简单信息
            if (roomSimpleInfo != null) {
                roomId = roomSimpleInfo.getRoomId();
                isOverseasRooms = roomSimpleInfo.isOverseasRooms();
                String title = roomSimpleInfo.getTitle();
                tv_order_common_room_title.setText(title);
                layout_room_detail_info.setOnClickListener(this);
                String roomImgUrl = roomSimpleInfo.getMainImage();
                if (!TextUtils.isEmpty(roomImgUrl)) {
                    // Both sides are 100 dp converted to pixels for this screen; the server URL is
                    // then built for that size with quality argument 6.
                    int imageWidth = Utils.dipToPixel(getActivity(), 100.0F);
                    int imageHeight = Utils.dipToPixel(getActivity(), 100.0F);
                    String imageUrl = StringUtil.getImageUrlByArgAndQuality(roomImgUrl, imageWidth, imageHeight, true,
                            6);
                    ImageUtils.loadImage(this, imageUrl, iv_order_room_pic);
                }
                // Dates come from the fill info, which parsed them once in
                // createOrderFillInfoFromDetail, while the night count comes straight from the
                // detail info.
                int daysCount = orderDetailInfo.getDaysCount();
                tv_checkin_date.setText(DateUtil.getMonthAndDayStr1(orderFillInfo.getCheckinDate()));
                tv_checkout_date.setText(DateUtil.getMonthAndDayStr1(orderFillInfo.getCheckoutDate()));
                tv_check_count.setText(daysCount + "晚");
                tv_checkin_week.setText(""
                        + DateUtil.getRelativeDateStart(getActivity(), orderFillInfo.getCheckinDate()));
                tv_checkout_week.setText(""
                        + DateUtil.getRelativeDateStart(getActivity(), orderFillInfo.getCheckoutDate()));

                int bookCount = orderDetailInfo.getBookCount();
                // A book count of 0 hides the room-count line; the fill info floors the same value
                // at 1 only for price division.
                if (bookCount == 0) {
                    tv_order_common_room_number.setVisibility(View.GONE);
                } else {
                    tv_order_common_room_number.setText("房间数量 :" + bookCount + "套");
                    tv_order_common_room_number.setVisibility(View.VISIBLE);
                }
                LandlordInfo landlord = roomSimpleInfo.getLandlord();
                // Address, landlord phone and map appear only in states 3, 5, 6, 7 and 8 of
                // OrderState, the awaiting-check-in and checked-in states; every other state hides
                // all three.
                if (state == 3 || state == 6 || state == 5 || state == 7 || state == 8) {
                    if (landlord != null && !TextUtils.isEmpty(landlord.getMobile())) {
                        tv_landlord_phone.setVisibility(View.VISIBLE);
                    } else {
                        tv_landlord_phone.setVisibility(View.GONE);
                    }
                    String address = roomSimpleInfo.getDisplayAddress();
                    if (!TextUtils.isEmpty(address)) {
                        // For overseas rooms the address text stays but the navigation icon is
                        // hidden and no tap listener is attached, so the address cannot open
                        // navigation.
                        if(isOverseasRooms){
                            img_navigation.setVisibility(View.GONE);
                        }else {
                            img_navigation.setVisibility(View.VISIBLE);
                            ll_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    navigateAction();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                        tv_address.setText("详细地址：" + address);
                        ll_address.setVisibility(View.VISIBLE);
                    } else {
                        ll_address.setVisibility(View.GONE);
                    }
                    // Both coordinates must be strictly positive, so a zero or negative latitude
                    // or longitude hides the map.
                    if (roomSimpleInfo.getLatitude() > 0 && roomSimpleInfo.getLongitude() > 0) {
                        if(isOverseasRooms){
                            img_map.setVisibility(View.GONE);
                        }else {
                            img_map.setVisibility(View.VISIBLE);
                            // The static map request asks for a 720 x 480 pixel image at zoom 14.
                            int imageWidth = 720;
                            int imageHeight = 480;
                            String url = MayiApplication.getInstance().getBmapLocationManager()
                                    .getStaticMap(roomSimpleInfo.getLatitude(), roomSimpleInfo.getLongitude(), 14, imageWidth,
                                            imageHeight);
                            ImageUtils.loadImage(this, url, img_map);
                        }
                    } else {
                        img_map.setVisibility(View.GONE);
                    }
                } else {
                    ll_address.setVisibility(View.GONE);
                    tv_landlord_phone.setVisibility(View.GONE);
                    img_map.setVisibility(View.GONE);
                }
                if (landlord != null) {
                    String headImageUrl = landlord.getHeadImageUrl();
                    if (!TextUtils.isEmpty(headImageUrl)) {
                        int imageWidth = Utils.dipToPixel(getActivity(), 100.0F);
                        int imageHeight = Utils.dipToPixel(getActivity(), 100.0F);
                        String imageUrl = StringUtil.getImageUrlByArgAndQuality(headImageUrl, imageWidth, imageHeight, true,
                                6);
                        landlord_head.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(this, imageUrl, landlord_head);
                    } else {
                        // The head image is hidden when there is no URL and shown again once
                        // one arrives.
                        landlord_head.setVisibility(View.GONE);
                    }
                    String nickName = landlord.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        landlord_name.setText(nickName);
                        landlord_name.setVisibility(View.VISIBLE);
                    } else {
                        landlord_name.setVisibility(View.GONE);
                    }
                } else {
                    tv_landlord_phone.setVisibility(View.GONE);
                }
            }else{
                tv_landlord_phone.setVisibility(View.GONE);
                ll_address.setVisibility(View.GONE);
                img_map.setVisibility(View.GONE);
            }

            //数据统计
            startTime = System.currentTimeMillis();
            // Logs a page start carrying room id and state as JSON under event 1301. The JSON put
            // can only fail on bad values, so the catch just prints.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rid", roomId);
                jsonObject.put("state", state);
                StatisticsUtils.onPageStart(1301,jsonObject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //begin智能门锁
            if(orderDetailInfo.getSmartLockPasswordInfo()!=null){
                ll_smart_lock_info.setVisibility(View.VISIBLE);
                // After a successful send the row becomes tappable to open the password screen. On
                // failure the listener is removed and the fail row shows the server's text
                // instead.
                if(orderDetailInfo.getSmartLockPasswordInfo().isPasswordState()){//发送成功
                    ll_smart_lock_info.setOnClickListener(this);
                    ll_password_success.setVisibility(View.VISIBLE);
                    ll_password_fail.setVisibility(View.GONE);
                    tvLockPasswordState.setVisibility(View.VISIBLE);
                    tvLockPasswordState.setText("(发送成功)");
                    ll_valid_and_invalid_time.setVisibility(View.VISIBLE);
                    // The validity range is written only when both start and end are present;
                    // otherwise the range row shows whatever text it last had.
                    if(!TextUtils.isEmpty(orderDetailInfo.getSmartLockPasswordInfo().getStartTime())&&!TextUtils.isEmpty(orderDetailInfo.getSmartLockPasswordInfo().getEndTime())){
                        String dateStr = DateUtil.getDateStr1(orderDetailInfo.getSmartLockPasswordInfo().getStartTime())+"—"+DateUtil.getDateStr1(orderDetailInfo.getSmartLockPasswordInfo().getEndTime());
                        tv_valid_time.setText(dateStr);
                    }
                }else{//发送失败
                    ll_smart_lock_info.setOnClickListener(null);
                    ll_password_success.setVisibility(View.GONE);
                    ll_password_fail.setVisibility(View.VISIBLE);
                    tv_password_state_fail.setText(orderDetailInfo.getSmartLockPasswordInfo().getPasswordText());
                }
                tv_lock_password.setText(orderDetailInfo.getSmartLockPasswordInfo().getPasswordText());
            }else{
                ll_smart_lock_info.setVisibility(View.GONE);
            }
            //end智能门锁
            OrderInvoiceObj invoiceObjInfo = orderDetailInfo.getInvoiceObj();
            if(invoiceObjInfo!=null){
                double invoicePoundage = invoiceObjInfo.getInvoicePoundage();
                // The courier-fee row needs both a nonzero handling fee and a nonzero courier fee.
                // With fee 0 and courier 1000 the courier row stays hidden, matching
                // reChangeCoupon, which drops courier fees whenever the handling fee becomes 0.
                double invoiceCourierFees = invoiceObjInfo.getInvoiceCourierFees();
                //invoice_poundage 发票手续费
                if (invoicePoundage != 0) {
                    rl_invoice_poundage.setVisibility(View.VISIBLE);
                    tv_invoice_poundage.setText(PriceUtils.toPositivePriceFromFen(invoicePoundage));
                }else {
                    rl_invoice_poundage.setVisibility(View.GONE);
                }
                // invoice_courier_fees  发票快递费用
                if (invoicePoundage != 0&&invoiceCourierFees != 0) {
                    rl_invoice_courier_fees.setVisibility(View.VISIBLE);
                    tv_invoice_courier_fees.setText(PriceUtils.toPositivePriceFromFen(invoiceCourierFees));
                }else {
                    rl_invoice_courier_fees.setVisibility(View.GONE);
                }
                //发票信息
                invoiceState = invoiceObjInfo.getInvoiceState();
                // State 0 hides the whole invoice block. States 1 to 5 set label and color, with
                // only state 1 in red; other values keep the earlier label.
                if (invoiceState != 0) {
                    ll_invoice.setVisibility(View.VISIBLE);
                    switch (invoiceState) {
                        case 1:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                            tv_invoice_state.setText("待补全发票信息");
                            break;
                        case 2:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("待开票");
                            break;
                        case 3:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("已开票");
                            break;
                        case 4:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("已寄出");
                            break;
                        case 5:
                            tv_invoice_state.setTextColor(getActivity().getResources().getColor(R.color.color_484848));
                            tv_invoice_state.setText("已取消");
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(invoiceObjInfo.getInvoiceDesc())){
                        tv_invoice_desc.setVisibility(View.VISIBLE);
                        tv_invoice_desc.setText(invoiceObjInfo.getInvoiceDesc());
                    }else {
                        tv_invoice_desc.setVisibility(View.GONE);
                    }
                } else {
                    ll_invoice.setVisibility(View.GONE);
                }
            }else{
                rl_invoice_poundage.setVisibility(View.GONE);
                rl_invoice_courier_fees.setVisibility(View.GONE);
                ll_invoice.setVisibility(View.GONE);
            }


            //新保险
            orderDetailInfo.getInsuredNum();
            orderDetailInfo.getInsuredNames();
            // The two getters above are called without using their results; the list and URL read
            // here drive the insurance section.
            insuredCheckList = orderDetailInfo.getInsuredCheckList();
            insuranceDetailUrl = orderDetailInfo.getInsuranceDetailUrl();
            boolean overseasRoom = false;
            if (!TextUtils.isEmpty(insuranceDetailUrl)) {
                rl_insurance_details.setVisibility(View.VISIBLE);
                rl_insurance_details.setOnClickListener(this);
            } else {
                rl_insurance_details.setVisibility(View.GONE);
            }
            if(orderDetailInfo.getRoomInfo()!=null){
                overseasRoom = orderDetailInfo.getRoomInfo().isOverseasRooms();
            }
            // Rows are cleared before they are added, so redrawing does not duplicate insured
            // guests.
            ll_insurance_names.removeAllViews();
            if (insuredCheckList != null && insuredCheckList.size() > 0) {
                rl_order_insurance_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < insuredCheckList.size(); i++) {
                    final CheckinPerson cip = insuredCheckList.get(i);
                    View view = View.inflate(getActivity(), R.layout.item_insurance, null);
                    TextView tv_insured_name = (TextView) view.findViewById(R.id.tv_insured_name);
                    // This field is reassigned for each row. The listener set below is bound to
                    // that row's icon and to its own final cip, so each icon opens its own guest's
                    // status.
                    iv_illustration = (ImageView) view.findViewById(R.id.iv_illustration);//图标
                    if (!TextUtils.isEmpty(cip.getRealname())) {
                        tv_insured_name.setText(cip.getRealname());
                    }
                    TextView tv_verification_result = (TextView) view.findViewById(R.id.tv_verification_result);
                    if (!TextUtils.isEmpty(cip.getStateDesc())) {
                        tv_verification_result.setText(cip.getStateDesc());
                    }
                    // Guest state 1 or 5 shows the result in green, 0 hides result and icon, 6
                    // shows red, and any other value shows grey.
                    if(cip.getState()==1||cip.getState()==5){//验证成功
                        tv_verification_result.setTextColor(getContext().getResources().getColor(R.color.color_17BD88));
                        tv_verification_result.setVisibility(View.VISIBLE);
                        iv_illustration.setVisibility(View.VISIBLE);
                    }else if(cip.getState()==0){//待验证，隐藏验证结果和小图标
                        tv_verification_result.setVisibility(View.GONE);
                        iv_illustration.setVisibility(View.GONE);
                    }else if(cip.getState()==6){//验证失败
                        tv_verification_result.setTextColor(getContext().getResources().getColor(R.color.color_FF3F3F));
                        tv_verification_result.setVisibility(View.VISIBLE);
                        iv_illustration.setVisibility(View.VISIBLE);
                    }else{//验证中
                        tv_verification_result.setTextColor(getContext().getResources().getColor(R.color.color_767676));
                        tv_verification_result.setVisibility(View.VISIBLE);
                        iv_illustration.setVisibility(View.VISIBLE);
                    }
                    TextView tv_certificates_number = (TextView) view.findViewById(R.id.tv_certificates_number);
                    if (!TextUtils.isEmpty(cip.getIdcard())) {
                        tv_certificates_number.setText(cip.getIdcard());
                    }
                    iv_illustration.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            orderRemindDialog(cip.getRealname(), cip.getStateDesc());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    ll_insurance_names.addView(view);
                }
            } else {
                rl_order_insurance_layout.setVisibility(View.GONE);
            }

            //线上线下支付
            OnlinePayInfo onlinePayInfo = orderDetailInfo.getOnlinePayInfo();
            // Without online-pay info the whole online block is hidden. Each row inside hides on a
            // zero amount, except the final online amount, which setOnlinePayAmountUI always
            // shows.
            if(onlinePayInfo!=null){
                ll_root_online_pay.setVisibility(View.VISIBLE);
                //线上-room_charge 房费
                double roomCharge = onlinePayInfo.getRoomCharge();
                if (roomCharge == 0) {
                    rl_order_room_charge.setVisibility(View.GONE);
                } else {
                    rl_order_room_charge.setVisibility(View.VISIBLE);
                    tv_order_room_charge.setText(PriceUtils.toPositivePriceFromFen(roomCharge));
                }
                //线上-insurance 保险费用
                double insurance = onlinePayInfo.getInsurance();
                // Insurance of exactly 0 shows the free label, a positive value shows the price,
                // and a negative value hides the row. Overseas rooms hide it in every case.
                if (insurance == 0) {
                    if (overseasRoom) {
                        rl_order_insurance.setVisibility(View.GONE);
                    }else {
                        rl_order_insurance.setVisibility(View.VISIBLE);
                        tv_order_insurance.setText("免费");
                    }
                } else if (insurance > 0) {
                    if (overseasRoom) {
                        rl_order_insurance.setVisibility(View.GONE);
                    }else {
                        tv_order_insurance.setText(PriceUtils.toPositivePriceFromFen(insurance));
                        rl_order_insurance.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_order_insurance.setVisibility(View.GONE);
                }
                //线上-coupon 优惠券
                couponInfo = onlinePayInfo.getCouponInfo();
                // No coupon info passes show type 0, which setCouponUI treats as hiding the coupon
                // row.
                if (couponInfo == null) {
                    setCouponUI(0, 0);
                } else {
                    double coupon = couponInfo.getAmount();
                    int showType = couponInfo.getShowType();
                    setCouponUI(coupon, showType);
                }
                //线上-order_total_charge
                double orderTotalCharge = onlinePayInfo.getOrderTotalCharge();
                if(orderTotalCharge==0){
                    rl_order_total_charge.setVisibility(View.GONE);
                }else{
                    tv_order_total_charge.setText(PriceUtils.toPositivePriceFromFen(orderTotalCharge));
                    rl_order_total_charge.setVisibility(View.VISIBLE);
                }
                //线上-order_online_deosit
                double deposit = onlinePayInfo.getDeposit();
                if (deposit > 0) {
                    tv_order_online_deosit.setText(PriceUtils.toPositivePriceFromFen(deposit));
                    rl_order_online_deosit.setVisibility(View.VISIBLE);
                } else {
                    rl_order_online_deosit.setVisibility(View.GONE);
                }
                //线上-order_online_pay
                double amount = onlinePayInfo.getAmount();
                // Shown even when the amount is 0.
                setOnlinePayAmountUI(amount);
                //展示大额预定
                if(!TextUtils.isEmpty(orderDetailInfo.getMaxAmountDesc())){
                    rl_big_order_detail__remind.setVisibility(View.VISIBLE);
                    tv_remind.setText(orderDetailInfo.getMaxAmountDesc());
                }else{
                    rl_big_order_detail__remind.setVisibility(View.GONE);
                }
                //大额预定跳转
                rl_big_order_detail__remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The jump URL is read when tapped, not when the listener was set, so a
                        // refresh that changes it is picked up; an empty URL makes the tap do
                        // nothing.
                        if(!TextUtils.isEmpty(orderDetailInfo.getMaxAmountJumpUrl())){
                            Intent intent = new Intent(getActivity(), FreeDepositActivity.class);
                            intent.putExtra("free_deposit_url", orderDetailInfo.getMaxAmountJumpUrl());
                            startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                //线上支付描述
                String desc = onlinePayInfo.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    tv_order_online_pay_desc.setVisibility(View.GONE);
                } else {
                    tv_order_online_pay_desc.setText(desc);
                    tv_order_online_pay_desc.setVisibility(View.VISIBLE);
                }
            }else{
                ll_root_online_pay.setVisibility(View.GONE);
            }
            OfflinePayInfo offlinePayInfo = orderDetailInfo.getOfflinePayInfo();
            if (offlinePayInfo != null) {
                ll_root_offline_pay.setVisibility(View.VISIBLE);
                //线下-deposit（展示线下支付押金）
                double offlinedeposit = offlinePayInfo.getDeposit();
                if (offlinedeposit > 0) {
                    rl_order_offline_deosit.setVisibility(View.VISIBLE);
                    tv_order_offline_deosit.setText(PriceUtils.toPositivePriceFromFen(offlinedeposit));
                } else {
                    rl_order_offline_deosit.setVisibility(View.GONE);
                }
                //线下-roomChargeBalance
                double roomChargeBalance = offlinePayInfo.getRoomChargeBalance();
                if(roomChargeBalance==0){
                    rl_order_room_charge_balance.setVisibility(View.GONE);
                }else{
                    tv_order_room_charge_balance.setText(PriceUtils.toPositivePriceFromFen(roomChargeBalance));
                    rl_order_room_charge_balance.setVisibility(View.VISIBLE);
                }
                //需要线下支付的额外费用描述
                String extraChargeDesc = offlinePayInfo.getExtraChargeDesc();
                // The extra-charge row needs both a description and a non-empty extra-cost list,
                // the same list that onClick requires before it opens the breakdown.
                if (TextUtils.isEmpty(extraChargeDesc) || (orderDetailInfo.getListExtraCost() == null || orderDetailInfo.getListExtraCost().size() <= 0)) {
                    rl_order_extra_charge.setVisibility(View.GONE);
                } else {
                    tv_order_extra_charge_desc.setText(extraChargeDesc);
                    rl_order_extra_charge.setVisibility(View.VISIBLE);
                }
                //需要到店支付的总费用
                double amount = offlinePayInfo.getAmount();
                // The in-store payment total hides on exactly 0, so any nonzero value shows,
                // negative ones included.
                if(amount==0){
                    ll_order_offline_pay.setVisibility(View.GONE);
                }else{
                    tv_order_offline_pay.setText(PriceUtils.toPositivePriceFromFen(amount));
                    ll_order_offline_pay.setVisibility(View.VISIBLE);
                }
                //线下支付描述
                String desc = offlinePayInfo.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    tv_order_offline_pay_desc.setVisibility(View.GONE);
                } else {
                    tv_order_offline_pay_desc.setText(desc);
                    tv_order_offline_pay_desc.setVisibility(View.VISIBLE);
                }
            }else{
                ll_root_offline_pay.setVisibility(View.GONE);
            }
            //Deposit 押金模块
            String depositState = orderDetailInfo.getDepositState();//押金文案
            String depositDesc = orderDetailInfo.getDepositDesc();//押金说明
            depositType = orderDetailInfo.getDepositType();
            int depositDescColorType = orderDetailInfo.getDepositDescColorType();//1灰色、2红色、3绿色
            // The deposit block hides only when both texts are empty. Color type 1, 2 or 3 picks
            // grey, red or green, and any other value falls back to grey.
            if (TextUtils.isEmpty(depositState) && TextUtils.isEmpty(depositDesc)) {
                layout_deposit.setVisibility(View.GONE);
            }else{
                layout_deposit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(depositState)) {
                    tv_deposit_state.setVisibility(View.VISIBLE);
                    tv_deposit_state.setText(depositState);
                } else {
                    tv_deposit_state.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(depositDesc)) {
                    tv_deposit_tip.setVisibility(View.VISIBLE);
                    tv_deposit_tip.setText(depositDesc);
                    if (depositDescColorType == 1){
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_484848));
                    } else if (depositDescColorType == 2){
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_FF3F3F));
                    }else if (depositDescColorType == 3){
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_17BD88));
                    } else {
                        tv_deposit_tip.setTextColor(getResources().getColor(R.color.color_484848));
                    }
                    // The arrow signals that the row opens something; onClick handles depositType
                    // 1 to 4.
                    if (depositType > 0){
                        iv_deposit_arrow.setVisibility(View.VISIBLE);
                    }else {
                        iv_deposit_arrow.setVisibility(View.GONE);
                    }
                }else{
                    tv_deposit_tip.setVisibility(View.GONE);
                }
            }
            if (orderFillInfo != null) {
                ll_center_contact_chat.setOnClickListener(this);
                //环信客服入口
                if (roomSimpleInfo != null) {
                    roomSimpleInfo.isCallSwitch();
                    callSwitchType = roomSimpleInfo.getCallSwitchType();
                    // INVISIBLE rather than GONE keeps the button's space in the contact row.
                    if("1".equals(callSwitchType)||"2".equals(callSwitchType)){
                        ll_center_huanxin_chat.setVisibility(View.VISIBLE);
                        ll_center_huanxin_chat.setOnClickListener(this);
                    }else{
                        ll_center_huanxin_chat.setVisibility(View.INVISIBLE);
                    }
                }
                // 电话
                String mobile = orderFillInfo.getTenantMobile();
                String areaCode = orderFillInfo.getAreaCode();
                String name = orderFillInfo.getTenantName();
                // When the order has no tenant mobile, the logged-in account's mobile and area
                // code are shown and copied into the fill info. If the account has no mobile the
                // text is left unchanged; it is blanked only when there is no account.
                if (!TextUtils.isEmpty(mobile)) {
                    if (!TextUtils.isEmpty(areaCode)) {
                        tv_order_common_tenant_mobile.setText(areaCode + " " + mobile);
                    } else {
                        tv_order_common_tenant_mobile.setText(mobile);
                    }
                } else {
                    //取得我的个人信息
                    MayiAccount account = MayiApplication.getInstance().getAccount();
                    if (account != null) {
                        String accountMobile = account.getMobile();
                        String accountAreaCode = account.getAreaCode();
                        if (!TextUtils.isEmpty(accountMobile)) {
                            orderFillInfo.setTenantMobile(accountMobile);
                            if (!TextUtils.isEmpty(accountAreaCode)) {
                                orderFillInfo.setAreaCode(accountAreaCode);
                                tv_order_common_tenant_mobile.setText(accountAreaCode + " " + accountMobile);
                            } else {
                                tv_order_common_tenant_mobile.setText(accountMobile);
                            }
                        }
                    }else{
                        tv_order_common_tenant_mobile.setText("");
                    }
                }
                // 姓名
                if (!TextUtils.isEmpty(name)) {
                    tv_order_common_tenant_name.setText(name);
                } else {
                    tv_order_common_tenant_name.setText("姓名未填写");
                }
            }
            // 退订规则
            String refundDesc = orderDetailInfo.getRefundDesc();
            int thirdRoomSignType = orderDetailInfo.getThirdRoomSignType();
            // Sign type 22 is red. Sign type 10 is green when the room is refundable and red
            // otherwise. Other rooms are red when not refundable; if refundable, policy types 1
            // and 2 are green, 3 is red, and other policy types keep the previous color.
            if (!TextUtils.isEmpty(refundDesc)) {
                tv_rule.setText(refundDesc);
                if (thirdRoomSignType == 22) {
                    tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                } else if (thirdRoomSignType == 10) {
                    if (orderDetailInfo.getRoomInfo().isRefund()) {//绿色
                        tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_17BD88));
                    } else {//红色
                        tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                    }
                }else {
                    if (orderDetailInfo.getRoomInfo().isRefund()) {
                        if(orderDetailInfo.getRefundPolicyType()==1||orderDetailInfo.getRefundPolicyType()==2){//绿色
                            tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_17BD88));
                        }else if(orderDetailInfo.getRefundPolicyType()==3){//红色
                            tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                        }
                    } else{//红色
                        tv_rule.setTextColor(getActivity().getResources().getColor(R.color.color_FF3F3F));
                    }
                }
            } else {
                tv_rule.setText("");
            }
            //订单id
            String orderId = String.valueOf(orderDetailInfo.getId());
            if(TextUtils.isEmpty(orderId)){
                ll_order_common_order_id.setVisibility(View.GONE);
            }else{
                tv_order_common_order_id.setText(orderId);
                ll_order_common_order_id.setVisibility(View.VISIBLE);
            }
            //createTime
            String createTime1 = orderDetailInfo.getCreateTime1();
            // Row hidden when the server gives no creation time.
            if(TextUtils.isEmpty(createTime1)){
                ll_order_common_order_createtime.setVisibility(View.GONE);
            }else{
                tv_order_common_order_createtime.setText(createTime1);
                ll_order_common_order_createtime.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 界面上的 里面优惠券的数据
     * @param coupon
     * @param showType
     */
    public void setCouponUI(double coupon, int showType) {
	    
	    // Type 1 shows the amount in grey without arrow or tap action. The listener is cleared
	    // because an earlier fill may have made the row tappable.
	    if (showType == 1) {//数额为负数，但是需要灰色显示的
		    rl_order_coupon.setVisibility(View.VISIBLE);
            iv_order_coupon_arrow.setVisibility(View.GONE);
		    tv_order_coupon.setText(PriceUtils.toNegativePriceFromFen(coupon));
		    tv_order_coupon.setTextColor(getResources().getColor(R.color.color_484848));
		    rl_order_coupon.setOnClickListener(null);
	    } else if (showType == 2) {//可以使用的数额，显示有右箭头
		    rl_order_coupon.setVisibility(View.VISIBLE);
		    iv_order_coupon_arrow.setVisibility(View.VISIBLE);
		    tv_order_coupon.setText(PriceUtils.toNegativePriceFromFen(coupon));
		    tv_order_coupon.setTextColor(getResources().getColor(R.color.color_17BD88));
		    setCouponUIClickListener();
	    } else if (showType == 3) {// 未使用，但是现在可以使用，则需要开始进行使用
		    rl_order_coupon.setVisibility(View.VISIBLE);
		    iv_order_coupon_arrow.setVisibility(View.VISIBLE);
		    tv_order_coupon.setText("未使用");
		    tv_order_coupon.setTextColor(getResources().getColor(R.color.color_17BD88));
		    setCouponUIClickListener();
	    } else {
            // Types 0 and any value outside 1 to 3 hide the coupon row.
            rl_order_coupon.setVisibility(View.GONE);
	    }
    }

    /**
     * 设置线上支付的金额
     */
    public void setOnlinePayAmountUI(double amount) {
    	// Only the displayed online amount changes here; setCouponData stores the same number in
    	// the cached info.
    	ll_order_online_pay.setVisibility(View.VISIBLE);
    	tv_order_online_pay.setText(PriceUtils.toPositivePriceFromFen(amount));
    }
    
    /**
     * 记录服务器返回的优惠券的信息
     */
    public void setCouponData(String id, double coupon, int showType, int type, double onlinePay) {

        // Writes the chosen coupon and the new online amount back into the cached OnlinePayInfo,
        // so a later reChangeCoupon starts from these values. With no coupon info only the amount
        // is stored.
        OnlinePayInfo onlinePayInfo = orderDetailInfo.getOnlinePayInfo();
        
        if (onlinePayInfo != null) {
            
            // The amount is updated even when no coupon info exists.
            onlinePayInfo.setAmount(onlinePay);
            OrderCouponInfo couponInfo = onlinePayInfo.getCouponInfo();
            if (couponInfo != null) {
                couponInfo.setId(id);
                couponInfo.setAmount(coupon);
                couponInfo.setType(type);
                couponInfo.setShowType(showType);
            }
            
        }        
    }
    
    /**
     * 更新开发票的页面的数据，修改金额
     */
    public void setInvoiceDataAndUI(double invoicePoundage) {
        
        // Stores the recomputed handling fee. A fee of 0 hides the fee row, the courier row and
        // the whole invoice block; a nonzero fee shows all three.
        OrderInvoiceObj invoiceObj = orderDetailInfo.getInvoiceObj();
        
        if (invoiceObj != null) {
            
            // 返回的数值大小
            invoiceObj.setInvoicePoundage(invoicePoundage);
            
            if (invoicePoundage == 0) {
                
                rl_invoice_poundage.setVisibility(View.GONE);
                rl_invoice_courier_fees.setVisibility(View.GONE);
                ll_invoice.setVisibility(View.GONE);
                
            } else {
                
                // 服务金额不为0时显示
                tv_invoice_poundage.setText(PriceUtils.toPositivePriceFromFen(invoicePoundage));

                // 记录数据，显示界面
                rl_invoice_poundage.setVisibility(View.VISIBLE);
                rl_invoice_courier_fees.setVisibility(View.VISIBLE);
                ll_invoice.setVisibility(View.VISIBLE);
            }
        } else {
            
            rl_invoice_poundage.setVisibility(View.GONE);
            rl_invoice_courier_fees.setVisibility(View.GONE);
            ll_invoice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠券的点击事件
     */
    public void setCouponUIClickListener() {
        // The listener reads couponInfo at tap time, so it uses the coupon from the latest fill;
        // with no order or coupon the tap does nothing.
        if (rl_order_coupon != null) {

            rl_order_coupon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);

                    if(orderDetailInfo != null && couponInfo!=null){
                    
                        int day = orderDetailInfo.getBookCount();
                        // Opens the coupon chooser with the order's fill info, current coupon id
                        // and book count; request code 6 brings the choice back to
                        // onActivityResult and then reChangeCoupon.
                        IntentUtils.showOrderSubmitCouponsActivitty(getActivity(), orderFillInfo, couponInfo.getId(), day, 6);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    /**
     * 跟房东聊天
     */
    protected void talkToLandlordAction() {
        // Ends the page timing with exit code 4 before the login check, so the event is sent even
        // when no chat opens.
        StatisticsUtils.onPageEnd(1302, roomId, state, startTime, 4);
        
        MayiAccount user = MayiApplication.getInstance().getAccount();
        // Without a logged-in account the tap does nothing.
        if (user == null) {
            //未登陆的状态
            return;
        }

        if (orderDetailInfo != null && orderDetailInfo.getRoomInfo() != null) {
            
            RoomSimpleInfo room = orderDetailInfo.getRoomInfo();
            
            if (room != null) {

                // Compares the landlord's user id with the logged-in user so a landlord viewing
                // their own listing cannot message themselves.
                if (room.getLandlord().getUserId() == user.getUserId()) {

                    ToastUtils.showToast(getActivity(), "不能跟自己聊天");

                } else {
                    MobclickAgent.onEvent(getActivity(), "OrderDetail_IM");
                    // 挂载到消息界面
                    MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(new StringBuilder().append(orderDetailInfo.getRoomInfo().getLandlord().getUserId()).toString());
                    // Reuses the existing conversation's talk id if one exists; 0 is sent when
                    // there is none.
                    long talkId = 0;
                    if(session != null){
                    	talkId = session.getTalkId();
                    }
                    // The shared in-memory message list is cleared before the chat screen opens.
                    MayiApplication.getInstance().getMemMsgList().clear();
                    Intent intent = new Intent(getActivity(), NewChatActivity.class);
                    intent.putExtra("userId", new StringBuilder().append(orderDetailInfo.getRoomInfo().getLandlord().getUserId()).toString());
                    intent.putExtra("roomId", new StringBuilder().append(orderDetailInfo.getRoomInfo().getRoomId()).toString());
                    intent.putExtra("talkId", talkId);
                    intent.putExtra("senderId", ""+MayiApplication.getInstance().getAccountManager().getAccount().getUserId());
                    intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
                    intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());//自己的头像
                    intent.putExtra("toNick", orderDetailInfo.getRoomInfo().getLandlord().getNickName());
                    intent.putExtra("toIcon", orderDetailInfo.getRoomInfo().getLandlord().getHeadImageUrl());//对方头像
                    intent.putExtra("isLandlord", false);

                    // CLEAR_TOP brings back an existing chat screen in the task and finishes those
                    // above it, rather than stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * A non-empty label shows slot 0 and records its action. An empty label only hides the view
     * and leaves btns[0] as it is; since btns is recreated in updateBottomBtn, the slot then stays
     * null.
     */
    public void setTextBtn0(String txt, BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[0] = action;
            rl_order_detail_bottom0.setVisibility(View.VISIBLE);
            tv_order_detail_bottom0.setText(txt);
            
        } else {
            rl_order_detail_bottom0.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 1 shows its icon only for the check-in label; INVISIBLE keeps the icon's space for
     * every other label.
     */
    public void setTextBtn1(String txt,BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[1] = action;
            rl_order_detail_bottom1.setVisibility(View.VISIBLE);
            tv_order_detail_bottom1.setText(txt);
            if("办理入住".equals(txt)){
            	img_order_detail_bottom1.setVisibility(View.VISIBLE);
            }else{
            	img_order_detail_bottom1.setVisibility(View.INVISIBLE);
            }
        } else {
        	rl_order_detail_bottom1.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 2 starts as the filled green primary button; setTextBtn3 may later turn it into a white
     * outline.
     */
    public void setTextBtn2(String txt,BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[2] = action;
            rl_order_detail_bottom2.setVisibility(View.VISIBLE);
            tv_order_detail_bottom2.setText(txt);
            bg_order_detail_bottom2.setBackgroundResource(R.color.color_17BD88);
            tv_order_detail_bottom2.setTextColor(getActivity().getResources().getColor(R.color.bg_white));

        } else {
            rl_order_detail_bottom2.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 3 takes the payment label from otherPayButtonType.
     */
    public void setTextBtn3(String txt,BottomButtonAction action) {

        if (!TextUtils.isEmpty(txt)) {

            btns[3] = action;
            rl_order_detail_bottom3.setVisibility(View.VISIBLE);
            tv_order_detail_bottom3.setText(txt);
            // Labels longer than six characters drop to 12 sp. The seven-character
            // balance-and-deposit label gets 12 sp; the four-character deposit label keeps 14 sp.
            if(txt.length() > 6){
                tv_order_detail_bottom3.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
            }else{
                tv_order_detail_bottom3.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            }

            // When slot 3 appears, a visible slot 2 switches to white with green text so only the
            // last button is filled. This works because updateBottomBtn sets slot 2 first.
            if (btns[2] != null && rl_order_detail_bottom2.getVisibility() == View.VISIBLE) {
            	bg_order_detail_bottom2.setBackgroundResource(R.color.bg_white);
                tv_order_detail_bottom2.setTextColor(getActivity().getResources().getColor(R.color.color_17BD88));
            }

        } else {
            rl_order_detail_bottom3.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes the visible buttons by the null pattern of btns. Three or four buttons get weight 4
     * each. Pairs (0,1), (1,2) and (0,2) split 4 to 6, and slot 0 alone gets 4. Any other pattern
     * keeps the layout parameters from the XML or an earlier call.
     */
    private void setBtnWeight() {

        android.widget.LinearLayout.LayoutParams param_4;
        android.widget.LinearLayout.LayoutParams param_6;
        // Every button is 0 px wide with a weight, so the parent LinearLayout splits the row by
        // weight; a 4/6 pair gives 40% and 60%.
        if (btns[0] != null && btns[1] != null && btns[2] != null && btns[3] != null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom1.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_4);
            rl_order_detail_bottom3.setLayoutParams(param_4);

        } else if (btns[0] != null && btns[1] != null && btns[2] != null && btns[3] == null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom1.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_4);

        } else if (btns[0] != null && btns[1] != null && btns[2] == null && btns[3] == null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            param_6 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 6);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom1.setLayoutParams(param_6);

        } else if (btns[0] != null && btns[1] == null && btns[2] == null && btns[3] == null) {

            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            rl_order_detail_bottom0.setLayoutParams(param_4);

        } else if (btns[0] == null && btns[1] != null && btns[2] != null && btns[3] == null) {
            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            param_6 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 6);
            rl_order_detail_bottom1.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_6);

        } else if (btns[0] != null && btns[1] == null && btns[2] != null && btns[3] == null) {
            
            param_4 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 4);
            param_6 = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 6);
            rl_order_detail_bottom0.setLayoutParams(param_4);
            rl_order_detail_bottom2.setLayoutParams(param_6);

        }
    }

    /**
     * 点击底部按钮的处理
     */
    public void OnClickBottomBtn(BottomButtonAction action) {

        // Drops rapid repeat taps on any bottom button before dispatching.
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }

        // Dispatches on the action stored when the button was laid out, not on its label.
        if (action == BottomButtonAction.CancelOrder) {

            preCancelOrderAction();
            MobclickAgent.onEvent(getActivity(), "OrderDetail_CancelOrder");

        } else if (action == BottomButtonAction.Refund){
            Statistics.onEvent(getActivity(),"OrderDetail_Refund");
            clickRefundBtn();
            
        } else if (action == BottomButtonAction.GoPay) {

            StatisticsUtils.onClick(1303, roomId, 5, state);
            payAction();
            MobclickAgent.onEvent(getActivity(), "OrderDetail_Pay");

        } else if (action == BottomButtonAction.RepeatOrder) {

            // Without room info the repeat-booking tap does nothing.
            if (orderDetailInfo.getRoomInfo() != null) {

                MobclickAgent.onEvent(getActivity(), "OrderDetail_Renew");
                PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0530-1");
                Intent roomDetailInten = new Intent(getActivity(), RoomDetailActivity.class);
                roomDetailInten.putExtra("room_id", orderDetailInfo.getRoomInfo().getRoomId());
                getActivity().startActivity(roomDetailInten);

            }

        } else if (action == BottomButtonAction.handleCheck) {
            Statistics.onEvent(getActivity(),"Mayi_Orderlist_checkin");
			// Check-in has its own 1000 ms guard. Taps at 5000 ms and 5600 ms open the screen
			// once, and clicktime updates on every tap, even ignored ones.
			long time = System.currentTimeMillis();
			if(time-clicktime > 1000){
				Intent intent = new Intent(getActivity(),SelectCheckinPersonListActivity.class);
				intent.putExtra("orderId", ""+orderDetailInfo.getId());
				intent.putExtra("from", "orderDetail");
				// Started through the activity with request code 8, matching the reload branch in
				// onActivityResult.
				getActivity().startActivityForResult(intent, 8);
			}
            clicktime = time;
        } else if (action == BottomButtonAction.CommentRoom) {// 评价这个房间
            commentAction();

        } else if (action == BottomButtonAction.ReComment) {// 再次评价

            Intent addCommentIntent = new Intent(getActivity(), RoomAddCommentsActivity.class);
            addCommentIntent.putExtra("room_id", orderDetailInfo.getRoomInfo()
                    .getRoomId());
            addCommentIntent.putExtra(BaseConfig.ORDER_ID, orderDetailInfo.getId());
            getActivity().startActivityForResult(addCommentIntent, 5);

        } else if (action == BottomButtonAction.ShareRedEnvelope) {  //分享送红包

            Activity activity = getActivity();
            if (activity != null) {
                // Share-for-red-envelope opens the share link in a web page, request 100; a
                // missing share item makes the tap do nothing.
                SocialShareItemInfo shareInfo = orderDetailInfo.getSocialShareItem();
                if (shareInfo != null) {
                    String title = shareInfo.getShareTitle();
                    String linkUrl = shareInfo.getShareLink();
                    long orderId = orderDetailInfo.getId();

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("extra_title", title);
                    intent.putExtra("extra_url", linkUrl);
                    intent.putExtra("extra_order_id", orderId);
                    getActivity().startActivityForResult(intent, 100);
                }
            }
        } else if (action == BottomButtonAction.ReOrder) { // 重新订单
            reorderAction();
        } else if (action == BottomButtonAction.SearchOtherRooms){
            StatisticsUtils.onPageEnd(1302, roomId, state, startTime, 5);

            searchOtherRooms();

           } else if (action == BottomButtonAction.ReOrder) {// 再次预定。

               reorderAction();
        } else if (action == BottomButtonAction.RefundDetail) {//退款明细
            clickRefundDetailBtn();
        } else if (action == BottomButtonAction.ContactMayi) {
            // Dials the platform service number held by the application.
            String callNumber = MayiApplication.getInstance().serviceTelephone;
            showDialDialog(callNumber);
        } else if (action == BottomButtonAction.PayBalanceOrDeposit) {
            //跳转到支付尾款
            Intent intent = new Intent(getActivity(), OnlinePaymentBalanceActivity.class);
            // Balance and deposit payment happen on a separate screen; request 2 reloads this
            // order when it returns with RESULT_OK.
            intent.putExtra("orderID", orderDetailInfo.getId());
            getActivity().startActivityForResult(intent, 2);
           
        } else if (action == BottomButtonAction.ContactLandlordIM) {// 联系房东私信
            talkToLandlordAction();
		}else if (action == BottomButtonAction.RecommendRoom) {
			onShareAction(orderDetailInfo);
		}
    }

    /**
     * refundBtnState 0 and unknown values hide slot 0, 1 offers refund, and 2 offers refund
     * progress. orderState only changes the label.
     */
    private void setRefundButton0(int refundBtnState ,int orderState){
        switch (refundBtnState){
            case 0:
                setTextBtn0(null, null);
                break;
            case 1://可以退款
                // 签约类型为10的房源特殊处理
                if(orderDetailInfo.getThirdRoomSignType() == 10){
                    // For sign type 10 the refund button appears only in states 3, 5 and 6;
                    // otherwise slot 0 stays hidden.
                    if( orderState == 3 || orderState == 5 || orderState == 6){
                        setTextBtn0("取消订单", BottomButtonAction.Refund);
                    }
                    break;
                }

                // Both labels start the same refund flow; before check-in (state 3) it is labelled
                // as a cancellation.
                if(orderState == 3){
                    setTextBtn0("取消订单", BottomButtonAction.Refund);
                } else {
                    setTextBtn0("退款", BottomButtonAction.Refund);
                }
                break;
            case 2:
                setTextBtn0("退款详情", BottomButtonAction.RefundDetail);
                break;
            default:
                setTextBtn0(null, null);
                break;
        }
    }
	/**
	 * Rebuilds the bottom bar from the order state plus server flags: slots 0 to 2 come from the
	 * state switch and slot 3 from otherPayButtonType. Listeners and widths follow from btns.
	 */
	protected void updateBottomBtn(){
		if(orderDetailInfo != null){
			// A fresh array makes every slot start as null, which is what the setTextBtn methods
			// and setBtnWeight rely on.
			btns = new BottomButtonAction[4];
			orderDetailInfo.getThirdRoomSignType();
			int orderState = orderDetailInfo.getState();
			int otherPayButtonType = orderDetailInfo.getOtherPayButton();
			int refundBtnState = orderDetailInfo.getRefundBtnState();
			int commentButtonType = orderDetailInfo.getCommentButtonType();
			int orderPageButtonType = orderDetailInfo.getOrderPageButtonType();

			// All four are hidden first, so any slot a state case does not set stays hidden.
			setTextBtn0(null,null);
			setTextBtn1(null,null);
			setTextBtn2(null,null);
			setTextBtn3(null,null);

			// Cases follow the OrderState constants. States outside 1 to 17 leave slots 0 to 2
			// hidden.
			switch (orderState) {
			case 1:
				setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn1(null, null);
				setTextBtn2("去支付" ,BottomButtonAction.GoPay);
				break;
			case 2:
				setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn1(null, null);
				setTextBtn2("去支付", BottomButtonAction.GoPay);
				break;
			case 3:
				// State 3 with a check-in step moves renewal to slot 2 and puts check-in in slot
				// 1; without it renewal takes slot 1.
				setRefundButton0(refundBtnState,3);
				if (orderDetailInfo.isShowHandleCheck()) {
					setTextBtn1("办理入住", BottomButtonAction.handleCheck);
					if (orderDetailInfo.isContinueOrderEctive()) {
						setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
					} else {
						setTextBtn2("续订", BottomButtonAction.RepeatOrder);
					}
				} else {
					if (orderDetailInfo.isContinueOrderEctive()) {
						setTextBtn1("续订优惠", BottomButtonAction.RepeatOrder);
					} else {
						setTextBtn1("续订", BottomButtonAction.RepeatOrder);
					}
					setTextBtn2(null, null);
				}
				break;
			case 4:
				setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn1("联系房东", BottomButtonAction.ContactLandlordIM);
				setTextBtn2(null, null);
				break;
			case 5:
				setRefundButton0(refundBtnState, 5);
				if (orderDetailInfo.isContinueOrderEctive()) {
					setTextBtn1("续订优惠", BottomButtonAction.RepeatOrder);
				} else {
					setTextBtn1("续订", BottomButtonAction.RepeatOrder);
				}
				// Any pending balance or deposit payment in state 5 keeps slot 2 empty, so the
				// payment button in slot 3 stands alone on the right.
				if (otherPayButtonType == 0) {
					if (commentButtonType == 0) {
						setTextBtn2(null, null);
					} else if (commentButtonType == 1) {
						setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
					} else if (commentButtonType == 2) {
						setTextBtn2("追加评论", BottomButtonAction.ReComment);
					}
				} else {
					setTextBtn2(null, null);
				}
				break;
			case 6:
				setRefundButton0(refundBtnState,6);
				if(orderDetailInfo.isAddComment()){
					setTextBtn1("追加评论", BottomButtonAction.ReComment);
				}else{
					setTextBtn1(null, null);
				}
				if(orderDetailInfo.isContinueOrderEctive()){
					setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
				}else{
					setTextBtn2("续订", BottomButtonAction.RepeatOrder);
				}
				break;
			case 7:
				setRefundButton0(refundBtnState,7);
				if(commentButtonType != 0){
					if(orderDetailInfo.isContinueOrderEctive()){
						setTextBtn1("续订优惠", BottomButtonAction.RepeatOrder);
					}else{
						setTextBtn1("续订", BottomButtonAction.RepeatOrder);
					}
					setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
				} else {
					setTextBtn1(null, null);
					if(orderDetailInfo.isContinueOrderEctive()){
						setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
					}else{
						setTextBtn2("续订", BottomButtonAction.RepeatOrder);
					}
				}
				break;
			case 8:
				// With no refund available, state 8 puts sharing in slot 0: page type 7 recommends
				// the room, any other type shares a red envelope.
				if (refundBtnState == 0) {
					if(orderPageButtonType == 7){
						setTextBtn0("推荐房源", BottomButtonAction.RecommendRoom);
					}else{
						setTextBtn0("分享红包", BottomButtonAction.ShareRedEnvelope);
					}
				} else {
					setRefundButton0(refundBtnState,8);
				}
				if (orderDetailInfo.isAddComment()) {
					setTextBtn1("追加评论", BottomButtonAction.ReComment);
				} else {
					setTextBtn1(null, null);
				}
				if(orderDetailInfo.isContinueOrderEctive()){
					setTextBtn2("续订优惠", BottomButtonAction.RepeatOrder);
				}else{
					setTextBtn2("续订", BottomButtonAction.RepeatOrder);
				}
				break;
			case 9:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新下单", BottomButtonAction.ReOrder);
				break;
			case 10:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			case 11:
				setRefundButton0(refundBtnState, 11);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			case 12:
				setRefundButton0(refundBtnState, 12);

				if (commentButtonType == 0) {
					setTextBtn1(null, null);
					setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				} else if (commentButtonType == 1) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
				} else if (commentButtonType == 2) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("追加评论", BottomButtonAction.ReComment);
				}
				break;
			case 13:
				setRefundButton0(refundBtnState, 13);
				if (commentButtonType == 0) {
					setTextBtn1(null, null);
					setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				} else if (commentButtonType == 1) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("评价房源", BottomButtonAction.CommentRoom);
				} else if (commentButtonType == 2) {
					setTextBtn1("重新找房", BottomButtonAction.SearchOtherRooms);
					setTextBtn2("追加评论", BottomButtonAction.ReComment);
				}
				break;
			case 14:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			case 15:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新下单", BottomButtonAction.ReOrder);
				break;
			case 16:
				setTextBtn0(null, null);
				if (commentButtonType == 1) {
					setTextBtn1("评价房源", BottomButtonAction.CommentRoom);
				} else {
					setTextBtn1(null, null);
				}
				setTextBtn2("联系蚂蚁", BottomButtonAction.ContactMayi);
				break;
			case 17:
				setTextBtn0(null, null);
				setTextBtn1(null, null);
				setTextBtn2("重新找房", BottomButtonAction.SearchOtherRooms);
				break;
			default:
				break;
			}
			// Slot 3 is set after slot 2 so that its restyling of slot 2 takes effect. Values
			// outside 0 to 3 add nothing, and slot 3 stays hidden from the reset above.
			switch (otherPayButtonType) {
				case 0:
					setTextBtn3(null, null);
					break;
				case 1:
					setTextBtn3("支付余款和押金", BottomButtonAction.PayBalanceOrDeposit);
					break;
				case 2:
					setTextBtn3("支付押金", BottomButtonAction.PayBalanceOrDeposit);
					break;
				case 3:
					setTextBtn3("支付余款", BottomButtonAction.PayBalanceOrDeposit);
					break;
			}
			
			// The listeners read btns at tap time, so they dispatch whatever action the latest
			// rebuild stored.
			if(btns[0] !=null){
				rl_order_detail_bottom0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[0]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			if(btns[1] != null){
				rl_order_detail_bottom1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[1]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			if(btns[2] != null){
				rl_order_detail_bottom2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[2]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			if(btns[3] != null){
				rl_order_detail_bottom3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						OnClickBottomBtn(btns[3]);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			// Widths must be set after every slot is decided, because the weights depend on the
			// final null pattern.
			setBtnWeight();
		}
	}

	/**
	 * Switches a Button between the filled selector look and the plain order-state look.
	 */
	private void showBottomBtnSelector(Button btn, boolean showSelector) {
		if (showSelector) {
			btn.setTextColor(getActivity().getResources().getColor(R.color.TextColorWhite));
			btn.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.common_btn_bg_selector));
		} else {
			btn.setTextColor(getActivity().getResources().getColor(R.color.color_666));
			btn.setBackgroundDrawable(getActivity().getResources().getDrawable(
					R.drawable.bg_state_order));
		}
	}

	/**
	 * Asks the server for refund information before acting. Consumer details mean the money cannot
	 * be returned and a breakdown dialog explains why. Otherwise the presence of refund detail
	 * picks the newer or older refund screen.
	 */
	public void clickRefundBtn(){
		HttpRequest httpReq = MayiRequestFactory.createGetRefundInfoRequest(orderDetailInfo.getId());
		httpReq.setResponseHandler(new ApiResponseHandler(){
			@Override
			public void onStart(){
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// The handler delivers a JSONObject, so the cast holds; for a non-null object the
				// instrumented toString is used.
				JSONObject jsonObject = (JSONObject) content;
				Gson gson = new Gson();
				String json;
				if (!(jsonObject instanceof JSONObject)) {
					json = jsonObject.toString();
				} else {
					json = NBSJSONObjectInstrumentation.toString(jsonObject);
				}
				// The instanceof test holds for this Gson, so parsing goes through the
				// NetworkBench wrapper, which times the call.
				GetRefundInfo getRefundInfo = !(gson instanceof Gson)
						? gson.fromJson(json, GetRefundInfo.class)
						: NBSGsonInstrumentation.fromJson(gson, json, GetRefundInfo.class);
				if (getRefundInfo != null) {
					// Consumer details take priority: when they are present no refund screen
					// opens.
					if (getRefundInfo.getConsumerDetails() != null) {
						showCouldNotRefundDialog(getRefundInfo.getConsumerDetails());
					} else {
						// Codes 10 and 9 both reload this order on RESULT_OK in onActivityResult.
						if (getRefundInfo.getRefundDetail() != null) {
							MobclickAgent.onEvent(getActivity(),"Mayi_OrderDetail_cancelorder");
							Intent intent = new Intent(getActivity(), NewConsultRefundActivity.class);
							intent.putExtra("orderId", orderDetailInfo.getId());
							intent.putExtra("getRefundInfo", getRefundInfo);
							getActivity().startActivityForResult(intent, 10);
						} else {
							Intent intent = new Intent(getActivity(), ConsultRefundActivity.class);
							intent.putExtra("orderId", orderDetailInfo.getId());
							intent.putExtra("getRefundInfo", getRefundInfo);
							getActivity().startActivityForResult(intent, 9);
						}
					}
				}
			}
			@Override
		    public void onFailure(Exception error) {
				super.onFailure(error);
				// Failures show only the exception message as a toast.
				ToastUtils.showToast(MayiApplication.getContext(), error.getMessage());
		    }
			
		});
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}

    /**
     * Fills a prompt with the amounts from consumer details, each price formatted from the server
     * value. The coupon row, the check-in-count group and the tip group appear only when their
     * text is non-empty.
     */
    public void showCouldNotRefundDialog(GetRefundInfo.ConsumerDetails consumerDetails) {
        final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
        dialog.setTitle("提示");
        View rootView = View.inflate(
                getActivity(), R.layout.layout_could_not_refund_dialog, null);
        dialog.setContentView(rootView);
        rootView.findViewById(R.id.rl_room_total_price);
        TextView tv_room_total_price = (TextView) rootView.findViewById(R.id.tv_room_total_price);
        rootView.findViewById(R.id.rl_advanceRatio);
        TextView tv_advanceRatio = (TextView) rootView.findViewById(R.id.tv_advanceRatio);
        rootView.findViewById(R.id.rl_roomPayablePrice);
        TextView tv_roomPayablePrice = (TextView) rootView.findViewById(R.id.tv_roomPayablePrice);
        View rl_coupon = rootView.findViewById(R.id.rl_coupon);
        TextView tv_couponDesc = (TextView) rootView.findViewById(R.id.tv_couponDesc);
        rootView.findViewById(R.id.rl_onlinePay);
        TextView tv_onlinePay = (TextView) rootView.findViewById(R.id.tv_onlinePay);
        ImageView iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
        View rl_checkin_num = rootView.findViewById(R.id.rl_checkin_num);
        TextView tv_checkInNum = (TextView) rootView.findViewById(R.id.tv_checkInNum);
        View rl_roomPriceFormula = rootView.findViewById(R.id.rl_roomPriceFormula);
        TextView tv_roomPriceFormula = (TextView) rootView.findViewById(R.id.tv_roomPriceFormula);
        View ll_tips = rootView.findViewById(R.id.ll_tips);
        TextView tv_could_not_back_tip = (TextView) rootView.findViewById(R.id.tv_could_not_back_tip);

        tv_room_total_price.setText(PriceUtils.toPositivePriceFromFen(consumerDetails.getRoomTotalPrice()));
        tv_advanceRatio.setText(consumerDetails.getAdvanceRatio());
        tv_roomPayablePrice.setText(PriceUtils.toPositivePriceFromFen(consumerDetails.getRoomPayablePrice()));
        // The coupon row is hidden when there is no coupon description.
        if (!TextUtils.isEmpty(consumerDetails.getCouponDesc())) {
            tv_couponDesc.setText(consumerDetails.getCouponDesc());
            rl_coupon.setVisibility(View.VISIBLE);
        } else {
            rl_coupon.setVisibility(View.GONE);
        }

        tv_onlinePay.setText(PriceUtils.toPositivePriceFromFen(consumerDetails.getOnlinePay()));
        // The separator line, the check-in count and the price formula show or hide together,
        // keyed on the check-in count text alone.
        if (!TextUtils.isEmpty(consumerDetails.getCheckInNum())) {
            iv_line.setVisibility(View.VISIBLE);
            rl_checkin_num.setVisibility(View.VISIBLE);
            rl_roomPriceFormula.setVisibility(View.VISIBLE);
            tv_checkInNum.setText(consumerDetails.getCheckInNum());
            tv_roomPriceFormula.setText(consumerDetails.getRoomPriceFormula());
        } else {
            iv_line.setVisibility(View.GONE);
            rl_checkin_num.setVisibility(View.GONE);
            rl_roomPriceFormula.setVisibility(View.GONE);
        }

        // The explanatory tip is shown only when the server sends one.
        if (!TextUtils.isEmpty(consumerDetails.getDesc())) {
            ll_tips.setVisibility(View.VISIBLE);
            tv_could_not_back_tip.setText(consumerDetails.getDesc());
        } else {
            ll_tips.setVisibility(View.GONE);
        }

        dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.showWithCustomLayout();
    }

    /**
     * 点击查看退款按钮
     */
    public void clickRefundDetailBtn() {
        Intent intent = null;
        // State 1 opens the newer refund-detail screen; any other value opens the older one.
        if (orderDetailInfo.getRefundDetailBtnState() == 1){
            intent = new Intent(getActivity(), NewRefundDetailActivity.class);
        }else{
            intent = new Intent(getActivity(), RefundDetailActivity.class);
        }
        intent.putExtra("orderId", orderDetailInfo.getId());
        startActivity(intent);
    }

    /**
     * 支付操作
     */
    protected void payAction() {
        // Payment always starts with a server price check; the pay sheet opens only from that
        // check's success callback.
        checkModifyPrice();
    }

    /**
     * Reached only after the price check succeeds. payAction is reset to 0 so performPayRequest
     * will accept the next choice.
     */
    protected void executePayAction() {
        MobclickAgent.onEvent(getActivity(), "payment_click");
        payAction = 0;
        showPayDialog(shouldSelectPayType());
    }

    /**
     * Builds the payment sheet. A positive online amount offers Alipay, WeChat and, without an
     * invoice fee, bank card; a zero amount offers only coupon payment. Each item calls
     * performPayRequest with its type string.
     */
    private void showPayDialog(boolean isChoosePayType) {
        // Any earlier sheet is dismissed first so only one is on screen.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        payDialog = new CActionSheetDialog(getActivity());
        payDialog.setTitle("选择支付方式");
        // The model is captured when the sheet is built; each item checks it and its info before
        // paying, so a cleared model makes the tap do nothing.
        final OrderDetailModel detailModel = orderDetailModel;
        // Comes from shouldSelectPayType: true when the online amount is above zero.
        if (isChoosePayType) {
            Drawable alipayIcon = getActivity().getResources().getDrawable(
                    R.drawable.alipay_icon);
            payDialog.addSheetItem("支付宝        ",
                    payDialog.getTextColor(), alipayIcon,
                    new CActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(getActivity(), "alipay");
                            if (detailModel == null
                                    || detailModel.getOrderDetailInfo() == null) {
                                return;
                            }
                            // "secure" is the Alipay app flow; handlePaySignResult reads signdata
                            // and sign from the reply.
                            performPayRequest("secure");

                        }
                    });
            Drawable wxIcon = getActivity().getResources().getDrawable(R.drawable.wx_icon);
            payDialog.addSheetItem("微信支付    ",
                    payDialog.getTextColor(), wxIcon,
                    new CActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick() {
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(
                                    getActivity(), null);
                            // WeChat payment is requested only when the WeChat app is installed;
                            // otherwise a toast explains and no request is sent.
                            if (msgApi.isWXAppInstalled()) {
                                performPayRequest("weixin");
                            } else {
                                Toast.makeText(getActivity(), "没有安装微信",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // Bank card is offered only when there is no invoice or its handling fee is exactly
            // 0.0.
            if (orderDetailInfo.getInvoiceObj() == null || (orderDetailInfo.getInvoiceObj() != null && orderDetailInfo.getInvoiceObj().getInvoicePoundage() == 0.0)) {
                Drawable bankIcon = getActivity().getResources().getDrawable(
                        R.drawable.bank_icon);
                payDialog.addSheetItem("银行卡支付", payDialog.getTextColor(), bankIcon, new CActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick() {
                        MobclickAgent.onEvent(getActivity(), "bank_card");
                        if (detailModel == null
                                || detailModel.getOrderDetailInfo() == null) {
                            return;
                        }
                        performPayRequest("wap");
                    }
                });
            }
        } else {
            // With nothing left to pay, the single coupon item sends "zeropay", which completes
            // without any third-party payment.
            Drawable couponIcon = getActivity().getResources()
                    .getDrawable(R.drawable.coupon_icon);
            payDialog.addSheetItem("优惠券支付",
                    payDialog.getTextColor(), couponIcon,
                    new CActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick() {
                            if (detailModel == null
                                    || detailModel.getOrderDetailInfo() == null) {
                                return;
                            }
                            performPayRequest("zeropay");
                        }
                    });
        }
        payDialog.setCancelListener(new CActionSheetDialog.CancelListener() {
            @Override
            public void onCancelListener() {
                MobclickAgent.onEvent(getActivity(), "cancel_payment");
            }
        });
        payDialog.show();
    }

    /**
     * Paired with the registration in onCreateView, so each view lifecycle adds and removes the
     * listener once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MayiApplication.getInstance().getOrderManager().removeOrderListUpdateListener(updateOrderListCompleted);
    }

    /**
     * Unregisters only when onCreate registered, then closes any progress dialog still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() must still return the activity here to unregister.
        if (closeReceiver != null) {
            getActivity().unregisterReceiver(closeReceiver);
        }
        if (progressUtils != null) {
            progressUtils.closeProgress();
        }
    }

    /**
     * Handles results only with RESULT_OK. Most request codes simply clear the cached detail and
     * reload; 666 reports payment, 6 applies a coupon, and 4 continues the masked call after
     * mobile auth.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK
        if (resultCode == -1) {
            // Web payment result: success opens the pay-state screen, and failure shows a toast
            // only when payAction is 0.
            if (requestCode == 666) {
                // For RESULT_OK the web pay screen is expected to return data carrying
                // "payStatus".
                payStatus = data.getBooleanExtra("payStatus", false);
                OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
                orderPayStatesObj.setCurrentOrderId(""
                        + orderDetailInfo.getId());
                orderPayStatesObj.setPayAction(payAction);
                orderPayStatesObj.setContinueOrderTip(orderDetailInfo
                        .getContinueOrderTip());
                orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo
                        .getSubContinueOrderTip());
                // A detached fragment gets no success screen, even when payment succeeded.
                if (payStatus && getActivity() != null) {
                    IntentUtils.showOrderPayStatesActivity(getActivity(),
                            payStatus, orderPayStatesObj);
                } else if (payAction == 0) {
                    ToastUtils.showToast(getActivity(), "支付失败");
                }
            } else if (requestCode == 1
                    || requestCode == 100
                    || requestCode == 2
                    || requestCode == 3
                    || requestCode == 5
                    || requestCode == 7) {
                // Comment, share, balance payment, deposit deduction, follow-up comment and
                // invoice screens all change server-side data, so the detail is cleared and
                // fetched again.
                orderDetailModel.setOrderDetailInfo(null);
                orderDetailModel.loadData();
            } else if (requestCode == 6) {
                // The chooser returns the coupon id ("-1" for none), its amount and type;
                // reChangeCoupon recomputes the totals locally.
                String Ids = data.getStringExtra("couponId");
                double amount = data.getDoubleExtra("amount", 0.0);
                int type = data.getIntExtra("type", 0);
                MLog.s("----------选择优惠券ids--------------" + Ids);
                reChangeCoupon(Ids, type, amount);
            } else if (requestCode == 8) {
                orderDetailModel.setOrderDetailInfo(null);
                orderDetailModel.loadData();
            } else if (requestCode == 9
                    || requestCode == 10) {
                orderDetailModel.setOrderDetailInfo(null);
                orderDetailModel.loadData();
            } else if (requestCode == 4) {
                // Code 4 returns from mobile authentication started by the masked-call button, so
                // the call continues with the now-known number.
                showDialog170Phone();
            }
        }
    }

    /**
     * Recomputes the online total after a coupon change without asking the server. It first
     * removes the old coupon, handling fee and courier fee to get a base, then applies the new
     * coupon and a fee recomputed from the invoice rate. Results are written to the screen and the
     * cached info.
     */
    private void reChangeCoupon(String ids, int type, double amount) {
        double oldTotal = 0;
        double invoicePoundage = 0;//手续费
        double invoiceCourierFees = 0;//运费
        double invoicePoundageScale = 0;//发票的手续费比例
        double amountCanPay = 0;
        double couponDiscount = 0;
        boolean isHaveInvoice = false;//是否有发票
        OnlinePayInfo info = orderDetailInfo.getOnlinePayInfo();
        OrderInvoiceObj invoiceObj = orderDetailInfo.getInvoiceObj();
        if (invoiceObj != null) {
            invoicePoundage = invoiceObj.getInvoicePoundage();
            invoiceCourierFees = invoiceObj.getInvoiceCourierFees();
            invoicePoundageScale = invoiceObj.getInvoicePoundageScale();
            isHaveInvoice = true;
        }

        if (info != null) {
            oldTotal = info.getAmount();//线上支付总额
            amountCanPay = info.getRoomCharge();//可付房费及服务费
            OrderCouponInfo couponInfo = info.getCouponInfo();
            if (couponInfo != null) {
                couponDiscount = couponInfo.getAmount();
            }
            // The base is the online amount plus the old coupon, minus fees only if a handling fee
            // exists. Amount 56500, coupon 5000, fee 2100, courier 1000 gives 58400. With fee 0
            // the courier fee was never added, so 50000 and coupon 5000 give 55000.
            if (invoicePoundage == 0) {
                oldTotal += couponDiscount;
            } else {
                oldTotal = oldTotal + couponDiscount - invoicePoundage - invoiceCourierFees;
            }

            // "-1" means no coupon. The fee becomes room charge times rate, 40000 x 0.06 = 2400,
            // so base 58400 becomes 58400 + 2400 + 1000 = 61800.
            if (ids.equals("-1")) {//不使用优惠券
                setCouponUI(0, 3);
                if (isHaveInvoice) {
                    // A zero fee also drops the courier fee, keeping the rule that courier cost
                    // exists only alongside a handling fee.
                    invoicePoundage = amountCanPay * invoicePoundageScale;
                    if (invoicePoundage == 0) {
                        invoiceCourierFees = 0;
                    }
                    setInvoiceDataAndUI(invoicePoundage);
                }
                oldTotal = oldTotal + invoicePoundage + invoiceCourierFees;
                setOnlinePayAmountUI(oldTotal);
                setCouponData(ids, 0, 3, -1, oldTotal);
            } else {
                // The coupon is capped at the room charge. A 50000 coupon on 40000 uses 40000, the
                // fee becomes 0, courier drops to 0, and base 58400 becomes 18400.
                if (amount > amountCanPay) {
                    amount = amountCanPay;
                }
                if (isHaveInvoice) {
                    // The fee applies only to the room charge left after the coupon: (40000 -
                    // 8000) x 0.06 = 1920.
                    invoicePoundage = (amountCanPay - amount) * invoicePoundageScale;
                    if (invoicePoundage == 0) {
                        invoiceCourierFees = 0;
                    }
                    setInvoiceDataAndUI(invoicePoundage);
                }
                // Base 58400 with an 8000 coupon, fee 1920 and courier 1000 gives 58400 - 8000 +
                // 1920 + 1000 = 53320, which is then shown and cached.
                oldTotal = oldTotal - amount + invoicePoundage + invoiceCourierFees;
                setCouponUI(amount, 2);
                setOnlinePayAmountUI(oldTotal);
                setCouponData(ids, amount, 2, type, oldTotal);
            }
        }
    }

    /**
     * Handles every tappable view in the body. Each early return calls onClickEventExit so the
     * trace engine's enter and exit calls stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped before any switch case runs.
        if (ClickUtils.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_landlord_phone:
                callLandlordAction();
                break;
            case R.id.ll_invoice:
                // An incomplete invoice (state 1) opens the form for request 7, which reloads on
                // return; any other state only shows the invoice.
                if (invoiceState == 1) {
                    Intent intent = new Intent(getActivity(), InvoiceInfoActivity.class);
                    intent.putExtra("orderId", orderDetailInfo.getId());
                    intent.putExtra("isSubmitedOrder", true);
                    startActivityForResult(intent, 7);
                } else {
                    Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                    intent.putExtra("orderId", orderDetailInfo.getId());
                    startActivity(intent);
                }
                break;
            case R.id.rl_deposit:
                // Types 1, 2 and 4 open fixed web pages, and type 3 opens the deduction screen;
                // other values do nothing.
                if (depositType == 1) {
                    String linkUrl = "https://m.shortstay.example/online/deposit/prompt";
                    Intent webIntent = new Intent(getActivity(), WebActivity.class);
                    webIntent.putExtra("extra_url", linkUrl);
                    startActivity(webIntent);

                } else if (depositType == 2) {
                    // H5
                    String linkUrl = "https://m.shortstay.example/online/deposit/introduce/tenant";
                    Intent webIn = new Intent(getActivity(), WebActivity.class);
                    webIn.putExtra("extra_title","线上交押金介绍");
                    webIn.putExtra("extra_url", linkUrl);
                    startActivity(webIn);

                } else if (depositType == 3) {
                    // 查询押金界面
                    Intent deductDepositIntent = new Intent(getActivity(),
                            DeductDepositActivity.class);
                    // Started through the activity with request code 3, a code onActivityResult
                    // reloads on.
                    deductDepositIntent.putExtra("orderId", orderDetailInfo.getId());
                    getActivity().startActivityForResult(deductDepositIntent, 3);
                } else if (depositType==4){
                    String linkUrl = "https://m.shortstay.example/online/deposit/refund";
                    IntentUtils.showWebViewActivity(getActivity(),
                            "", linkUrl);

                }

                break;

            case R.id.rl_checkin_guide:

                // The guide opens its jump link only when one is present.
                if (orderDetailInfo.getGuideObj() != null) {
                    String jumpLink = orderDetailInfo.getGuideObj().getJumpLink();
                    if (!TextUtils.isEmpty(jumpLink)) {
                        IntentUtils.showWebViewActivity(getActivity(), "", jumpLink);
                    }
                }

                break;
            case R.id.room_detail_info_layout:
                StatisticsUtils.onPageEnd(1302, roomId, state, startTime, 3);
                PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0522-1");
                IntentUtils.showDetailActivityWithHistory(getActivity(),
                        String.valueOf(orderFillInfo.getRoomId()), true);
                MobclickAgent.onEvent(getActivity(), "OrderDetail_BrowseRoom");
                break;
            case R.id.tv_order_extra_charge_desc:
                // Uses the same non-empty list check that showed the row. Sign type 10 opens its
                // own extra-cost screen, and the list is wrapped in a GetDetail for both screens.
                if (orderDetailInfo.getListExtraCost() != null && orderDetailInfo.getListExtraCost().size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "OrderDetail_ExtraCost");
                    GetDetail getDetail = new GetDetail();
                    getDetail.setListExtraCost(orderDetailInfo.getListExtraCost());
                    Intent intent = null;
                    if(orderDetailInfo.getThirdRoomSignType() == 10){
                        intent = new Intent(getActivity(), ExtraCostSyveRoActivity.class);
                    }else{
                        intent = new Intent(getActivity(), ExtraChargeActivity.class);
                    }
                    intent.putExtra("room_info", getDetail);
                    intent.putExtra("show_third_explain", true);
                    startActivity(intent);
                }

                break;
            case R.id.ll_center_huanxin_chat:
                // The voice-call entry needs a network connection and a logged-in account, and
                // refuses a call to yourself; each refusal ends the click trace before returning.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToast(getActivity(),R.string.tip_network_unavailable);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "OrderDetail_YY");
                final MayiAccount user = MayiApplication.getInstance().getAccount();

                // Guests are sent to login instead.
                if (user == null) {
                    IntentUtils.showAccountActivity(getActivity());
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (orderDetailInfo != null && orderDetailInfo.getRoomInfo() != null) {

                    final RoomSimpleInfo roomInfo = orderDetailInfo.getRoomInfo();

                    if (roomInfo != null) {
                        // A landlord viewing their own room is blocked from calling themselves.
                        if (roomInfo.getLandlord().getUserId() == user.getUserId()) {
                            ToastUtils.showToast(getActivity(),"不能跟自己语音通话");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    if (roomInfo != null) {
                        // 普通语音通话
                        if ("1".equals(callSwitchType)) {
                            // In mode "1", when the IM client is not connected it logs out, sets a
                            // login listener and logs in again; the call message is sent only from
                            // that listener's success callback. A login failure does nothing.
                            if (!EMClient.getInstance().isConnected()) {
                                HuanXinUtil.getInstance().logoutHuanXin();
                                HuanXinUtil.getInstance().setListener(
                                        new HuanXinUtil.HuanXinManagerListener() {
                                            @Override
                                            public void onHuanXinLogedinSuccess() {
                                                UserSimpleInfo userinfo = new UserSimpleInfo();
                                                userinfo.setUserId(roomInfo.getLandlord().getUserId());
                                                userinfo.setNickName(roomInfo.getLandlord().getNickName());
                                                userinfo.setHeadimageurl(roomInfo.getLandlord().getHeadImageUrl());

                                                MayiHXSDKHelper.getInstance().sendText(roomInfo.getRoomId() + "",
                                                        roomInfo.getLandlord().getUserId() + "", user.getNickName(),
                                                        Utils.loadUserImageUrl(getActivity()));
                                                // Posted to the UI thread because this callback may
                                                // not run on it; onResume enables the button again.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ll_center_huanxin_chat.setEnabled(false);
                                                    }
                                                });

                                                // After the in-app message, a server request with
                                                // registration type "1" tells the landlord about the
                                                // call.
                                                sendCallUserRequest(roomInfo.getRoomId() + "",user.getUserId() + "",
                                                        roomInfo.getLandlord().getUserId() + "", user.getNickName(),
                                                        Utils.loadUserImageUrl(getActivity()),"1");
                                            }

                                            @Override
                                            public void onHuanXinLogedinFailed() {
                                            }
                                        });

                                HuanXinUtil.getInstance().loginHuanXin();

                            } else {
                                UserSimpleInfo userinfo = new UserSimpleInfo();
                                userinfo.setUserId(roomInfo.getLandlord().getUserId());
                                userinfo.setNickName(roomInfo.getLandlord().getNickName());
                                userinfo.setHeadimageurl(roomInfo.getLandlord().getHeadImageUrl());

                                MayiHXSDKHelper.getInstance().sendText(roomInfo.getRoomId() + "",
                                        roomInfo.getLandlord().getUserId() + "", user.getNickName(),
                                        Utils.loadUserImageUrl(getActivity()));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_center_huanxin_chat.setEnabled(false);
                                    }
                                });

                                sendCallUserRequest(roomInfo.getRoomId() + "",user.getUserId() + "",
                                        roomInfo.getLandlord().getUserId() + "", user.getNickName(),
                                        Utils.loadUserImageUrl(getActivity()),"1");
                            }
                        }
                        // 高级语音通话 --- 170拨打电话
                        else if ("2".equals(callSwitchType)) {
                            MobclickAgent.onEvent(getActivity(), "OrderDetail_170Call");

                            // Mode "2" stores the conversation's talk id in the field, because
                            // showDialog170Phone may run only later, after mobile auth.
                            MayiChatSession session = MayiApplication.getInstance().getMayiChatManager()
                                    .getSessionByUserId(roomInfo.getLandlord().getUserId() + "");
                            if (session != null) {
                                talkId= session.getTalkId();
                            }

                            Log.d("0628","talkId="+talkId);

                            // A masked call needs the user's mobile; without it MobileAuthActivity
                            // opens for request 4, and onActivityResult calls showDialog170Phone
                            // when it returns.
                            if (TextUtils.isEmpty(user.getMobile())) {

                                Intent intent= new Intent(getActivity(), MobileAuthActivity.class);
                                getActivity().startActivityForResult(intent, 4);

                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            showDialog170Phone();
                        } else {
                            // Any mode other than "1" or "2" means calling is switched off for
                            // this room.
                            ToastUtils.showToast(getActivity(),"对方已经关闭通话功能");
                        }
                    }
                }

                break;
            case R.id.ll_center_contact_chat:
                talkToLandlordAction();
                break;
            case R.id.rl_insurance_details:

                // The URL comes from the last fill; this row is visible only when that URL was
                // non-empty.
                Intent webInt = new Intent(getActivity(), WebActivity.class);
                webInt.putExtra("extra_url", insuranceDetailUrl);
                if(getActivity() != null) {
                    startActivity(webInt);
                }
                break;

            case R.id.rl_rule:
                showRefundRuleDialog();
                break;
            case R.id.rl_accommodation_insurance: //入住险更多
                Statistics.onEvent(getActivity(), "OrderDetail_CheckInsurant");
                Intent insurance_intent = new Intent(getActivity(), InsuranceDetailActivity.class);
                if(orderDetailInfo != null){
                    // The insurance description array and URL are passed along with the order id
                    // as a string.
                    String[] insuranceIntroducedArray = orderDetailInfo.getInsuranceIntroducedArray();
                    String insuranceIntroducedUrl = orderDetailInfo.getInsuranceIntroducedUrl();
                    insurance_intent.putExtra("insuranceIntroducedArray", insuranceIntroducedArray);
                    insurance_intent.putExtra("insuranceIntroducedUrl", insuranceIntroducedUrl);
                    insurance_intent.putExtra("bookorderid", orderDetailInfo.getId()+"");
                    getActivity().startActivity(insurance_intent);
                }
                break;
            case R.id.ll_smart_lock_info:
                // The lock screen receives the password, validity times and help text and URL from
                // the same info object.
                if (orderDetailInfo.getSmartLockPasswordInfo() != null){
                    Intent intent =new Intent(getActivity() , SmartLockPasswordActivity.class);
                    intent.putExtra("password", orderDetailInfo.getSmartLockPasswordInfo().getPasswordText());
                    intent.putExtra("validTime", orderDetailInfo.getSmartLockPasswordInfo().getStartTime());
                    intent.putExtra("invalidTime" , orderDetailInfo.getSmartLockPasswordInfo().getEndTime());
                    intent.putExtra("passwordHelpText",orderDetailInfo.getSmartLockPasswordInfo().getPasswordHelpText());
                    intent.putExtra("passwordHelpUrl",orderDetailInfo.getSmartLockPasswordInfo().getPasswordHelpUrl());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Copies the detail into the fill object used by booking and date screens. It requires room
     * info to be present. Stored prices become per room: total, online and offline amounts are
     * each divided by the book count.
     */
    public static OrderFillInfo createOrderFillInfoFromDetail(OrderDetailInfo orderDetailInfo) {
        OrderFillInfo orderFillInfo = new OrderFillInfo();
        orderFillInfo.setRoomId(orderDetailInfo.getRoomInfo().getRoomId());
        orderFillInfo.setRoomTitle(orderDetailInfo.getRoomInfo().getTitle());

        orderFillInfo.setCheckinDate(DateUtil.parseDate(orderDetailInfo.getCheckinDate()));
        orderFillInfo.setCheckoutDate(DateUtil.parseDate(orderDetailInfo.getCheckoutDate()));
        // The count is floored at 1 so the divisions below never divide by zero; maximum count
        // equals the booked count.
        orderFillInfo.setBookCount(Math.max(orderDetailInfo.getBookCount(), 1));
        orderFillInfo.setMaxBookCount(orderFillInfo.getBookCount());
        orderFillInfo.setTenantName(orderDetailInfo.getTenantName());
        orderFillInfo.setTenantMobile(orderDetailInfo.getTenantMobile());
        orderFillInfo.setAreaCode(orderDetailInfo.getAreaCode());
        orderFillInfo.setCheckInNum(orderDetailInfo.getCheckInNum());
        orderFillInfo.setRentType(orderDetailInfo.getRoomInfo().getLeaseTypeName());
        orderFillInfo.setPayReturn(orderDetailInfo.getPayReturn());
        orderFillInfo.setDeposit(orderDetailInfo.getDeposit());
        orderFillInfo.setDepositflag(orderDetailInfo.getDepositflag());
        orderFillInfo.setOrderForOther(false);
        OrderPriceDetail priceDetail = new OrderPriceDetail();
        priceDetail.setTotalPrice(orderDetailInfo.getTotalPrice());
        priceDetail.setOnlinePay(orderDetailInfo.getOnlinePay());
        priceDetail.setOfflinePay(orderDetailInfo.getOfflinePay());
        priceDetail.setDayPrices(orderDetailInfo.getPriceItems());
        // The used coupon and its amount are copied only when online-pay info carries one.
        OnlinePayInfo payInfo = orderDetailInfo.getOnlinePayInfo();
        if (payInfo != null) {
            OrderCouponInfo usedCoupon = payInfo.getCouponInfo();
            if (usedCoupon != null) {
                priceDetail.setUsedCoupon(usedCoupon);
                priceDetail.setCouponPrice(usedCoupon.getAmount());
            }
        }
        long price;
        // Integer division per room truncates: total 10001 over 2 rooms stores 5000.
        price = priceDetail.getTotalPrice() / orderFillInfo.getBookCount();
        long useCouponPrice = priceDetail.getOnlinePay() / orderFillInfo.getBookCount();
        long offlinePrice = priceDetail.getOfflinePay() / orderFillInfo.getBookCount();
        priceDetail.setTotalPrice(price);
        priceDetail.setOnlinePay(useCouponPrice);
        priceDetail.setOfflinePay(offlinePrice);
        orderFillInfo.setPriceDetail(priceDetail);
        orderFillInfo.setListCheckinPerson(orderDetailInfo.getListCheckinPerson());
        return orderFillInfo;
    }

    /**
     * Returns true only for a positive online amount; missing info counts as 0, which offers
     * coupon payment instead.
     */
    private boolean shouldSelectPayType() {
        double actualDelivery = 0.0;
        if(orderDetailInfo != null){
            OnlinePayInfo onlinePayInfo = orderDetailInfo.getOnlinePayInfo();
            if(onlinePayInfo != null){
                actualDelivery = onlinePayInfo.getAmount();
            }
        }
        return actualDelivery > 0.00;
    }

    /**
     * Asks the server to sign a payment of the given type, remembering the type for
     * handlePaySignResult. A progress dialog covers the request.
     */
    private void performPayRequest(String payType) {
        currentPayType = payType;
        // Sends only while payAction is 0.
        if (orderDetailModel != null && payAction == 0) {
            OrderDetailInfo orderDetailInfo = orderDetailModel.getOrderDetailInfo();
            if (orderDetailInfo != null) {
                HttpRequest pRequest = OrderRequestFactory
                        .createPayRequest(orderDetailInfo, payType);
                pRequest.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens on start and closes on both success and
                        // failure.
                        if (progressUtils != null) {
                            progressUtils.showProgress("");
                        }
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        if (progressUtils != null) {
                            progressUtils.closeProgress();
                        }
                        JSONObject jsonObject = (JSONObject) content;
                        handlePaySignResult(jsonObject);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (progressUtils != null) {
                            progressUtils.closeProgress();
                        }
                        if (e instanceof ApiErrorException) {
                            ApiErrorException apiErrorException = (ApiErrorException) e;
                            int errCode = apiErrorException.getErrorCode();
                            // An invalid coupon or an order no longer awaiting payment shows an
                            // alert that reloads the order when confirmed; other API errors toast
                            // and reload at once. Non-API failures only close the progress dialog.
                            if (errCode == ApiErrorException.ApiErrorType.ORDER_COUPON_UNVALID.getCode()) {
                                // 优惠优惠券掉过期等原因不可用
                                // 由于优惠券无效，此单不能支付，是否取消订单，重新下单？
                                alertCouponUsed(e);

                            } else if(errCode == ApiErrorException.ApiErrorType.ORDER_NOTWAITPAY_ERROR.getCode()){
                                alertCouponUsed(e);

                            } else {
                                ToastUtils.showToast(getActivity(),e.getMessage());
                                // 刷新当前订单
                                orderDetailModel.loadData();
                            }
                        }
                    }
                });

                pRequest.start(MayiApplication.getInstance().getHttpEngine());

            }
        }
    }

	/**
	 * 检查房源是否涨价
	 */
	public void checkModifyPrice(){

		// A missing model or missing info makes payment do nothing.
		OrderDetailModel model = orderDetailModel;
		if(model == null)return;

		OrderDetailInfo info = model.getOrderDetailInfo();
		if(info == null) return;

		HttpRequest request = OrderRequestFactory.createCheckModifyPrice(info.getId());
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if(progressUtils != null){
					progressUtils.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(progressUtils != null){
					progressUtils.closeProgress();
				}
				// Success means the price is unchanged, so the pay sheet opens.
				executePayAction();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				MLog.printStackTrace(error);

				if(progressUtils != null){
					progressUtils.closeProgress();
				}

				if (error instanceof ApiErrorException) {
					ApiErrorException apiError = (ApiErrorException) error;

					int errorCode = apiError.getErrorCode();
					// A price-change error shows the server message and then reloads the order;
					// other API errors just toast.
					if (errorCode == ApiErrorException.ApiErrorType.ORDER_PAY_ERROR_PRICE_CHANGES.getCode()) {    // 订单价格有变化，需要重新刷新
						String message = apiError.getServerReturnsErrorMessage();
						orderPriceChangesTips(message);
					} else {
						ToastUtils.showToast(OrderDetailFragment.this.getActivity(),
								error.getMessage());
					}
				}
			}
		});

		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 房源有价格改变重新刷新订单
	 */
	protected void orderPriceChangesTips(String message) {

		// A pay sheet still open would offer the old price, so it is closed first.
		if( payDialog != null ){
			payDialog.dismiss();
			payDialog=null;
		}

		int umberHighlightColor = Color.parseColor("#22bb62");

		// Numbers in the server message are colored green so the new amount stands out.
		SpannableString sContent = StringUtil.getNumberHighlight(message, umberHighlightColor);

		CActionPromptDialog authorityDiaog = new CActionPromptDialog(getActivity());
		authorityDiaog.setTitle(getActivity().getString(R.string.app_tip));
		authorityDiaog.setContent(sContent);
		authorityDiaog.setActionButton("我知道了",
				new CActionPromptDialog.CActionListener() {
					@Override
					public void onAction() {
						//获取最新的订单信息
						reRefreshOrder();
					}

				});
		authorityDiaog.showTip();
	}

	/**
	 * The order is reloaded only when the user confirms, so the page shows the state that made
	 * payment fail.
	 */
	private void alertCouponUsed(Exception e) {
		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("提交失败").setMessage(e.getMessage()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				orderDetailModel.loadData();
			}
		}).create();
		dialog.show();
	}

	/**
	 * Reads the signed reply according to the remembered type: Alipay app signature, Alipay web
	 * URL, WeChat request fields, or nothing for a zero payment. It requires currentPayType to be
	 * set.
	 */
	private void handlePaySignResult(JSONObject json) {
		if (currentPayType.equalsIgnoreCase("secure")) { // 支付宝支付

			// signdata and sign are joined into the Alipay order string by payWithAliApp.
			String signData = json.optString("signdata");
			String sign = json.optString("sign");
			payWithAliApp(signData, sign);

		} else if (currentPayType.equalsIgnoreCase("wap")) {// 支付宝网页支付

			// Bank card (wap) pays inside a web page at the returned redirect URL.
			String payUrl = json.optString("redirectUrl");
			payWithAliWeb(payUrl);

		} else if (currentPayType.equalsIgnoreCase("weixin")) {

			// 微信支付
			String prepay_id 	= json.optString("prepay_id");
			String timeStamp 	= json.optString("timeStamp");
			String nonce_str 	= json.optString("nonce_str");
			String appid 		= json.optString("appid");
			String mch_id 		= json.optString("mch_id");
			String sign 		= json.optString("sign");
			// The six WeChat fields are passed straight into the PayReq built by payWithWeixin.
			payWithWeixin(prepay_id, timeStamp, nonce_str, sign, appid, mch_id);

		} else if (currentPayType.equalsIgnoreCase("zeropay")) {

			// 无需支付
			ToastUtils.showToast(getActivity(), "支付成功");
			// No third party is involved: success is shown at once and the shared order list is
			// told to refresh.
			MayiApplication.getInstance().getOrderManager().updateOrderList();

			// With detail info the pay-state screen opens at once.
			if (orderDetailInfo != null) {
				OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();

				orderPayStatesObj.setCurrentOrderId(orderDetailInfo.getId()	+ "");
				orderPayStatesObj.setPayAction(payAction);
				orderPayStatesObj.setContinueOrderTip(orderDetailInfo.getContinueOrderTip());
				orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo.getSubContinueOrderTip());

				if (getActivity()!= null) {
					IntentUtils.showOrderPayStatesActivity(getActivity(), true, orderPayStatesObj);
				}
			} else {
				OrderDetailModel detailModel = orderDetailModel;
				// 标记为已支付后刷新页面，无页面时重新加载订单详情
				OrderDetailInfo orderInfo = detailModel.getOrderDetailInfo();
				// Without the fragment's info the model is marked with page type 2 and shown again
				// through the activity, or reloaded when there is no activity.
				orderInfo.setOrderPageButtonType(2);
				detailModel.setOrderDetailInfo(orderInfo);

				OrderDetailActivity activity = (OrderDetailActivity) getActivity();
				if (activity != null) {
					activity.showFragment(detailModel);
				} else {
					detailModel.setOrderDetailInfo(null);
					detailModel.loadData();
				}
			}
		}
	}


	/**
	 * Reloads through a new model built from the current order id with the pay flag cleared, so
	 * the page is refetched as unpaid; the current model must still hold detail info.
	 */
	public void reRefreshOrder(){
		OrderDetailModel detailModel = new OrderDetailModel(orderDetailModel.getOrderDetailInfo().getId());
		detailModel.setOrderDetailInfo(null);
		detailModel.setPaySuccess(false);
		detailModel.loadDataBehindNoPay(getActivity());
	}

	/**
	 * PayTask.pay returns only when the Alipay flow ends, so it runs on a new thread; the result
	 * string is posted to payHandler as what 10.
	 */
	private void payWithAliApp(final String signData, String sign) {
		// Builds the order string as signData&sign="<sign>"&sign_type="RSA": signData a=1 with
		// sign xyz gives a=1&sign="xyz"&sign_type="RSA".
		final String payInfo = signData + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(getActivity());
				// 调用支付接口，并获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = 10;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		// A new thread per payment; the handler, not this thread, touches the UI.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Opens the pay URL in WebActivity marked as a payment and waits for request 666. The flag set
	 * last makes onResume reload the order as well.
	 */
	private void payWithAliWeb(String payUrl) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("extra_title", "支付订单");
        intent.putExtra("extra_url", payUrl);
        intent.putExtra("isPay", true);
        intent.putExtra("payAction", payAction);
        OrderDetailModel detailModel = orderDetailModel;
        intent.putExtra("extra_order_id", detailModel.getOrderDetailInfo().getId());
        getActivity().startActivityForResult(intent, 666);
        // Also covers a return without RESULT_OK, which onActivityResult ignores.
        shouldRefreshOrderState = true;
	}

	/**
	 * Sends a WeChat pay request. The result arrives outside this fragment, so the pay-state
	 * details are stored first through IntentUtils and the app id through the application for that
	 * later handler.
	 */
	private void payWithWeixin(String prepay_id, String timeStamp, String nonce_str, String sign, String appid, String mch_id) {
		System.out.println("weixin:prepay_id=" + prepay_id);
        if (orderDetailInfo != null) {
            OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
            
            orderPayStatesObj.setCurrentOrderId(orderDetailInfo.getId() + "");
            orderPayStatesObj.setPayAction(payAction);
            orderPayStatesObj.setContinueOrderTip(orderDetailInfo.getContinueOrderTip());
            orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo.getSubContinueOrderTip());
            // Stored before sending so the WeChat result handler can show the pay-state screen for
            // this order.
            IntentUtils.setPayActionParam(orderPayStatesObj);
		}
		// The app id is remembered globally alongside the request.
		MayiApplication.getInstance().setPayWithWeixinId(appid);
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = mch_id;
		req.prepayId = prepay_id;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonce_str;
		req.timeStamp = timeStamp;
		req.sign = sign;
		// 将该app注册到微信
		boolean registerResult = msgApi.registerApp(appid);
		// The app is registered with its id before the request is sent; both results are only
		// printed.
		boolean sendResult = msgApi.sendReq(req);

		System.out.println("weixin:registerApp="+registerResult);
		System.out.println("weixin:sendReq="+sendResult);
		// The WeChat result does not come back to this fragment, so the next onResume reloads the
		// order.
		shouldRefreshOrderState = true;
	}

	/**
	 * Stores the quick-order id, landlord response id and room number together.
	 */
	public void setQuickId(int qId, int landlordRespondId, String roomNum) {
		this.quickOrderId = qId;
		this.landlordRespondId = landlordRespondId;
		this.roomNum = roomNum;
	}

	/**
	 * Opens the comment screen for request 1, which reloads on return.
	 */
	protected void commentAction() {
		OrderDetailInfo orderInfo = orderDetailModel.getOrderDetailInfo();
		Intent i = new Intent(getActivity(), CommentOrderActivity.class);
		i.putExtra("order_id", orderInfo.getId());
		getActivity().startActivityForResult(i, 1);

	}

	/**
	 * Books the same room again. A past check-in date is replaced by the app's default check-in
	 * and check-out dates, but a future stay keeps its own dates.
	 */
	protected void reorderAction() {

		OrderDetailInfo orderInfo = orderDetailInfo;
		Date checkinDate = DateUtil.parseDate(orderInfo.getCheckinDate());
		Date checkoutDate = DateUtil.parseDate(orderInfo.getCheckoutDate());

		// 如果旧的入住时间是过去，则使用默认的入住和离店日期
		if (DateUtil.compareDate(checkinDate, new Date()) < 0) {
			checkinDate = AppUtil.getDefaultCheckinDate();
			checkoutDate = AppUtil.getDefaultCheckoutDate();
		}

		// 跳转到订单提交页面
		Intent data = new Intent(getActivity(), OrderSubmitActivity.class);
		data.putExtra("room_id", orderInfo.getRoomInfo().getRoomId());
		data.putExtra("room_title", orderInfo.getRoomInfo().getTitle());
		data.putExtra("checkin_date", checkinDate);
		data.putExtra("checkout_date", checkoutDate);
		data.putExtra("roomSampleInfo", roomSimpleInfo);
		data.putExtra("orderDetailInfo", orderDetailInfo);

		// CLEAR_TOP reuses an existing submit screen in the task instead of stacking a new one.
		data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		getActivity().startActivity(data);
	}

	/**
	 * Starts a new search in the order's city. Shared filters are reset, then the city id, pinyin
	 * and name are set before the list opens; with no filter manager nothing happens.
	 */
	protected void searchOtherRooms() {

		// 清空当前搜索条件
		FilterManager filterManager = MayiApplication.getInstance().getFilterManager();

		if (filterManager != null) {
			clearFilter(filterManager);

			// 城市切换
			OrderDetailInfo orderInfo = orderDetailInfo;

			// The city id comes from the room and is set even when no pinyin exists.
			int cityId = orderInfo.getRoomInfo().getCityId();
			filterManager.getSearchFilter().setCityId(cityId);

			// 有城市拼音时，还需要设置拼音
			String cityPinyin = orderInfo.getRoomInfo().getCityPinyin();

			if(!TextUtils.isEmpty(cityPinyin)){

				filterManager.getSearchFilter().setCityPinyin(cityPinyin);

				City city = filterManager.getStore().getCityByPinyin(cityPinyin);

				// The city is first looked up in the store, then through the manager's valid-city
				// lookup.
				if (city == null){
					city = filterManager.getValidCityByPinyin(cityPinyin);
				}

				// The last city is set even when both lookups return null, which clears it.
				filterManager.setLastCity(city);
				if(city != null){
					filterManager.getSearchFilter().setCityName(city.getCityName());
				}
			}

			Intent intent = new Intent(getActivity(), NewSearchRoomListActivity.class);

			intent.putExtra("cityId", cityId + "");
			intent.putExtra("cityPinyin", cityPinyin);
			// The name extra is added only when a last city exists.
			if(filterManager.getLastCity() != null){
				intent.putExtra("cityName", filterManager.getLastCity().getCityName());
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Resets the shared search filter to defaults so the new search carries nothing from earlier
	 * searches: keyword, district, street, coordinates, station, guests, beds, types, sort,
	 * special filters, price and suggestion.
	 */
	private void clearFilter(FilterManager filterManager) {
		filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setKeyword("");
		filterManager.getSearchFilter().setDistrictId(-1);
		filterManager.getSearchFilter().setDistrictPinYin("");
		filterManager.getSearchFilter().setStreetId(-1);
		filterManager.getSearchFilter().setLatitude(-1);
		filterManager.getSearchFilter().setLongitude(0);
		filterManager.getSearchFilter().setStationId(0);
		filterManager.getSearchFilter().setKeywordLatitude(0);
		filterManager.getSearchFilter().setKeywordLongitude(0);
		// Distance is set twice in this method; this later call leaves it at the 5000 range.
		filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
		filterManager.getSearchFilter().setHotmarkId(-1);
		filterManager.getSearchFilter().setGuestNum(0);
		filterManager.getSearchFilter().setBedNum(0);
		filterManager.getSearchFilter().setChosenType("0");
		filterManager.getSearchFilter().setOtherType("0");
		filterManager.getSearchFilter().setUserKeyword("");
		filterManager.getSearchFilter().setKeywordGroupType(-1);
		filterManager.getSearchFilter().setServerKeyword("");
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);

		filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());

		filterManager.getSearchFilter().setSpecialType("");
		filterManager.getSearchFilter().setSpecialAmbience("");
		filterManager.getSearchFilter().setTripGoal("");
		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);

		// The remembered location is cleared too, so the search does not centre on an old
		// position.
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);

	}

	/**
	 * Opens map navigation to the room's coordinates and address; it runs only from the address
	 * row, which gets this listener only for rooms that are not overseas.
	 */
	protected void navigateAction() {

		RoomSimpleInfo roomInfo = roomSimpleInfo;

		MayiApplication.getInstance().getBmapLocationManager()
				.showBaiduMap(getActivity(), roomInfo.getLatitude(), roomInfo.getLongitude(), roomInfo.getDisplayAddress());

	}

    /**
     * Shares the order's share item. Title, link and content must all be non-empty. The dialog and
     * share model are built on the first call and reused afterwards.
     */
    public void onShareAction(OrderDetailInfo orderInfo) {

		if (orderInfo != null) {
			SocialShareItemInfo shareInfo = orderInfo.getSocialShareItem();

			if (shareInfo != null) {
				// 记录下订单号
				orderId = orderInfo.getId();

				String shareImg 		= AppUtil.getRealUrl(shareInfo.getShareIcon(), 100, 100);
				String shareTitle 		= shareInfo.getShareTitle();
				String shareLink 		= shareInfo.getShareLink();
				String shareContent 	= shareInfo.getShareContent();


				// Any empty title, link or content stops the share; the icon alone may be empty.
				if (!TextUtils.isEmpty(shareTitle) 		&&
					!TextUtils.isEmpty(shareLink)		&&
					!TextUtils.isEmpty(shareContent)) {

					// The dialog and its share model are built on the first call only; later calls
					// reuse both.
					if (shareDialog == null) {
						shareDialog = new ShareDialog(getActivity());
						shareDialog.setTitle("推荐房源");

                        final ShareModel shareModel = MayiApplication.getInstance().getShareManager().shareContent(getActivity(),shareTitle,shareContent,shareLink,shareImg,"");
                        final NewShareUtils shareUtils = new NewShareUtils(getActivity());
						shareDialog.setItemListener(new ShareDialog.OnItemClickListener() {
							@Override
							public void onClick(int position) {
								// Positions 1 to 4 map to WeChat friend, WeChat moments, QQ and
								// Sina; Sina is used only when its app is installed.
								if (position == 1) {
									// 分享到微信好友
                                    shareUtils.share(SHARE_MEDIA.WEIXIN,shareModel,iShareCallback);
								} else if (position == 2) {
									// 分享到朋友圈
                                    shareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE,shareModel,iShareCallback);
								} else if (position == 3) {
									// 分享给QQ好友
                                    shareUtils.share(SHARE_MEDIA.QQ,shareModel,iShareCallback);
								} else if (position == 4) {
									if (shareUtils.isSinaInstalled()) {
										shareUtils.share(SHARE_MEDIA.SINA,shareModel,iShareCallback);
									} else {
										ToastUtils.showShortToast(getActivity(), "您还未安装此应用");
									}
								}
							}
						});
					}
					shareDialog.show();

					if (getActivity() != null) {
					}
				}
			}
		}
	}

	/**
	 * Dials the landlord's mobile, or shows a toast when there is none. It requires room info to
	 * be present.
	 */
	protected void callLandlordAction() {

		OrderDetailInfo orderInfo = orderDetailInfo;
		LandlordInfo landlord = orderInfo.getRoomInfo().getLandlord();

		if (landlord != null && !TextUtils.isEmpty(landlord.getMobile()) ) {
			String tel = landlord.getMobile();
			// 国外房源：去掉首位字符和空格
			if (orderInfo.getRoomInfo() != null && orderInfo.getRoomInfo().isOverseasRooms()){
				// For overseas rooms the first character and all spaces are dropped: "+44 20"
				// becomes "4420".
				String subTel = tel.substring(1,tel.length());
				subTel = subTel.replace(" ","");
				IntentUtilsLandlord.showDialActivity(getActivity(), subTel);
			}else {
				IntentUtilsLandlord.showDialActivity(getActivity(), tel);
			}

		} else {
			ToastUtils.showToast(getActivity(), "房东电话号码不存在");
		}
	}


	/** 操作取消订单 */
	protected void preCancelOrderAction() {
		if (orderDetailInfo == null) {
			cancelOrderAction();
		}else {
			cancelOrderAction();
		}
	}

	/**
	 * 取消订单前的扣款提醒
	 */
	protected void showRefundDialog(){
		// Warns that cancelling may incur a deduction. Continuing opens the cancel flow, and the
		// second button opens the refund rules.
		CActionAlertDialog refundDialog = new CActionAlertDialog(getActivity());
		refundDialog.setTitle("提醒");
		refundDialog.setContent("若取消订单,我们将按照房东的交易规则扣除部分款项,是否取消?");
		refundDialog.setActionButton("继续取消", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				cancelOrderAction();
			}
		});
		refundDialog.setCancelButton("查看交易规则", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {

				showRefundRuleDialog();

			}
		});
		refundDialog.show();
	}

	/** 取消订单 */
	protected void cancelOrderAction() {
		// Shows the cancel-reason dialog. Choosing a reason sets reasonId, and confirming sends
		// the cancel request with it.
		if (orderDetailModel == null || orderDetailModel.getOrderDetailInfo()==null || getActivity()==null) {

			return;
		}
		StatisticsUtils.onClick(1303,roomId,4,state);

		// Display order and ids differ: the duplicate-order reason is sixth in the list but sends
		// id 6, while the last entry sends 5.
		List<String> list=new ArrayList<String>();
		list.add("房东说没房了");
		list.add("房东涨价");
		list.add("房东一直不回复消息");
		list.add("行程改变");
		list.add("网上支付不成功");
		list .add("重复下单");
		list.add("其他");
		final CActionAlertDialog	dialog = new CActionAlertDialog(getActivity());
		dialog.setTitle("取消订单原因");
		dialog.setReasonList(list);
		dialog.setListViewItem(new CActionAlertDialog.CListViewItemListener() {

			@Override
			public void onItemClick(String reason, int position) {
				// Ids follow the reason text, not the list position.
				if(reason.equals("房东说没房了")){
					reasonId=0;
				}else if(reason.equals("房东涨价")){
					reasonId=1;
				}else if(reason.equals("房东一直不回复消息")){
					reasonId=2;
				}else if(reason.equals("行程改变")){
					reasonId=3;
				}else if(reason.equals("网上支付不成功")){
					reasonId=4;
				}else if(reason.equals("其他")){
					reasonId=5;
				}else if(reason.equals("重复下单")){
					reasonId=6;
				}
				Log.d("0509", "点击第"+position+"个    reason"+reason+"    reasonId="+reasonId);
			}
		});

		dialog.setActionButton("取消订单", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (orderDetailModel != null && orderDetailModel.getOrderDetailInfo()!=null){
					params.put("id",  orderDetailModel.getOrderDetailInfo().getId());
					// reasonId is read when confirmed, so it reflects the last row tapped in any
					// cancel dialog, or -1 if none was ever tapped.
					performCancelOrderRequest(reasonId);
				}

			}
		});

		dialog.setCancelButton("关闭", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
			}
		});


		dialog.showCancelOrderTip();

	}

	/**
	 * 取消订单 HttpRequest
	 */
	private void performCancelOrderRequest(int reasonId) {
		// Sends the cancel request with the reason id. Success and failure both clear the cached
		// detail and reload, so the page shows the server's current state either way.
		HttpRequest request = OrderRequestFactory.createCancelOrderRequest(orderDetailModel.getOrderDetailInfo().getId(),reasonId); 
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Creates the progress helper when the view was never built.
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(getActivity());
				}
				if (progressUtils != null) {
					progressUtils.showProgress("正在取消...");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				Log.i("0901","取消订单成功");
				// The shared order list is told first, then this page reloads as unpaid.
				MayiApplication.getInstance().getOrderManager().updateOrderList();   	// 通知订单列表，更新类型	
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.setPaySuccess(false);
				orderDetailModel.loadData();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();
				// The page reloads even on failure, and API errors then show the server's message.
				orderDetailModel.setOrderDetailInfo(null);
				orderDetailModel.setPaySuccess(false);
				orderDetailModel.loadData();
				if (error instanceof ApiErrorException) {
					ApiErrorException apiError = (ApiErrorException) error;
					ToastUtils.showToast(getActivity(), apiError.getServerReturnsErrorMessage());
				}
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	/**
	 * 拨打客服电话
	 */
	protected void showDialDialog(final String callNumber){
		// The sheet is built once; later calls reuse it and the number captured at first creation.
		if (callDialog==null) {
			callDialog = new CActionSheetDialog(
					getActivity());
			callDialog.setTitle("拨打客服电话");
			callDialog.addSheetItem(MayiApplication.getInstance().serviceTelephone,
					callDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick() {
					IntentUtils.showDialActivity(getActivity(),callNumber);
				}
			});
		}
		callDialog.show();
	}

	/**
	 * 退款规则
	 */
	public void showRefundRuleDialog(){
		// Opens the room's refund and deposit rules built from this order. Both order and room
		// info are required, otherwise the tap does nothing.
		if (orderDetailInfo != null && roomSimpleInfo != null) {
			double advance = orderDetailInfo.getAdvanceRatio();
			// The advance ratio is passed as a percentage string in the deposit field.
			String deposite = PriceUtils.toPercentage(advance);
			boolean refund = roomSimpleInfo.isRefund();
			int signType=orderDetailInfo.getThirdRoomSignType();
			int refundDay = orderDetailInfo.getRefundDay();
			boolean overseasRooms = roomSimpleInfo.isOverseasRooms();

			Intent intent = new Intent(getActivity(), RoomOtherDetailActivity.class);
			GetDetail d = new GetDetail();
			d.setRefundPolicyDesc(orderDetailInfo.getRefundPolicyDesc());
			d.setRefundPolicyTitle(orderDetailInfo.getRefundPolicyTitle());
			d.setRefundPolicyType(orderDetailInfo.getRefundPolicyType());
			d.setRefundPolicyTime(orderDetailInfo.getRefundPolicyTime());
			d.setCheckoutTime(orderDetailInfo.getCheckoutTime());
			d.setReceiveDepositType(orderDetailInfo.getReceiveDepositType());
			d.setRefundPolicyCheckoutTime(orderDetailInfo.getRefundPolicyCheckoutTime());
			d.setThirdRoomSignType(signType);
			d.setDeposit(deposite);
			d.setRefund(refund);
			d.setRefundDay(refundDay);
			d.setIsOverseasRooms(overseasRooms);
			intent.putExtra("room_info", d);
			// from_click value 4 marks the rule screen as opened from the order detail.
			intent.putExtra("from_click",4);
			intent.putExtra("checkin", DateUtil.getDateF(orderDetailInfo.getCheckinDate()));
			intent.putExtra("checkout", DateUtil.getDateF(orderDetailInfo.getCheckoutDate()));
			getActivity().startActivity(intent);
			PageStatisticsUtils.onUmengEvent(getActivity(),"CO-0103-1");
		}
	}
	/**
	 * 通知对方用户有来电
	 * @param roomId :房源id
	 * @param curId: 当前用户id
	 * @param otheId：对方用户id
	 * @param curName：当前用户名
	 * @param curHeadUrl：当前用户头像
	 * @param regType：注册类型
	 */

	public void sendCallUserRequest(String roomId,String curId,String otheId,String curName,String curHeadUrl,String regType) {
		// Tells the server to alert the other user of a call. The handler only calls its parent
		// methods, so success and failure change nothing on this page.
		HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(roomId,curId,otheId,curName,curHeadUrl,regType);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

		});

		// Submitted directly to the HTTP engine instead of through request.start.
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	/**
	 * Same re-fetch as the pull-down listener set in onCreateView.
	 */
	@Override
	public void onRefresh() {
		createRequest(orderDetailModel.getOrderId(),orderDetailModel.isPaySuccess());
	}

	@Override
	public void onLoadMore() {
	}
	/**
	 * Fetches the order by id and pay flag. Success and failure both end the pull-to-refresh
	 * animation; on success the page is redrawn from the parsed reply.
	 */
	private void createRequest(final long orderId,final boolean isPaySuccess){
		HttpRequest request = OrderRequestFactory.createOrderDetailRequest(orderId,isPaySuccess);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				parseResponseData(content.toString());
				// Called after the redraw so the spinner stays until the new data is shown.
				refreshScrollview.onRefreshComplete();
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				refreshScrollview.onRefreshComplete();
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * Parses the reply into a new OrderDetailInfo and redraws through fillModel with a new model,
	 * which also replaces orderDetailModel.
	 */
	protected void parseResponseData(String result) {
		try {
			Gson gson = new Gson();
			// The instanceof test holds for this Gson, so parsing goes through the NetworkBench
			// wrapper.
			orderDetailInfo = !(gson instanceof Gson) ? gson.fromJson(result, OrderDetailInfo.class)
					: NBSGsonInstrumentation.fromJson(gson, result, OrderDetailInfo.class);
			OrderDetailModel detailModel=new OrderDetailModel(orderDetailInfo.getId());
			detailModel.setOrderDetailInfo(orderDetailInfo);
			// Only malformed JSON is caught; it is printed and the page keeps its old data.
			fillModel(detailModel);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拨打对方电话，休息时间段先弹框提醒
	 */
	private void showDialog170Phone() {
		// Places a masked phone call to the landlord. During rest hours a prompt asks the user to
		// check first. User type 1 opens the virtual-number screen; other types open the
		// landlord-side call screen.
		StatisticsUtils.onClick(1303, roomId, 2, state);
		// 点击电话 先判断是 作息时间段  弹框
		if (NewMessageUtils.isTime()) {
			// During rest hours both user types get a confirm dialog whose cancel button places
			// the call.
			if (MayiApplication.getInstance().getUserType() == 1) {//短租
				Log.i("devtrace", "orderdetailfragment   谈对话框  短租="+MayiApplication.getInstance().getUserType());
				final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(getActivity());
				cActionAlertDialog.setTitle("");
				cActionAlertDialog.setContent("现在是休息时间，请先确认房东方便接电话再去拨打。\n");
				cActionAlertDialog.setActionButton("先去确认", new CActionAlertDialog.CActionListener() {

					@Override
					public void onAction() {
						cActionAlertDialog.dismiss();
					}
				});
				// The talk id is fixed when the dialog is built; a later change to the field does
				// not reach this call.
				final long finalTalkId = talkId;
				Log.d("0628","finalTalkId="+finalTalkId);
				cActionAlertDialog.setCancelButton("继续拨打", new CActionAlertDialog.CCancelListener() {

					@Override
					public void onCancel() {
						// 拨打电话
						cActionAlertDialog.dismiss();
						startActivity(new Intent(getActivity(), VirtualNumActivity.class)
								.putExtra("toChatUsername", roomSimpleInfo.getLandlord().getUserId()+"")// 对方用户ID
								.putExtra("talkId", finalTalkId) // 潜客id
								.putExtra("nickName", roomSimpleInfo.getLandlord().getNickName())// 房东的用户名
								.putExtra("headImageUrl", roomSimpleInfo.getLandlord().getHeadImageUrl())// 房东的头像
								.putExtra("isLandlord",false)// true房东，false短租用户
								.putExtra("roomId",roomSimpleInfo.getRoomId()+""));// 房源ID
					}
				});
				cActionAlertDialog.show170CallTip();
			} 
			else {
				Log.i("devtrace", "orderdetailfragment   谈对话框 你本不应该看到这句，绝壁看看不到 助手="+MayiApplication.getInstance().getUserType());
				// 助手
				final com.raltalia.landlord.widget.CActionAlertDialog cActionAlertDialog = 
						new com.raltalia.landlord.widget.CActionAlertDialog(getActivity());
				cActionAlertDialog.setTitle("");
				cActionAlertDialog.setContent("现在是休息时间，请先确认房客方便接电话再去拨打。\n");
				cActionAlertDialog.setActionButton("先去确认", new com.raltalia.landlord.widget.CActionAlertDialog.CActionListener() {

					@Override
					public void onAction() {
						cActionAlertDialog.dismiss();
					}
				});
				cActionAlertDialog.setCancelButton("继续拨打", new com.raltalia.landlord.widget.CActionAlertDialog.CCancelListener() {

					@Override
					public void onCancel() {
						// 拨打电话
						cActionAlertDialog.dismiss();
						IntentUtilsLandlord.showAxbActivity(getActivity(),
								roomSimpleInfo.getLandlord().getUserId()+"",//对方用户ID
								roomSimpleInfo.getRoomId()+"",//房源ID
								getResources().getString(R.string.axb_huanxin_msg_text),//传值到IM消息列表
								roomSimpleInfo.getLandlord().getNickName(),//对方用户名
								roomSimpleInfo.getLandlord().getHeadImageUrl(),//对方头像
								getResources().getString(R.string.axb_from_text),//传值到IM消息列表 
								getResources().getString(R.string.axb_to_text),//传值到IM消息列表  
								true//true房东，false短租用户
								);

					}
				});
				cActionAlertDialog.show170CallTip();
			}
		}
		// 不是休息时间，直接打电话
		else {
			// Outside rest hours the call starts at once, reading the current talk id.
			if (MayiApplication.getInstance().getUserType() == 1) {//短租
				Log.i("devtrace", "orderdetailfragment   不谈对话框  短租="+MayiApplication.getInstance().getUserType());
				startActivity(new Intent(getActivity(), VirtualNumActivity.class)
						.putExtra("toChatUsername", roomSimpleInfo.getLandlord().getUserId()+"")// 对方用户ID
						.putExtra("talkId", talkId) // 潜客id
						.putExtra("nickName", roomSimpleInfo.getLandlord().getNickName())// 房东的用户名
						.putExtra("headImageUrl", roomSimpleInfo.getLandlord().getHeadImageUrl())// 房东的头像
						.putExtra("isLandlord",false)// true房东，false短租用户
						.putExtra("roomId",roomSimpleInfo.getRoomId()+""));// 房源ID
			} else {	//助手
				Log.i("devtrace", "orderdetailfragment   不谈对话框 你本不应该看到这句，绝壁看看不到 助手="+MayiApplication.getInstance().getUserType());
				IntentUtilsLandlord.showAxbActivity(getActivity(),
						roomSimpleInfo.getLandlord().getUserId()+"",//对方用户ID
						roomSimpleInfo.getRoomId()+"",//房源ID
						getResources().getString(R.string.axb_huanxin_msg_text),//传值到IM消息列表
						roomSimpleInfo.getLandlord().getNickName(),//对方用户名
						roomSimpleInfo.getLandlord().getHeadImageUrl(),//对方头像
						getResources().getString(R.string.axb_from_text),//传值到IM消息列表 
						getResources().getString(R.string.axb_to_text),//传值到IM消息列表  
						true//true房东，false短租用户
						);
			}
		}
	}

    /**
     * Numeric states from getState(). The case values in updateBottomBtn and the address check in
     * updateOrderDetailUI use these numbers as literals.
     */
    interface OrderState {
        int OrderStateUnPayUnConfirm = 1;
        int OrderStateUnPayConfirmed = 2;
        int OrderStateUnCheckIn = 3;//待入住
        int OrderStatePaidUnConfirm = 4;
        int OrderStateCheckInUnComment = 5;
        int OrderStateCheckInComment = 6;
        int OrderStateCheckInFinishUnComment = 7;
        int OrderStateCheckInFinishComment = 8;
        int OrderStateTimeOutCanceled = 9;
        int OrderStateCanceledUnPay = 10;
        int OrderStateCanceledAllRefund = 11;
        int OrderStateCanceledPartRefund = 12;
        int OrderStateCanceledConsultRefund = 13;
        int OrderStateRefused = 14;
        int OrderStateRefusedAllRefund = 15;
        int OrderStateServiceIn = 16; // 人工介入
        int OrderStateNoRoom = 17; // 满房

    }


    /**
     * 关闭自己的广播
     *
     */
    class CloseSelfReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent ints) {
            // isPay starts true but is replaced by the "pay" extra (false if absent) whenever an
            // intent arrives.
            boolean isPay = true;
            if (ints != null) {
                isPay = ints.getBooleanExtra("pay", false);
                ints.getStringExtra("from");
            }
            // Cleared before the order-id check, so even a broadcast for another order cancels the
            // pending refresh in onResume.
            shouldRefreshOrderState = false;
            OrderDetailModel model = orderDetailModel;
            String orderId = ints.getStringExtra("orderId");
            // The broadcast is ignored unless its "orderId" extra equals this model's order id in
            // string form, and only then is the cached detail cleared.
            if (TextUtils.isEmpty(orderId) || !orderId.equals("" + model.getOrderId())) {
                return;
            }
            model.setOrderDetailInfo(null);
            // Paid orders reload through the after-payment path, others as unpaid; nothing loads
            // while detached.
            if (isPay) {
                if (getActivity() != null) {
                    model.loadDataBehindPay(getActivity());
                }
            } else {
                if (getActivity() != null) {
                    model.loadDataBehindNoPay(getActivity());
                }
            }
        }
    }

    /**
     * Masks an identity number for display. Eighteen digits keep the first and last four:
     * 123456789012345678 becomes 1234*****5678. Other lengths keep two at each end and star the
     * middle: AB12345CD becomes AB*****CD.
     */
    private String getHideIdentificationNumber(String identificationnumber) {
        if (!TextUtils.isEmpty(identificationnumber)) {
            int length = identificationnumber.length();
            // The pattern needs four leading digits; if it does not match, the 18-character value
            // is returned unchanged.
            if (length == 18) {
                identificationnumber = identificationnumber.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
            } else {
                // Lengths under 2 would make substring throw.
                String frontStr = identificationnumber.substring(0, 2);
                String backStr = identificationnumber.substring(length - 2);
                String middle = "";
                for (int i = 0; i < length - 4; i++) {
                    middle += "*";
                }
                identificationnumber = frontStr + middle + backStr;
            }
        }
        return identificationnumber;
    }

    /**
     * 入住人身份验证弹框
     */
    private void orderRemindDialog(String name, String state) {
        // Explains a guest's verification result. A state starting with the face-scan prefix gets
        // the face-scan title and text; any other state gets the generic title, with its state
        // after a fixed prefix.
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View order_pay_dialog = inflate.inflate(R.layout.room_lower_price_remind_dialog, null);
        TextView tv_dialog_title = (TextView) order_pay_dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) order_pay_dialog.findViewById(R.id.tv_dialog_content);
        LinearLayout ll_sure = (LinearLayout) order_pay_dialog.findViewById(R.id.ll_sure);
        Button btnSure = (Button) order_pay_dialog.findViewById(R.id.btn_sure);

        LinearLayout ll_check_in_people_people_name = (LinearLayout) order_pay_dialog.findViewById(R.id.ll_check_in_people_people_name);
        LinearLayout ll_check_in_people_people_state = (LinearLayout) order_pay_dialog.findViewById(R.id.ll_check_in_people_people_state);
        TextView check_in_people_people_name = (TextView) order_pay_dialog.findViewById(R.id.check_in_people_people_name);
        TextView check_in_people_people_state = (TextView) order_pay_dialog.findViewById(R.id.check_in_people_people_state);
        ll_check_in_people_people_name.setVisibility(View.VISIBLE);
        ll_check_in_people_people_state.setVisibility(View.VISIBLE);

        ll_sure.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(name)) {
            check_in_people_people_name.setText(name);
        }
        // The face-scan branch shows the state text as it is.
        if (!TextUtils.isEmpty(state) && state.startsWith("扫脸")) {
            tv_dialog_title.setText("扫脸验证信息");
            tv_dialog_content.setText("蚂蚁短租通过芝麻认证人脸识别对入住人身份信息进行验证，平台仅用于身份核实和保险理赔事项，房东无法获取您的完整信息。");
            check_in_people_people_state.setText(state);
        } else {
            tv_dialog_title.setText("验证信息");
            tv_dialog_content.setText("蚂蚁短租通过国家公民身份信息系统，免费验证入住人的身份信息，平台仅用于身份核实和保险理赔事项，房东无法获取您的完整信息。");
            check_in_people_people_state.setText("身份信息" + state);
        }

        tv_dialog_title.setTextSize(14f);
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Order_Dialog);
        // Not shown when the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display: 1080 px gives 864.
        lp.width = (int) (display.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.setContentView(order_pay_dialog);
    }

    /**
     * Turns Alipay result strings into toasts and reloads. It runs on the handler's Looper, so UI
     * calls are allowed.
     */
    private class AliSecurePayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The what 1 branch takes the status from between "resultStatus={" and "};memo=".
                // For resultStatus={9000};memo={} that is indices 14 to 18, giving "9000". A
                // string without the markers throws, and the catch only prints it.
                try {
                    String strRet = (String) msg.obj;
                    String tradeStatus = "resultStatus={";
                    int imemoStart = strRet.indexOf("resultStatus=");
                    imemoStart += tradeStatus.length();
                    int imemoEnd = strRet.indexOf("};memo=");
                    tradeStatus = strRet.substring(imemoStart, imemoEnd);
                    if (tradeStatus.equals("9000")) {
                        ToastUtils.showToast(getActivity(), "支付成功");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MayiApplication.getInstance().getOrderManager().updateOrderList();
                                OrderDetailModel model = orderDetailModel;
                                OrderDetailModel currentModel = new OrderDetailModel(model.getOrderDetailInfo().getId());
                                currentModel.setOrderDetailInfo(null);
                                currentModel.setPaySuccess(true);
                                currentModel.loadDataBehindPay(getActivity());
                            }
                        }, 2000);
                        //重新请求订单数据
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 10) {
                // PayResult parses the SDK string; the status decides between success (9000),
                // still confirming (8000) and failure.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast(getActivity(), "支付成功");
                    // The two-second delay gives the server time to record the payment before the
                    // list refresh and the pay-state screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MayiApplication.getInstance().getOrderManager().updateOrderList();
                            OrderDetailModel model = orderDetailModel;
                            if (orderDetailInfo != null) {
                                OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
                                String currentOrderId = orderDetailInfo.getId() + "";
                                orderPayStatesObj.setCurrentOrderId(currentOrderId);
                                orderPayStatesObj.setPayAction(payAction);
                                orderPayStatesObj.setContinueOrderTip(orderDetailInfo.getContinueOrderTip());
                                orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo.getSubContinueOrderTip());
                                if (getActivity() != null) {
                                    IntentUtils.showOrderPayStatesActivity(getActivity(), true, orderPayStatesObj);
                                }
                            } else {
                                OrderDetailModel currentModel = new OrderDetailModel(model.getOrderDetailInfo().getId());
                                currentModel.setOrderDetailInfo(null);
                                currentModel.setPaySuccess(true);
                                currentModel.loadDataBehindPay(getActivity());
                            }
                        }
                    }, 2000);
                    //重新请求订单数据
                } else {
                    // 8000 only toasts and triggers no reload.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(getActivity(), "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showToast(getActivity(), "支付失败");
                        // Failure reloads through a new model marked unpaid.
                        OrderDetailModel model = orderDetailModel;
                        OrderDetailModel currentModel = new OrderDetailModel(model.getOrderDetailInfo().getId());
                        currentModel.setOrderDetailInfo(null);
                        currentModel.setPaySuccess(false);
                        currentModel.loadDataBehindNoPay(getActivity());
                    }
                }
            }
        }

    }

    /**
     * Any broadcast it receives hides the loading view.
     */
    class LoadingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent ints) {
            loading_view.setVisibility(View.GONE);
        }
    }
}
