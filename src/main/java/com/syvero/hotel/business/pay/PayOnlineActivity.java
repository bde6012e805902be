/*
 * Runs the payment screen for one order. It fetches the order's payment info, then the cashier's
 * payment methods. It lets the user pick one method, asks the server to start the payment and
 * hands the reply to PayManager. All network replies arrive in onNetSuccess and are told apart by
 * payload type, so the order request must finish before the cashier request is sent, and a pay
 * click sends a third request whose reply drives startPayment. The chosen method exists only as
 * the checked state of views inside methodContainer, which buildPayParam reads back. PayManager
 * reports through payCallback, which opens the order detail on success and remembers the method
 * for next time.
 */
package com.syvero.hotel.business.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.pay.model.CashierData;
import com.syvero.hotel.business.pay.model.CashierItem;
import com.syvero.hotel.business.pay.model.HuabeiStage;
import com.syvero.hotel.business.pay.model.OrderInfo4Pay;
import com.syvero.hotel.business.pay.model.PayParam;
import com.syvero.hotel.business.pay.view.CountDownView;
import com.syvero.hotel.business.pay.view.PaymentMethodView;
import com.syvero.hotel.business.pay.view.TJConfirmDialog;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tutui.R;
import com.syvero.widget.CircleLoadingView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AlertDialogUtils;
import unnamed.DateUtils;
import unnamed.ViewSizeUtils;
import unnamed.ToastMaker;
import unnamed.SummaryRequester;
import unnamed.PayMethodTracker;
import unnamed.EventDispatcher;
import unnamed.SharedPrefsUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.PayCallback;
import unnamed.PayManager;

