/*
 * Shows one order's details to the landlord and lets them act on it. loadData reads the order id
 * and state code from the launching intent and sends a detail request; Gson turns the JSON reply
 * into an OrderDetailItem in parseResponseData, and fillData then sets the visibility, text and
 * colours of every section from that object. The parsed item is kept in orderDetailItem, and
 * onClick and the accept, reject, review, remark, chat and verify helpers all read it, so those
 * clicks assume a successful load came first. Successful actions, RESULT_OK from the price or
 * deposit screens, a pull-down refresh and the ACTION broadcast all trigger a fresh request, so
 * the page is redrawn from server data rather than patched locally; only the remark text and the
 * identity-check button are updated in place.
 */
package com.raltalia.landlord.pages.order.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.common.views.PullDownElasticImp;
import com.raltalia.common.views.PullDownScrollView;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.OrderDetailItem;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.mextra.CheckInPerson;
import com.raltalia.landlord.pages.deductdeposit.DeductDepositActivity;
import com.raltalia.landlord.pages.deductdeposit.ReturnAmountActivity;
import com.raltalia.landlord.pages.insurance.bean.InsuranceInfoBean;
import com.raltalia.landlord.pages.negotiate_refund.NegotiateRefundDetailActivity;
import com.raltalia.landlord.pages.order.views.RefuseOrderReasonDialog;
import com.raltalia.landlord.pages.room.refundrules.activity.RefundRulesDetailActivity;
import com.raltalia.landlord.pages.room.refundrules.bean.FaceRecognitionBean;
import com.raltalia.landlord.pages.room.refundrules.bean.IdentityVerificationBean;
import com.raltalia.landlord.pages.room.refundrules.bean.RefundRuleItem;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceSubmitOrderActivity;
import com.raltalia.landlord.pages.setting.comment.activity.CommentDetailActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.RemarkAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情页
 */
public class NewOrderDetailActivity extends BaseActivity implements PullDownScrollView.RefreshListener, View.OnClickListener {
    /**
     * Menu entries for showPayMenu. Its click handler matches the tapped entry by text, not by
     * position, so renaming an entry here means changing the matching string there too.
     */
    private String[] talkTitles = new String[] { "在线聊天", "拨打电话", "取消" };
    private ImageView  ivBack;                        //返回键
    private PullDownScrollView mPullRefreshScrollView;   //下拉控件

    /*****************顶部布局****************/
    private LinearLayout layoutTopTip;                  //顶部提示布局
    private TextView tvTopTip;                          //顶部提示文字
    private ImageView imgOrderState;                    //订单状态icon
    private TextView tvOrderState;                      //订单状态文字
    private LinearLayout layoutListLabel;               //标签添加布局
    private RelativeLayout layout_refund_rules;       //退款规则模块
    private TextView tv_landlord_refund_rules_desc; //退款规则描述

    /****************订单列表基本布局**************/
    private ImageView imgRoomPicture;    //房间图片
    private TextView tvRoomName;         //房间标题
    private TextView tvDayPrice;         //房间晚单价
    private LinearLayout ll_order_channel;  //三方订单条
    private TextView tv_order_channel;    //三方订单渠道

    private TextView tvCheckinTime;      //入住离店时间
    private TextView tvCheckinDays;      //入住天数
    private TextView tvBookRoomNum;      //预定房间数

    private LinearLayout layoutCheckinPersonNum; //入住人数
    private TextView tvCheckinPersonNum;         //入住总人数
    private LinearLayout layoutNegotiateA;
    private TextView tvNegotiatePriceA; //协议价A
    private LinearLayout layoutNegotiate;       //协议价
    private TextView tvNegotiatePrice;  //协议价

    /*********** 费用清单 布局**********/
    private RelativeLayout layoutBalance; //余款布局
    private RelativeLayout room_price_total_layout; //房费总价布局
    private TextView tvTotalPrice;            //总价
    private TextView tvPayDeposit;            //订金
    private TextView tvIsPayDeposit;          //是否支付
    private TextView tvPayDepositPrice;       //订金价格
    private TextView tvPayBalance;            //余款
    private TextView tvIsPayBalance;          //是否支付
    private TextView tvPayBalancePrice;       //余款价格
    private LinearLayout layoutOnlinePayTotalTip; //线上交总款布局
    private TextView onlinePayTotalTip;           //线上交总款文案

    private TextView tvOrderActualIncome; //订单实际收入
    private TextView tvRoomOriginalPriceTotal; //原价
    private TextView tvRoomTotalPrice;   //房费金额
    private TextView tvMayiServicePrice;  //蚂蚁服务费用

    private LinearLayout llLayoutDeposit;     //押金布局
    private TextView tvDepositTitle;          //押金标题
    private TextView tvDepositPrice;          //押金价格
    private TextView tvDepositState;          //押金状态文字
    private TextView tvDepositTip;            //押金提示语

    private TextView tvNoDepositFlag;         //免押金标记

    /*********** 订单信息 布局**********/
    private TextView tvOrderPersonName;         //预定人姓名
    private TextView tvOrderPersonNameLab;      //预定人姓名Lab
    private TextView tvOrderTime;               //预定时间
    private TextView tvOrderId;               //订单号

    private Button btn_clean_service;        //预约清洁按钮

    private LinearLayout ll_identity_verification;   //身份核验布局
    private TextView tv_identity_verification;       //身份核验描述文案
    private Button btnCheckId;                      //我已核验房客身份按钮



    /*********** 联系房客 布局 **********/
    private LinearLayout ll_contact_layout; //联系房客整个布局（用于隐藏和显示）
    private Button btnContactHer;
    private Button btn_tenant_homepage;
    private Button btnContactChat;
    private Button btnContactCall;
    private View split_line_1;  //第一条分割线
    private View split_line_2;  //第二条分割线

    /*********** 入住人信息 布局**********/
    private LinearLayout layoutCheckinPersonInfoTitle;//入住人信息列表
    private TextView tvCheckinPersonInfoDescript; //提示描述信息
    private LinearLayout layoutCheckinPersonList; //入住人列表
    private LinearLayout ll_checkin_list; //ll中用来隐藏入住人列表的布局

    /*********** 保险信息 布局**********/
    private LinearLayout layoutInsurance;         //保险布局
    private TextView tvInsuranceDescript; //提示描述信息
    private TextView tvLookInsuranceRules; //查看保险细则
    private TextView tvLookInsuranceOrder;    //查看保单

    /*********** 客服蚂蚁 布局**********/
    private TextView tvAddRemark;           //备注信息
    private LinearLayout layoutButton;        //按钮布局
    private Button btnComment;                //点评按钮
    private Button btnRefuseOrder;            //拒绝接单
    private Button btnConfirmOrder;           //确定接单
    public Button btnChangePrice;             //协商改价
    private Button btnNegotiateRefund; //协商退款按钮
    private Button btn_comment_lodger; //点评房客按钮

    /**
     * Broadcast action that refreshPageReceiver listens for. Any sender using this string makes
     * the page reload through loadData.
     */
    protected static final String ACTION = "com.raltalia.landlordhelper.refresh.orderdetail";

    private String orderId;                   //订单ID
    private String checkInDate;               //入住时间
    private String checkOutDate;              //离店时间
    /**
     * Holds the refusal reason picked in RefuseOrderReasonDialog, and rejectOrder sends it. It
     * stays -1 until a radio button is chosen, and the refuse button checks for -1 to block a
     * refusal with no reason.
     */
    private int reasonId = -1;                //拒绝原因ID
    /**
     * Read from the intent in loadData, defaulting to 0. It is sent with the detail and remark
     * requests. The value 10 hides the tenant homepage button and limits showContactTa to a
     * call-only menu.
     */
    private int orderStateCode;               //订单状态枚举ID
    /**
     * Copied from the booked room count in fillData. The change-price click uses it to choose
     * between the single-room screen (exactly 1) and the multi-room screen, which is also passed
     * the count.
     */
    private int totalStock;                 //预定房间数
    /**
     * This code, REQUEST_CODE and REQUEST_CODE_RETURN_AMOUNT are the three request codes
     * onActivityResult accepts for a reload. They must stay distinct from each other.
     */
    private static int REQUEST_CODE_SINGLE = 1; //修改原价 返回标识
    private static int REQUEST_CODE = 2; //修改原价 返回标识
    private static int REQUEST_CODE_RETURN_AMOUNT = 9527; //退还押金 返回标识
    /**
     * Set on every fillData pass. Clicking the deposit row branches on it: 1 and 2 open
     * explanation web pages, 3 opens ReturnAmountActivity for a result, and 4 opens
     * DeductDepositActivity; any other value makes the click do nothing.
     */
    private int depositType;                  //押金类型
    private OrderDetailItem orderDetailItem;  //订单详情item
    /**
     * Web address for the online balance-payment explanation. fillData fills it only when the
     * balance is positive and a balance description exists, which is also the only case in which
     * the clickable tip row is shown.
     */
    private String balanceWap = "";
    /**
     * Text removed from the refund rule title before it is displayed, so the rule reads without
     * this suffix on the order page.
     */
    private String pubStr = "（不推荐）";

    /**
     * Kept from the last fillData so showInsuranceInfo can build its dialog. The "view policy"
     * link sits inside layoutInsurance, which is visible only when this is non-null.
     */
    private InsuranceInfoBean insuranceInfo; //保险信息
    private String[] insuranceIntroducedArray; //保险简介
    /**
     * Two error views work together. Both are shown on a failed load, but only this one takes
     * clicks; a click hides errorView1 and retries, and this one stays up until a successful
     * response hides it.
     */
    private View errorView;                   //网络错误view
    private View errorView1;                   //网络错误view
    /**
     * Created on the first identity-verification request and reused after that, so repeated taps
     * share one progress indicator.
     */
    private ProgressUtils pu;

    /**
     * Shown as soon as the views are found and hidden after the first load attempt, whether it
     * succeeds or fails. The pull-down refresh path never touches it.
     */
    private View loadingView;

    /*********** 刷脸模块 布局**********/
    private LinearLayout ll_face_recognition;
    private LinearLayout layout_face_recognition_list;
    private RelativeLayout rl_face_recognition_explain;
    private ImageView iv_face_recognition_1;
    private ImageView iv_face_recognition_2;
    private TextView face_recognition_descript;
    private View face_recognition_underline;


