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

/**
 * Order detail page. It fills its views from an OrderDetailModel and handles clicks and
 * pull-to-refresh.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener, RefreshScrollView.IRefreshListViewListener  {
	/**
	 * Activity request codes are returned in onActivityResult, so each one must stay distinct from
	 * the others.
	 */
	public static final int ACTIVITY_REQUEST_CODE_CONSULT_REFUND = 9;
	private static final int ACTIVITY_REQUEST_CODE_CONSULT_REFUND_NEW = 10;
	public static final int ACTIVITY_REQUEST_CODE_COUPONS = 6;
	public static final int ACTIVITY_REQUEST_CODE_INVOICEINFO = 7;
	private static final int ACTIVITY_REQUEST_CODE_MOBILE_AUTH = 4;
	public static final int ACTIVITY_REQUEST_CODE_SELECT_CHECKIN = 8;
	public static final int ADD_COMMENT_ACTIVITY_REQUEST_CODE = 5;
	public static final int COMMENT_ACTIVITY_REQUEST_CODE = 1;
	private static final String COUPON_PAY_ZERO = "zeropay";
	public static final int DEDUCT_DEPOSIT_ACTIVITY_REQUEST_CODE = 3;
	public static final int ONLINE_PAYMENT_BALANCE_ACTIVITY_REQUEST_CODE = 2;
	/**
	 * Which extra pay buttons are offered: none (0), balance and deposit (1), deposit only (2), or
	 * balance only (3).
	 */
	private static final int OTHER_PAY_BUTTON_BALANCE = 3;
	private static final int OTHER_PAY_BUTTON_BALANCE_DEPOSIT = 1;
	private static final int OTHER_PAY_BUTTON_DEPOSIT = 2;
	private static final int OTHER_PAY_BUTTON_NO = 0;
	public static final int PAY_WEB_ACTIVITY_REQUEST_CODE = 666;
	private static final int SDK_PAY_FLAG = 10;

	protected OrderDetailModel orderDetailModel;// 订单详情
	protected OrderDetailInfo orderDetailInfo;// 订单信息
	protected RoomSimpleInfo roomSimpleInfo;// 房间简要信息
	protected OrderFillInfo orderFillInfo;// 填写入住信息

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
	private String callSwitchType;
	private int depositType;
	protected CActionSheetDialog callDialog;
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
    private int landlordRespondId;
    private int invoiceState;
    private TextView tv_remind;

	private LinearLayout ll_center_huanxin_chat;
	public long startTime;
	public long roomId;
	public int state;
	private long orderId;
	private long talkId;
	private long clicktime;
	private boolean isOverseasRooms;
	private boolean payStatus;
	// 支付方式
	private static final String WEIXIN_PAY = "weixin";
	private static final String ALI_PAY_SECURE = "secure";
	private static final String ALI_PAY_WAP = "wap";

	private String currentPayType;
	private int quickOrderId;
	private int payAction = 0;
	private AliSecurePayHandler payHandler = new AliSecurePayHandler();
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
	private int reasonId = -1;
	private ArrayList<CheckinPerson> insuredCheckList = new ArrayList<CheckinPerson>();
    private String insuranceDetailUrl;
	private PreScenicSpotItem[] listPreScenicSpotItems; // 附近景点
	private boolean shouldRefreshOrderState = false;
    private BottomButtonAction[] btns;
	private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

	/**
	 * Each share outcome shows a toast through getActivity(). The callback only works while the
	 * fragment is attached.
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
	 * Actions a bottom button can trigger. The btns array holds the action chosen for each slot.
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
					// Builds a separate model from the current order id, with its info cleared and
					// payment success reset, and loads that one. The fragment's own
					// orderDetailModel field is left as it was.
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
	 * Requires a model whose getOrderDetailInfo() is non-null, because the room info and the fill
	 * info are both read from it straight away. Taking the model here instead of through arguments
	 * is why the ValidFragment lint check is suppressed on the class.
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
		// The close receiver is registered only when detail info exists and the fragment is
		// attached to an activity. It listens for the single action added below.
		if (this.orderDetailInfo != null) {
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
		// Re-enabled on every resume. The view must already be bound by the time onResume runs.
		ll_center_huanxin_chat.setEnabled(true);
		MobclickAgent.onPageStart("OrderDetailFragment"); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
		if (shouldRefreshOrderState && orderDetailInfo != null) {
			// The Handler binds to the calling thread's Looper, which is the main thread in
			// onResume. The refresh runs 2000 ms later. The flag is cleared only when the runnable
			// runs, so a second resume inside that window posts another refresh.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MayiApplication
							.getInstance()
							.getOrderManager()
							.updateOrderList();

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
		// The StatisticsUtils page end is reported only when the app has left the foreground, not
		// when moving between screens inside the app.
		if(!Utils.isRunningForeground(p_Activity)){
			StatisticsUtils.onPageEnd(1302, 
					roomId, state, startTime,2);
		}
		// The page name must match the one passed to onPageStart in onResume, so Umeng can pair
		// the start and end.
		MobclickAgent
				.onPageEnd("OrderDetailFragment");
		MobclickAgent.onPause(getActivity());
	}
}
