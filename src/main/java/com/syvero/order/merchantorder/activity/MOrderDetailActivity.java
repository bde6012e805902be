/*
 * Shows one merchant order's full detail page and lets the merchant act on it: confirm or refuse
 * it, open the insurance, deposit, comment and price-change screens, and call or chat with the
 * guest. onCreate binds the views, hides the content and calls getData, which requests the detail
 * with this activity as the network callback. onNetSuccess stores the reply in mOrderDetail,
 * stamps the local receive time and runs setViewControlByData, which fills the page section by
 * section. Confirm and refuse go through requestConfirmOrder to the same callback, which shows the
 * server message and reloads. A Handler loop reruns renderTimeCounter about once per second, and
 * child-screen results and EventBus messages patch mOrderDetail and redraw only the parts they
 * affect.
 */
package com.syvero.order.merchantorder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.fragment.Call400Dialog;
import com.syvero.order.merchantorder.fragment.CallLocalDialog;
import com.syvero.order.merchantorder.fragment.OrderDetailFeeDialog;
import com.syvero.order.merchantorder.fragment.OrderSettlementStatusDialog;
import com.syvero.order.merchantorder.fragment.RefuseOrderDialog;
import com.syvero.order.merchantorder.fragment.UnitFeeDialog;
import com.syvero.order.merchantorder.model.EnumCommentFlag;
import com.syvero.order.merchantorder.model.EnumDepositStatus;
import com.syvero.order.merchantorder.model.EnumHandlerCancelOrderStatus;
import com.syvero.order.merchantorder.model.EnumOrderOperationFlag;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.EnumOrderStatus;
import com.syvero.order.merchantorder.model.EnumSettlementStatus;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.order.merchantorder.model.ServiceGift;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.order.merchantorder.model.response.OrderChangeInfo;
import com.syvero.order.merchantorder.model.response.OrderCommission;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;
import com.syvero.order.merchantorder.view.MOrderDetailBlockTitle;
import com.syvero.order.merchantorder.view.MOrderFlagView;
import com.syvero.order.merchantorder.view.MOrderIncomeFieldView;
import com.syvero.order.merchantorder.view.MorderFieldView;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.Comment;
import com.syvero.project.network.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.PMSResponse;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.TjTextView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.ApiHostProvider;
import unnamed.CallWindow;
import unnamed.CollectionUtil;
import unnamed.DepositHelpType;
import unnamed.DialogFactory;
import unnamed.DisplayUtil;
import unnamed.EventBusHelper;
import unnamed.FaceAuthNavigator;
import unnamed.ImageLoader;
import unnamed.MOrderTrackType;
import unnamed.OrderTracker;
import unnamed.RouteUrl;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastHelper;
import unnamed.UnitImageLoader;

/**
 * Implements NetCallback so that getData and requestConfirmOrder can both pass this as the
 * callback; onNetSuccess tells the two replies apart by the runtime type of the response object.
 */
public class MOrderDetailActivity extends BaseActivity implements NetCallback {
    /**
     * When this static field is non-null, each method below hands its call to it, with a
     * name-and-signature string and its arguments, and does not run its own body. Most methods
     * return right after the hand-off; getData, onNetSuccess and onNetError get the same effect by
     * putting their body in an else branch.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -131700669104505821L;

    private static final String pref_key_guest_introduce = "pref.m.order.details.guest.info.introduce";

    /**
     * Starts as DepositHelp and is switched to DepositSesameCredit by setDepositInfo when
     * isDepositDerateByCreditSesame is set. The only assignment in this class is that one, so once
     * switched it stays switched through later reloads of the same activity.
     */
    public DepositHelpType depositHelpUrl = DepositHelpType.DepositHelp;

    private CallWindow callWindow;

    /**
     * Root of the whole detail body. setContentVisible(false) hides it while a detail request is
     * in flight, and handleGetOrderDetailCallback shows it again, so the user never sees
     * half-bound sections.
     */
    private View mContentRootLayout;
    private TextView tvOrderStatusTxt;
    private TextView tvOrderChanged;
    private TextView tvPriceChanged;
    private MOrderFlagView markFlagView;
    private MorderFieldView vOrderNumber;
    private MorderFieldView vOrderSource;
    private MorderFieldView vBookTime;
    private MorderFieldView mTextChannelOrderNumber;
    private TextView tvGuestName;
    private ImageView imgAvatar;
    private View llyGuestArea;
    private View vGuestArrow;
    private ViewGroup mUnitLayout;
    private ImageView mUnitPictureImg;
    private TextView mUnitNameTxt;
    private MorderFieldView vProductName;
    private MorderFieldView vUnitCount;
    private ImageView mRightArrowImg;
    private ViewGroup mPaymentInfoLayout;
    private TextView mIncomeAmountTxt;
    private TextView mIncomeAmountTitle;
    private MOrderIncomeFieldView mTotalAmountTxt;
    private MOrderIncomeFieldView mPreBookingAmountTxt;
    private MOrderIncomeFieldView mSubsidyTxt;
    private MOrderIncomeFieldView mServiceChargeTxt;
    private MOrderIncomeFieldView mRefundAmountTxt;
    private MOrderIncomeFieldView mAddPersonPrice;
    private MOrderIncomeFieldView mCleanMoney;
    private ImageView mServiceChargeMsg;
    private TextView mChargeFeeTxt;
    private View mCommisionDetail;
    private View mCommisionDetailTriger;
    private ImageView mCommisionArrow;
    /**
     * Separator lines between the price, discount and service-fee groups. setIncomeInfo shows or
     * hides them from the visibility of the rows around them.
     */
    private View mDividerPriceAndDiscount, mDividerDiscountAndService;


    /**
     * The cancel, early-departure and order-change blocks are each shown only when the matching
     * flag on the detail is set, and are hidden otherwise.
     */
    private ViewGroup mCancelLayout;
    private MorderFieldView mCancelTimeTxt;
    private MorderFieldView mCancelFineAmountTxt;
    private TjTextView mCancelRuleTxt;

    private View mOrderChangeLayout;
    private TextView mNewCheckInTxt;
    private TextView mOldCheckInTxt;
    private TextView mNewCheckOutTxt;
    private TextView mOldCheckOutTxt;
    private TextView mNewBookingCount;
    private TextView mOldBookingCount;
    private TextView mFineAmount;
    private TextView mWarmHint;

    private View mUnderStayLayout;
    private TextView mLeaveTimeTxt;
    private TextView mRemainedDaysTxt;
    private TextView mRemainedCostTxt;
    private TextView mReturnUnitFeeTxt;
    private TjTextView mUnderStayRuleTxt;

    private TextView vCheckInNameTitle;
    private TextView vCheckInName;
    private TextView vLockInfoTv;
    private ImageView ivCallNumberDesc;
    private LinearLayout llyCheckInMobile;
    private MorderFieldView vCheckInMobile;
    private MorderFieldView vOrderTimeRange;
    private MorderFieldView vChannelRoomName;
    private MorderFieldView vChannelStoreName;
    /**
     * Deposit views are looked up again inside setDepositInfo on each call rather than in
     * initControlFields, so they hold valid references only after the first render.
     */
    private View depositInfoLayout;
    private MOrderDetailBlockTitle depositTitle;
    private MorderFieldView mDepositAmount;
    private TextView tvDepositStatus;
    private View vDepositReasonContainer;
    private TextView tvDepositReason;
    private View imgDepositReasonArrow;

    private ViewGroup mServiceContentLayout;
    private ViewGroup mServiceDetailLayout;

    private ViewGroup mHotelRemarkLayout;
    private TextView mHotelRemarkTxt;

    private LinearLayout supplementaryContainer;
    private LinearLayout supplementaryList;
    private TextView mOrderDetailRuleTitle;
    /**
     * Bottom action bar. Besides holding the buttons, its visibility gates renderTimeCounter:
     * while it is GONE the countdown text is not updated.
     */
    private LinearLayout mBottomContainer;
    private TextView mCutOffTimeTxt;
    private ImageView mCutOffTimeImg;
    private TextView mRefuseBtn;
    private TextView mConfirmBtn;
    private TextView mInsureBtn;
    private TextView mCommentBtn;
    private TextView mDepositBtn;
    private TextView mChangePriceBtn;
    private View mViewMoneyParent;
    private View mPaymentStatusLayout;//结算状态展示
    private TextView mPaymentStatus;
    private ImageView mPaymentStatusArrow;
    private View mPaymentStatusDivider;
    private View mIvCloseTip;

    private LinearLayout mllHandlerOrder;//售后模块
    private TextView mTvHandlerOrderTitle;
    private TextView mTvHandlerOrderBtn;


    /**
     * Created on first use by showProgressDialog and reused for every later request. Each network
     * callback dismisses it.
     */
    private Dialog progressDialog;

    private String mOrderId;
    private String mOrderNumber;
    /**
     * Tab status passed in by the caller, or -1 when the caller gave none. getData reads it from
     * the intent again on each load, and setViewControlByData replaces -1 with the order's
     * enumOrderStatus. Every OrderTracker.trackClick call in this class sends it.
     */
    private int mTabStatus;

    /**
     * Latest order detail, null until the first successful load. The section setters read it
     * without a null check, so they must run only after onNetSuccess has assigned it.
     */
    private MOrderDetail mOrderDetail;
    public static String INTENT_KEY_ORDER_DETAIL = "MOrderDetail";
    public static String INTENT_KEY_ORDER_DETAIL_tab_status = "MOrderDetail_tab_status";
    /**
     * 是否需要刷新订单列表
     */
    private boolean mNeedRefreshOrderList = false;
    private Activity mContext;