    /**
     * 收到刷新广播时重新请求数据
     */
    BroadcastReceiver refreshPageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent other than ACTION is ignored. A matching one reloads through loadData,
            // which reads the ids from the launching intent again.
            final String action = intent.getAction();
            if (ACTION.equals(action)) {
                loadData();
                Log.d("0826", "订单详情页 刷新 ");
            }
        }

    };

    /**
     * The views must be found before loadData, because the request callbacks write to errorView
     * and loadingView. The receiver is registered last and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_detail_page_zs);
        initView();
        loadData();
        //注册刷新broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(refreshPageReceiver, intentFilter);
    }

    /**
     * Finds every view in the layout and sets this activity as the click listener for each one
     * that onClick handles. onClick tells the views apart by identity, so any newly clickable view
     * needs its own branch there as well.
     */
    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        layoutTopTip = (LinearLayout) findViewById(R.id.layout_top_tip);
        tvTopTip = (TextView) findViewById(R.id.tv_top_tip);
        imgOrderState = (ImageView) findViewById(R.id.img_order_state);
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);
        layoutListLabel = (LinearLayout) findViewById(R.id.layout_list_label);

        mPullRefreshScrollView = (PullDownScrollView) findViewById(R.id.refresh_view);
        mPullRefreshScrollView.setRefreshListener(this);
        // The pull-down control calls onRefresh on this activity, which runs its own delayed
        // detail request.
        mPullRefreshScrollView.setPullDownElastic(new PullDownElasticImp(this));

        ll_order_channel = (LinearLayout) findViewById(R.id.ll_order_channel);
        ll_order_channel.setOnClickListener(this);
        tv_order_channel = (TextView) findViewById(R.id.tv_order_channel);

        tvNoDepositFlag = (TextView) findViewById(R.id.tv_deposit_flag);
        tvRoomName = (TextView) findViewById(R.id.room_name);
        tvDayPrice = (TextView) findViewById(R.id.room_price);
        imgRoomPicture = (ImageView) findViewById(R.id.room_picture);

        tvCheckinTime = (TextView) findViewById(R.id.checkin_time);
        tvCheckinDays = (TextView) findViewById(R.id.checkin_days);
        tvBookRoomNum = (TextView) findViewById(R.id.book_room_count);

        layoutCheckinPersonNum = (LinearLayout) findViewById(R.id.layout_person_num);
        tvCheckinPersonNum = (TextView) findViewById(R.id.person_num);
        layoutNegotiateA = (LinearLayout) findViewById(R.id.layout_negotiate_a);
        tvNegotiatePriceA = (TextView) findViewById(R.id.negotiate_price_a);
        layoutNegotiate = (LinearLayout) findViewById(R.id.layout_negotiate);
        tvNegotiatePrice = (TextView) findViewById(R.id.negotiate_price);
        tvTotalPrice = (TextView) findViewById(R.id.room_price_total);

        tvPayDeposit = (TextView) findViewById(R.id.tv_pay_deposit);
        tvIsPayDeposit = (TextView) findViewById(R.id.is_pay_deposit);
        tvPayDepositPrice = (TextView) findViewById(R.id.tv_pay_deposit_price);
        layoutBalance = (RelativeLayout) findViewById(R.id.layout_balance);
        tvPayBalance = (TextView) findViewById(R.id.tv_balance);
        tvIsPayBalance = (TextView) findViewById(R.id.is_pay_balance);
        tvPayBalancePrice = (TextView) findViewById(R.id.tv_balance_price);
        layoutOnlinePayTotalTip = (LinearLayout) findViewById(R.id.online_pay_total_tip_layout);
        onlinePayTotalTip = (TextView) findViewById(R.id.online_pay_total_tip);
        // The tip row is clickable all the time, but fillData shows it only when balanceWap has
        // been filled, so a click always has a page address ready.
        layoutOnlinePayTotalTip.setOnClickListener(this);

        tvOrderActualIncome = (TextView) findViewById(R.id.order_actual_income);
        tvRoomOriginalPriceTotal = (TextView) findViewById(R.id.room_original_price_total);
        tvRoomTotalPrice = (TextView) findViewById(R.id.tv_room_price_total);
        tvMayiServicePrice = (TextView) findViewById(R.id.tv_mayi_service_price);

        llLayoutDeposit = (LinearLayout) findViewById(R.id.ll_deposit_layout);
        tvDepositTitle = (TextView) findViewById(R.id.tv_deposit_title);
        tvDepositPrice = (TextView) findViewById(R.id.tv_deposit_price);
        tvDepositState = (TextView) findViewById(R.id.tv_deposit_state);
        llLayoutDeposit.setOnClickListener(this);
        tvDepositTip = (TextView) findViewById(R.id.tv_deposit_tip);

        tvOrderPersonName = (TextView) findViewById(R.id.order_person_name);
        tvOrderPersonNameLab = (TextView) findViewById(R.id.order_person_name_lab);
        tvOrderTime = (TextView) findViewById(R.id.order_time);
        tvOrderId = (TextView) findViewById(R.id.order_id);

        ll_contact_layout = (LinearLayout) findViewById(R.id.ll_contact_layout);
        btnContactHer = (Button) findViewById(R.id.btn_contact_her);
        btnContactHer.setOnClickListener(this);
        btn_tenant_homepage = (Button) findViewById(R.id.btn_tenant_homepage);
        btn_tenant_homepage.setOnClickListener(this);
        btnContactChat = (Button) findViewById(R.id.btn_contact_chat);
        btnContactCall = (Button) findViewById(R.id.btn_contact_call);
        split_line_1 = findViewById(R.id.split_line_1);
        split_line_2 = findViewById(R.id.split_line_2);
        btnContactChat.setOnClickListener(this);
        btnContactCall.setOnClickListener(this);

        layoutCheckinPersonInfoTitle = (LinearLayout) findViewById(R.id.layout_checkin_person_info_title);
        tvCheckinPersonInfoDescript = (TextView) findViewById(R.id.checkin_person_info_descript);
        layoutCheckinPersonList = (LinearLayout) findViewById(R.id.layout_checkin_person_list);
        ll_checkin_list = (LinearLayout) findViewById(R.id.ll_checkin_list);

        layoutInsurance = (LinearLayout) findViewById(R.id.layout_insurance);
        tvInsuranceDescript = (TextView) findViewById(R.id.insurance_descript);
        tvLookInsuranceRules = (TextView) findViewById(R.id.tv_look_insurance_rules);
        tvLookInsuranceOrder = (TextView) findViewById(R.id.tv_look_insurance_order);
        tvLookInsuranceRules.setOnClickListener(this);
        tvLookInsuranceOrder.setOnClickListener(this);

        tvAddRemark = (TextView) findViewById(R.id.et_add_remark);
        tvAddRemark.setOnClickListener(this);
        layoutButton = (LinearLayout) findViewById(R.id.layout_button);
        btnComment = (Button) findViewById(R.id.btn_comment);
        btnComment.setOnClickListener(this);
        btnRefuseOrder = (Button) findViewById(R.id.btn_refuse_order);
        btnRefuseOrder.setOnClickListener(this);
        btnConfirmOrder = (Button) findViewById(R.id.btn_confirm_order);
        btnConfirmOrder.setOnClickListener(this);
        btnChangePrice = (Button) findViewById(R.id.btn_modify_price);
        btnChangePrice.setOnClickListener(this);
        btnNegotiateRefund = (Button) findViewById(R.id.btn_negotiate_refund);
        btnNegotiateRefund.setOnClickListener(this);

        btn_clean_service = (Button) findViewById(R.id.btn_clean_service);
        btn_clean_service.setOnClickListener(this);

        layout_refund_rules = (RelativeLayout) findViewById(R.id.layout_refund_rules);
        tv_landlord_refund_rules_desc = (TextView) findViewById(R.id.tv_landlord_refund_rules_desc);
        layout_refund_rules.setOnClickListener(this);

        ll_face_recognition = (LinearLayout) findViewById(R.id.ll_face_recognition);
        layout_face_recognition_list = (LinearLayout) findViewById(R.id.layout_face_recognition_list);
        rl_face_recognition_explain = (RelativeLayout) findViewById(R.id.rl_face_recognition_explain);
        iv_face_recognition_1 = (ImageView) findViewById(R.id.iv_face_recognition_1);
        iv_face_recognition_2 = (ImageView) findViewById(R.id.iv_face_recognition_2);
        face_recognition_descript = (TextView) findViewById(R.id.face_recognition_descript);
        face_recognition_underline = findViewById(R.id.face_recognition_underline);

        ll_identity_verification = (LinearLayout) findViewById(R.id.ll_identity_verification);
        tv_identity_verification = (TextView) findViewById(R.id.tv_identity_verification);
        btnCheckId = (Button) findViewById(R.id.btnCheckId);
        btnCheckId.setOnClickListener(this);

        btn_comment_lodger = (Button) findViewById(R.id.btn_comment_lodger);
        btn_comment_lodger.setOnClickListener(this);

        //获取网络错误view
        errorView = findViewById(R.id.ll_error_bg);
        errorView1 = findViewById(R.id.ll_error_bg1);
        errorView.setOnClickListener(this);

        //loading view
        loadingView = findViewById(R.id.loading_view);

        // The loading view covers the page until createOrderDetailRequest's first callback hides
        // it.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求订单详情;
     */
    private void createOrderDetailRequest(String orderId) {
        // The state code is sent along with the id. The callbacks below update the views directly
        // and assume they run where views can be changed.
        HttpRequest request = LandlordRequestFactory.createOrderDetailRequest(orderId, orderStateCode);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // A success clears any error view left from an earlier failure before the new data
                // is drawn.
                errorView.setVisibility(View.GONE);
                Log.i("aa", "===OrderDetail==" + content.toString());
                // The handler hands over a JSONObject. It is serialised back to a string so that
                // Gson can map it onto OrderDetailItem.
                JSONObject json = (JSONObject) content;
                if (json != null) {
                    parseResponseData(json.toString());
                }
                // Runs after parsing, so the loading cover is removed only once fillData has
                // filled the page. An exception thrown during parsing would skip this line.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Hides the spinner and shows both error views. Tapping errorView retries the same
                // order id.
                loadingView.setVisibility(View.GONE);
                //网络错误点击界面重新请求
                errorView1.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 这里开始就是获取页面数据
     */
    private void loadData() {
        // Both id keys are read on every call, including reloads started by broadcasts, results
        // and completed actions, so the page always refers to the order it was opened with.
        if (getIntent() != null) {
            //  获取前一个页面传递的参数
            orderId = getIntent().getStringExtra("orderId");
            // The order pushes (NotificationManager, NotifyJumpUtills) name the id order_id.
            if (orderId == null) {
                // Used only when the "orderId" extra is missing. If neither key is present the
                // request is sent with a null id.
                orderId = getIntent().getStringExtra("order_id");
            }
            //获取状态id
            orderStateCode = getIntent().getIntExtra("orderStateCode", 0);
            // The request is sent every time a launching intent exists. The else branch only shows
            // the error view and sends nothing.
            createOrderDetailRequest(orderId);
        } else {
            // Without an intent there is no order id, so the page goes straight to its error view.
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解析数据
     */
    protected void parseResponseData(String content) {
        // The parsed object replaces orderDetailItem before fillData runs. Click handlers that
        // read orderDetailItem therefore always see the latest successful load.
        Gson gson = new Gson();
        orderDetailItem = gson.fromJson(content, OrderDetailItem.class);
        fillData(orderDetailItem);
    }

    /**
     * 填充数据
     */
    private void fillData(OrderDetailItem orderDetailItem) {
        /*********** 获取订单详情实体类**********/
        OrderDetail orderDetail = orderDetailItem.getOrderDetail();
        /**********文字相关的****************/
        String topTip = orderDetail.getOrderTopTip();      //顶部tip
        // All values are read up front. The numeric fields are passed through Double.valueOf(x +
        // ""), which turns whatever numeric type the getter returns into a double by way of its
        // text.
        String orderState = orderDetail.getOrderState();   //订单状态
        int stateColorType = orderDetail.getStateColorType();//状态类型
        String roomImageURL = orderDetail.getRoomImageURL();//图片标题
        String roomName = orderDetail.getRoomName();        //房间标题
        String orderChannel = orderDetail.getOrderChannel(); //渠道名称
        String thirdOrderWap = orderDetail.getThirdOrderWap();   //渠道订单点击wap链接
        double dayPrice = Double.valueOf(orderDetail.getDayPrice() + ""); //房间晚单价（均价）
        int roomNum = orderDetail.getBookCount();         //预定房间数
        int totalPerson = orderDetail.getTotalPerson();    //入住总人数
        double dayRent = Double.valueOf(orderDetail.getDayRent() + "");      //协商价
        String checkinDay = orderDetail.getCheckinDay();   //入住日期
        String checkoutDay = orderDetail.getCheckoutDay(); //离店日期
        double totalPrice = orderDetail.getTotalPrice();   //金额清单-房费总价
        // Per-room original price in the smaller currency unit. The change-price click divides it
        // by 100.0 before passing it on, and it is compared with totalPrice * 100 below.
        int originalSinglePrice = orderDetail.getOriginalSinglePrice(); //原价
        //这个字段比较难，由于按接口返回值字段与安卓不一致，所以需要做处理，拿到百分值、然后获取余款占比

        String prepayProportion = orderDetail.getPrepayProportion(); //订金占比  50% // 80%
        double payDeposit = orderDetail.getPayPrice();     //金额清单-订金
        boolean isPayDeposit = orderDetail.isPayPrice();     //是否支付订金 true为线上支付
        //获取余款占比 规则  100-后段整数，加百分号
        String b = prepayProportion.subSequence(0, prepayProportion.length() - 1) + "";
        // The balance share is the remainder of 100. For "80%": b = "80", 100 - 80 = 20, giving
        // "20%". For "50%" the result is also "50%".
        String balanceProportion = (100 - Integer.valueOf(b)) + "%";  //最终余款占比 50% -- 20%

        boolean isPayBalance = orderDetail.isPayBalance();  //是否尾款payBalance为线上支付
        double payBalance = orderDetail.getPayPriceOffline();     //金额清单-余款
        String balanceDesc = orderDetail.getBalanceDesc();      //金额清单-线上交余款文案
        double commissionPrice = Double.valueOf(orderDetail.getCommissionPrice() + ""); //金额清单-蚂蚁服务费
        // 0 means a normal collected deposit. Any other value takes the deposit-waived branch with
        // its struck-through price further down.
        int depositFlag = orderDetail.getDepositflag();    //是否是0（收押金），还是1（芝麻免押金）
        double deposit = Double.valueOf(orderDetail.getDeposit() + "");        //订单押金
        String depositState = orderDetail.getDepositState(); //押金状态
        String depositDesc = orderDetail.getDepositDesc();    //押金描述
        depositType = orderDetail.getDepositType();         //押金类型
        String orderPersonName = orderDetail.getTenantName();    //预定人姓名
        String orderTime = orderDetail.getCreateTime();//预定时间
        long orderId = orderDetail.getId();                 //订单id
        String orderStatePrompt = orderDetail.getOrderStatePrompt();//入住列表提示语
        String insuranceTips = orderDetail.getInsuranceTips(); //保险tip
        String remarks = orderDetail.getRemarks();          //备注
        boolean confirm = orderDetail.isConfirm();          //确认
        boolean review = orderDetail.isReview();            //点评
        boolean reviewed = orderDetail.isReviewed();        //您已点评
        boolean prepareClean = orderDetail.isPrepareClean(); //预约清洁
        boolean reviewLodger = orderDetail.isReviewLodger();  //点评房客

        insuranceIntroducedArray = orderDetail.getInsuranceIntroducedArray(); //投保简介标签
        // The value also sets the button label below, and onClick picks its analytics event by
        // comparing that label with "处理退款". The two strings must stay identical.
        int refundOperation = orderDetail.getRefundOperation();         // 退款操作类型 (0：无；1：协商退款（处理退款）；2：查看退款状态（退款详情）)
        String tenantHomePageUrl = orderDetail.getTenantHomePageUrl();    // 房客主页入口
        int homePageColor = orderDetail.getHomePageColor();     // 房客主页 字体颜色   0.绿色 1.红色(ff725d)
        // Labels are rebuilt from scratch on every fill, so a refresh never stacks duplicate
        // labels.
        String[] listLabel = orderDetail.getListLabel();

        /*********** 这里先处理标签**********/
        if (null != listLabel && listLabel.length > 0) {
            layoutListLabel.setVisibility(View.VISIBLE);
            //清除布局内容
            layoutListLabel.removeAllViews();
            // Index and count are passed so createListLabelInfoView can leave the right margin off
            // the last label.
            for (int i = 0; i < listLabel.length; i++) {
                createListLabelInfoView(i, listLabel.length, listLabel[i]);
            }

        } else {
            layoutListLabel.setVisibility(View.GONE);
        }

        /*********** 这里处理房客主页地址**********/
        if (!TextUtils.isEmpty(tenantHomePageUrl) && orderStateCode != 10 && TextUtils.isEmpty(orderChannel)) {
            // The homepage button needs three things together: a non-empty address, a state code
            // other than 10, and no third-party channel. Colour code 0 uses the green resource, 1
            // uses a fixed red, and any other code keeps the current text colour.
            btn_tenant_homepage.setVisibility(View.VISIBLE);
            if (homePageColor == 0) {
                btn_tenant_homepage.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
            } else if (homePageColor == 1) {
                btn_tenant_homepage.setTextColor(Color.parseColor("#ff725d"));
            }
        } else {
            btn_tenant_homepage.setVisibility(View.GONE);
        }

        /*********** 这里处理联系房客的按钮**********/
        if (orderDetail != null) {
            // Visibility of the homepage button is already settled at this point, and the dividers
            // here depend on it. This block must therefore run after the homepage block.
            boolean contact = orderDetail.isContact();
            boolean contactIm = orderDetail.isContactIm();
            if (contact) {
                btnContactCall.setVisibility(View.VISIBLE);
                // split_line_1 separates the homepage button from the contact buttons that follow
                // it, so it shows only when the homepage button is visible.
                if (btn_tenant_homepage.getVisibility() == View.VISIBLE) {
                    split_line_1.setVisibility(View.VISIBLE);
                } else {
                    split_line_1.setVisibility(View.GONE);
                }
            } else {
                btnContactCall.setVisibility(View.GONE);
                split_line_1.setVisibility(View.GONE);
            }
            if (contactIm) {
                // The chat branch runs after the call branch and sets split_line_1 again. With
                // call visible, chat hidden and homepage visible, the call branch shows the line
                // and the chat branch leaves it alone. With chat visible it is recomputed from the
                // homepage button alone.
                btnContactChat.setVisibility(View.VISIBLE);
                if (btn_tenant_homepage.getVisibility() == View.VISIBLE) {
                    split_line_1.setVisibility(View.VISIBLE);
                } else {
                    split_line_1.setVisibility(View.GONE);
                }
                // split_line_2 separates the call and chat buttons. It appears only when both are
                // visible; with contact true and contactIm false the else branch below hides it.
                if (btnContactCall.getVisibility() == View.VISIBLE) {
                    split_line_2.setVisibility(View.VISIBLE);
                } else {
                    split_line_2.setVisibility(View.GONE);
                }
            } else {
                btnContactChat.setVisibility(View.GONE);
                split_line_2.setVisibility(View.GONE);
            }
        }

        /*********** 这里获取退款规则 **********/
        final RefundRuleItem refundRule = orderDetail.getRefundRule();
        // The refund rule row is shown whenever a rule object exists, even with a null or empty
        // title, in which case the description is blank.
        if (refundRule != null) {
            int id = refundRule.getId();
            final String title = refundRule.getTitle();
            layout_refund_rules.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                tv_landlord_refund_rules_desc.setText(title.replace(pubStr, ""));
            } else {
                tv_landlord_refund_rules_desc.setText("");
            }

        } else {
            layout_refund_rules.setVisibility(View.GONE);
        }

        /*********** 以下为填充以上内容赋值**********/
        //获取房间封面图
        String roomImageUrl = StringUtil.getImageUrlByArgAndQuality(roomImageURL, PxUtils.dip2px(this, 60), PxUtils.dip2px(this, 60), true,  4);
        // The thumbnail address is requested at 60dp square, converted to pixels for this screen.
        // Loading starts only when the helper returns a non-empty address; otherwise the image
        // view keeps whatever it showed before.
        if (!TextUtils.isEmpty(roomImageUrl)) {
            ImageUtils.loadImage(this, roomImageUrl, R.drawable.default_avtar, imgRoomPicture);
        }

        //顶部提示
        if (!TextUtils.isEmpty(topTip)) {
            layoutTopTip.setVisibility(View.VISIBLE);
            tvTopTip.setText(topTip);
        }else{
            layoutTopTip.setVisibility(View.GONE);
        }
        //订单状态
        if (!TextUtils.isEmpty(orderState)) {
            tvOrderState.setText(orderState);
            // Colour type 1 uses the grey colour with the refund icon, 2 the red price colour with
            // the cancel icon, 3 the green colour with the success icon, and any other value grey
            // text with no icon.
            if (stateColorType == 1) {
                imgOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setTextColor(getResources().getColor(R.color.color_999));
                imgOrderState.setImageResource(R.drawable.order_state_refund);
            } else if (stateColorType == 2) {
                imgOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setTextColor(getResources().getColor(R.color.color_red_price));
                imgOrderState.setImageResource(R.drawable.order_state_cancel);
            } else if (stateColorType == 3) {
                imgOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                imgOrderState.setImageResource(R.drawable.order_state_seccuss);
            } else {
                // The icon is made visible and hidden again on the next lines, so in this branch
                // it ends up hidden.
                imgOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setTextColor(getResources().getColor(R.color.color_999));
                imgOrderState.setVisibility(View.GONE);
            }
        } else {
            imgOrderState.setVisibility(View.GONE);
        }
        //房间名称
        if (!TextUtils.isEmpty(roomName)) {
            tvRoomName.setText(roomName);
        }
        //单价
        if (!TextUtils.isEmpty(String.valueOf(dayPrice))) {
            tvDayPrice.setText(PriceUtils.toPrice(dayPrice));
        }

        /*********** 根据是否有渠道名称显示预定信息渠道 **********/
        if (!TextUtils.isEmpty(orderChannel)) {
            // A third-party order keeps the contact row only if the call button is visible. This
            // depends on the contact block above having already set btnContactCall.
            if (btnContactCall.getVisibility() != View.VISIBLE) {
                ll_contact_layout.setVisibility(View.GONE);
            }
            ll_order_channel.setVisibility(View.VISIBLE);
            tv_order_channel.setText(orderChannel);
        } else {
            // Orders without a channel always show the contact row, whatever the buttons inside it
            // are set to.
            ll_contact_layout.setVisibility(View.VISIBLE);
            ll_order_channel.setVisibility(View.GONE);
        }
        //入住天数
        try {
            // Night count is the check-out date minus the check-in date as worked out by DateUtil.
            // If parsing fails the exception is printed and the label keeps its previous text.
            tvCheckinDays.setText("共" + DateUtil.diffDate(DateUtil.getDateF(checkoutDay), DateUtil.getDateF(checkinDay)) + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //入离时间
        if (!TextUtils.isEmpty(checkinDay) && !TextUtils.isEmpty(checkoutDay)) {
            // Both dates are shown as month and day through getCheckinTimeFormat. checkInDate is
            // stored as converted by DateUtil and checkOutDate as raw text; both go to the refusal
            // dialog when refuse is tapped.
            tvCheckinTime.setText(getCheckinTimeFormat(checkinDay) + "—" + getCheckinTimeFormat(checkoutDay));
            /*********** 拒单弹窗需要 入离时间 **********/
            checkInDate = DateUtil.getDateStr(checkinDay);
            checkOutDate = checkoutDay;
        }

        //预定总房间数
        if (!TextUtils.isEmpty(String.valueOf(roomNum))) {
            // The count is displayed with "套", and totalStock is copied here for the change-price
            // screens.
            tvBookRoomNum.setText(roomNum + "套");
            /*********** 业务需求 修改改价页面需要 **********/
            totalStock = roomNum;
        }


        //协商价/夜
        /*********** 这里判断入住总人数，有就显示，判读协商价，没有就不显示 总人数 信息 **********/
        if (!TextUtils.isEmpty(String.valueOf(totalPerson)) && totalPerson > 0) {
            // With a positive guest count, the negotiated price moves into the second row
            // (layoutNegotiate) and the first slot (layoutNegotiateA) is hidden. The else branch
            // does the reverse. This way the price shows in exactly one place, or in none when
            // dayRent is not positive.
            layoutCheckinPersonNum.setVisibility(View.VISIBLE);
            tvCheckinPersonNum.setText(totalPerson + "人");
            //有入住总人数，协商价信息就要显示到另外一个地方去
            layoutNegotiateA.setVisibility(View.GONE);
            // 协商价
            if(dayRent > 0){
                // A negotiated price of 0 or less counts as none, and its row is hidden.
                layoutNegotiate.setVisibility(View.VISIBLE);
                tvNegotiatePrice.setText(PriceUtils.toPositivePrice(dayRent) + "/晚");
            } else{
                layoutNegotiate.setVisibility(View.GONE);
            }
        } else {
            layoutCheckinPersonNum.setVisibility(View.GONE);
            layoutNegotiate.setVisibility(View.GONE);
            //协商价、
            if (dayRent > 0) {
                layoutNegotiateA.setVisibility(View.VISIBLE);
                tvNegotiatePriceA.setText(PriceUtils.toPositivePrice(dayRent) + "/晚");
            } else {
                layoutNegotiateA.setVisibility(View.GONE);
            }
        }

        //房间总价
        if (!TextUtils.isEmpty(String.valueOf(totalPrice))) {
            // The same total fills both the header price and the room-fee line of the price list.
            tvTotalPrice.setText(PriceUtils.toPositivePrice(totalPrice));
            tvRoomTotalPrice.setText(PriceUtils.toPositivePrice(totalPrice));
            //判断房费总价是否等于总间数*单房间原价，如果等于，则不显示
            if (Math.round(totalPrice * 100) != (long) originalSinglePrice * roomNum) {
                //计算总间数*每间单价（原价）
                tvRoomOriginalPriceTotal.setVisibility(View.VISIBLE);
                // The original total is the per-room original price converted by PriceUtils.toYuan
                // times the room count, shown with a strike-through as the crossed-out price.
                tvRoomOriginalPriceTotal.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(originalSinglePrice) * roomNum));
                //为划线价加上删除线
                tvRoomOriginalPriceTotal.getPaint().setFlags(tvRoomOriginalPriceTotal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线标记
            } else {
                tvRoomOriginalPriceTotal.setVisibility(View.GONE);
            }

        }else {
            tvTotalPrice.setText("");
            tvRoomTotalPrice.setText("");
        }

        //实际订金
        if (!TextUtils.isEmpty(String.valueOf(payDeposit))) {
            // A positive deposit adds the prepay percentage and a paid or unpaid tag to the label.
            // Example: "50%" becomes "50%订金(已付)". A zero deposit gets the plain label with no tag,
            // but the amount is still written below.
            if (payDeposit > 0) {
                tvPayDeposit.setText(prepayProportion + "订金");
                tvIsPayDeposit.setVisibility(View.VISIBLE);
                if (isPayDeposit) {
                    tvIsPayDeposit.setText("(已付)");
                } else {
                    tvIsPayDeposit.setText("(未付)");
                }
            } else {
                tvPayDeposit.setText("订金");
                tvIsPayDeposit.setVisibility(View.GONE);
            }
            tvPayDepositPrice.setText(PriceUtils.toPositivePrice(payDeposit));
        }
        //金额清单-余款
        if (!TextUtils.isEmpty(String.valueOf(payBalance))) {
            // A positive balance shows its row with the share worked out above. Example: a prepay
            // of "80%" labels it "20%余款". isPayBalance picks between the paid tag and the
            // collected-offline tag.
            if (payBalance > 0) {
                layoutBalance.setVisibility(View.VISIBLE);
                tvPayBalance.setText(balanceProportion + "余款");
                if (isPayBalance) {
                    tvIsPayBalance.setText("(已付)");
                } else {
                    tvIsPayBalance.setText("(线下收取)");
                }
                tvPayBalancePrice.setText(PriceUtils.toPositivePrice(payBalance));

                if (!TextUtils.isEmpty(balanceDesc)) {
                    // balanceWap is refreshed only together with showing the tip row, so
                    // layoutOnlinePayTotalTip's click never opens an address from a different
                    // state.
                    balanceWap = orderDetail.getBalanceWap();
                    layoutOnlinePayTotalTip.setVisibility(View.VISIBLE);
                    onlinePayTotalTip.setText(balanceDesc);
                }else{
                    layoutOnlinePayTotalTip.setVisibility(View.GONE);
                }
            } else {
                // No balance means neither the balance row nor its explanation tip is shown.
                layoutBalance.setVisibility(View.GONE);
                layoutOnlinePayTotalTip.setVisibility(View.GONE);
            }
        }

        //订单实际收入 = 总房费-服务费
        tvOrderActualIncome.setText(PriceUtils.toPositivePrice((totalPrice) - PriceUtils.toYuan(commissionPrice)));
        //蚂蚁服务费
        if (commissionPrice > 0) {
            // A positive fee is shown as a negative amount because it is taken off the income.
            // Zero or negative fees are shown as a plain 0.
            tvMayiServicePrice.setText(PriceUtils.toNegativePrice(PriceUtils.toYuan(commissionPrice)));
        } else {
            tvMayiServicePrice.setText(PriceUtils.toPositivePrice(0));
        }

        if (!TextUtils.isEmpty(String.valueOf(depositFlag))) {
            llLayoutDeposit.setVisibility(View.VISIBLE);
            // In the collected-deposit branch the waived flag is always hidden. A zero deposit
            // hides the whole deposit section even though the line above made it visible.
            if (depositFlag == 0) {
                tvNoDepositFlag.setVisibility(View.GONE);
                // The amount is converted by toYuan, like the fee. The state is shown in
                // parentheses only when present, and the description line only when non-empty.
                if (!TextUtils.isEmpty(String.valueOf(deposit)) && deposit != 0) {
                    tvDepositTitle.setText("押金");
                    tvDepositPrice.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(deposit)));
                    if (!TextUtils.isEmpty(depositState)) {
                        tvDepositState.setVisibility(View.VISIBLE);
                        tvDepositState.setText("(" + depositState + ")");
                    } else {
                        tvDepositState.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(depositDesc)) {
                        tvDepositTip.setVisibility(View.VISIBLE);
                        tvDepositTip.setText(depositDesc);
                        // The tip gets the highlight colour only when the state text contains
                        // "请退押金". Every other description uses the grey colour.
                        if (!TextUtils.isEmpty(depositState) && depositState.contains("请退押金")) {
                            tvDepositTip.setTextColor(getResources().getColor(R.color.no_deposit_tip));
                        } else {
                            tvDepositTip.setTextColor(getResources().getColor(R.color.color_888));
                        }
                    } else {
                        tvDepositTip.setVisibility(View.GONE);
                    }
                } else{
                    llLayoutDeposit.setVisibility(View.GONE);
                }
            } else {
                // The non-zero flag branch shows the waived title with no state tag. The same
                // zero-deposit rule applies: nothing is shown for a zero amount.
                tvDepositTitle.setText("芝麻信用免押金");
                tvDepositState.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(String.valueOf(deposit)) && deposit != 0) {
                    tvNoDepositFlag.setVisibility(View.VISIBLE);

                    /*********** 设置划线价 **********/
                    tvDepositPrice.getPaint().setFlags(tvDepositPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The amount is struck through and the tip repeats it, telling the landlord
                    // not to collect it again. The tip always uses the highlight colour here.
                    tvDepositPrice.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(deposit)));
                    tvDepositTip.setText("押金" + PriceUtils.toPositivePrice(PriceUtils.toYuan(deposit)) + "已由蚂蚁担保垫付，请不要重复收取");
                    tvDepositTip.setTextColor(getResources().getColor(R.color.no_deposit_tip));
                } else{
                    llLayoutDeposit.setVisibility(View.GONE);
                }
            }
        }else{
            llLayoutDeposit.setVisibility(View.GONE);
        }

        //预定人姓名
        if (!TextUtils.isEmpty(orderPersonName)) {
            // With no name, the label becomes INVISIBLE rather than GONE, so the row keeps its
            // height and layout.
            tvOrderPersonNameLab.setVisibility(View.VISIBLE);
            tvOrderPersonName.setText(orderPersonName);
        } else {
            tvOrderPersonNameLab.setVisibility(View.INVISIBLE);
            tvOrderPersonName.setText("");
        }
        //预定时间
        if (!TextUtils.isEmpty(orderTime)) {
            tvOrderTime.setText(orderTime);
        } else {
            tvOrderTime.setText("");
        }
        //订单Id
        if (orderId != 0) {
            // An id of 0 is treated as missing and leaves the field blank.
            tvOrderId.setText(orderId + "");
        } else {
            tvOrderId.setText("");
        }
        //入住人信息
        List<CheckInPerson> checkinPersonList = orderDetail.getCheckInPerson();

        // The prompt text takes priority over the guest list. When a prompt exists the list is
        // hidden even if guests were returned, and the list is built only when there is no prompt
        // and at least one guest.
        if (!TextUtils.isEmpty(orderStatePrompt)) {
            layoutCheckinPersonInfoTitle.setVisibility(View.VISIBLE);
            ll_checkin_list.setVisibility(View.VISIBLE);
            tvCheckinPersonInfoDescript.setVisibility(View.VISIBLE);
            tvCheckinPersonInfoDescript.setText(orderStatePrompt);
            layoutCheckinPersonList.setVisibility(View.GONE);
        } else if (checkinPersonList != null && checkinPersonList.size() != 0) {
            layoutCheckinPersonInfoTitle.setVisibility(View.VISIBLE);
            ll_checkin_list.setVisibility(View.VISIBLE);
            tvCheckinPersonInfoDescript.setVisibility(View.GONE);
            layoutCheckinPersonList.setVisibility(View.VISIBLE);
            // 清除布局内容
            layoutCheckinPersonList.removeAllViews();

            for (int i = 0; i < checkinPersonList.size(); i++) {
                // Passing 1 sends each inflated row into layoutCheckinPersonList. The
                // face-recognition section below uses 2 for its own list.
                createCheckinPersonInfoView(i, checkinPersonList.size(), checkinPersonList.get(i),1);
            }
        } else {
            // With neither a prompt nor guests, the title, wrapper, text and list are all hidden.
            layoutCheckinPersonInfoTitle.setVisibility(View.GONE);
            ll_checkin_list.setVisibility(View.GONE);
            tvCheckinPersonInfoDescript.setVisibility(View.GONE);
            layoutCheckinPersonList.setVisibility(View.GONE);
        }

        //有身份核验信息时显示身份核验布局
        IdentityVerificationBean identityVerification = orderDetail.getIdentityVerification();
        if (identityVerification != null) {

            // The section is shown whenever the object exists. An empty explanation leaves the
            // previous text in place.
            String explain = identityVerification.getExplain();
            boolean button = identityVerification.isButton();
            ll_identity_verification.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(explain)) {
                tv_identity_verification.setText(explain);
            }

            // A true button flag means the check is already done, so the button is drawn greyed
            // and unclickable, matching what createVerificationIdRequest sets after a successful
            // request. False makes it clickable in green.
            if (button) {
                btnCheckId.setClickable(false);
                btnCheckId.setText("我已核验房客身份");
                btnCheckId.setTextColor(getResources().getColor(R.color.color_ccc));
                btnCheckId.setBackgroundResource(R.drawable.comment_detail_item_corner_bg);
            } else {
                btnCheckId.setClickable(true);
                btnCheckId.setText("我已核验房客身份");
                btnCheckId.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                btnCheckId.setBackgroundResource(R.drawable.btn_ask_comment);
            }
        } else {
            ll_identity_verification.setVisibility(View.GONE);
        }


        //刷脸说明
        FaceRecognitionBean faceRecognition = orderDetail.getFaceRecognition();

        if (faceRecognition != null) {
            // The explanation text is always set when the bean exists, even if it is empty.
            ll_face_recognition.setVisibility(View.VISIBLE);
            List<CheckInPerson> person = faceRecognition.getPerson();
            String explain = faceRecognition.getExplain();
            int type = faceRecognition.getType();

            face_recognition_descript.setText(explain);
            //0：无需处理(置灰); 1：通过(绿色); 2:不通过(红色) 3: 待处理
            if (type == 1) {
                // Types 1 to 3 each show one of the two icon views with its own drawable (confirm,
                // delete, wait). For type 0 or any other value, neither icon's visibility nor
                // drawable is changed here.
                iv_face_recognition_2.setVisibility(View.VISIBLE);
                iv_face_recognition_1.setVisibility(View.GONE);
                iv_face_recognition_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_confirm));
            } else if (type == 2) {
                iv_face_recognition_2.setVisibility(View.GONE);
                iv_face_recognition_1.setVisibility(View.VISIBLE);
                iv_face_recognition_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_delete2));
            } else if (type == 3) {
                iv_face_recognition_2.setVisibility(View.GONE);
                iv_face_recognition_1.setVisibility(View.VISIBLE);
                iv_face_recognition_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wait));
            }
            // The underline and the rebuilt people list go together. The rows are added to
            // layout_face_recognition_list because the last argument is 2.
            if (person != null && person.size() > 0) {
                face_recognition_underline.setVisibility(View.VISIBLE);
                layout_face_recognition_list.removeAllViews();
                for (int i = 0; i < person.size(); i++) {
                    createCheckinPersonInfoView(i, person.size(), person.get(i), 2);
                }
            } else {
                face_recognition_underline.setVisibility(View.GONE);
            }
        } else {
            ll_face_recognition.setVisibility(View.GONE);
        }


        //判断保险是否存在
        insuranceInfo = orderDetail.getInsuranceInfo(); //保险信息（包含保单状态、生效时间、险种组合）
        // The insurance section's visibility depends only on the info object. insuranceTips
        // supplies its text, and the two links in it read insuranceInfo and
        // insuranceIntroducedArray.
        if (insuranceInfo != null) {
            layoutInsurance.setVisibility(View.VISIBLE);
            tvInsuranceDescript.setText(insuranceTips);//提示
        } else { //不存在保险，隐藏布局
            layoutInsurance.setVisibility(View.GONE);
        }
        //备注信息
        if (!TextUtils.isEmpty(remarks)) {
            tvAddRemark.setText(remarks);
        } else {
            // This placeholder must match the string showCommentDialog checks for, or the
            // placeholder would be pre-filled as if it were a real remark.
            tvAddRemark.setText("点击添加备注(字数100字以内)");
        }

        //判断隐藏按钮
        if (!reviewLodger && refundOperation == 0 && !review && !(
                (!TextUtils.isEmpty(orderState) && orderState.contains("待确认") ? true : false)
                | (!TextUtils.isEmpty(orderState) && orderState.contains("待付款") ? true : false))) {
            layoutButton.setVisibility(View.GONE); //备注和按钮布局都隐藏
        } else {
            layoutButton.setVisibility(View.VISIBLE);
            /*********** 拒接订单和确认订单是联动的 **********/
            if (confirm) {
                // Refuse and confirm always appear or disappear together, driven by the single
                // confirm flag.
                btnRefuseOrder.setVisibility(View.VISIBLE);
                btnConfirmOrder.setVisibility(View.VISIBLE);
            } else {
                btnRefuseOrder.setVisibility(View.GONE);
                btnConfirmOrder.setVisibility(View.GONE);
            }
            if (review) {
                btnComment.setVisibility(View.VISIBLE);
                // A review already asked for leaves the button visible but unclickable, greyed,
                // with the "已求评价" label. Otherwise the button is green and clickable.
                if (reviewed) {
                    btnComment.setClickable(false);
                    btnComment.setText("已求评价");
                    btnComment.setTextColor(getResources().getColor(R.color.color_888));
                    btnComment.setBackgroundResource(R.drawable.btn_order_enable);
                } else {
                    btnComment.setClickable(true);
                    btnComment.setText("求评价");
                    btnComment.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                    btnComment.setBackgroundResource(R.drawable.btn_contactlan_bg_normal);
                }
            } else {
                btnComment.setVisibility(View.GONE);
            }
            if (orderDetail.isChangePrice()) {
                btnChangePrice.setVisibility(View.VISIBLE);
            } else {
                btnChangePrice.setVisibility(View.GONE);
            }

            // 0 hides the refund button, 1 labels it "处理退款" and 2 labels it "退款详情". Other values
            // leave it as it was.
            if (refundOperation == 0) {
                btnNegotiateRefund.setVisibility(View.GONE);
            } else if (refundOperation == 1) {
                btnNegotiateRefund.setVisibility(View.VISIBLE);
                btnNegotiateRefund.setText("处理退款");
            } else if (refundOperation == 2) {
                btnNegotiateRefund.setVisibility(View.VISIBLE);
                btnNegotiateRefund.setText("退款详情");
            }
            if (reviewLodger) {
                btn_comment_lodger.setVisibility(View.VISIBLE);
            } else {
                btn_comment_lodger.setVisibility(View.GONE);
            }
        }
        //切换清洁服务布局。判断订单状态，已入住;  同时改变与按钮有关的东西

        if (  (!TextUtils.isEmpty(orderState) && orderState.contains("入住中")) ||
                (!TextUtils.isEmpty(orderState) && orderState.contains("入住完成")) ||
                (!TextUtils.isEmpty(orderState) && orderState.contains("已入住"))
                ) {
            // Only in checked-in or completed states. When the bar was hidden above, it is
            // reopened with the other order buttons hidden, so the cleaning button is the only
            // action added there.
            if (prepareClean) {
                // The bar's visibility from the block above decides this. If the bar was already
                // visible, its buttons are left exactly as that block set them.
                if (layoutButton.getVisibility() == View.GONE) {
                    layoutButton.setVisibility(View.VISIBLE);
                    btnComment.setVisibility(View.GONE);
                    btnRefuseOrder.setVisibility(View.GONE);
                    btnConfirmOrder.setVisibility(View.GONE);
                    btnChangePrice.setVisibility(View.GONE);
                    btnNegotiateRefund.setVisibility(View.GONE);
                }
                btn_clean_service.setVisibility(View.VISIBLE);
            } else {
                btn_clean_service.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Inflates one guest row and appends it to one of two containers: where == 1 picks the
     * check-in list and any other value picks the face-recognition list. index and size only
     * decide whether the row's bottom divider is shown.
     */
    private void createCheckinPersonInfoView(int index, int size, CheckInPerson checkInPerson, final int where) {
        View view = LayoutInflater.from(this).inflate(R.layout.order_detail_checkin_person_list_item_zs, null);
        //头像
        CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.avatar);
        TextView tvName = (TextView) view.findViewById(R.id.checkin_person_name);
        TextView checkinPersonNationality = (TextView) view.findViewById(R.id.checkin_person_nationality);
        TextView checkinPersonNativePlace = (TextView) view.findViewById(R.id.checkin_person_native_place);
        TextView tvPersonAgeLabel = (TextView) view.findViewById(R.id.tv_age_label);
        LinearLayout llIdLine = (LinearLayout) view.findViewById(R.id.ll_id_line);
        TextView checkinPersonIdTypeName = (TextView) view.findViewById(R.id.id_type_name);
        TextView checkinPersonId = (TextView) view.findViewById(R.id.checkin_person_id);
        ImageView imgSpliteLine = (ImageView) view.findViewById(R.id.img_split_line);

        //设置数据
        /*********** 房客头像 **********/
        String iconUrl = checkInPerson.getIcon();
        // With no icon address the loader is not called, and the avatar keeps the layout's default
        // image.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtils.loadImage(this, iconUrl, R.drawable.default_avtar, circleImageView);
        }
        String realname = checkInPerson.getRealname();

        if (!TextUtils.isEmpty(realname)) {
            // Names over five characters are cut to five and followed by "...". Example: a
            // seven-character name shows its first five characters plus "...". An empty name
            // leaves the layout's text.
            if (realname.length() > 5) {
                String substring = realname.substring(0, 5);
                tvName.setText(substring + "...");
            } else {
                tvName.setText(checkInPerson.getRealname());
            }
        }
        checkinPersonNationality.setText(checkInPerson.getNation()); //国籍
        checkinPersonNativePlace.setText(checkInPerson.getNativePlace());//籍贯

        String ageLabel = checkInPerson.getAgeLabel();
        // When an age label exists, it replaces the ID line. Labels containing "未成年" get a red
        // background with white text and all others a grey background.
        if (!TextUtils.isEmpty(ageLabel)) {
            tvPersonAgeLabel.setVisibility(View.VISIBLE);
            llIdLine.setVisibility(View.GONE);
            if (ageLabel.contains("未成年")) {
                tvPersonAgeLabel.setText(ageLabel);
                tvPersonAgeLabel.setBackgroundColor(Color.parseColor("#ff725d"));
                tvPersonAgeLabel.setTextColor(Color.WHITE);
            } else {
                tvPersonAgeLabel.setText(ageLabel);
                tvPersonAgeLabel.setBackgroundColor(Color.parseColor("#e5e5e5"));
                tvPersonAgeLabel.setTextColor(Color.parseColor("#333333"));
            }


        } else {
            // Without an age label the ID type and number are shown instead.
            tvPersonAgeLabel.setVisibility(View.GONE);
            llIdLine.setVisibility(View.VISIBLE);
            checkinPersonIdTypeName.setText(checkInPerson.getIdtypename());
            checkinPersonId.setText(checkInPerson.getIdcard()); //身份证号

        }

        /*********** 如果是最后一个 分割线去除 **********/
        if (index == (size - 1)) {
            // The last row, where index equals size - 1, has no divider, so the list does not end
            // with a stray line.
            imgSpliteLine.setVisibility(View.GONE);
        } else {
            imgSpliteLine.setVisibility(View.VISIBLE);
        }
        if (where == 1) {
            layoutCheckinPersonList.addView(view);
        } else {
            layout_face_recognition_list.addView(view);
        }


    }

    /**
     * Builds one small orange tag for the header label row. Horizontal padding is 2dp and vertical
     * padding 1dp, and every tag but the last gets a 5dp right margin as spacing.
     */
    private void createListLabelInfoView(int index, int size, String listLabel) {

        int paddingH = Utils.dipToPixel(this, 2);
        int paddingW = Utils.dipToPixel(this, 1);
        TextView textView = new TextView(this);
        textView.setText(listLabel);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingH, paddingW, paddingH, paddingW);
        textView.setBackgroundColor(Color.parseColor("#ffa200"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The last tag keeps default layout parameters, which means no trailing margin.
        if (index != (size - 1)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Utils.dipToPixel(this, 5), 0);
            textView.setLayoutParams(layoutParams);
        }
        layoutListLabel.addView(textView);
    }

    /**
     * Sends each click to its action by comparing the clicked view with the stored fields. Most
     * branches read orderDetailItem, which is set only after a successful parse.
     */
    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finish();
        } else if (v == errorView) {
            //隐藏
            errorView1.setVisibility(View.GONE);
            // Retries with the current orderId field. errorView itself stays visible until the
            // request's success handler hides it.
            createOrderDetailRequest(orderId);
        } else if (v == layoutOnlinePayTotalTip) { //线上交余款介绍
            // Opens the explanation page at the balanceWap address stored by fillData.
            MobclickAgent.onEvent(this, "OrderDetail_PayTheRestHelper");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("extra_url", balanceWap);
            intent.putExtra("extra_title", "线上交余款介绍");
            startActivity(intent);
        } else if (v == llLayoutDeposit) { //押金布局
            // Branches on depositType from the last fill. Only type 3 expects a result back, and
            // onActivityResult reloads for it on RESULT_OK.
            if (depositType == 1) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_url", "https://m.raltalia.com/zmxy/introduce");
                intent.putExtra("extra_title", "什么是芝麻信用免押金？");
                startActivity(intent);
            } else if (depositType == 2) { //跳转线上
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_url",  "https://m.raltalia.com/online/deposit/introduce/landlord");
                intent.putExtra("extra_title", "线上交押金介绍");
                startActivity(intent);
            } else if (depositType == 3) {
                // Passes the raw deposit and the numeric id. The request code
                // REQUEST_CODE_RETURN_AMOUNT ties the result back to a reload.
                Intent intent = new Intent(this, ReturnAmountActivity.class);
                intent.putExtra("deposit", orderDetailItem.getOrderDetail().getDeposit());
                intent.putExtra("orderId", orderDetailItem.getOrderDetail().getId());
                startActivityForResult(intent, REQUEST_CODE_RETURN_AMOUNT);
            } else if (depositType == 4) {
                Intent intent = new Intent(this, DeductDepositActivity.class);
                intent.putExtra("orderId", orderDetailItem.getOrderDetail().getId());
                startActivity(intent);
            }
        } else if (v == tvAddRemark) { //备注
            showCommentDialog();
        } else if (v == tvLookInsuranceRules) { //投保规则
            showInsuranceRules();
        } else if (v == tvLookInsuranceOrder) { //查看保单
            MobclickAgent.onEvent(this, "OrderDetail_CheckInsurance");
            showInsuranceInfo();
        } else if (v == btnContactHer) {
            // Runs showContactTa with the current order, which chooses between a call-only menu, a
            // chat-or-call menu and opening chat directly.
            showContactTa(orderDetailItem.getOrderDetail());
        } else if (v == btnComment) { //点评
            reviewOrder(orderDetailItem.getOrderDetail());
        } else if (v == btnRefuseOrder) { //拒绝订单
            // The dates stored by fillData go into the refusal dialog, which lets the landlord
            // pick a reason before rejectOrder runs.
            showReasonDialog(checkInDate, checkOutDate);
        } else if (v == btnConfirmOrder) { //同意订单
            acceptOrder(orderDetailItem.getOrderDetail());
        } else if (v == btnChangePrice) {
            //修改房费总价入口  modify
            if (orderDetailItem.getOrderDetail().getOrderState().contains("待确认")) {
                // The analytics event depends on whether the order awaits confirmation or payment.
                // Other states send no event but still open the price screen.
                MobclickAgent.onEvent(this, "orderdetail_toconfirm_pricechange");
            } else if (orderDetailItem.getOrderDetail().getOrderState().contains("待付款")) {
                MobclickAgent.onEvent(this, "orderdetail_topay_pricechange");
            }
            // A single room opens the single-price screen with no room count. Any other count
            // opens the multi-room screen with totalStock. Both are passed the original price in
            // yuan, e.g. 19900 becomes 199.0.
            if (totalStock == 1) { //套数为1，不传套数
                Intent intent = new Intent(this, ModifySingleOrderTotalPriceActivity.class);
                intent.putExtra("orderId", "" + orderDetailItem.getOrderDetail().getId());
                intent.putExtra("originalSinglePrice", (orderDetailItem.getOrderDetail().getOriginalSinglePrice()) / 100.0); //传原价-元
                startActivityForResult(intent, REQUEST_CODE_SINGLE);
            } else {
                Intent intent = new Intent(this, ModifyOrderTotalPriceActivity.class);
                intent.putExtra("orderId", "" + orderDetailItem.getOrderDetail().getId());
                intent.putExtra("roomNum", totalStock); //套数
                intent.putExtra("originalSinglePrice", (orderDetailItem.getOrderDetail().getOriginalSinglePrice()) / 100.0); //传原价
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (v == btn_tenant_homepage) {
            //跳转H5房客主页入口
            MobclickAgent.onEvent(this, "OrderList_TenantHomepage");
            // The address is read again from orderDetailItem rather than from the button's state,
            // so an empty address shows a toast instead of opening a blank page.
            if (!TextUtils.isEmpty(orderDetailItem.getOrderDetail().getTenantHomePageUrl())) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_url", orderDetailItem.getOrderDetail().getTenantHomePageUrl());
                intent.putExtra("extra_title", "房客主页");
                intent.putExtra("reportUrl", orderDetailItem.getOrderDetail().getReportUrl());
                this.startActivity(intent);
            } else {
                Toast.makeText(this, "暂时无法查看房客主页，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        } else if (v == btnContactChat){
            // Chat is skipped when nothing has loaded yet.
            if(orderDetailItem != null){
                talkToOrderSubmitter(orderDetailItem.getOrderDetail());
            }
        } else if ( v == btnContactCall){
            // The call path needs the order, its detail and the submitter to be present. When the
            // isCtrip flag is set, the landlord sees the order's dialog text before dialling.
            if (orderDetailItem != null && orderDetailItem.getOrderDetail() != null &&  orderDetailItem.getOrderDetail().getSubmiter() != null){

                if(orderDetailItem.getOrderDetail().isCtrip()){
                    showCtripDialog(orderDetailItem.getOrderDetail());
                }else {
                    // An empty or null mobile number shows a toast instead of opening the dialler.
                    String telphone = orderDetailItem.getOrderDetail().getSubmiter().getMobile();
                    if (telphone != null && telphone.length() > 0) {
                        IntentUtilsLandlord.showDialToActivity(this, telphone);
                    } else {
                        ToastUtils.showToast(this, "房客没有留电话，无法联系");
                    }
                }
            }
        } else if(v == btnNegotiateRefund){
            // The label set in fillData decides which analytics event is sent, so this string must
            // match the one written there for refundOperation 1.
            if ("处理退款".equals(btnNegotiateRefund.getText().toString())) {
                MobclickAgent.onEvent(this, "OrderList_DealWithRefund");
            } else {
                MobclickAgent.onEvent(this, "OrderList_CheckRefund");
            }
            // Opening the refund detail requires an available network. Without one only a toast is
            // shown.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, "网络不可用，请稍候重试");
            } else {
                Intent intent = new Intent(this, NegotiateRefundDetailActivity.class);
                intent.putExtra("orderId", orderDetailItem.getOrderDetail().getId());
                startActivity(intent);
            }
        }else if (v == btn_clean_service) { //预约清洁
            // 跳转到 预约清洁
            Intent intent = new Intent(this, CleanServiceSubmitOrderActivity.class);
            intent.putExtra("roomId", orderDetailItem.getOrderDetail().getRoomId());
            startActivity(intent);
            MobclickAgent.onEvent(this, "ZS_OrderDetail_BookCleaning");
        } else if ( v == layout_refund_rules){
            Intent intent = new Intent(this, RefundRulesDetailActivity.class);
            intent.putExtra("isNotShowSave", true);
            // The rule object is handed over as an extra, and isNotShowSave tells the rules screen
            // to open read-only.
            intent.putExtra("refundRuleItem", orderDetailItem.getOrderDetail().getRefundRule());
            startActivity(intent);
        } else if ( v == btnCheckId){
            //核验房客身份
            createVerificationIdRequest(orderDetailItem.getOrderDetail().getId());

        } else if (v == ll_order_channel){ //三方渠道
            // The channel row opens its page only when a third-party page address exists. The
            // empty title and the flag extra go to WebViewActivity as they are.
            if (orderDetailItem.getOrderDetail() != null && !TextUtils.isEmpty(orderDetailItem.getOrderDetail().getThirdOrderWap())){
                String thirdOrderWapUrl = orderDetailItem.getOrderDetail().getThirdOrderWap();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_url", thirdOrderWapUrl);
                intent.putExtra("extra_title", "");
                intent.putExtra("flag", true);
                this.startActivity(intent);
            }

        } else if (v == btn_comment_lodger) {       //点评房客

            // Goes through the Statistics helper, unlike the MobclickAgent calls elsewhere in this
            // method.
            Statistics.onEvent(this, "ZS_OrderDetails_CommentGuests");
            Intent intent = new Intent(this, CommentDetailActivity.class);
            intent.putExtra("orderId", orderDetailItem.getOrderDetail().getId());
            startActivity(intent);
        }
    }

    /**
     * Shows the order's dialog text with a call action and a cancel action. The call action
     * applies the same empty-number check as the direct call path in onClick.
     */
    private void showCtripDialog(final OrderDetail orderInfo){

        final CActionAlertDialog dialog = new CActionAlertDialog(this);
        dialog.setTitle("");
        dialog.setContent(orderInfo.getDialogDesc());

        dialog.setActionButton("拨打电话", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                String telphone = orderInfo.getSubmiter().getMobile();
                if (telphone != null && telphone.length() > 0) {
                    IntentUtilsLandlord.showDialToActivity(NewOrderDetailActivity.this, telphone);
                } else {
                    ToastUtils.showToast(NewOrderDetailActivity.this, "房客没有留电话，无法联系");
                }
            }
        });

        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reloads only on RESULT_OK from one of the three price or deposit screens. Cancelled screens
     * and other request codes leave the page as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改房间总价或退还押金成功后刷新
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_SINGLE || requestCode == REQUEST_CODE || requestCode == REQUEST_CODE_RETURN_AMOUNT)) {
            loadData();
        }
    }

    /**
     * Shows a spinner, asks the order manager to accept, and on success tells the status manager
     * and reloads. If the dialog is cancelled, cancelHandleOrder is called on the manager. The
     * dialog can only be cancelled with back, because outside touches are disabled.
     */
    private void acceptOrder(final OrderDetail orderInfo) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleOrder();
            }
        });
        dialog.show();

        // These parameters are built from the order's id, room id and submitter id. The submitter
        // must be non-null here.
        HashMap<String, String> flurryParams = new HashMap<String, String>();
        flurryParams.put("order_id", String.valueOf(orderInfo.getId()));
        flurryParams.put("room_id", String.valueOf(orderInfo.getRoomId()));
        flurryParams.put("submitter_id", String.valueOf(orderInfo.getSubmiter().getUserId()));

        MayiApplication.getInstance().getOrderManager2().acceptOrder(String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {

            @Override
            public void onHandleSuccess(String orderId) {
                dialog.dismiss();
                MobclickAgent.onEvent(NewOrderDetailActivity.this, "order_confirmation");
                Toast.makeText(NewOrderDetailActivity.this, "确认订单成功", Toast.LENGTH_SHORT).show();
                // The status manager is told about the acceptance before the reload, using the
                // object from before the reload.
                MayiApplication.getInstance().getOrderStatusManager().refreshOrderAccept(orderDetailItem.getOrderDetail());
                loadData();
            }

            @Override
            public void onHandleFailed(Exception error) {
                // Failures dismiss the spinner and show the exception's message as a toast. The
                // page is not reloaded.
                dialog.dismiss();
                Toast.makeText(NewOrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works like acceptOrder but calls rejectOrder with the reasonId the refusal dialog recorded,
     * and notifies the status manager of a rejection.
     */
    private void rejectOrder(final OrderDetail orderInfo) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleOrder();
            }
        });
        dialog.show();

        HashMap<String, String> flurryParams = new HashMap<String, String>();
        flurryParams.put("order_id", String.valueOf(orderInfo.getId()));
        flurryParams.put("room_id", String.valueOf(orderInfo.getRoomId()));
        flurryParams.put("submitter_id", String.valueOf(orderInfo.getSubmiter().getUserId()));

        MayiApplication.getInstance().getOrderManager2().rejectOrder(String.valueOf(orderInfo.getId()), reasonId, new LandlordOrderManager.OnHandleOrderCompleteListener() {
            @Override
            public void onHandleSuccess(String orderId) {
                dialog.dismiss();
                MobclickAgent.onEvent(NewOrderDetailActivity.this, "refuse");
                Toast.makeText(NewOrderDetailActivity.this, "拒绝订单成功", Toast.LENGTH_SHORT).show();
                // The status manager is told about the rejection, then the page reloads to show
                // the new state.
                MayiApplication.getInstance().getOrderStatusManager().refreshOrderReject(orderDetailItem.getOrderDetail());
                loadData();
            }

            @Override
            public void onHandleFailed(Exception error) {
                dialog.dismiss();
                Toast.makeText(NewOrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //备注弹窗
    private void showCommentDialog() {
        // Pre-fills the dialog with the current remark unless it is empty or still the
        // placeholder. On confirm, the remark request is sent, and only a successful reply copies
        // the new text onto the page.
        final RemarkAlertDialog.Builder customBuilder = new RemarkAlertDialog.Builder(NewOrderDetailActivity.this);
        customBuilder.setTitle(getString(R.string.order_manage_remark_title));

        if (tvAddRemark != null && !TextUtils.isEmpty(tvAddRemark.getText().toString().trim())
                && !"点击添加备注(字数100字以内)".equals(tvAddRemark.getText().toString().trim())) {
            // A remark of 100 characters or fewer is pre-filled. A longer one only raises a toast,
            // and the builder gets no message.
            if(tvAddRemark.getText().toString().trim().length() <= 100){
                customBuilder.setMessage(tvAddRemark.getText().toString().trim());
            }else{
                Toast.makeText(NewOrderDetailActivity.this, "请输入100字以内", Toast.LENGTH_SHORT).show();
            }
        } else {
            customBuilder.setMessage("");
        }

        MobclickAgent.onEvent(this, "add_notes");
        // 设置确定 按钮
        customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // The dialog passed to this callback is the RemarkAlertDialog, so it is cast to read
            // the entered text through getMessage1.
            public void onClick(final DialogInterface dialog, int which) {
                //请求接口，成功 给tv_remark 赋值，并且 dialog dismss
                HttpRequest request = LandlordRequestFactory.createOrderRemarkRequest(orderId, ((RemarkAlertDialog) dialog).getMessage1(), orderStateCode);
                // The remark is sent with the current orderId and orderStateCode.
                request.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        //处理请求得到的数据
                        tvAddRemark.setText(((RemarkAlertDialog) dialog).getMessage1());
                        // The text view is updated before the dialog closes, using the same
                        // dialog's text.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        // A failure closes the dialog without changing the remark shown on the
                        // page.
                        dialog.dismiss();

                    }
                });
                request.start(MayiApplication.getInstance().getHttpEngine());
            }
        });

        RemarkAlertDialog remarkDdialog = customBuilder.create();
        remarkDdialog.show();
    }

    /**
     * Builds the policy dialog from insuranceInfo, which is non-null whenever the link is
     * reachable, because fillData shows the insurance section only in that case.
     */
    private void showInsuranceInfo() {
        final CActionPromptDialog updateDiaog = new CActionPromptDialog(this);
        updateDiaog.setTitle("\n保单信息\n");
        StringBuffer buffer = new StringBuffer();
        buffer.append("保单号：" + insuranceInfo.getInsuranceNo() + "\n");
        buffer.append("保单生效时间：" + "\n" + insuranceInfo.getEffectiveTime() + "\n");
        buffer.append("保单状态：" + insuranceInfo.getStateDesc() + "\n");
        updateDiaog.setContent(buffer.toString());
        updateDiaog.setActionButton("我知道了", new CActionPromptDialog.CActionListener() {

            @Override
            public void onAction() {
                updateDiaog.dismiss();
            }
        });
        updateDiaog.showInsuranceTip();
    }


    /**
     * 投保细则  投保标签
     */
    private void showInsuranceRules() {

        // Each introduction line ends with a newline, and every line except the last is followed
        // by one more, so entries are separated by a blank line. Example: two entries A and B give
        // "A\n\nB\n". Null or empty produces "无".
        StringBuffer servicesBuffer = new StringBuffer();

        if (insuranceIntroducedArray != null && insuranceIntroducedArray.length > 0) {

            for (int i = 0; i < insuranceIntroducedArray.length; i++) {
                if (i == insuranceIntroducedArray.length - 1) {
                    servicesBuffer.append(insuranceIntroducedArray[i] + "\n");
                } else {
                    servicesBuffer.append(insuranceIntroducedArray[i] + "\n");
                    servicesBuffer.append("\n");
                }
            }
        } else {
            servicesBuffer.append("无");
            servicesBuffer.append("\n");
        }

        // Uses the landlord widget's dialog, not the common one imported as CActionAlertDialog,
        // which is why the name is written out in full.
        final com.raltalia.landlord.widget.CActionAlertDialog cActionAlertDialog = new com.raltalia.landlord.widget.CActionAlertDialog(this);
        cActionAlertDialog.setTitle("保险详情说明");
        cActionAlertDialog.setContent(servicesBuffer.toString());
        cActionAlertDialog.setActionButton("我知道了", new com.raltalia.landlord.widget.CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                cActionAlertDialog.dismiss();
            }
        });
        // The cancel button opens the detailed terms page before dismissing, so it works as a
        // second action rather than as a plain cancel.
        cActionAlertDialog.setCancelButton("查看详细条例", new com.raltalia.landlord.widget.CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                jumpWebViewActivity("保险详细条例", "https://m.raltalia.com/room/insureIntroduce");
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.showInsuranceTip();
    }


    /**
     * 跳转web
     *
     * @param title 标题
     * @param url   链接
     */
    private void jumpWebViewActivity(String title, String url) {
        // Shared helper for opening an in-app web page with a title.
        Intent intent = new Intent(NewOrderDetailActivity.this, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }

    /**
     * Chooses how to reach the guest. State code 10 always gets the call-only menu, otherwise the
     * contact flag gives a chat-or-call menu and no flag goes straight to chat.
     */
    private void showContactTa(OrderDetail orderDetail){

        //如果是未付款状态显示电话
        if (orderStateCode == 10) {
            showCallPhone(orderDetail);
        } else {

            //可电话联系时弹出选择菜单，否则直接在线聊天
            if(orderDetail.isContact()){
                //弹框  拨打电话 和在线聊天
                showPayMenu(orderDetail);
            }else{
                talkToOrderSubmitter(orderDetail);
            }
        }
    }

    /**
     * 在线聊天 或者是 拨打电话 菜单
     */
    protected void showPayMenu(final OrderDetail orderInfo) {
        // Matches the tapped entry by its text in talkTitles. "取消" does nothing beyond the dialog
        // closing itself after the item click.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择聊天方式");
        builder.setItems(talkTitles, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (talkTitles[which].equals("在线聊天")) {
                    talkToOrderSubmitter(orderInfo);
                } else if(talkTitles[which].equals("拨打电话")){
                    // Calling with an empty number does nothing: no toast, no dialler.
                    String telphone = orderInfo.getSubmiter().getMobile();
                    if (telphone != null && telphone.length() > 0) {
                        IntentUtilsLandlord.showDialToActivity(NewOrderDetailActivity.this, telphone);
                    }
                }else if(talkTitles[which].equals("取消")){
                }
            }
        });
        builder.show();
    }

    /**
     * 如果是未付款状态显示此菜单 拨打电话和取消
     *
     * @param orderInfo
     */
    protected void showCallPhone(final OrderDetail orderInfo) {
        // Local titles for the call-only menu, matched by text the same way as in showPayMenu.
        final String[] titles = new String[] { "拨打电话", "取消" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择聊天方式");
        builder.setItems(titles, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (titles[which].equals("拨打电话")) {
                    String mobile = orderInfo.getSubmiter().getMobile();
                    if (mobile != null && mobile.length() > 0) {
                        IntentUtilsLandlord.showDialToActivity(NewOrderDetailActivity.this, mobile);
                    }
                } else if (titles[which].equals("取消")) {
                }
            }
        });
        builder.show();
    }

    /**
     * 判断是否可以聊天
     */
    private void talkToOrderSubmitter(OrderDetail orderInfo) {
        // Opens chat with the order's submitter, unless that submitter is the logged-in user or
        // the chat credentials are missing.
        if (orderInfo != null) {

            // userId stays empty when no account is logged in, and then the self-chat check below
            // is skipped.
            String userId = "";
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                userId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
            }
            // The logged-in user's id and the submitter's id are compared as text, so a landlord
            // who submitted the order cannot open a chat with themselves.
            if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))) {
                Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else {
                // Empty chat credentials show a toast and restart the software login with the
                // account ticket, or null without an account. No chat screen opens in that case.
                if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) || TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
                    Toast.makeText(this, R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
                    if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                        StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
                    } else {
                        StartSoftwareUtils.startSoftware(null);
                    }
                } else {
                    RawSessionData sessionData = new RawSessionData();
                    sessionData.setRoomId(orderInfo.getRoomId());
                    sessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
                    sessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
                    sessionData.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                    MobclickAgent.onEvent(this, "contact_user");

                    // An existing session for this user supplies its talk id. With none, 0 is
                    // passed to the chat screen.
                    MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                    long talkId = 0L;
                    if (session != null) {
                        talkId = session.getTalkId();
                    }
                    // The application's in-memory message list is cleared before the chat screen
                    // opens.
                    MayiApplication.getInstance().getMemMsgList().clear();
                    Intent intent = new Intent(this, NewChatActivity.class);
                    intent.putExtra("userId", orderInfo.getSubmiter().getUserId() + "");
                    intent.putExtra("talkId", talkId);
                    intent.putExtra("roomId", orderInfo.getRoomId() + "");
                    intent.putExtra("senderId", userId);
                    intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
                    intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
                    intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
                    intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
                    // Marks the chat screen as opened from the landlord side.
                    intent.putExtra("isLandlord", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Waits 500 ms and then sends its own detail request. Unlike loadData it reuses the current
     * orderId and orderStateCode fields instead of reading the intent.
     */
    @Override
    public void onRefresh(PullDownScrollView refreshView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 执行加载数据或其他操作
                HttpRequest request = LandlordRequestFactory.createOrderDetailRequest(orderId, orderStateCode);
                request.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        // Success clears the error view and re-parses. Parsing errors are caught
                        // and printed here, so finishRefresh still runs and the pull-down
                        // indicator closes.
                        errorView.setVisibility(View.GONE);
                        Log.i("aa","===Refresh=OrderDetail" +content.toString());

                        //解析数据
                        JSONObject json = (JSONObject)content;
                        if(json != null){
                            try {
                                parseResponseData(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mPullRefreshScrollView.finishRefresh("");
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        //网络错误点击界面重新请求
                        errorView1.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        // Failure shows both error views and closes the pull-down indicator
                        // without changing the shown data.
                        mPullRefreshScrollView.finishRefresh("");
                    }

                });
                request.start(MayiApplication.getInstance().getHttpEngine());
            }
        }, 500);
    }

    /**
     * Asks the order manager to send the review request, with its own cancel hook, and on success
     * informs the status manager and reloads so the button switches to its already-requested look.
     */
    private void reviewOrder(final OrderDetail orderInfo) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleReviewOrder();
            }
        });
        dialog.show();

        MayiApplication.getInstance().getOrderManager2().reviewOrder(String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {
            @Override
            public void onHandleSuccess(String orderId) {
                dialog.dismiss();

                Toast.makeText(NewOrderDetailActivity.this, "已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_LONG).show();
                MayiApplication.getInstance().getOrderStatusManager().refreshCommentReview(orderDetailItem.getOrderDetail());

                loadData();
            }

            @Override
            public void onHandleFailed(Exception error) {
                dialog.dismiss();
                Toast.makeText(NewOrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns a yyyy-MM-dd string into zero-padded month and day. Example: month 3 and day 7 give
     * "03月07日". The year is formatted but left out of the result.
     */
    private String getCheckinTimeFormat(String timeStr) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM");
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd");
        String year = formatter.format(date);
        String month = formatter1.format(date);
        String day = formatter2.format(date);
        return month + "月" + day + "日";
    }

    /**
     * Shows the refusal dialog. Radio clicks store their id in reasonId, close dismisses, and
     * refuse dismisses and rejects only when reasonId is not -1.
     */
    private void showReasonDialog(String checkInDate, String checkOutDate) {
        final RefuseOrderReasonDialog reasonDialog = new RefuseOrderReasonDialog(this, checkInDate, checkOutDate);
        reasonDialog.show();
        //接口回调
        reasonDialog.setClicklistener(new RefuseOrderReasonDialog.DialogListenerCallback() {
            @Override
            public void onClickBtn(View v) {
                if (v.getId() == R.id.close) {
                    reasonDialog.dismiss();
                } else if (v.getId() == R.id.refuse_order) {
                    if (reasonId != -1) {
                        reasonDialog.dismiss();
                        rejectOrder(orderDetailItem.getOrderDetail());
                    } else {
                        ToastUtils.showShortToast(NewOrderDetailActivity.this, "请选择拒绝原因！");
                    }
                }
            }

            @Override
            public void onClickRadioBtn(int id) {
                // This field is the only link between the dialog's choice and rejectOrder.
                reasonId = id;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(refreshPageReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with page end and pause in onPause for the analytics
        // session.
        MobclickAgent.onPageStart("NewOrderDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("NewOrderDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 核验身份信息按钮请求
     */
    private void createVerificationIdRequest(long orderId) {

        // Marks the guest's identity as checked on the server. The progress indicator is shown in
        // onStart, and on success the button switches to the same greyed, unclickable look
        // fillData uses for an already-verified order.
        HttpRequest request = LandlordRequestFactory.createVerificationIdRequest(orderId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress helper is created only once per activity and reused on later taps.
                if (null == pu) {
                    pu = new ProgressUtils(NewOrderDetailActivity.this);
                }
                pu.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (null != pu) {
                    pu.closeProgress();
                }
                if (null != content) {
                    Log.d("20170825", "核验身份信息按钮 success  " + content.toString());

                    // The button change is posted to the UI thread and happens only when the
                    // response body is non-null. The page is not reloaded.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnCheckId.setClickable(false);
                            btnCheckId.setText("我已核验房客身份");
                            btnCheckId.setTextColor(getResources().getColor(R.color.color_ccc));
                            btnCheckId.setBackgroundResource(R.drawable.comment_detail_item_corner_bg);
                        }
                    });

                }

            }

            @Override
            public void onFailure(Exception error) {

                super.onFailure(error);
                if (null != pu) {
                    pu.closeProgress();
                }
                // Failure closes the progress indicator and shows the error message as a toast,
                // leaving the button clickable.
                Log.d("20170825", "核验身份信息按钮  failed       " + error.getMessage());
                ToastUtils.showToast(NewOrderDetailActivity.this, error.getMessage());

            }
        });
        // This request is handed to the engine with submitRequest, while the other requests in
        // this class call request.start.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);


    }


}
