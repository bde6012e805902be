package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.beans.order.OnlinePayInfo;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.ExtraChargeActivity;
import com.raltalia.android.shortrent.mextra.ExtraCostSyveRoActivity;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.login.MobileAuthActivity;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.invoice.InvoiceDetailActivity;
import com.raltalia.android.shortrent.pages.invoice.InvoiceInfoActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.DeductDepositActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.smartlock.activity.SmartLockPasswordActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.InsuranceDetailActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.ClickUtils;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import org.json.JSONObject;

/**
 * Order detail screen: routes taps on the order's sections to the matching screens and sends the
 * pay request for the order; T is passed straight through to ModelFragment.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements
        View.OnClickListener, RefreshScrollView.IRefreshListViewListener {
    protected OrderDetailModel orderDetailModel;

    protected ProgressUtils progressUtils;
    private String insuranceDetailUrl;
    private LinearLayout ll_invoice;
    protected OrderFillInfo orderFillInfo;
    private LinearLayout rl_rule;
    private TextView tv_order_extra_charge_desc;
    private TextView tv_landlord_phone;

    /**
     * performPayRequest sends a request only while this is 0.
     */
    private int payAction = 0;
    public int state;
    public long startTime;
    public long roomId;
    protected OrderDetailInfo orderDetailInfo;
    private OrderCouponInfo couponInfo;
    private String currentPayType;
    private int invoiceState;
    private int depositType;
    private LinearLayout ll_smart_lock_info;

    private LinearLayout ll_center_contact_chat;
    private LinearLayout ll_center_huanxin_chat;
    private RelativeLayout rl_accommodation_insurance;
    private RelativeLayout rl_insurance_details;
    private RelativeLayout rl_checkin_guide;

    /**
     * "1" selects the ordinary voice call, "2" the phone-number call; any other value shows that
     * the landlord has calls turned off.
     */
    private String callSwitchType;
    /**
     * Kept across clicks, so if no chat session is found the value from an earlier lookup stays in
     * use.
     */
    private long talkId;

    @Override
    public void onClick(View v) {
        // Every return path below must call onClickEventExit so that each enter is matched by one
        // exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Repeated taps in quick succession are dropped before any screen is opened.
        if (ClickUtils.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_landlord_phone:
                callLandlordAction();
                break;
            case R.id.ll_invoice:
                // A state of 1 opens the invoice form and waits for a result under request code 7;
                // every other state only shows the invoice details.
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
                // Deposit types 1 to 4 each open a different page; any other value does nothing.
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
                    deductDepositIntent.putExtra("orderId", orderDetailInfo.getId());
                    // Started from the host activity, not the fragment, so request code 3 is
                    // delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(deductDepositIntent, 3);
                } else if (depositType==4){
                    String linkUrl = "https://m.shortstay.example/online/deposit/refund";
                    IntentUtils.showWebViewActivity(getActivity(),
                            "", linkUrl);

                }

                break;

            case R.id.rl_checkin_guide:

                // No guide object, or an empty jump link, means the tap does nothing.
                if (orderDetailInfo.getGuideObj() != null) {
                    String jumpLink = orderDetailInfo.getGuideObj().getJumpLink();
                    if (!TextUtils.isEmpty(jumpLink)) {
                        IntentUtils.showWebViewActivity(getActivity(), "", jumpLink);
                    }
                }

                break;
            case R.id.room_detail_info_layout:
                // Ends the page statistics for this room before the room detail screen is opened.
                StatisticsUtils.onPageEnd(1302, roomId, state, startTime, 3);
                PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0522-1");
                IntentUtils.showDetailActivityWithHistory(getActivity(),
                        String.valueOf(orderFillInfo.getRoomId()), true);
                MobclickAgent.onEvent(getActivity(), "OrderDetail_BrowseRoom");
                break;
            case R.id.tv_order_extra_charge_desc:
                // A null or empty extra cost list means the tap does nothing.
                if (orderDetailInfo.getListExtraCost() != null && orderDetailInfo.getListExtraCost().size() > 0) {
                    MobclickAgent.onEvent(getActivity(), "OrderDetail_ExtraCost");
                    GetDetail getDetail = new GetDetail();
                    getDetail.setListExtraCost(orderDetailInfo.getListExtraCost());
                    Intent intent = null;
                    // Sign type 10 uses its own extra cost screen; every other value uses the
                    // general one.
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
                // Checked in this order: network, then login, then calling oneself, then the call
                // type.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToast(getActivity(),R.string.tip_network_unavailable);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "OrderDetail_YY");
                final MayiAccount user = MayiApplication.getInstance().getAccount();

                if (user == null) {
                    IntentUtils.showAccountActivity(getActivity());
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (orderDetailInfo != null && orderDetailInfo.getRoomInfo() != null) {

                    final RoomSimpleInfo roomInfo = orderDetailInfo.getRoomInfo();

                    if (roomInfo != null) {
                        // A tenant who is also the room's landlord cannot call themselves.
                        if (roomInfo.getLandlord().getUserId() == user.getUserId()) {
                            ToastUtils.showToast(getActivity(),"不能跟自己语音通话");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    if (roomInfo != null) {
                        // 普通语音通话
                        if ("1".equals(callSwitchType)) {
                            // When the chat client is disconnected, the session is logged out and
                            // logged in again, and the message and call request are sent only once
                            // that login succeeds.
                            if (!EMClient.getInstance().isConnected()) {
                                HuanXinUtil.getInstance().logoutHuanXin();
                                // The listener is set before loginHuanXin is called, so the
                                // success callback is in place when login finishes.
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
                                                // The login callback may not run on the main thread,
                                                // so the button is disabled through runOnUiThread.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Disabled after the first call request so the same
                                                        // call is not sent twice.
                                                        ll_center_huanxin_chat.setEnabled(false);
                                                    }
                                                });

                                                sendCallUserRequest(roomInfo.getRoomId() + "",user.getUserId() + "",
                                                        roomInfo.getLandlord().getUserId() + "", user.getNickName(),
                                                        Utils.loadUserImageUrl(getActivity()),"1");
                                            }

                                            // A failed login leaves the button enabled and sends
                                            // nothing.
                                            @Override
                                            public void onHuanXinLogedinFailed() {
                                            }
                                        });

                                HuanXinUtil.getInstance().loginHuanXin();

                            } else {
                                // Already connected: the same steps as the login callback, run
                                // straight away.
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

                            MayiChatSession session = MayiApplication.getInstance().getMayiChatManager()
                                    .getSessionByUserId(roomInfo.getLandlord().getUserId() + "");
                            if (session != null) {
                                talkId= session.getTalkId();
                            }

                            Log.d("0628","talkId="+talkId);

                            // A phone-number call needs a mobile number; without one the mobile
                            // auth screen opens with request code 4 and no call dialog is shown.
                            if (TextUtils.isEmpty(user.getMobile())) {

                                Intent intent= new Intent(getActivity(), MobileAuthActivity.class);
                                getActivity().startActivityForResult(intent, 4);

                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            showDialog170Phone();
                        } else {
                            ToastUtils.showToast(getActivity(),"对方已经关闭通话功能");
                        }
                    }
                }

                break;
            case R.id.ll_center_contact_chat:
                talkToLandlordAction();
                break;
            case R.id.rl_insurance_details:

                Intent webInt = new Intent(getActivity(), WebActivity.class);
                webInt.putExtra("extra_url", insuranceDetailUrl);
                // Started only while the fragment is attached to an activity.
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
                // The intent is always built, but the screen opens only when order details are
                // loaded.
                if(orderDetailInfo != null){
                    String[] insuranceIntroducedArray = orderDetailInfo.getInsuranceIntroducedArray();
                    String insuranceIntroducedUrl = orderDetailInfo.getInsuranceIntroducedUrl();
                    insurance_intent.putExtra("insuranceIntroducedArray", insuranceIntroducedArray);
                    insurance_intent.putExtra("insuranceIntroducedUrl", insuranceIntroducedUrl);
                    // The order id is passed as a string.
                    insurance_intent.putExtra("bookorderid", orderDetailInfo.getId()+"");
                    getActivity().startActivity(insurance_intent);
                }
                break;
            case R.id.ll_smart_lock_info:
                // Without smart lock password info the tap does nothing.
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
     * Builds order fill info from a loaded order so the booking can be shown again; getRoomInfo()
     * must not be null.
     */
    public static OrderFillInfo createOrderFillInfoFromDetail(OrderDetailInfo orderDetailInfo) {
        OrderFillInfo orderFillInfo = new OrderFillInfo();
        orderFillInfo.setRoomId(orderDetailInfo.getRoomInfo().getRoomId());
        orderFillInfo.setRoomTitle(orderDetailInfo.getRoomInfo().getTitle());

        orderFillInfo.setCheckinDate(DateUtil.parseDate(orderDetailInfo.getCheckinDate()));
        orderFillInfo.setCheckoutDate(DateUtil.parseDate(orderDetailInfo.getCheckoutDate()));
        // Book count is at least 1, so the divisions below never divide by zero.
        orderFillInfo.setBookCount(Math.max(orderDetailInfo.getBookCount(), 1));
        // The maximum is the booked count, so it can't be raised above the original order.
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
        OnlinePayInfo payInfo = orderDetailInfo.getOnlinePayInfo();
        // The coupon and its amount are set only when both the online pay info and its coupon are
        // present.
        if (payInfo != null) {
            OrderCouponInfo usedCoupon = payInfo.getCouponInfo();
            if (usedCoupon != null) {
                priceDetail.setUsedCoupon(usedCoupon);
                priceDetail.setCouponPrice(usedCoupon.getAmount());
            }
        }
        long price;
        // Prices are stored per booked unit using integer division, which drops the remainder; for
        // example, a total of 1000 with 3 booked gives 333.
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
     * True only when the online pay amount is above zero; no order, or no online pay info, gives
     * false.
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

    private void performPayRequest(String payType) {
        // Saved even when no request is sent below.
        currentPayType = payType;
        if (orderDetailModel != null && payAction == 0) {
            // Reads the order from the model, not the field of the same name.
            OrderDetailInfo orderDetailInfo = orderDetailModel.getOrderDetailInfo();
            if (orderDetailInfo != null) {
                HttpRequest pRequest = OrderRequestFactory
                        .createPayRequest(orderDetailInfo, payType);
                pRequest.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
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
                        // The success content is taken to be a JSONObject.
                        JSONObject jsonObject = (JSONObject) content;
                        handlePaySignResult(jsonObject);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        if (progressUtils != null) {
                            progressUtils.closeProgress();
                        }
                        // Only API errors get a message; any other failure just closes the
                        // progress dialog.
                        if (e instanceof ApiErrorException) {
                            ApiErrorException apiErrorException = (ApiErrorException) e;
                            int errCode = apiErrorException.getErrorCode();
                            // An invalid coupon and an order that is no longer waiting for payment
                            // both lead to the same alert.
                            if (errCode == ApiErrorException.ApiErrorType.ORDER_COUPON_UNVALID.getCode()) {
                                // 优惠优惠券掉过期等原因不可用
                                // 由于优惠券无效，此单不能支付，是否取消订单，重新下单？
                                alertCouponUsed(e);

                            } else if(errCode == ApiErrorException.ApiErrorType.ORDER_NOTWAITPAY_ERROR.getCode()){
                                alertCouponUsed(e);

                            } else {
                                // Any other API error shows its message and then reloads the order
                                // so the screen matches the server.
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

}
