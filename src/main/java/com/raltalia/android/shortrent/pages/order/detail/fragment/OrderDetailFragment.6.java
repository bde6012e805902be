package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.order.OnlinePayInfo;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundInfo;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.refund.NewRefundDetailActivity;
import com.raltalia.android.shortrent.pages.order.refund.RefundDetailActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情页面
 *
 * @param <T>
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements
        View.OnClickListener, RefreshScrollView.IRefreshListViewListener {


    private int payAction = 0;
    private boolean payStatus;
    private CloseSelfReceiver closeReceiver;
    protected CActionSheetDialog payDialog;
    private OrderCouponInfo couponInfo;
    protected ProgressUtils progressUtils;

    /**
     * Shows why the order cannot be refunded. Prices arrive in fen and are shown through
     * PriceUtils.toPositivePriceFromFen.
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
        // The coupon row appears only when a coupon description is present.
        if (!TextUtils.isEmpty(consumerDetails.getCouponDesc())) {
            tv_couponDesc.setText(consumerDetails.getCouponDesc());
            rl_coupon.setVisibility(View.VISIBLE);
        } else {
            rl_coupon.setVisibility(View.GONE);
        }

        tv_onlinePay.setText(PriceUtils.toPositivePriceFromFen(consumerDetails.getOnlinePay()));
        // The check-in count, its divider and the price formula are shown or hidden together, all
        // keyed on the check-in number.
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

        // The tips block is hidden when there is no description.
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
        // A refund detail button state of 1 opens the new refund page. Every other state opens the
        // old one. Both receive the order id.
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
        // The pay sheet is not opened directly. The price check runs first.
        checkModifyPrice();
    }

    /**
     * payAction is reset to 0 here so a failed payment coming back through onActivityResult shows
     * the failure toast.
     */
    protected void executePayAction() {
        MobclickAgent.onEvent(getActivity(), "payment_click");
        payAction = 0;
        showPayDialog(shouldSelectPayType());
    }

    /**
     * Any earlier sheet is dismissed first so only one pay dialog is ever showing. When
     * isChoosePayType is false the sheet offers only the coupon option, which sends "zeropay".
     */
    private void showPayDialog(boolean isChoosePayType) {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        payDialog = new CActionSheetDialog(getActivity());
        payDialog.setTitle("选择支付方式");
        // The model is captured when the sheet is built, and the click handlers test this captured
        // reference.
        final OrderDetailModel detailModel = orderDetailModel;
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
                            // WeChat is checked at click time. Without the app a toast is shown
                            // and no pay request is sent.
                            if (msgApi.isWXAppInstalled()) {
                                performPayRequest("weixin");
                            } else {
                                Toast.makeText(getActivity(), "没有安装微信",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // Bank card is offered only when the order has no invoice or the invoice poundage is
            // exactly 0.0.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close receiver is unregistered only if one was registered.
        if (closeReceiver != null) {
            getActivity().unregisterReceiver(closeReceiver);
        }
        if (progressUtils != null) {
            progressUtils.closeProgress();
        }
    }

    protected OrderDetailModel orderDetailModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK
        if (resultCode == -1) {
            // This is the payment result. data must be non-null whenever RESULT_OK is returned for
            // this request.
            if (requestCode == 666) {
                payStatus = data.getBooleanExtra("payStatus", false);
                OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
                orderPayStatesObj.setCurrentOrderId(""
                        + orderDetailInfo.getId());
                orderPayStatesObj.setPayAction(payAction);
                orderPayStatesObj.setContinueOrderTip(orderDetailInfo
                        .getContinueOrderTip());
                orderPayStatesObj.setSubContinueOrderTip(orderDetailInfo
                        .getSubContinueOrderTip());
                // The failure toast only appears when payAction is still 0, the value
                // executePayAction sets before opening the pay sheet.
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
                // The cached detail is cleared before the reload, so these results always lead to
                // a fresh fetch of the order.
                orderDetailModel.setOrderDetailInfo(null);
                orderDetailModel.loadData();
            } else if (requestCode == 6) {
                // A couponId of "-1" means no coupon, as handled in reChangeCoupon.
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
                showDialog170Phone();
            }
        }
    }

    /**
     * Rebuilds the online pay total after the user picks a coupon. It first backs the old coupon
     * and invoice fees out of the stored total, then adds the new ones. For example, a stored
     * total of 90 with an old coupon of 10, a poundage of 5 and courier fees of 10 gives a base of
     * 85. With a room charge of 100, a new coupon of 20 and a scale of 0.05, the poundage is (100
     * - 20) * 0.05 = 4, and the total becomes 85 - 20 + 4 + 10 = 79. Nothing is recomputed when
     * the order has no online pay info.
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
            // With a zero poundage only the coupon is added back and the courier fees stay in the
            // base.
            if (invoicePoundage == 0) {
                oldTotal += couponDiscount;
            } else {
                oldTotal = oldTotal + couponDiscount - invoicePoundage - invoiceCourierFees;
            }

            // ids must not be null here, because equals is called on it.
            if (ids.equals("-1")) {//不使用优惠券
                setCouponUI(0, 3);
                if (isHaveInvoice) {
                    // With no coupon the poundage is charged on the whole room charge.
                    invoicePoundage = amountCanPay * invoicePoundageScale;
                    // A zero poundage also drops the courier fee, so no delivery charge is added
                    // on its own.
                    if (invoicePoundage == 0) {
                        invoiceCourierFees = 0;
                    }
                    setInvoiceDataAndUI(invoicePoundage);
                }
                oldTotal = oldTotal + invoicePoundage + invoiceCourierFees;
                setOnlinePayAmountUI(oldTotal);
                setCouponData(ids, 0, 3, -1, oldTotal);
            } else {
                // The coupon is capped at the payable room charge, so the amount taken off never
                // exceeds it and the poundage base never goes below zero.
                if (amount > amountCanPay) {
                    amount = amountCanPay;
                }
                if (isHaveInvoice) {
                    invoicePoundage = (amountCanPay - amount) * invoicePoundageScale;
                    if (invoicePoundage == 0) {
                        invoiceCourierFees = 0;
                    }
                    setInvoiceDataAndUI(invoicePoundage);
                }
                // The capped coupon amount is what gets subtracted, shown and stored, not the
                // value that was passed in.
                oldTotal = oldTotal - amount + invoicePoundage + invoiceCourierFees;
                setCouponUI(amount, 2);
                setOnlinePayAmountUI(oldTotal);
                setCouponData(ids, amount, 2, type, oldTotal);
            }
        }
    }

    protected OrderDetailInfo orderDetailInfo;

}