    /**
     * Built during activity construction, so it posts to the looper of the thread that creates the
     * activity, which is where the views are touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Reposts itself before rendering. Once onCreate posts it, renderTimeCounter runs about once
     * per second until onDestroy removes the callback.
     */
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1000);
            renderTimeCounter();
        }
    };

    /**
     * Key passed to ActionTracker.traceLoaded after each successful detail render and to endTrace
     * in onDestroy, pairing the two calls for this screen.
     */
    private static final String DETAIL_ACTION_KEY = "11";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        ActionTracker.getInstance().beginTrace("7", "订单列表-房屋卡片");
        mContext = this;
        setContentView(R.layout.pms_order_detail);
        EventBusHelper.register(this);
        // initControlFields must run first, because setContentVisible and getData both touch views
        // it binds. The ticker is started last; until a detail arrives and the bottom bar is
        // visible, renderTimeCounter returns without doing anything.
        initControlFields();
        setContentVisible(false);
        getData();
        initHeader();

        mHandler.post(mRunable);
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so that getData reads the new orderID, orderNumber and tab
        // status. Without this, a relaunch into the existing instance would reload the previous
        // order.
        setIntent(intent);
        getData();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Stops the trace opened in onCreate and detaches from EventBus. Removing mRunable ends
        // the once-per-second loop, which would otherwise keep reposting after the activity is
        // gone.
        ActionTracker.getInstance().endTrace(DETAIL_ACTION_KEY);
        EventBusHelper.unregister(this);
        mHandler.removeCallbacks(mRunable);
    }

    /**
     * 网络请求成功后，更新界面显示
     */
    private void handleGetOrderDetailCallback() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleGetOrderDetailCallback.()V", this);
            return;
        }
        // Content is revealed before the sections are filled; both steps run synchronously on the
        // same pass, so nothing is drawn in between.
        setContentVisible(true);
        setViewControlByData();

    }

    /**
     * 根据数据，控制界面
     */
    private void setViewControlByData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setViewControlByData.()V", this);
            return;
        }
        //如果进详情前不知道什么状态，这儿需要赋值
        if (mTabStatus == -1) {
            if (mOrderDetail != null) {
                mTabStatus = mOrderDetail.enumOrderStatus;
            }
        }
        // Order of these calls matters in two places. setIncomeInfo reads row visibilities it set
        // itself, and initButtons runs last so the bottom bar visibility that renderTimeCounter
        // checks matches this detail. setDepositInfo takes the deposit as an argument so onEvent
        // can redraw it alone with a new deposit.
        setHandlerOrder();//售后信息
        setOrderSummary();//订单状态信息
        setBookingInfo();//预订信息
        setSupplementaryInfo();//补充说明
        setOrderChangeInfo();//订单更改信息

        setIncomeInfo();//收益信息
        setGuaranteeInfo();//担保信息
        setDepositInfo(mOrderDetail.deposit);//押金信息
        setCancelInfo();//取消信息
        setEarlyDepartureInfo();//离店信息
        showServiceGift();//服务礼包
        setHotelRemark();//意向备注
        initButtons();//底部按钮
    }

    private void setHandlerOrder() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHandlerOrder.()V", this);
            return;
        }
        // The after-sale block is hidden when there is no detail, no applyCancelDetail, or the
        // status is None. Any other status shows the block and its copy text.
        if (mOrderDetail == null || mOrderDetail.applyCancelDetail == null || mOrderDetail.applyCancelDetail.applyCancelStatus == EnumHandlerCancelOrderStatus.None.getType()) {
            mllHandlerOrder.setVisibility(View.GONE);
        } else {
            mllHandlerOrder.setVisibility(View.VISIBLE);
            mTvHandlerOrderTitle.setText(mOrderDetail.applyCancelDetail.applyCancelCopywriting);
            // Only WaitHandler and CompleteHandler restyle the button; WaitHandler gets white text
            // on the pending background, CompleteHandler orange text on the completed background.
            // Any other non-None status keeps whatever text and style the button already had.
            if (mOrderDetail.applyCancelDetail.applyCancelStatus == EnumHandlerCancelOrderStatus.WaitHandler.getType()) {
                mTvHandlerOrderBtn.setText("处理申请");
                mTvHandlerOrderBtn.setTextColor(ContextCompat.getColor(this, R.color.pms_order_white));
                mTvHandlerOrderBtn.setBackgroundResource(R.drawable.pms_order_bg_handler_order);
            } else if (mOrderDetail.applyCancelDetail.applyCancelStatus == EnumHandlerCancelOrderStatus.CompleteHandler.getType()) {
                mTvHandlerOrderBtn.setText("查看详情");
                mTvHandlerOrderBtn.setTextColor(ContextCompat.getColor(this, R.color.pms_order_ff9645));
                mTvHandlerOrderBtn.setBackgroundResource(R.drawable.pms_order_bg_handler_order_complete);
            }
        }
    }

    /**
     * 设置订单状态及摘要信息
     */
    private void setOrderSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOrderSummary.()V", this);
            return;
        }
        tvOrderStatusTxt.setText(mOrderDetail.orderStatusLabel);
        // Status color: orange for WaitConfirm and WaitPay, green for Booked, grey_3 for CheckIn,
        // grey_9 for every other status.
        if (mOrderDetail.enumOrderStatus == EnumOrderStatus.WaitConfirm.getValue() ||
                mOrderDetail.enumOrderStatus == EnumOrderStatus.WaitPay.getValue()) {
            tvOrderStatusTxt.setTextColor(getResources().getColor(R.color.pms_order_orange_txt));
        } else if (mOrderDetail.enumOrderStatus == EnumOrderStatus.Booked.getValue()) {
            tvOrderStatusTxt.setTextColor(getResources().getColor(R.color.pms_order_green_txt));
        } else if (mOrderDetail.enumOrderStatus == EnumOrderStatus.CheckIn.getValue()) {
            tvOrderStatusTxt.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            tvOrderStatusTxt.setTextColor(getResources().getColor(R.color.grey_9));
        }

        tvOrderChanged.setVisibility(mOrderDetail.isChangeOrder ? View.VISIBLE : View.GONE);

        tvPriceChanged.setVisibility(mOrderDetail.isAlreadyChangePrice ? View.VISIBLE : View.GONE);

        markFlagView.bindOrder(mOrderDetail);
        // With no channel name and no channel order number, the main number row shows the platform
        // order number and both channel rows are hidden. Otherwise the main row shows the channel
        // order number, and the extra row shows the platform number beside the channel name.
        if (TextUtils.isEmpty(mOrderDetail.channelName) && TextUtils.isEmpty(mOrderDetail.channelOrderNumber)) {
            vOrderNumber.setData(mOrderDetail.orderNumber);
            vOrderSource.setVisibility(View.GONE);
            mTextChannelOrderNumber.setVisibility(View.GONE);
        } else {
            vOrderSource.setData(mOrderDetail.channelName);
            vOrderNumber.setData(mOrderDetail.channelOrderNumber);
            mTextChannelOrderNumber.setData(mOrderDetail.orderNumber);
            vOrderSource.setVisibility(View.VISIBLE);
            mTextChannelOrderNumber.setVisibility(View.VISIBLE);
        }
        vBookTime.setData(mOrderDetail.bookingTime);
    }

    /**
     * 取消信息
     */
    private void setCancelInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCancelInfo.()V", this);
            return;
        }
        // The cancel block is visible only for cancelled orders. A null cancelRule is shown as
        // empty text rather than passed to the view.
        if (!mOrderDetail.isCancel) {
            mCancelLayout.setVisibility(View.GONE);
        } else {
            mCancelLayout.setVisibility(View.VISIBLE);
            mCancelTimeTxt.setData(mOrderDetail.cancelTime);
            // productExternalRpType 2 switches this page to base amounts: here the base penalty,
            // and in the total-amount fee dialog unitBaseFees instead of unitFees.
            if (mOrderDetail.productExternalRpType == 2) {
                mCancelFineAmountTxt.setData(mOrderDetail.getBasePenaltyAmountLocalCurrency());
            } else {
                mCancelFineAmountTxt.setData(mOrderDetail.getCancelFineAmountLocalCurrency());
            }
            mCancelRuleTxt.setText((mOrderDetail.cancelRule != null) ? mOrderDetail.cancelRule : "");
        }
    }

    /**
     * 离店信息
     */
    private void setEarlyDepartureInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEarlyDepartureInfo.()V", this);
            return;
        }
        // isEarlyDeparture is a boxed Boolean, so null is tested first and treated the same as
        // false; unboxing a null would throw.
        if (mOrderDetail.isEarlyDeparture == null || !mOrderDetail.isEarlyDeparture) {
            mUnderStayLayout.setVisibility(View.GONE);
        } else {
            mUnderStayLayout.setVisibility(View.VISIBLE);
            mLeaveTimeTxt.setText(mOrderDetail.leaveTime);
            // remainedDays is dropped into the pms_order_remain_days format string, so that
            // resource must hold exactly one placeholder that accepts its type.
            mRemainedDaysTxt.setText(String.format(getString(R.string.pms_order_remain_days), mOrderDetail.remainedDays));
            mRemainedCostTxt.setText(mOrderDetail.getRemainedCostLocalCurrency());
            mReturnUnitFeeTxt.setText(mOrderDetail.getreturnFeeLocalCurrency());
            mChargeFeeTxt.setText(mOrderDetail.getChargeFeeCostLocalCurrency());
            mUnderStayRuleTxt.setText(mOrderDetail.underStayRule);
        }
    }

    /**
     * 订单更变信息
     */
    private void setOrderChangeInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOrderChangeInfo.()V", this);
            return;
        }
        OrderChangeInfo orderChangeInfo = mOrderDetail.changeInfo;
        // Shown only when the change object exists and hasChange is set; either one alone hides
        // the block.
        if (orderChangeInfo == null || !mOrderDetail.hasChange) {
            mOrderChangeLayout.setVisibility(View.GONE);
        } else {
            mOrderChangeLayout.setVisibility(View.VISIBLE);

            mNewCheckInTxt.setText(orderChangeInfo.nowCheckInDate);
            mOldCheckInTxt.setText(orderChangeInfo.preCheckInDate);

            mNewCheckOutTxt.setText(orderChangeInfo.nowCheckOutDate);
            mOldCheckOutTxt.setText(orderChangeInfo.preCheckOutDate);

            // A booking count of 0 or less is blanked and hidden. For example, nowBookingCount 2
            // shows "2", while preBookingCount 0 hides the old-count view.
            mNewBookingCount.setText(orderChangeInfo.nowBookingCount > 0 ? orderChangeInfo.nowBookingCount + "" : "");
            mNewBookingCount.setVisibility(orderChangeInfo.nowBookingCount > 0 ? View.VISIBLE : View.GONE);
            mOldBookingCount.setText(orderChangeInfo.preBookingCount > 0 ? orderChangeInfo.preBookingCount + "" : "");
            mOldBookingCount.setVisibility(orderChangeInfo.preBookingCount > 0 ? View.VISIBLE : View.GONE);

            // The fine is always prefixed with the ¥ sign and rounded to two decimals, for example
            // 12.5 becomes "¥12.50". Other amounts on this page use currencySymbol from the detail
            // instead.
            mFineAmount.setText("\u00a5" + String.format("%.2f", orderChangeInfo.fineAmount));

            mWarmHint.setText(orderChangeInfo.warmHint);
        }
    }

    /**
     * 收益信息
     */
    private void setIncomeInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIncomeInfo.()V", this);
            return;
        }
        OrderCommission orderCommission = mOrderDetail.orderCommission;
        // The whole income block depends on orderCommission and its isShowCommission flag. The
        // clean-money tip, add-person and cleaning rows below are still handled when the block is
        // hidden.
        if (orderCommission == null || !orderCommission.isShowCommission) {
            mPaymentInfoLayout.setVisibility(View.GONE);
        } else {

            // The info icon opens a one-button dialog. It uses the server's incomeInfoDesc and
            // incomeInfoTitle when they are non-empty and falls back to local string resources
            // otherwise.
            mServiceChargeMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ConfirmDialog.newTitleInstance(!TextUtils.isEmpty(orderCommission.incomeInfoDesc) ? orderCommission.incomeInfoDesc : getString(R.string.pms_order_field_expect_income_msg),
                            !TextUtils.isEmpty(orderCommission.incomeInfoTitle) ? orderCommission.incomeInfoTitle : getString(R.string.pms_order_field_expect_income_title),
                            getString(R.string.btn_know))
                            .show(getSupportFragmentManager());
                }
            });

            mPaymentInfoLayout.setVisibility(View.VISIBLE);

            int Status = orderCommission.enumOrderSettlementStatus;
            String StatusStr = orderCommission.settlementStatusDesc;

            //文字颜色
            if (Status == EnumSettlementStatus.NotTransfer.getValue()
                    || Status == EnumSettlementStatus.WaitTransfer.getValue()) {
                int colorSelect = getResources().getColor(R.color.pms_order_grey_txt);
                mPaymentStatus.setTextColor(colorSelect);
                mPaymentStatusArrow.setImageResource(R.mipmap.pms_grey_arrow);
                mPaymentStatusLayout.setVisibility(View.VISIBLE);
                mPaymentStatusDivider.setVisibility(View.VISIBLE);
            } else if (Status == EnumSettlementStatus.FailTransfer.getValue()) {
                int colorSelect = getResources().getColor(R.color.pms_order_red);
                mPaymentStatus.setTextColor(colorSelect);
                mPaymentStatusArrow.setImageResource(R.mipmap.pms_grey_arrow);
                mPaymentStatusLayout.setVisibility(View.VISIBLE);
                mPaymentStatusDivider.setVisibility(View.VISIBLE);
            } else {
                int colorSelect = getResources().getColor(R.color.pms_order_green_txt);
                mPaymentStatus.setTextColor(colorSelect);
                mPaymentStatusArrow.setImageResource(R.mipmap.pms_grey_arrow);
                mPaymentStatusLayout.setVisibility(View.VISIBLE);
                mPaymentStatusDivider.setVisibility(View.VISIBLE);
            }
            // The status text is prefixed with a dot character so the colored text doubles as a
            // status marker.
            mPaymentStatus.setText("● " + StatusStr);
            // The click reads mOrderDetail.orderCommission when tapped, so after a reload the
            // dialog shows the newest progress list, statements and description. The settlement
            // status text is also sent to tracking.
            mPaymentStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderSettlementStatusDialog.newInstance(mOrderDetail.orderCommission.orderSettlementProgressList, mOrderDetail.merchantStatements, mOrderDetail.orderCommission.settlementDesc)
                            .show(getSupportFragmentManager());
                    OrderTracker.trackSettlementStatus(mContext, orderCommission.settlementStatusDesc);

                }
            });


            // This check runs after the color branches and overrides the visibility they set.
            if (orderCommission.isShowSettlementStatus) {
                mPaymentStatusLayout.setVisibility(View.VISIBLE);
            } else {
                mPaymentStatusLayout.setVisibility(View.GONE);
            }

            // 订单总额
            boolean isPriceChanged = mOrderDetail.isChanged("TotalUnitAmount");
            mTotalAmountTxt.setData(StringUtils.formatAmount(mOrderDetail.totalUnitAmount), mOrderDetail.currencySymbol, isPriceChanged);
            if (mOrderDetail.isAlreadyChangePrice) {
                mTotalAmountTxt.setOriginalPrice(mOrderDetail.getOriginalTotalUnitAmountLocalCurrency());
            }
            // Tapping the total opens the per-night fee list. The list comes from unitBaseFees for
            // productExternalRpType 2 and from unitFees otherwise, along with bookingCount and the
            // currency symbol.
            mTotalAmountTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnitFeeDialog.newInstance(mOrderDetail.productExternalRpType == 2 ? mOrderDetail.unitBaseFees : mOrderDetail.unitFees, mOrderDetail.bookingCount, mOrderDetail.currencySymbol).show(getSupportFragmentManager());
                }
            });

            //房东红包
            if (mOrderDetail.landlordRedPackage > 0) {

                boolean isPrepaymentAmountChanged = mOrderDetail.isChanged("PrepaymentAmount");
                mPreBookingAmountTxt.setData("房东红包", new DecimalFormat("0.00").format(mOrderDetail.landlordRedPackage), ("-" + mOrderDetail.currencySymbol), isPrepaymentAmountChanged);
            }

            //如果income字段不为空 则预计收入后面的数字用income的字段
            if (orderCommission.income != null) {
                mIncomeAmountTitle.setText(orderCommission.income.k + "");
                mIncomeAmountTxt.setText(orderCommission.currencySymbol + orderCommission.income.v);
            }

            // Commission is shown as a deduction. The fee-breakdown click is attached only when
            // serviceFees is non-empty, and the list is checked again at tap time.
            if (orderCommission.commission != null) {
                mServiceChargeTxt.setData(orderCommission.commission.k, orderCommission.commission.v, ("-" + orderCommission.currencySymbol), false);
                // 佣金手续费展示
                if (CollectionUtil.isNotEmpty(orderCommission.serviceFees)) {
                    mServiceChargeTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CollectionUtil.isNotEmpty(orderCommission.serviceFees)) {
                                OrderDetailFeeDialog.newInstance(orderCommission.serviceFees, 3)
                                        .show(getSupportFragmentManager());
                            }
                        }
                    });
                }
            }
            // 房东补贴
            if (mOrderDetail.landlordSubsidy != null) {
                mSubsidyTxt.setData(mOrderDetail.landlordSubsidy.k, mOrderDetail.landlordSubsidy.v, "-" + mOrderDetail.currencySymbol, false);
            }
            // 退款金额(金额大于 0 才展示)
            if (mOrderDetail.newRefundAmount > 0) {
                mRefundAmountTxt.setData("退款金额", new DecimalFormat("0.00").format(mOrderDetail.newRefundAmount), ("-" + mOrderDetail.currencySymbol), false);

                if (CollectionUtil.isNotEmpty(orderCommission.refundFees)) {
                    mRefundAmountTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CollectionUtil.isNotEmpty(orderCommission.refundFees)) {
                                OrderDetailFeeDialog.newInstance(orderCommission.refundFees, 2)
                                        .show(getSupportFragmentManager());
                            }
                        }
                    });
                }
            }
        }

        // chargeModel 2 reveals the clean-money tip. Its close button only hides it for now; the
        // next render runs this check again and can show it again.
        if (mOrderDetail.chargeModel == 2) {
            mViewMoneyParent.setVisibility(View.VISIBLE);
        } else {
            mViewMoneyParent.setVisibility(View.GONE);
        }

        // The add-person row needs both a non-empty label and a non-empty value. Its click
        // listener is attached even when the row is hidden, and it opens the dialog only if
        // addPeopleFees is non-empty when tapped.
        if (orderCommission != null) {
            //加人费
            if (orderCommission.addPeopleCharge != null && StringUtils2.isNotEmpty(orderCommission.addPeopleCharge.k) && StringUtils2.isNotEmpty(orderCommission.addPeopleCharge.v)) {
                mAddPersonPrice.setValue(orderCommission.addPeopleCharge.k, orderCommission.addPeopleCharge.v);
                mAddPersonPrice.setVisibility(View.VISIBLE);
            } else {
                mAddPersonPrice.setVisibility(View.GONE);
            }
            mAddPersonPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CollectionUtil.isNotEmpty(orderCommission.addPeopleFees)) {
                        OrderDetailFeeDialog.newInstance(orderCommission.addPeopleFees, 1)
                                .show(getSupportFragmentManager());
                    }
                }
            });
        } else {
            mAddPersonPrice.setVisibility(View.GONE);
        }


        //保洁费
        if (orderCommission != null && orderCommission.cleaningCharge != null && StringUtils2.isNotEmpty(orderCommission.cleaningCharge.k) && StringUtils2.isNotEmpty(orderCommission.cleaningCharge.v)) {
            mCleanMoney.setValue(orderCommission.cleaningCharge.k, orderCommission.cleaningCharge.v);
            mCleanMoney.setVisibility(View.VISIBLE);
        } else {
            mCleanMoney.setVisibility(View.GONE);
        }

        // 动态显隐，有一个展示，便展示
        if (mSubsidyTxt.getVisibility() == View.VISIBLE || mPreBookingAmountTxt.getVisibility() == View.VISIBLE) {
            mDividerPriceAndDiscount.setVisibility(View.VISIBLE);
        } else {
            mDividerPriceAndDiscount.setVisibility(View.GONE);
        }
        if (mServiceChargeTxt.getVisibility() == View.VISIBLE || mRefundAmountTxt.getVisibility() == View.VISIBLE) {
            mDividerDiscountAndService.setVisibility(View.VISIBLE);
        } else {
            mDividerDiscountAndService.setVisibility(View.GONE);
        }

    }

    /**
     * 订单信息
     */
    private void setBookingInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBookingInfo.()V", this);
            return;
        }
        // R.mipmap.default_unit is passed as the fallback image for the avatar load.
        ImageLoader.load(mOrderDetail.guestAvatarUrl, imgAvatar, R.mipmap.default_unit);
        tvGuestName.setText(mOrderDetail.bookerName);

        // A non-empty bookerInfoFileUrl makes the guest name orange and the area tappable, opening
        // that URL in the pmsweb route with an empty title. Otherwise the listener is removed and
        // the arrow hidden, so a reload that drops the URL also turns the tap off.
        if (StringUtils.isNotEmpty(mOrderDetail.bookerInfoFileUrl)) {
            tvGuestName.setTextColor(mContext.getResources().getColor(R.color.pms_orange));
            llyGuestArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().host("pmsweb")
                            .param("title", "")
                            .param("url", mOrderDetail.bookerInfoFileUrl)
                            .build();
                    Router.open(mContext, routeUrl);
                    OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.avatar, "");
                }
            });
            vGuestArrow.setVisibility(View.VISIBLE);
        } else {
            llyGuestArea.setOnClickListener(null);
            tvGuestName.setTextColor(mContext.getResources().getColor(R.color.grey_3));
            vGuestArrow.setVisibility(View.GONE);
        }
        //IM和电话
        setIMButton();
        // The separator between the call and chat buttons appears only when both are visible. The
        // call test here is the same condition setCallButton uses, and the chat test is the same
        // flag setIMButton uses.
        if (mOrderDetail.showCallEntrance || mOrderDetail.channelId == 0) {
            if (mOrderDetail.showChatEntrance) {
                findViewById(R.id.divider_call_im).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.divider_call_im).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.divider_call_im).setVisibility(View.GONE);
        }
        setCallButton();
        //入住姓名和手机号
        if (this.mOrderDetail.personCount > 1) {
            String temp = String.format(" 与其他%d人", this.mOrderDetail.personCount - 1);
            if (mOrderDetail != null && StringUtils2.isNotEmpty(mOrderDetail.guestName)) {
                vCheckInName.setText(mOrderDetail.guestName + temp);
            }
        } else {
            if (mOrderDetail != null && StringUtils2.isNotEmpty(mOrderDetail.guestName)) {
                vCheckInName.setText(mOrderDetail.guestName);
            }
        }
        // The face-auth note is placed by the trimmed name length. More than 9 characters puts it
        // below the name, aligned right of the title with no margin. Up to 9 keeps it on the same
        // line, right of the name with a 7dp gap.
        if (mOrderDetail != null && StringUtils2.isNotEmpty(mOrderDetail.faceAuthRemark)) {
            vLockInfoTv.setText(mOrderDetail.faceAuthRemark);
            String checkInNameStr = vCheckInName.getText().toString().trim();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (checkInNameStr.length() > 9) {
                params.addRule(RelativeLayout.BELOW, R.id.pms_order_checkin_name);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.pms_order_checkin_name_title);
                params.leftMargin = 0;
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.pms_order_checkin_name);
                params.leftMargin = DisplayUtil.dpToPx(7);
            }
            vLockInfoTv.setLayoutParams(params);
            vLockInfoTv.setVisibility(View.VISIBLE);
        } else {
            vLockInfoTv.setVisibility(View.GONE);
        }
        // The note becomes orange and tappable only when showFaceAuth is set and faceAuths is
        // non-empty; otherwise it turns grey and the tap is removed.
        if (mOrderDetail != null && mOrderDetail.showFaceAuth && CollectionUtil.isNotEmpty(mOrderDetail.faceAuths)) {
            vLockInfoTv.setTextColor(Color.parseColor("#fd8238"));
            vLockInfoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FaceAuthNavigator.showFaceAuths(MOrderDetailActivity.this, mOrderDetail.faceAuths);
                }
            });
        } else {
            vLockInfoTv.setTextColor(Color.parseColor("#999999"));
            vLockInfoTv.setOnClickListener(null);
        }


        // The mobile row is hidden for orders flagged ctripOrder and when linkMobile is empty. The
        // value is set in every case, so only visibility depends on these checks.
        if (mOrderDetail.ctripOrder) {
            llyCheckInMobile.setVisibility(View.GONE);
        } else {
            llyCheckInMobile.setVisibility(TextUtils.isEmpty(mOrderDetail.linkMobile) ? View.GONE : View.VISIBLE);
        }
        vCheckInMobile.setData(mOrderDetail.linkMobile);

        //电话号码提示
        if (!TextUtils.isEmpty(mOrderDetail.callNumberDesc)) {
            ivCallNumberDesc.setVisibility(View.VISIBLE);
            ivCallNumberDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View popupView = LayoutInflater.from(MOrderDetailActivity.this).inflate(R.layout.pms_order_call_number_desc_popwindow, null);
                    TextView desc = popupView.findViewById(R.id.tv_pop_text);
                    desc.setText(mOrderDetail.callNumberDesc);
                    PopupWindow mPopupWindow = new PopupWindow(popupView, DisplayUtil.dpToPx(155), RelativeLayout.LayoutParams.WRAP_CONTENT, true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.getContentView().measure(0, 0);
                    int tipHeight = mPopupWindow.getContentView().getMeasuredHeight() + DisplayUtil.dpToPx(10);

                    // 获取需要在其旁边显示的控件的位置信息
                    int[] location = new int[2];
                    ivCallNumberDesc.getLocationOnScreen(location);
                    int x = DisplayUtil.dpToPx(18) + location[0];
                    int y = location[1] - tipHeight / 2;
                    mPopupWindow.showAtLocation(ivCallNumberDesc, Gravity.NO_GRAVITY, x, y);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the surrounding row layout
            // does not shift when there is no description.
            ivCallNumberDesc.setVisibility(View.INVISIBLE);
            ivCallNumberDesc.setOnClickListener(null);
        }


        //入住日期
        boolean isDateChanged = this.mOrderDetail.isChanged("CheckInDate") || this.mOrderDetail.isChanged("CheckOutDate");
        vOrderTimeRange.setData(String.format("%s 至 %s 共%d晚",
                this.mOrderDetail.checkInDate,
                this.mOrderDetail.checkOutDate,
                this.mOrderDetail.bookingDays), isDateChanged);

        // 房屋
        UnitImageLoader.load(this.mOrderDetail.unitPictureURL, mUnitPictureImg);
        mUnitNameTxt.setText(mOrderDetail.unitName);
        // When unit.showUrl is false the arrow is hidden and the row made non-clickable. When it
        // is true, a click tracks the unit id, then reads the current mOrderDetail again and
        // either shows urlPrompt (if showUrl is now false) or opens the unitdetail route with
        // unitId.
        if (!this.mOrderDetail.unit.showUrl) {
            mRightArrowImg.setVisibility(View.INVISIBLE);
            mUnitLayout.setClickable(false);
        } else {
            mRightArrowImg.setVisibility(View.VISIBLE);
            mUnitLayout.setClickable(true);
            mUnitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderTracker.trackClick(MOrderDetailActivity.this, mTabStatus, MOrderTrackType.unitDetail, mOrderDetail.unit.unitId + "");
                    if (!mOrderDetail.unit.showUrl) {
                        ConfirmDialog.newInstance(mOrderDetail.unit.urlPrompt, getString(R.string.pms_order_btn_know))
                                .show(getSupportFragmentManager());
                        return;
                    }
                    RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().host("unitdetail")
                            .param("id", mOrderDetail.unitId + "")
                            .build();
                    Router.openUri(getContext(),
                            Uri.parse(routeUrl.toString()));
                }
            });
        }
        // Channel room and hotel names each have their own show flag, but their text is set in
        // every case.
        vChannelRoomName.setVisibility(this.mOrderDetail.isShowAPISellChannelUnitName ? View.VISIBLE : View.GONE);
        vChannelRoomName.setData(this.mOrderDetail.apiSellChannelUnitName);
        vChannelStoreName.setVisibility(this.mOrderDetail.isShowAPISellChannelHotelName ? View.VISIBLE : View.GONE);
        vChannelStoreName.setData(this.mOrderDetail.apiSellChannelHotelName);

        // Product and unit count are each marked changed by their own server field name; the count
        // is shown with a "套" suffix, for example 2 becomes "2套".
        boolean isProductChanged = this.mOrderDetail.isChanged("RefProductId");
        vProductName.setData(this.mOrderDetail.productName, isProductChanged);
        boolean isCountChanged = this.mOrderDetail.isChanged("BookingCount");
        vUnitCount.setData(this.mOrderDetail.bookingCount + "套", isCountChanged);
    }

    /**
     * 补充说明
     */
    private void setSupplementaryInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSupplementaryInfo.()V", this);
            return;
        }
        // An empty agreement hides the whole block. Otherwise the title is the channel name
        // followed by the rule-title string.
        if (TextUtils.isEmpty(mOrderDetail.agreement)) {
            supplementaryContainer.setVisibility(View.GONE);
        } else {
            mOrderDetailRuleTitle.setText(mOrderDetail.channelName + getString(R.string.pms_order_field_section_title_rule));
            supplementaryContainer.setVisibility(View.VISIBLE);
            // Rows from the previous render are cleared first, so a reload does not stack
            // duplicate lines.
            supplementaryList.removeAllViews();
            // Each newline-separated line becomes one inflated row; "a\nb" gives two rows, and an
            // empty line in the middle still gets its own empty row.
            String[] lines = mOrderDetail.agreement.split("\n");
            for (String text : lines) {
                View item = LayoutInflater.from(this).inflate(R.layout.pms_order_item_supplementary_text, null, false);
                TextView textView = item.findViewById(R.id.pms_order_item_order_supplementary_text);
                textView.setText(text);
                supplementaryList.addView(item);
            }
        }
    }

    /**
     * 线上担保信息
     */
    private void setGuaranteeInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGuaranteeInfo.()V", this);
            return;
        } else {
            // These views are looked up on each call instead of being kept in fields.
            ViewGroup layout = findViewById(R.id.pms_order_guaranteeInfoLayout);
            TextView amountTxt = findViewById(R.id.pms_order_dbAmountTxt);
            TextView typeTxt = findViewById(R.id.pms_order_guaranteeType);

            if (mOrderDetail.isGuarantee) {
                amountTxt.setText(mOrderDetail.guaranteeDesc);
                typeTxt.setText(mOrderDetail.guaranteeType);
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }

            // productExternalRpType 3 hides the guarantee block even when isGuarantee set it
            // visible just above.
            if (mOrderDetail.productExternalRpType == 3) {
                layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param deposit 押金信息
     */
    private void setDepositInfo(final MOrderDeposit deposit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDepositInfo.(Lcom/syvero/order/merchantorder/model/response/MOrderDeposit;)V", this, deposit);
            return;
        }
        // The block is made visible first and hidden only in the final else, which is reached when
        // the order is not deposit-free, not an API-channel order and has no deposit object.
        depositInfoLayout = findViewById(R.id.pms_order_depositInfoLayout);
        depositInfoLayout.setVisibility(View.VISIBLE);
        depositTitle = findViewById(R.id.pms_order_depositTitleContainer);
        mDepositAmount = findViewById(R.id.pms_order_deposit_amount);
        tvDepositStatus = findViewById(R.id.pms_order_deposit_status);

        vDepositReasonContainer = findViewById(R.id.pms_order_deposit_deduction_reason_container);
        tvDepositReason = findViewById(R.id.pms_order_deposit_deduction_reason);
        imgDepositReasonArrow = findViewById(R.id.pms_order_deposit_deduction_reason_arrow);
        // Tapping the arrow expands the reason in place, up to 10 lines, and hides the arrow.
        // Nothing collapses it again until views are rebound.
        imgDepositReasonArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDepositReasonArrow.setVisibility(View.GONE);
                tvDepositReason.setEllipsize(null);
                tvDepositReason.setMaxLines(10);
            }
        });
        // The help icon opens one of two pages on the host returned for "PWA". A positive
        // isChannelOrderDepositFree picks the credit page, any other value the general
        // explanation.
        depositTitle.setHelpIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null) {
                    if (mOrderDetail.isChannelOrderDepositFree > 0) {
                        Router.openUrl(mContext, ApiHostProvider.getHost("PWA") + "/h5/appw/singlePage/securityzhima");
                    } else {
                        Router.openUrl(mContext, ApiHostProvider.getHost("PWA") + "/h5/appw/singlePage/securityexplain");
                    }
                }
            }
        });
        // Branches are checked in this order and the first match wins: deposit-free channel order,
        // API-channel order, present deposit. The first two clear the description and show fixed
        // or server text instead of an amount.
        if (mOrderDetail.isChannelOrderDepositFree > 0) {
            mDepositAmount.setTitle("信用担保");
            mDepositAmount.setDesc("");
            tvDepositStatus.setText("房客已通过信用认证，线上线下免收房客押金。如需扣除押金，房客离店日当天您可以联系客服处理。");
        } else if (mOrderDetail.isApiSellChannelOrder) {
            mDepositAmount.setTitle("未付押金");
            mDepositAmount.setDesc("");
            tvDepositStatus.setText(mOrderDetail.channelOrderDepositDesc);
        } else if (deposit != null) {
            // The amount is shown as the deposit's symbol plus the formatted amount. The title is
            // changed only when one of the two guarantee flags is set, credit first; otherwise the
            // view keeps its own title.
            mDepositAmount.setData(deposit.getCurrencySymbol() + StringUtils.formatAmount(deposit.depositAmount));
            if (mOrderDetail.guaranteedByCredit) {
                mDepositAmount.setTitle("信用担保：");
            } else if (mOrderDetail.guaranteedBySyvero) {
                mDepositAmount.setTitle("云栖民宿担保：");
            }
            //显示状态
            if (EnumDepositStatus.CustomerReject.equal(deposit.depositStatus)) {
                String fineAmount = String.format("%s%.2f", deposit.getCurrencySymbol(), deposit.fineAmount);//扣款
                String customerAmount = String.format("%s%.2f", deposit.getCurrencySymbol(), deposit.customerAgreedFineAmount);//房客同意的扣款
                String content = String.format("房客未同意扣款<font color='#FD8238'>%s</font>,"
                        + "并将扣款金额修改为<font color='#FD8238'>%s</font>", fineAmount, customerAmount);
                tvDepositStatus.setText(Html.fromHtml(content));

                //扣款理由
                vDepositReasonContainer.setVisibility(StringUtils.isNotEmpty(deposit.deductionReason) ? View.VISIBLE : View.GONE);
                tvDepositReason.setText(deposit.deductionReason);

                //计算担保扣款理由是否超过一行
                Paint paint = tvDepositReason.getPaint();
                float textLength = paint.measureText(tvDepositReason.getText().toString());
                if (DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(32 + 8 + 16 + 16) <= textLength) {
                    imgDepositReasonArrow.setVisibility(View.VISIBLE);
                }
            } else {
                tvDepositStatus.setText(deposit.statusMessage);
            }
        } else {
            depositInfoLayout.setVisibility(View.GONE);
        }

        //芝麻信用减免押金
        if (mOrderDetail.isDepositDerateByCreditSesame) {
            depositHelpUrl = DepositHelpType.DepositSesameCredit;
        }
    }


    /**
     * 即时通信
     */
    private void setIMButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIMButton.()V", this);
            return;
        } else {
            // The chat button is shown only when showChatEntrance is set. Its click opens the
            // immessage route with the chat, unit, hotel, session type, team and newChatId values
            // read at tap time.
            View button = findViewById(R.id.pms_order_btnChatIM);
            if (mOrderDetail.showChatEntrance) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().host("immessage")
                                .param("chatID", mOrderDetail.chatId)
                                .param("unitID", mOrderDetail.unitId + "")
                                .param("hotelID", mOrderDetail.hotelId + "")
                                .param("chatSessionType", Integer.valueOf(mOrderDetail.chatSessionType))
                                .param("teamId", mOrderDetail.teamId)
                                .param("syveroChatID", mOrderDetail.newChatId)
                                .build();
                        Router.openUri(getContext(), Uri.parse(routeUrl.toString()));
                        OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.im, "");
                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 电话联系
     */
    private void setCallButton() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCallButton.()V", this);
            return;
        }
        View button = findViewById(R.id.pms_order_btnChatCall);
        // The call button is hidden only when showCallEntrance is false and channelId is non-zero;
        // a channelId of 0 always shows it.
        if (!mOrderDetail.showCallEntrance && mOrderDetail.channelId != 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first matching branch is used. ctripOrder with cgg goes to
                    // callIM170Activity; channelId 6 without cgg opens CallCtripTelActivity with
                    // the order number; otherwise a non-empty callNumber opens the local dialog,
                    // then the app-wide isEnableAli170 setting, and finally the 400 dialog with
                    // bidirectionalCalleeNum. For example, channelId 6 with cgg false and
                    // ctripOrder false takes the second branch.
                    if (mOrderDetail.ctripOrder && mOrderDetail.cgg) {
                        callIM170Activity();//ctrip单+cgg单 直接call170
                    } else if (mOrderDetail.channelId == 6 && !mOrderDetail.cgg) {
                        //携程单且非CGG 直接跳转携程虚拟电话
                        CallCtripTelActivity.startMe(MOrderDetailActivity.this, mOrderDetail.orderNumber);
                    } else if (StringUtils.isNotEmpty(mOrderDetail.callNumber)) {
                        CallLocalDialog.newInstance(mOrderDetail.callNumber,
                                mOrderDetail.isForeignNumber
                                , mOrderDetail.syveRoTelTitle)
                                .show(getSupportFragmentManager());
                    } else if (AppInsntance.getInstance().isEnableAli170()) {
                        callIM170Activity();
                    } else {
                        Call400Dialog.newInstance(mOrderDetail.bidirectionalCalleeNum)
                                .show(getSupportFragmentManager());
                    }
                    OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.phone, "");
                }
            });
        }
    }

    /**
     * 跳转阿里170
     */
    private void callIM170Activity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callIM170Activity.()V", this);
            return;
        }
        // Guards against a call before any detail has loaded. A null orderNumber is sent as an
        // empty string.
        if (mOrderDetail == null)
            return;

        String id = mOrderDetail.chatId;

        if (TextUtils.isEmpty(id)) {
            id = "123";
        }

        RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().host("callCustomer")
                .param("id", id)
                .param("touristNumber", mOrderDetail.callNumber)
                .param("orderNo", mOrderDetail.orderNumber == null ? "" : mOrderDetail.orderNumber)
                .build();
        Router.openUri(getContext(), Uri.parse(routeUrl.toString()));
    }

    /**
     * 展示服务礼包
     */
    private void showServiceGift() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showServiceGift.()V", this);
            return;
        }
        // Both a null list and an empty one hide the section and stop here.
        if (this.mOrderDetail.serviceGifts == null || this.mOrderDetail.serviceGifts.size() < 1) {
            mServiceContentLayout.setVisibility(View.GONE);
            return;
        }

        List<ServiceGift> serviceGiftList = mOrderDetail.serviceGifts;

        mServiceContentLayout.setVisibility(View.VISIBLE);

        // Old gift rows are cleared before rebuilding, so reloads do not duplicate them.
        mServiceDetailLayout.removeAllViews();
        int px10 = DisplayUtil.dpToPx(10);

        // The same three LayoutParams objects are shared by all rows built in this loop. Text rows
        // and lines each get a 10dp top margin, and lines are 1px high.
        LinearLayout.LayoutParams boxParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParam.setMargins(0, px10, 0, 0);
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParam.setMargins(0, px10, 0, 0);
        int length = serviceGiftList.size();
        for (int i = 0; i < length; i++) {
            ServiceGift gift = serviceGiftList.get(i);

            LinearLayout giftBox = new LinearLayout(mContext);
            giftBox.setOrientation(LinearLayout.VERTICAL);
            giftBox.setLayoutParams(boxParam);

            // Each gift title is its name followed by " - " and a free or not-free label chosen by
            // gift.free.
            String freeLabel = " - " + getString(gift.free ? R.string.pms_order_service_gift_is_free : R.string.pms_order_service_gift_is_not_free);
            //标题名称
            TextView textName = new TextView(mContext);
            textName.setLayoutParams(txtParam);
            textName.setTextAppearance(mContext, R.style.txt_dark_grey_3_14);
            textName.setText(gift.name + freeLabel);

            giftBox.addView(textName);

            // 礼包内容
            if (StringUtils2.isNotEmpty(gift.content)) {
                TextView textContent = new TextView(mContext);
                textContent.setLayoutParams(txtParam);
                textContent.setTextAppearance(mContext, R.style.txt_dark_grey_3_14);
                textContent.setTextColor(getResources().getColor(R.color.pms_order_orange_txt));
                textContent.setText(gift.content);
                giftBox.addView(textContent);
            }

            // 使用说明
            if (StringUtils2.isNotEmpty(gift.desc)) {
                TextView textDesc = new TextView(mContext);
                textDesc.setLayoutParams(txtParam);
                textDesc.setTextAppearance(mContext, R.style.txt_dark_grey_9_12);
                textDesc.setText(String.format("%s %s", mContext.getString(R.string.pms_order_service_gift_desc), gift.desc));
                giftBox.addView(textDesc);
            }

            mServiceDetailLayout.addView(giftBox);

            // A separator goes between gifts but not after the last one; three gifts get two
            // lines.
            if (i < length - 1) {
                View line = new View(mContext);
                line.setLayoutParams(lineParam);
                line.setBackgroundResource(R.color.pms_order_divider_color_e);
                mServiceDetailLayout.addView(line);
            }
        }
    }

    private void setHotelRemark() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHotelRemark.()V", this);
            return;
        }
        // An empty remark hides the block; any text shows it as-is.
        if (StringUtils2.isEmpty(mOrderDetail.toHotelRemarks)) {
            mHotelRemarkLayout.setVisibility(View.GONE);
        } else {
            mHotelRemarkLayout.setVisibility(View.VISIBLE);
            mHotelRemarkTxt.setText(mOrderDetail.toHotelRemarks);
        }

    }

    /**
     * 初始化控制按钮的展示
     */
    private void initButtons() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initButtons.()V", this);
            return;
        }
        // 确认按钮
        boolean enableConfirmBtn = mOrderDetail.enumOperationFlag == EnumOrderOperationFlag.ConfirmOrRefuse.getValue();
        // 保险按钮
        boolean enableInsureBtn = mOrderDetail.houseInsurance != null
                && (mOrderDetail.houseInsurance.insureStatus == 1 || mOrderDetail.houseInsurance.insureStatus == 3);
        // 押金按钮
        boolean enableModifyDbBtn = mOrderDetail.deposit != null && mOrderDetail.deposit.isOperable;
        // 评价按钮
        boolean enableModifyReservationBtn = mOrderDetail.comment != null;
        // 修改价格按钮
        boolean enableChangePriceBtn = mOrderDetail.isSupportChangePrice;
        // 如果所有按钮都不可用，则隐藏按钮列表
        if (!enableConfirmBtn && !enableInsureBtn && !enableChangePriceBtn && !enableModifyDbBtn && !enableModifyReservationBtn) {
            mBottomContainer.setVisibility(View.GONE);
        } else {
            mBottomContainer.setVisibility(View.VISIBLE);

            // 确认订单按钮
            mConfirmBtn.setVisibility(enableConfirmBtn ? View.VISIBLE : View.GONE);
            mRefuseBtn.setVisibility(enableConfirmBtn ? View.VISIBLE : View.GONE);

            if (enableInsureBtn) {
                mInsureBtn.setVisibility(View.VISIBLE);
                // Status 1 gets the pending label with the layout's style. Status 3 gets the
                // submitted label, the gray background and #666666 text.
                if (mOrderDetail.houseInsurance.insureStatus == 1) {
                    mInsureBtn.setText(R.string.pms_order_list_item_operation_insure_pending);
                } else {
                    mInsureBtn.setText(R.string.pms_order_list_item_operation_insure_submitted);
                    mInsureBtn.setBackgroundResource(R.drawable.pms_order_bg_gray_button);
                    mInsureBtn.setTextColor(0xFF666666);
                }
            } else {
                mInsureBtn.setVisibility(View.GONE);
            }

            mDepositBtn.setVisibility(enableModifyDbBtn ? View.VISIBLE : View.GONE);

            if (mOrderDetail.comment == null) {
                mCommentBtn.setVisibility(View.GONE);
            } else {
                mCommentBtn.setVisibility(View.VISIBLE);
                // The comment button's label comes from the EnumCommentFlag that matches
                // commentFlag.
                mCommentBtn.setText(EnumCommentFlag.getFlag(mOrderDetail.comment.commentFlag).getName(mContext));
            }

            mChangePriceBtn.setVisibility(enableChangePriceBtn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 渲染倒计时，包括押金自动退款的倒计时
     */
    private void renderTimeCounter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("renderTimeCounter.()V", this);
            return;
        }
        // Returns when there is no detail yet or the bottom bar is hidden; the runnable still
        // reposts itself, so the countdown resumes once both conditions clear.
        if (mOrderDetail == null || mBottomContainer.getVisibility() == View.GONE) {
            return;
        }

        // stayTime is the number of whole seconds since the detail arrived, measured from the
        // local timestamp set in onNetSuccess. For example, 120500 ms elapsed gives 120.
        long beginSeconds = new Date().getTime();
        long stayTime = (beginSeconds - mOrderDetail.timestamp) / 1000L;
        // True while the confirm countdown is enabled and time remains; with cutoffSecToConfirm
        // 300 and stayTime 120, 180 seconds remain. The deposit tick is read from the deposit
        // object itself and is not reduced by stayTime here.
        boolean isOrderConfirmTimeout = mOrderDetail.isShowCountdown && (mOrderDetail.cutoffSecToConfirm > stayTime);
        boolean autoRefundTick = mOrderDetail.deposit != null && mOrderDetail.deposit.getAutoRefundTick() > 0;

        if (isOrderConfirmTimeout || autoRefundTick) {
            mCutOffTimeImg.setVisibility(View.VISIBLE);
            // The confirm countdown takes priority; the deposit text is shown only when no confirm
            // countdown is running.
            if (isOrderConfirmTimeout) {
                long tick = mOrderDetail.cutoffSecToConfirm - stayTime;
                String cutoffTime = MOrderDetail.getStrFromSecond(tick) + "后自动拒单";
                mCutOffTimeTxt.setText(cutoffTime);
            } else if (autoRefundTick) {
                long seconds = mOrderDetail.deposit.getAutoRefundTick();
                String tick = MOrderDetail.getStrFromSecond(seconds);
                // With a deposit countdown, a guest-rejected deduction says the deposit will be
                // returned as the guest asked; a guaranteed order says support can be asked within
                // the time; any other says it will be fully refunded.
                if (EnumDepositStatus.CustomerReject.equal(mOrderDetail.deposit.depositStatus)) {
                    //房客拒绝了确认扣款
                    String cutoffTime = tick + "后将按房客要求自动退还押金";
                    mCutOffTimeTxt.setText(cutoffTime);
                } else {
                    if (mOrderDetail.guaranteedBySyvero || mOrderDetail.guaranteedByCredit) {
                        String cutoffTime = tick + "内您可以申请客服处理";
                        mCutOffTimeTxt.setText(cutoffTime);
                    } else {
                        String cutoffTime = tick + "后自动全额退还";
                        mCutOffTimeTxt.setText(cutoffTime);
                    }
                }
            }
        } else {
            mCutOffTimeTxt.setText("");
            mCutOffTimeImg.setVisibility(View.GONE);
        }
    }

    /**
     * 确认订单
     *
     * @param confirmId 确认id
     * @param orderNo   订单号
     */
    private void confirmOrder(int confirmId, String orderNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("confirmOrder.(ILjava/lang/String;)V", this, confirmId, orderNo);
            return;
        }
        // Confirm and refuse share the orderConfirmId, isAccept and orderNo keys. Only refuse adds
        // the remark text and the chosen reason id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderConfirmId", confirmId);
        map.put("isAccept", true);
        map.put("orderNo", orderNo);
        requestConfirmOrder(map);
    }

    /**
     * 拒绝订单
     *
     * @param confirmId 确认id
     * @param orderNo   订单号
     */
    private void refuseOrder(int confirmId, String orderNo, int remarkOptionId, String remark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refuseOrder.(ILjava/lang/String;ILjava/lang/String;)V", this, confirmId, orderNo, remarkOptionId, remark);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderConfirmId", confirmId);
        map.put("isAccept", false);
        map.put("remark", remark);
        map.put("remarkOptionId", remarkOptionId);
        map.put("orderNo", orderNo);
        requestConfirmOrder(map);
    }

    /**
     * 确认/拒绝订单
     *
     * @param map 参数
     */
    private void requestConfirmOrder(HashMap<String, Object> map) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestConfirmOrder.(Ljava/util/HashMap;)V", this, map);
            return;
        }
        // The reply comes back to onNetSuccess on this activity, which handles it in its
        // ConfirmOrderResult branch. The progress dialog is shown after the request is sent, and
        // the callback dismisses it.
        Type confirmOrderResultType = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
        }.getType();
        NetAgentBuilder.init().setParams(map)
                .setHostName(ApiHostProvider.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder)
                .setResponseType(confirmOrderResultType)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
        showProgressDialog();
    }

    /**
     * 初始化界面控件
     */
    private void initControlFields() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initControlFields.()V", this);
            return;
        }
        // content根布局
        mContentRootLayout = findViewById(R.id.pms_order_contentRootLayout);

        // 订单摘要
        tvOrderStatusTxt = (TextView) findViewById(R.id.pms_order_orderStatusTxt);
        tvOrderChanged = (TextView) findViewById(R.id.pms_order_ChangeTxt);
        tvPriceChanged = (TextView) findViewById(R.id.pms_order_price_changed);
        markFlagView = (MOrderFlagView) findViewById(R.id.pms_order_orderMarkFlagView);
        vOrderSource = (MorderFieldView) findViewById(R.id.pms_order_orderSourceText);
        vOrderNumber = (MorderFieldView) findViewById(R.id.pms_order_orderNoTxt);
        vBookTime = (MorderFieldView) findViewById(R.id.pms_order_book_time);
        mTextChannelOrderNumber = (MorderFieldView) findViewById(R.id.pms_order_orderChannelNoTxt);

        // 房客信息
        imgAvatar = (ImageView) findViewById(R.id.pms_order_guest_avatar);
        tvGuestName = (TextView) findViewById(R.id.pms_order_guest_name);
        llyGuestArea = findViewById(R.id.pms_order_guest_area);
        vGuestArrow = findViewById(R.id.pms_order_guest_arrow);

        // 房屋信息
        mUnitLayout = findViewById(R.id.pms_order_unitLayout);
        mUnitPictureImg = (ImageView) findViewById(R.id.pms_order_unitPictureImg);
        mUnitNameTxt = (TextView) findViewById(R.id.pms_order_unitNameTxt);
        mRightArrowImg = (ImageView) findViewById(R.id.pms_order_rightArrowImg);

        // 入住信息
        vCheckInNameTitle = findViewById(R.id.pms_order_checkin_name_title);
        vCheckInName = (TextView) findViewById(R.id.pms_order_checkin_name);
        vLockInfoTv = (TextView) findViewById(R.id.pms_order_checkin_lock_info);
        llyCheckInMobile = findViewById(R.id.lly_check_in_mobile);
        vCheckInMobile = (MorderFieldView) findViewById(R.id.pms_order_checkin_mobile);
        ivCallNumberDesc = findViewById(R.id.pms_order_call_number_desc);
        vOrderTimeRange = (MorderFieldView) findViewById(R.id.pms_order_checkin_date);

        // 屋型属性信息
        vChannelRoomName = (MorderFieldView) findViewById(R.id.pms_order_channel_room_name);
        vChannelStoreName = (MorderFieldView) findViewById(R.id.pms_order_channel_store_name);
        vProductName = (MorderFieldView) findViewById(R.id.pms_order_product);
        vUnitCount = (MorderFieldView) findViewById(R.id.pms_order_room_count);

        // 房东收益
        mPaymentInfoLayout = findViewById(R.id.pms_order_incomeInfoLayout);
        mPaymentStatusLayout = findViewById(R.id.lly_pms_order_income_status);
        mPaymentStatus = (TextView) findViewById(R.id.pms_order_income_status);
        mPaymentStatusDivider = findViewById(R.id.pms_order_income_status_divider);
        mPaymentStatusArrow = (ImageView) findViewById(R.id.pms_img_settlement_arrow);
        mIncomeAmountTitle = (TextView) findViewById(R.id.pms_order_income_title);

        mAddPersonPrice= (MOrderIncomeFieldView) findViewById(R.id.pms_order_person_price);
        mCleanMoney= (MOrderIncomeFieldView) findViewById(R.id.pms_order_clean_money);

        mDividerPriceAndDiscount = findViewById(R.id.pms_order_price_discount);
        mDividerDiscountAndService = findViewById(R.id.pms_order_discount_service);

        mIncomeAmountTxt = (TextView) findViewById(R.id.pms_order_income);
        mServiceChargeTxt = (MOrderIncomeFieldView) findViewById(R.id.pms_order_serviceChargeAmountTxt);
        mServiceChargeMsg = findViewById(R.id.pms_order_serviceChargeImg);
        mTotalAmountTxt = (MOrderIncomeFieldView) findViewById(R.id.pms_order_total_amount);
        mRefundAmountTxt = (MOrderIncomeFieldView) findViewById(R.id.pms_order_on_line_refund_amount);
        mPreBookingAmountTxt = (MOrderIncomeFieldView) findViewById(R.id.pms_order_on_line_pay_amount);
        mSubsidyTxt = (MOrderIncomeFieldView) findViewById(R.id.pms_order_subsidy);

        mCommisionDetail = findViewById(R.id.pms_order_commision_detail);
        mCommisionArrow = (ImageView) findViewById(R.id.pms_order_commision_arrow);
        mCommisionDetailTriger = findViewById(R.id.pms_order_commision_detail_triger);
        // Each tap flips the commission detail between visible and gone and turns the arrow to 180
        // degrees when open and back to 0 when closed.
        mCommisionDetailTriger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommisionDetail.setVisibility(mCommisionDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mCommisionArrow.setRotation(mCommisionDetail.getVisibility() == View.VISIBLE ? 180 : 0);
            }
        });


        // 取消信息
        mCancelLayout = findViewById(R.id.pms_order_cancelLayout);
        mCancelTimeTxt = (MorderFieldView) findViewById(R.id.pms_order_cancelTimeTxt);
        mCancelFineAmountTxt = (MorderFieldView) findViewById(R.id.pms_order_cancelFineAmountTxt);
        mCancelRuleTxt = (TjTextView) findViewById(R.id.pms_order_cancelRuleTxt);

        // 离店信息
        mUnderStayLayout = findViewById(R.id.pms_order_underStayLayout);
        mLeaveTimeTxt = (TextView) findViewById(R.id.pms_order_leaveTimeTxt);
        mRemainedDaysTxt = (TextView) findViewById(R.id.pms_order_remainedDaysTxt);
        mRemainedCostTxt = (TextView) findViewById(R.id.pms_order_remainedCostTxt);
        mReturnUnitFeeTxt = (TextView) findViewById(R.id.pms_order_retuenUnitFeeTxt);
        mChargeFeeTxt = (TextView) findViewById(R.id.pms_order_chargeFeeTxt);
        mUnderStayRuleTxt = (TjTextView) findViewById(R.id.pms_order_underStayRuleTxt);

        // 修改的订单信息
        mOrderChangeLayout = findViewById(R.id.pms_order_change_info);
        mNewCheckInTxt = (TextView) findViewById(R.id.pms_order_tv_new_check_in);
        mOldCheckInTxt = (TextView) findViewById(R.id.pms_order_tv_old_check_in);
        mNewCheckOutTxt = (TextView) findViewById(R.id.pms_order_tv_new_check_out);
        mOldCheckOutTxt = (TextView) findViewById(R.id.pms_order_tv_old_check_out);
        mNewBookingCount = (TextView) findViewById(R.id.pms_order_tv_new_booking_count);
        mOldBookingCount = (TextView) findViewById(R.id.pms_order_tv_old_booking_count);
        mFineAmount = (TextView) findViewById(R.id.pms_order_tv_fine_amount);
        mWarmHint = (TextView) findViewById(R.id.pms_order_tv_warm_hint);

        // 服务礼包
        mServiceContentLayout = findViewById(R.id.pms_order_serviceContentLayout);
        mServiceDetailLayout = findViewById(R.id.pms_order_serviceDetailLayout);

        // 意向备注
        mHotelRemarkLayout = findViewById(R.id.pms_order_hotelRemarkLayout);
        mHotelRemarkTxt = (TextView) findViewById(R.id.pms_order_hotelRemarkTxt);

        // 补充说明
        supplementaryContainer = (LinearLayout) findViewById(R.id.pms_order_supplementary_container);
        supplementaryList = (LinearLayout) findViewById(R.id.pms_order_supplementary_list);
        mOrderDetailRuleTitle = (TextView) findViewById(R.id.pms_order_detail_title_rule);

        // 订单按钮列表
        mBottomContainer = (LinearLayout) findViewById(R.id.pms_order_bottomContainer);
        mCutOffTimeImg = (ImageView) findViewById(R.id.pms_order_cutOffTimeImg);
        mCutOffTimeTxt = (TextView) findViewById(R.id.pms_order_cutOffTimeTxt);
        mRefuseBtn = (TextView) findViewById(R.id.pms_order_refuseBtn);
        mConfirmBtn = (TextView) findViewById(R.id.pms_order_confirmBtn);
        mInsureBtn = (TextView) findViewById(R.id.pms_order_insureBtn);
        mCommentBtn = (TextView) findViewById(R.id.pms_order_commentBtn);
        mDepositBtn = (TextView) findViewById(R.id.pms_order_depositBtn);
        mChangePriceBtn = (TextView) findViewById(R.id.pms_order_change_price);

        mViewMoneyParent = findViewById(R.id.ll_clean_money_order_tip);
        mIvCloseTip = findViewById(R.id.iv_clean_money_order_tip_x);
        // Hides the clean-money tip for this render only; setIncomeInfo sets its visibility again
        // on the next load.
        mIvCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewMoneyParent.setVisibility(View.GONE);
            }
        });

        // Refusing takes two steps. First the reason options are fetched, then RefuseOrderDialog
        // is shown with them, and only its confirm callback sends refuseOrder. A reply that is not
        // a ListContent just closes the progress dialog.
        mRefuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Type responseType = new TypeToken<PMSResponse<OrderRejectionReason>>() {
                }.getType();
                NetAgentBuilder.init()
                        .setHostName(ApiHostProvider.getHost("PMS"))
                        .setApiEnum(EnumOrderRequestType.getorderrejectionreasonoptions)
                        .setContext(getContext())
                        .setResponseType(responseType)
                        .setCallBack(new NetCallback() {
                            @Override
                            public void onNetSuccess(Object response, Object extra) {
                                dismissProgressDialog();
                                if (!(response instanceof ListContent)) {
                                    return;
                                }

                                ArrayList<OrderRejectionReason> reasons = (ArrayList<OrderRejectionReason>) ((ListContent) response).getList();
                                // The dialog gets the confirm id and order number from the current
                                // detail; the reason and free text come back through
                                // onRefuseConfirmed.
                                RefuseOrderDialog.newInstance(mOrderDetail.orderConfirmId, mOrderDetail.orderNumber, reasons, new RefuseOrderDialog.RefuseCallback() {
                                    @Override
                                    public void onRefuseConfirmed(int confirmId, String orderNo, OrderRejectionReason reason, String content) {
                                        refuseOrder(confirmId, orderNo, reason.getId(), content);
                                    }
                                }).show(getSupportFragmentManager());


                            }

                            @Override
                            public void onNetError(TJError error, Object extra) {
                                dismissProgressDialog();
                                ToastHelper.makeText(getContext(), error.errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .sendW();
                showProgressDialog();
                OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.refuse, "");
            }
        });
        // Confirming sends the request straight away with no confirmation step; the result toast
        // and reload happen in onNetSuccess.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOrder(mOrderDetail.orderConfirmId, mOrderDetail.orderNumber);
                OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.confirm, "");
            }
        });
        // The insurance, deposit and comment buttons track the click under the type matching their
        // current label, so a label change also changes the tracked type.
        mInsureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOrderInsureEditor.startMe(mContext, mOrderDetail);
                OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.fromName(mInsureBtn.getText().toString()), "");
            }
        });
        mDepositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest-rejected deduction opens the deduction screen; any other deposit status
                // opens the regular deposit screen.
                if (EnumDepositStatus.CustomerReject.equal(mOrderDetail.deposit.depositStatus)) {
                    DepositDeductionActivity.startMe(mContext, mOrderDetail);
                } else {
                    MOrderDepositActivity.startMe(mContext, mOrderDetail);
                }
                OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.fromName(mDepositBtn.getText().toString()), "");
            }
        });
        mCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().host("commentDetail")
                        .param("CommentId", mOrderDetail.comment.id + "")
                        .build();
                Router.openUri(getContext(), Uri.parse(routeUrl.toString()));
                OrderTracker.trackClick(mContext, mTabStatus, MOrderTrackType.fromName(mCommentBtn.getText().toString()), "");
            }
        });
        mChangePriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOrderChangePriceActivity.startMe(mContext, mOrderDetail);
            }
        });
        mllHandlerOrder = (LinearLayout) findViewById(R.id.ll_handler_order);
        mTvHandlerOrderTitle = (TextView) findViewById(R.id.tv_title);
        mTvHandlerOrderBtn = (TextView) findViewById(R.id.tv_handler_order_btn);
        mTvHandlerOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the after-sale URL with request code 508 only when the detail and a
                // non-empty URL exist. onActivityResult reloads the detail for 508 whatever the
                // result code.
                if (mOrderDetail != null && mOrderDetail.applyCancelDetail != null && StringUtils.isNotEmpty(mOrderDetail.applyCancelDetail.url)) {
                    RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().host("web")
                            .param("url", mOrderDetail.applyCancelDetail.url)
                            .build();
                    Router.openForResult(mContext, routeUrl, 508);
                }
            }
        });
    }

    /**
     * 显示/隐藏内容
     *
     * @param visible true/false
     */
    private void setContentVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContentVisible.(Z)V", this, visible);
            return;
        }
        // GONE rather than INVISIBLE, so the hidden content takes no space while loading.
        mContentRootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取数据
     */
    private void getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getData.()V", this);
        } else {
            // Each load hides the content and rereads the ids from the current intent.
            // String.valueOf sends a missing orderID as the text "null" rather than leaving the
            // key empty.
            setContentVisible(false);

            mOrderId = getIntent().getStringExtra("orderID");
            mOrderNumber = getIntent().getStringExtra("orderNumber");
            mTabStatus = getIntent().getIntExtra(INTENT_KEY_ORDER_DETAIL_tab_status, -1);

            HashMap<String, Object> params = new HashMap<>();
            params.put("id", String.valueOf(mOrderId));
            params.put("orderNumber", mOrderNumber);

            Type detailType = new TypeToken<SimpleResponse<MOrderDetail>>() {
            }.getType();
            NetAgentBuilder.init().setParams(params)
                    .setHostName(ApiHostProvider.getHost("PMS"))
                    .setApiEnum(EnumOrderRequestType.getorderdetail)
                    .setResponseType(detailType)
                    .setCallBack(this)
                    .setContext(this)
                    .sendW();
            // The dialog is shown after the request is dispatched; onNetSuccess or onNetError
            // dismisses it.
            showProgressDialog();
        }
    }


    @Override
    public void onNetSuccess(Object response, Object extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, extra);
        } else {
            dismissProgressDialog();
            // A ConfirmOrderResult means a confirm or refuse finished. Its non-empty message is
            // shown and the detail reloads, so the page reflects the new state. A MOrderDetail is
            // a fresh load; any other type only closes the progress dialog.
            if (response instanceof ConfirmOrderResult) {
                // 确认/拒绝订单的回调
                ConfirmOrderResult result = (ConfirmOrderResult) response;
                if (StringUtils.isNotEmpty(result.confirmMessage)) {
                    ToastHelper.makeText(getContext(), result.confirmMessage, Toast.LENGTH_SHORT).show();
                }
                getData();
            } else if (response instanceof MOrderDetail) {
                // 获取订单详情的回调
                mOrderDetail = (MOrderDetail) response;
                // The local receive time is the base for every countdown in renderTimeCounter, so
                // it must be set before rendering and again on each reload.
                mOrderDetail.timestamp = new Date().getTime();
                handleGetOrderDetailCallback();
                ActionTracker.getInstance().traceLoaded("7", "订单列表-房屋卡片", DETAIL_ACTION_KEY);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extra);
        } else {
            dismissProgressDialog();
            // Both requests handled by this activity share this error path: close the dialog and
            // show the error text. The page keeps whatever was shown before.
            ToastHelper.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
            return;
        }
        TJCommonHeader titleHeader = findViewById(R.id.pms_order_top_header);
        titleHeader.setupHeader(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderTracker.trackBack(MOrderDetailActivity.this);

                // Only after an insurance or comment change does back return result 506 with the
                // current detail and post EventBus code 41 with it. The flag is cleared so a
                // second back does not send them again.
                if (mNeedRefreshOrderList) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(INTENT_KEY_ORDER_DETAIL, mOrderDetail);
                    intent.putExtras(bundle);
                    setResult(506, intent);

                    //发送广播通知订单列表页面刷新
                    Bundle b = new Bundle();
                    b.putSerializable("MERCHANT_ORDER_NEED_REFRESH_DATA", mOrderDetail);
                    EventBusHelper.post(41, b);

                    mNeedRefreshOrderList = false;
                }

                finish();
            }
        }, 0, null, getString(R.string.pms_order_detail_activity_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 507 closes an open settlement dialog, 508 reloads after the after-sale page, 501 takes
        // new insurance data when the result is OK, and 602 takes the returned comment. 501 and
        // 602 then redraw the buttons and mark the list for refresh.
        switch (requestCode) {
            case 507:
                // 关闭结算状态弹窗
                if (OrderSettlementStatusDialog.getInstance() != null
                        && OrderSettlementStatusDialog.getInstance().getDialog().isShowing()) {
                    OrderSettlementStatusDialog.getInstance().dismiss();
                }
                break;
            case 508:
                getData();
                break;
            case 501: {
                if (resultCode == Activity.RESULT_OK) {
                    mOrderDetail.houseInsurance = (OrderHouseInsurance) data.getSerializableExtra("MERCHANT_ORDER_NEED_REFRESH_DATA");
                    initButtons();
                    mNeedRefreshOrderList = true;
                }
            }
            break;
            case 602: {
                mOrderDetail.comment = (Comment) data.getSerializableExtra("Comment");
                initButtons();
                mNeedRefreshOrderList = true;
            }
            break;
            default:
                break;
        }

    }

    public void onEvent(EventBusHelper.EventMessage msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbsk$a;)V", this, msg);
            return;
        }
        // Code 41 messages carrying a deposit under the REFRESH_DEPOSIT key redraw the deposit
        // block and buttons. The bundle this screen posts on back uses only the REFRESH_DATA key,
        // so it gives a null deposit here and changes nothing.
        if (msg.getCode() == 41) {
            Serializable deposit = msg.getBundle().getSerializable("MERCHANT_ORDER_NEED_REFRESH_DEPOSIT");
            if (deposit != null) {
                mOrderDetail.deposit = (MOrderDeposit) deposit;
                setDepositInfo(mOrderDetail.deposit);
                initButtons();
            }
        }
    }

    /**
     * 打开订单详情界面
     *
     * @param contexts    上下文
     * @param orderID     订单ID
     * @param orderNumber 订单编号
     */
    public static void startMe(Context contexts, String orderID, String orderNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", contexts, orderID, orderNumber);
            return;
        }
        Intent intent = new Intent(contexts, MOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderID);
        bundle.putString("orderNumber", orderNumber);
        intent.putExtras(bundle);
        // From an activity the page opens with request code 505 so the caller can receive result
        // 506. From any other context it opens without a result, and with no tab status the page
        // later reads -1.
        if (contexts instanceof Activity) {
            ((Activity) contexts).startActivityForResult(intent, 505);

        } else {
            contexts.startActivity(intent);
        }
    }

    public static void startMe(BaseFragment fragment, String orderID, String orderNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/project/BaseFragment;Ljava/lang/String;Ljava/lang/String;)V", fragment, orderID, orderNumber);
            return;
        }
        // Passes -1 so the page takes the tab status from the loaded order.
        startMe(fragment, orderID, orderNumber, -1);
    }

    public static void startMe(BaseFragment fragment, String orderID, String orderNumber, int tabStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/project/BaseFragment;Ljava/lang/String;Ljava/lang/String;I)V", fragment, orderID, orderNumber, new Integer(tabStatus));
            return;
        }
        // Opens with request code 505 through the fragment, so the fragment gets the 506 result
        // set by the header back button.
        Intent intent = new Intent(fragment.getContext(), MOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderID);
        bundle.putString("orderNumber", orderNumber);
        bundle.putInt(INTENT_KEY_ORDER_DETAIL_tab_status, tabStatus);
        intent.putExtras(bundle);
        startActivityForResult(fragment, intent, 505);
    }

    private void showProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProgressDialog.()V", this);
            return;
        }
        // Built once and reused; its cancel listener dismisses it, so canceling hides the spinner
        // but leaves the request running.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(this, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.dismiss();
                }
            });
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissProgressDialog.()V", this);
            return;
        }
        // A no-op when no request has been sent yet, since the dialog is created only on first
        // show.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