@SuppressWarnings("deprecation")
public class PayOnlineActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    /**
     * Comes from the "orderNo" extra, or from the loaded order info when the extra is missing, and
     * goes into every PayParam.
     */
    private String orderNo;
    /**
     * Stays 0 when no "orderid" extra was given, until startPayment fills it from the pay reply;
     * openOrderDetail passes it on.
     */
    private long orderId;

    private OrderInfo4Pay orderPayInfo; //可以理解为“订单信息”
    /**
     * Set from the pay reply; its unitID is sent with the pay tracking event, or an empty string
     * while it is null.
     */
    private com.syvero.hotel.model.orderInfo orderInfo;

    private String afterPayIntro;

    private Context hostContext;

    private CountDownView countDownView;

    private TextView houseNameView;
    private TextView dateView;

    private LinearLayout methodContainer;

    private View resetView;

    private TextView amountView;
    private TextView payButton;
    private TextView payHintView;
    private CircleLoadingView loadingView;


    /**
     * Created only once the order info has loaded, so every use checks it for null first.
     */
    private PayMethodTracker paymentTracker;
    private PayManager payManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;

        // payCallback is a field initializer, so it already holds its listener when the
        // constructor runs, before onCreate.
        payManager = new PayManager(this, payCallback);

        setContentView(R.layout.activity_pay_online);

        // Views are looked up before listeners are bound, and loadOrder runs last because its
        // network callback writes into those views.
        initHeader();

        initViews();

        bindListeners();

        loadOrder();
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.zxs_activity_pay_online_header);
        header.setupHeader(R.string.back_img_text, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmExit();
            }

        }, null, null, "订单支付");
    }

    private void initViews() {
        countDownView = (CountDownView) findViewById(R.id.cdv_activity_pay_online);
        houseNameView = (TextView) findViewById(R.id.zxs_activity_pay_online_tv_name);
        dateView = (TextView) findViewById(R.id.zxs_activity_pay_online_tv_date);

        methodContainer = (LinearLayout) findViewById(R.id.zxs_activity_pay_online_method_container);

        resetView = findViewById(R.id.zxs_activity_pay_online_pmv_reset);

        amountView = (TextView) findViewById(R.id.zxs_activity_pay_online_tv_amount);
        payButton = (TextView) findViewById(R.id.zxs_activity_pay_online_tv_pay);
        payHintView = (TextView) findViewById(R.id.zxs_activity_pay_online_tv_pay_hint);

        loadingView = (CircleLoadingView) findViewById(R.id.clv_activity_pay_online_loading);
        // The spinner starts at once and keeps running until the cashier reply or an error calls
        // showPayButton.
        loadingView.setParams(hostContext, DensityUtils.dip2px(hostContext, 2), DensityUtils.dip2px(hostContext, 1), ViewSizeUtils.dpToPx(3));
        loadingView.startLoading();
    }

    private void bindListeners() {
        resetView.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * Either extra is enough to proceed. A missing "orderNo" leaves orderNo null (until the order
     * is loaded) and a missing "orderid" leaves orderId 0, and both values are sent as they are.
     */
    private void loadOrder() {
        Intent intent = getIntent();
        // With neither extra there is nothing to look up, so the dialog's only button closes the
        // screen and no request is sent.
        if (!intent.hasExtra("orderNo") && !intent.hasExtra("orderid")) {// 如果找不到参数，直接关闭
            TJConfirmDialog dialog = TJConfirmDialog.newAlert("参数异常", getString(R.string.btn_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager());
            return;
        }


        orderNo = intent.getStringExtra("orderNo");
        orderId = intent.getIntExtra("orderid", 0);

        Map<String, Object> kwargs = new HashMap<String, Object>();
        kwargs.put("orderNo", orderNo);
        kwargs.put("orderId", orderId);

        Type responseType = new TypeToken<SimpleResponse<OrderInfo4Pay>>() {
        }.getType();

        // The tag ties the request to this activity instance, and the reply arrives as an
        // OrderInfo4Pay in onNetSuccess.
        NetAgentBuilder.init().setParams(kwargs).setFullApi(EnumRequestType.getorderforpay.getUrl()).setTag(hashCode())
                .setResponseType(responseType).setCallBack(this).setContext(hostContext).sendW();
    }

    @Override
    public void onClick(View v) {
        // The reset view unfolds the hidden methods, while the pay button either prompts for an
        // install or starts the pay request.
        if (v.equals(resetView)) {
            resetPaymentSelection();
        } else if (v.equals(payButton)) {
            // The check reads the button's label, which selectPaymentMethod sets to "去授权" only for
            // payType 201, so changing that label there breaks this branch.
            if("去授权".equals(payButton.getText().toString()) && !isAlipayInstalled()){
                AlertDialogUtils.createConfirmDialog(this, "使用先住后付功能，需要您的手\n机里安装最新版本支付宝", "去安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlipayWeb();
                    }
                }, "暂不", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }else {
                // The spinner replaces the button until the pay reply or an error arrives; the
                // PayTogetherContent reply is handled in onNetSuccess.
                showLoading();
                PayParam param = buildPayParam();

                Type responseType = new TypeToken<SimpleResponse<PayTogetherContent>>() {
                }.getType();

                NetAgentBuilder.init().setParams(param).setFullApi(EnumRequestType.PayTogether.getUrl()).setTag(hashCode())
                        .setResponseType(responseType).setCallBack(this).setContext(hostContext).sendW();
            }
        }
    }

    //校验支付宝是否已经安装
    private boolean isAlipayInstalled(){
        // Resolves an ACTION_VIEW intent for this URI; a non-null component means some installed
        // app can handle the scheme.
        String  ALIPAY_PACKAGE_NAME = "alipays://platformapi/startApp";

        Uri uri = Uri.parse(ALIPAY_PACKAGE_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(hostContext.getPackageManager());
        if (componentName != null) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Opens the web page through a chooser when a browser can take it, and otherwise only shows a
     * toast.
     */
    private void openAlipayWeb(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://ds.alipay.com/?from=mobileweb"));
        if(intent.resolveActivity(getPackageManager()) != null){
            intent.resolveActivity(getPackageManager());
            startActivity(Intent.createChooser(intent,"请选择浏览器"));
        }else {
            ToastMaker.makeText(this.getApplicationContext(), "没有匹配的程序", Toast.LENGTH_SHORT).show();
        }
    }




    //计算两个Date之间间隔多少天
    public static int daysBetween(Date smdate,Date bdate)
    {
        // Both dates pass through the same Calendar, so the result is the plain difference of
        // their epoch milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Integer division truncates toward zero. For example, two midnights 48 hours apart give
        // 172,800,000 / 86,400,000 = 2 nights, and a 47-hour gap gives 1.
        long between_days=(time2-time1)/(1000*3600*24);

        return Integer.parseInt(String.valueOf(between_days));
    }
    @Override
    public void onNetSuccess(Object requestData, Object responseData) {
        // The first argument carries the parsed payload, and its type says which of the three
        // requests answered.
        if (requestData instanceof OrderInfo4Pay) {
            orderPayInfo = (OrderInfo4Pay) requestData;
            // Started by the order id alone (a chat's pay link), the order is named as loaded.
            if (orderNo == null) {
                orderNo = orderPayInfo.orderNo;
            }

            // When the countdown runs out, the pay button is disabled and greyed, but the methods
            // stay on screen.
            countDownView.start(orderPayInfo.countdown, new CountDownView.OnCountDownListener() {
                @Override
                public void onFinish() {
                    TJConfirmDialog.newNotice("超时支付，订单已取消").show(getSupportFragmentManager());
                    payButton.setEnabled(false);
                    payButton.setBackgroundColor(getResources().getColor(R.color.grey_9));
                }
            });

            houseNameView.setText(orderPayInfo.houseName);
            Date dateIn = DateUtils.parse(orderPayInfo.checkInDate);
            Date dateOut = DateUtils.parse(orderPayInfo.checkOutDate);
            // The nights count comes from daysBetween on the parsed check-in and check-out dates,
            // shown as "MM-DD-MM-DD 共N晚".
            int days = daysBetween(dateIn,dateOut);

            String d1 = DateUtils.format(dateIn, DateUtils.Pattern.MM_DD_CN);
            String d2 = DateUtils.format(dateOut, DateUtils.Pattern.MM_DD_CN);

            dateView.setText(String.format("%s-%s 共%d晚", d1, d2, days));

            amountView.setText(String.format("￥%.2f", orderPayInfo.payAmount));

            Map<String, Object> kwargs = new HashMap<String, Object>();
            kwargs.put("cashierToken", orderPayInfo.cashierToken);
            kwargs.put("payAmount", orderPayInfo.payAmount);

            Type responseType = new TypeToken<SimpleResponse<CashierData>>() {
            }.getType();

            // Sent only after the order reply, because it needs the cashierToken and amount that
            // reply carries.
            NetAgentBuilder.init().setParams(kwargs).setFullApi(EnumRequestType.getcashier.getUrl()).setTag(hashCode())
                    .setResponseType(responseType).setCallBack(this).setContext(hostContext).sendW();

            paymentTracker = new PayMethodTracker(this);
        } else if (requestData instanceof CashierData) {
            CashierData cashierData = (CashierData) requestData;

            // 置顶上次使用的支付方式
            int latestPaymentType = SharedPrefsUtils.getInt("online_payment", "latest_payment", -1);
            for (CashierItem item : cashierData.cashierItems) {
                if (item.payType == latestPaymentType) {
                    item.sticky = true;
                }
            }
            // Sorting uses CashierItem's own ordering after sticky is set, so the flag can affect
            // where the item lands.
            Collections.sort(cashierData.cashierItems);

            showCashierItems(cashierData);

            // 结束显示等待旋转（这里是最后一个可用的接口）
            showPayButton();
        } else if (requestData instanceof PayTogetherContent) {// 支付请求返回
            PayTogetherContent payTogetherResult = (PayTogetherContent) requestData;
            orderInfo = payTogetherResult.orderInfo;
            afterPayIntro = payTogetherResult.afterPayIntroForSuccess;
            // startPayment reads the current checked view again rather than the param built in
            // onClick.
            startPayment(payTogetherResult);

            showPayButton();
        }
    }

    @Override
    public void onNetError(TJError tjError, Object requestData) {
        // Any of the three requests ends here, so the button comes back whichever one failed.
        showPayButton();

        // A server message gives an alert whose button closes the screen, while a blank message
        // only shows a toast and leaves the screen open.
        if (StringUtils.isNotBlank(tjError.errorMessage)) {
            TJConfirmDialog.newAlert(tjError.errorMessage, getString(R.string.btn_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show(getSupportFragmentManager());
        } else {
            ToastMaker.makeText(hostContext, "数据访问异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void showCashierItems(CashierData cashierData) {
        if (cashierData == null) return;
        if (cashierData.cashierItems == null) return;

        // The value -100 makes the first shown item open a new group container unless its own
        // group is -100.
        int lastGroup = -100;
        PaymentMethodView selectedMethod = null;
        LinearLayout lastGroupView = null, currentGroupView;
        PaymentMethodView lastMethod = null;
        boolean hasResetView = false;
        boolean hasSelectedMethod = false, isSelected;
        // Consecutive items with the same group share one vertical container; an item whose group
        // differs from the one before opens a new container, even if that group appeared earlier.
        for (CashierItem item : cashierData.cashierItems) {
            // Items with payType 46 get no view at all, and they do not count toward the first
            // selection or the reset view.
            if (item.payType == 46)
                continue;
            if (item.group != lastGroup) {
                // Before a new group opens, the last view of the previous group gets
                // setStyle(true), and the step after the loop does the same for the final group.
                if (lastMethod != null) {
                    lastMethod.setStyle(true);
                }
                lastGroup = item.group;
                currentGroupView = new LinearLayout(hostContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils.dip2px(hostContext, 10);
                currentGroupView.setLayoutParams(params);
                currentGroupView.setOrientation(LinearLayout.VERTICAL);
                methodContainer.addView(currentGroupView);

                lastGroupView = currentGroupView;
            }
            lastMethod = new PaymentMethodView(hostContext);
            lastMethod.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            lastMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof PaymentMethodView) {
                        PaymentMethodView view = (PaymentMethodView) v;
                        if (!view.isChecked()) {
                            selectPaymentMethod(view);
                        }
                    }
                }
            });
            if (lastGroupView != null) {
                lastGroupView.addView(lastMethod);
            }

            // The preference is read again for each item, so it matches the value used for sticky
            // marking in onNetSuccess.
            isSelected = item.payType == SharedPrefsUtils.getInt("online_payment", "latest_payment", -1);
            // 存在非首组且未置顶的支付方式时显示展开入口
            if (!hasResetView && item.group != 1 && !item.sticky) {
                hasResetView = true;
            }

            // Type 121 is bound together with payManager, and type 76 also receives the cashier's
            // huabei stages.
            if (item.payType == 121) {
                lastMethod.bindWithPayManager(item, isSelected, payManager);
            } else {
                lastMethod.bind(item, isSelected);
            }

            if (item.payType == 76) {
                lastMethod.setHuabeiStages(cashierData.huabeiStages);
            }
            // The first shown item is always checked. A later item whose payType matches the last
            // successful payment replaces it as selectedMethod. For example, with [11, 21] and
            // latest 21, 11 is checked first and 21 ends up selected.
            if (!hasSelectedMethod) {
                lastMethod.setChecked(true);
                selectedMethod = lastMethod;

                hasSelectedMethod = true;
            } else if (item.payType == SharedPrefsUtils.getInt("online_payment", "latest_payment", -1)) {
                selectedMethod = lastMethod;
            }
        }

        if (lastMethod != null) {
            lastMethod.setStyle(true);
        }

        resetView.setVisibility(hasResetView ? View.VISIBLE : View.GONE);

        // selectPaymentMethod then unchecks every other view, so exactly one method stays checked.
        if (selectedMethod != null)
            selectPaymentMethod(selectedMethod);
    }

    private void selectPaymentMethod(PaymentMethodView curMethod) {
        int count = methodContainer.getChildCount();
        // Only PaymentMethodView children one level inside the group containers are visited, which
        // matches the layout showCashierItems builds.
        for (int i = 0; i < count; i++) {
            View child = methodContainer.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                int childCount = container.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child2 = container.getChildAt(j);
                    if (child2 instanceof PaymentMethodView) {
                        PaymentMethodView method = (PaymentMethodView) child2;
                        method.setChecked(method.equals(curMethod));
                    }
                }
            }
        }
        // For payType 201 both labels switch; onClick relies on this label text to decide on the
        // install prompt.
        payButton.setText(curMethod.getData().payType == 201 ? "去授权" : "确认支付");
        payHintView.setText(curMethod.getData().payType == 201 ? "先住后付" : "待付金额");
    }

    /**
     * Hides the entry for good and unfolds every method view, tracking the unfold once the order
     * has loaded.
     */
    private void resetPaymentSelection() {
        resetView.setVisibility(View.GONE);

        int count = methodContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = methodContainer.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                int childCount = group.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child2 = group.getChildAt(j);
                    if (child2 instanceof PaymentMethodView) {
                        ((PaymentMethodView) child2).unfold();
                    }
                }
            }
        }

        if (paymentTracker != null) {
            paymentTracker.trackUnfold();
        }
    }

    private PayParam buildPayParam() {
        int count = methodContainer.getChildCount();
        PaymentMethodView curMethod = null;
        // The break leaves only the inner loop, so a later group's checked view would overwrite
        // the match. With the single checked view that selectPaymentMethod keeps, the result is
        // that view.
        for (int i = 0; i < count; i++) {
            View child = methodContainer.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                int childCount = container.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child2 = container.getChildAt(j);
                    if (child2 instanceof PaymentMethodView) {
                        PaymentMethodView method = (PaymentMethodView) child2;
                        if (method.isChecked()) {
                            curMethod = method;
                            break;
                        }
                    }
                }
            }
        }

        if (curMethod != null) {
            CashierItem item = curMethod.getData();
            PayParam param = new PayParam();
            param.orderNo = orderNo;
            param.EnumPaymentType = item.payType;
            param.payTypeName = item.name;

            // A stage exists only where one was chosen on the view, and its count is sent as
            // totalStages.
            HuabeiStage selectedStage = curMethod.getStage();
            if (selectedStage != null) {
                param.totalStages = selectedStage.numbersOfStage;
            }

            return param;
        }

        // Null when no method view is checked, for example before the cashier list has loaded.
        return null;
    }

    private void startPayment(PayTogetherContent payInitContent) {
        PayParam param = buildPayParam();

        // An order opened only by orderNo gets its id from the pay reply here, so openOrderDetail
        // can pass it on later.
        if (orderId <= 0) {
            orderId = payInitContent.orderInfo.orderID;
        }

        if (param == null) {
            ToastMaker.makeText(hostContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Maps the cashier payType to the channel code PayManager takes; 11 and 76 share channel
        // 0. A type with no case starts no payment, but tracking below still records it.
        switch (param.EnumPaymentType) {
            case 21:
                payManager.pay(3, payInitContent.GUID);
                break;
            case 40:
                payManager.pay(5, payInitContent.GUID);
                break;
            case 18:
                payManager.pay(2, payInitContent.GUID);
                break;
            case 11:
            case 76:
                payManager.pay(0, payInitContent.GUID);
                break;
            case 26:
                payManager.pay(1, payInitContent.GUID);
                break;
            case 65:
                payManager.pay(7, payInitContent.GUID);
                break;
            case 20:
                payManager.pay(4, payInitContent.GUID);
                break;
            case 59:
                payManager.pay(6, payInitContent.GUID);
                break;
            case 121:
                payManager.pay(8, payInitContent.GUID);
                break;
            case 131:
                payManager.pay(9, payInitContent.GUID);
                break;
            case 201:
                payManager.pay(10, payInitContent.GUID);
                break;
            default:
                break;
        }
        // Tracking runs after payManager.pay has been called, whatever that call does.
        if (paymentTracker != null) {
            paymentTracker.trackPay(param.EnumPaymentType, param.payTypeName, orderInfo != null ? String.valueOf(orderInfo.unitID) : "");
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);

        loadingView.startLoading();
    }

    /**
     * Called from every path that ends a request or a payment, so the button cannot stay hidden
     * behind the spinner.
     */
    private void showPayButton() {
        loadingView.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);

        loadingView.stopLoading();
    }


    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayResult(int status, String msg) {
            showPayButton();
            // Status 0 is the only success case: the order detail opens, then the method is saved
            // as the next default.
            if (status == 0) {
                ToastMaker.makeText(hostContext, "支付成功", Toast.LENGTH_SHORT).show();
                openOrderDetail();
                finish();

                // This runs after finish(), but the views are still attached, so the checked
                // method can still be read.
                PayParam param = buildPayParam();
                if (param != null) {
                    SharedPrefsUtils.putInt("online_payment", "latest_payment", param.EnumPaymentType);
                }
            } else {
                // A failure without a message only goes to tracking and shows nothing to the user.
                if (StringUtils.isNotEmpty(msg)) {
                    ToastMaker.makeText(hostContext, msg, Toast.LENGTH_SHORT).show();
                }
                if (paymentTracker != null) {
                    paymentTracker.trackPayFailure(msg);
                }
            }
        }

        @Override
        public void onPayEnd() {
            showPayButton();
        }
    };

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public void confirmExit() {
        // After a timeout the order is void, so back closes the screen without asking.
        if (countDownView.isTimeout()) {// 如果已经超时，返回不弹窗
            finish();
        } else {
            // "继续支付" only tracks false and keeps the screen; "暂时放弃" tracks true and closes it.
            TJConfirmDialog.newConfirm("确认放弃支付吗？", "已为您生成订单，请尽快完成支付，超时支付订单将被取消", "继续支付", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (paymentTracker != null) {
                        paymentTracker.trackExitChoice(false);
                    }
                }
            }, "暂时放弃", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (paymentTracker != null) {
                        paymentTracker.trackExitChoice(true);
                    }
                    finish();
                }
            }).show(getSupportFragmentManager());
        }
    }


    /**
     * Puts only the order number, so orderId stays 0 until the pay reply supplies it.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, PayOnlineActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    private void openOrderDetail() {
        Intent intent = new Intent(hostContext, OrderDetailActivity1.class);
        // orderId is put as a long here, and the same value goes into the event bundle below.
        intent.putExtra("orderid", orderId);
        intent.putExtra("extra_is_from_pay_success", true);
        hostContext.startActivity(intent);

        // RESULT_OK tells the caller the payment succeeded. The event and the two summary requests
        // are sent after finish(), which only marks the screen to close.
        setResult(RESULT_OK);
        finish();
        Bundle bundle1 = new Bundle();
        bundle1.putLong("orderid",orderId);
        EventDispatcher.post(5,bundle1);
        SummaryRequester.request(this, SummaryRequester.SummaryType.GetUserSummaryInfo.getValue());
        SummaryRequester.request(this, SummaryRequester.SummaryType.GetOrderSummaryInfo.getValue());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases PayManager and stops the countdown timer so neither calls back into a destroyed
        // screen.
        payManager.release();
        if(countDownView.getmTimer()!=null){
            countDownView.getmTimer().cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened during payment are forwarded to PayManager, which can then
        // report through payCallback.
        payManager.onActivityResult(requestCode, resultCode, data);
    }
}
