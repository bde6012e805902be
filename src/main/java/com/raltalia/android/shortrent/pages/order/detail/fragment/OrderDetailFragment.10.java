package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderDetailFragment<T> extends ModelFragment<T> implements View.OnClickListener, RefreshScrollView.IRefreshListViewListener {

    /**
     * Starts at 0 and is passed to the pay-result page after a successful payment.
     */
    private int payAction = 0;
    protected OrderDetailModel orderDetailModel;
    protected OrderDetailInfo orderDetailInfo;
    private long orderId;
    private View loading_view;
    /**
     * The close-self broadcast always resets this to false.
     */
    private boolean shouldRefreshOrderState = false;

    protected enum BottomButtonAction {
        CancelOrder,
        ReOrder,
        GoPay,
        ContactLandlordIM,
        ContactLandlordPhone,
        Navigate,
        Comment,
        commented,
        CommentRoom,
        ShareRedEnvelope,
        RecommendRoom,
        SearchOtherRooms,
        ContactMayi,
        PayBalanceOrDeposit,
        Refund, RefundDetail,
        RepeatOrder,
        ReComment,
        handleCheck
    }

    /**
     * Order status codes 1 to 17 as plain ints.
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
            boolean isPay = true;
            if (ints != null) {
                // A missing "pay" extra counts as not paid, so the no-pay reload runs.
                isPay = ints.getBooleanExtra("pay", false);
                ints.getStringExtra("from");
            }
            shouldRefreshOrderState = false;
            OrderDetailModel model = orderDetailModel;
            // Clearing the cached detail before the id check means even a broadcast for another
            // order drops it.
            model.setOrderDetailInfo(null);
            String orderId = ints.getStringExtra("orderId");
            // The broadcast is ignored unless its "orderId" extra equals this model's order id in
            // string form, though the cached detail was already cleared above whatever the id.
            if (TextUtils.isEmpty(orderId) || !orderId.equals("" + model.getOrderId())) {
                return;
            }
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
     * Masks an identity number for display. Null or empty input is returned unchanged.
     */
    private String getHideIdentificationNumber(String identificationnumber) {
        if (!TextUtils.isEmpty(identificationnumber)) {
            int length = identificationnumber.length();
            if (length == 18) {
                // An 18-character number keeps its first and last four characters and collapses
                // the ten middle digits into five asterisks, giving 13 characters. It is left
                // unchanged unless the first fourteen are digits and the last four are word
                // characters.
                identificationnumber = identificationnumber.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
            } else {
                // Other lengths keep two characters at each end and star the rest, so 8 characters
                // become 2 + "****" + 2.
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
        // A state starting with "扫脸" selects the face-scan wording and is shown as it is. Any
        // other state is shown after the "身份信息" prefix.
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
        // The dialog is shown only while the activity is not finishing. Its width and content are
        // set after show().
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
        // The width is 80% of the display, e.g. 1080 px becomes 864 px.
        lp.width = (int) (display.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.setContentView(order_pay_dialog);
    }

    class UpdateOrderListCompleted implements OrderManager.UpdateOrderListListener {

        /**
         * This listener only reacts to reRequestOrderInfo. A list update does nothing here.
         */
        public void updateOrderList() {

        }

        public void reRequestOrderInfo() {
            if (orderDetailModel == null) {
                return;
            }
            OrderDetailModel model = orderDetailModel;
            if (model != null && model.getOrderDetailInfo() != null) {
                // A new model for the same order id reloads the unpaid view. Nothing happens while
                // no detail is loaded or the fragment has no activity.
                OrderDetailModel currentModel = new OrderDetailModel(model.getOrderDetailInfo().getId());
                if (currentModel != null) {
                    currentModel.setOrderDetailInfo(null);
                    currentModel.setPaySuccess(false);
                    if (getActivity() != null) {
                        currentModel.loadDataBehindNoPay(getActivity());
                    }
                }
            }
        }
    }

    /**
     * Message 1 carries a raw result string that is parsed by hand. Message 10 is parsed through
     * PayResult. Other message codes are ignored.
     */
    private class AliSecurePayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    String strRet = (String) msg.obj;
                    String tradeStatus = "resultStatus={";
                    int imemoStart = strRet.indexOf("resultStatus=");
                    imemoStart += tradeStatus.length();
                    int imemoEnd = strRet.indexOf("};memo=");
                    // The status sits between "resultStatus={" and "};memo=". Adding the
                    // 14-character prefix length skips the brace, so
                    // "resultStatus={9000};memo=..." yields "9000". A malformed string is caught
                    // below and shows no toast.
                    tradeStatus = strRet.substring(imemoStart, imemoEnd);
                    if (tradeStatus.equals("9000")) {
                        ToastUtils.showToast(getActivity(), "支付成功");

                        // The reload waits 2000 ms after the success toast. The Handler is created
                        // on the thread running handleMessage, so the Runnable runs on that
                        // thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MayiApplication.getInstance().getOrderManager().updateOrderList();
                                OrderDetailModel model = orderDetailModel;
                                // The reload uses a fresh model built from the current order id
                                // and leaves the orderDetailModel field untouched.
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
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast(getActivity(), "支付成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MayiApplication.getInstance().getOrderManager().updateOrderList();
                            OrderDetailModel model = orderDetailModel;
                            // With detail already loaded, the pay-result page is opened with the
                            // current payAction instead of reloading here.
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
                    // "8000" means the result is still being confirmed: only a toast, with no
                    // reload and no order list update.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(getActivity(), "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showToast(getActivity(), "支付失败");
                        // Any status other than 9000 or 8000 reloads the order as unpaid straight
                        // away, without a delay.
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

    class LoadingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent ints) {
            // Any broadcast hides the loading view, whatever its extras.
            loading_view.setVisibility(View.GONE);
        }
    }
}
