/*
 * Loads one order from the server and routes the user to the next screen based on the order's
 * status. onCreate takes the order id from the intent extras, or from a serialized order, whose id
 * wins. The detail response is stored, and when the logged-in account has a mobile a blacklist
 * check runs before doRefresh chooses a route. For unpaid orders a fixed chain of requests runs in
 * order: third-party payment types, the CEB remark, the UnionPay remark, customer card info and
 * instalments. Each success handler saves its result in a field and starts the next step, and the
 * last step opens PayOnline with all collected fields; any error stops the chain, shows the
 * message and hides the loading dialog.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.GetCebBankPayRemarkConfigResponseContent;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.business.order.model.ThirdPaymentInfo;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckBlackListRequestParams;
import com.syvero.hotel.common.net.request.GetCebBankPayRemarkConfigParams;
import com.syvero.hotel.common.net.request.GetCustomerCardInfoForPayParams;
import com.syvero.hotel.common.net.request.GetInstalmentsRequestParams;
import com.syvero.hotel.common.net.request.GetOrderDetailRequestParams;
import com.syvero.hotel.common.net.request.GetThirdPaymentTypeParams;
import com.syvero.hotel.common.net.request.GetchinaunionpayremarkParams;
import com.syvero.hotel.common.net.response.CheckBlackListResponse;
import com.syvero.hotel.common.net.response.GetCebBankPayRemarkConfigResponse;
import com.syvero.hotel.common.net.response.GetCustomerCardInfoResponse;
import com.syvero.hotel.common.net.response.GetInstalmentsResponse;
import com.syvero.hotel.common.net.response.GetOrderDetailResponse;
import com.syvero.hotel.common.net.response.GetThirdPaymentTypeResponse;
import com.syvero.hotel.common.net.response.GetchinaunionpayremarkResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.R;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppRuntimeFlags;
import unnamed.EventTracker;
import unnamed.RequestDispatcher;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.LoadingDialogFragment;
import unnamed.NetResponseListeners;
import unnamed.RequestError;

public class OrderRedirect extends BaseActivity {
    private Context mContext;
    /**
     * The order this screen acts on. It is first parsed from the "order" extra, then replaced by
     * the server copy in handleOrderInfo, and it is read by the routing, amount and navigation
     * steps.
     */
    private orderInfo orderInfo;
    /**
     * Id sent with the detail and UnionPay remark requests. When an "order" extra is given, that
     * order's own id overrides the "orderid" extra.
     */
    private long orderID;
    private long uid;
    private String productTitle;        // 产品名
    private String dateCheckInfo;
    private String cebInfo;
    private String cityName;
    private String chinaunionpayremark;
    private boolean isNewOrder;
    private boolean isRemark; // 统计专用
    /**
     * Set only by the blacklist check and never reset; it is passed to PayOnline.
     */
    private boolean isUserInBlackList;
    private CustomerCardInfo customerCardInfo;
    /**
     * One dialog instance shared by all request steps. Every error listener and the instalment
     * callback dismiss it, as do the routes that end the chain early.
     */
    private LoadingDialogFragment loading;

    private TextView mInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131494484);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // Falls back to 0 when the extra is absent; a parsed order below replaces this value.
        orderID = extras.getLong("orderid", 0);
        String order = extras.getString("order");
        // An empty or missing "order" extra skips parsing, leaving orderInfo null until the detail
        // response arrives.
        if (StringUtils2.isNotEmpty(order)) {
            orderInfo = (orderInfo) StringUtils2.fromJson(order, new TypeToken<orderInfo>() {
            }.getType());
        }
        if (orderInfo != null) {
            uid = orderInfo.unitID;
            orderID = orderInfo.orderID;
        }
        // The isRemark and cityName read here are only defaults, because handleOrderInfo
        // overwrites both with the server order's values.
        isNewOrder = extras.getBoolean("isNewOrder", false);
        productTitle = extras.getString("productTitle");
        dateCheckInfo = extras.getString("dateCheckInfo");
        isRemark = extras.getBoolean("extra_is_remark");
        cityName = extras.getString("extra_city_name");

        // init must run before getOrderInfo, because getOrderInfo shows the loading dialog that
        // init creates.
        init();
        getOrderInfo();
    }

    private void init() {
        TJCommonHeader mHeader = (TJCommonHeader) findViewById(R.id.header);
        // The header's left action sends the click to the dispatcher and then behaves like the
        // system back key.
        mHeader.setupHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ((Activity) mContext).onBackPressed();
            }
        }, 0, null, "");
        mInfo = (TextView) findViewById(R.id.info);
        loading = LoadingDialogFragment.newInstance();
    }

    /**
     * First request of the screen, asking for the order detail by orderID; the outcome arrives in
     * onGetOrderInfoSuccess or onGetOrderInfoError.
     */
    private void getOrderInfo() {
        loading.show(getSupportFragmentManager());

        GetOrderDetailRequestParams param = new GetOrderDetailRequestParams();
        // This is 0 when neither the "orderid" extra nor a parsed order supplied an id.
        param.parameter.orderNo = orderID;
        Type t = new TypeToken<GetOrderDetailResponse>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), t, onGetOrderInfoSuccess, onGetOrderInfoError);
        config.sendToServer(param, new TypeToken<GetOrderDetailRequestParams>() {
        }.getType());
        RequestDispatcher.send(config, null);
    }

    private NetResponseListeners.SuccessListener<orderInfo> onGetOrderInfoSuccess = new NetResponseListeners.SuccessListener<orderInfo>() {
        @Override
        public void onResponse(orderInfo response) {
            handleOrderInfo(response);
        }

        // A null order stops the flow with a message; otherwise the server order replaces any
        // order parsed from the extras.
        public void handleOrderInfo(orderInfo orderInfo) {
            OrderRedirect.this.orderInfo = orderInfo;
            if (OrderRedirect.this.orderInfo == null) {
                mInfo.setText("订单信息无效");
                loading.dismiss();
                return;
            }
            isRemark = OrderRedirect.this.orderInfo.isRemark;
            cityName = OrderRedirect.this.orderInfo.cityName;
            // The logged-in account's mobile is checked against the blacklist before the order is
            // routed; with no such mobile there is nothing to check.
            UserInfo userInfo = AppRuntimeFlags.getUserInfo();
            if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getMobile())) {
                checkBlackListOnline(userInfo.getMobile());
            } else {
                // Without a mobile the blacklist step is skipped, so isUserInBlackList stays
                // false.
                doRefresh();
            }
        }
    };

    /**
     * Shows the shared dialog again and asks the server about the given mobile; both outcomes come
     * back through the two listeners declared for this request.
     */
    private void checkBlackListOnline(String mobile) {
        loading.show(this.getSupportFragmentManager());
        CheckBlackListRequestParams param = new CheckBlackListRequestParams();
        param.parameter.mobile = mobile;

        Type t = new TypeToken<CheckBlackListResponse>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), t, checkBlackListSuccessCallback,
                checkBlackListErrorCallback);
        config.sendToServer(param, new TypeToken<CheckBlackListRequestParams>() {
        }.getType());
        RequestDispatcher.send(config, null);
    }

    private NetResponseListeners.SuccessListener<CheckBlackListResponseContent> checkBlackListSuccessCallback = new NetResponseListeners.SuccessListener<CheckBlackListResponseContent>() {
        @Override
        public void onResponse(CheckBlackListResponseContent response) {
            handleCheckBlackList(response);
        }

        // The response ends in doRefresh, so the blacklist result only adjusts a flag and does not
        // block routing.
        public void handleCheckBlackList(CheckBlackListResponseContent response) {
            loading.dismiss();
            // Either flag bit marks the user. For example, flags 17 and 16 set the marker, flags 2
            // does not, and a null response leaves it unset.
            if (response != null && ((response.enumBlackLimitFlags & 1) != 0
                    || (response.enumBlackLimitFlags & 16) != 0)) {
                isUserInBlackList = true;
            }

            // Dismissed just before routing; a payment route shows the dialog again in
            // getThirdPaymentType.
            doRefresh();
        }
    };

    /**
     * A failed detail request ends the flow here, with the message in the info view and no
     * routing.
     */
    private NetResponseListeners.ErrorListener onGetOrderInfoError = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * A failed blacklist check does not fall through to doRefresh, so the user stays on this
     * screen with the error text.
     */
    private NetResponseListeners.ErrorListener checkBlackListErrorCallback = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * First step of the payment chain, reached only from doRefresh for unpaid statuses.
     */
    private void getThirdPaymentType() {
        loading.show(getSupportFragmentManager());
        GetThirdPaymentTypeParams param = new GetThirdPaymentTypeParams();

        Type t = new TypeToken<GetThirdPaymentTypeResponse>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), t, onGetThirdPaymentTypeSuccess,
                onGetThirdPaymentTypeError);
        config.sendToServer(param, new TypeToken<GetThirdPaymentTypeParams>() {
        }.getType());
        RequestDispatcher.send(config, null);
    }

    /**
     * Ids of the allowed third-party payment types, handed to PayOnline under
     * "extra_payment_type".
     */
    private ArrayList<Integer> paymentTypeArray = new ArrayList<Integer>();

    private NetResponseListeners.SuccessListener<List<ThirdPaymentInfo>> onGetThirdPaymentTypeSuccess = new NetResponseListeners.SuccessListener<List<ThirdPaymentInfo>>() {
        @Override
        public void onResponse(List<ThirdPaymentInfo> response) {
            handlePaymentTypes(response);
        }

        public void handlePaymentTypes(List<ThirdPaymentInfo> response) {
            // Cleared first so that a repeated response does not duplicate ids. Only entries with
            // IsAllow set are kept, in response order; for example, types (3, allowed) and (5, not
            // allowed) give [3].
            paymentTypeArray.clear();
            for (int i = 0; i < response.size(); i++) {
                ThirdPaymentInfo thirdPayType = response.get(i);
                if (thirdPayType.IsAllow) {
                    paymentTypeArray.add(Integer.valueOf(thirdPayType.ThirdPaymentType));
                }
            }
            getCebBankPayRemarkConfig();
        }
    };

    private NetResponseListeners.ErrorListener onGetThirdPaymentTypeError = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * Second chain step; it sends no order-specific fields.
     */
    private void getCebBankPayRemarkConfig() {
        loading.show(getSupportFragmentManager());
        GetCebBankPayRemarkConfigParams param = new GetCebBankPayRemarkConfigParams();

        Type t = new TypeToken<GetCebBankPayRemarkConfigResponse>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), t,
                onGetCebBankPayRemarkConfigSuccess, onGetCebBankPayRemarkConfigError);
        config.sendToServer(param, new TypeToken<GetCebBankPayRemarkConfigParams>() {
        }.getType());
        RequestDispatcher.send(config, null);

    }

    /**
     * CEB银行支付备注配置
     */
    private NetResponseListeners.SuccessListener<GetCebBankPayRemarkConfigResponseContent> onGetCebBankPayRemarkConfigSuccess = new NetResponseListeners.SuccessListener<GetCebBankPayRemarkConfigResponseContent>() {
        @Override
        public void onResponse(GetCebBankPayRemarkConfigResponseContent response) {
            handleCebBankPayRemark(response);
        }

        public void handleCebBankPayRemark(GetCebBankPayRemarkConfigResponseContent response) {
            // Stores the remark text for PayOnline, then moves on to the UnionPay remark.
            cebInfo = response.cebbankpayremark;
            getchinaunionpayremark();
        }
    };

    private NetResponseListeners.ErrorListener onGetCebBankPayRemarkConfigError = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * 获取银联支付备注
     */
    private void getchinaunionpayremark() {
        // Unlike the CEB remark, this request is keyed by the order id.
        GetchinaunionpayremarkParams param = new GetchinaunionpayremarkParams();
        param.parameter.orderid = orderID;

        Type t = new TypeToken<GetchinaunionpayremarkResponse>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), t,
                onGetchinaunionpayremarkSuccess, onGetchinaunionpayremarkError);
        config.sendToServer(param, new TypeToken<GetchinaunionpayremarkParams>() {
        }.getType());
        RequestDispatcher.send(config, null);
    }

    /**
     * 银联配置
     */
    private NetResponseListeners.SuccessListener<String> onGetchinaunionpayremarkSuccess = new NetResponseListeners.SuccessListener<String>() {
        @Override
        public void onResponse(String response) {
            handleChinaUnionPayRemark(response);
        }

        public void handleChinaUnionPayRemark(String response) {
            // The raw string response is stored as-is and later passed under
            // "extra_china_union_bank_info".
            chinaunionpayremark = response;
            getCustomerCardInfo();
        }
    };

    private NetResponseListeners.ErrorListener onGetchinaunionpayremarkError = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * Fourth chain step; it sends no fields set here.
     */
    private void getCustomerCardInfo() {
        GetCustomerCardInfoForPayParams param = new GetCustomerCardInfoForPayParams();
        Type t = new TypeToken<GetCustomerCardInfoResponse>() {
        }.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(param.getEnumType(), t,
                onGetCustomerCardInfoSuccess, onGetCustomerCardInfoError);
        config.sendToServer(param, new TypeToken<GetCustomerCardInfoForPayParams>() {
        }.getType());
        RequestDispatcher.send(config, null);
    }

    private NetResponseListeners.SuccessListener<CustomerCardInfo> onGetCustomerCardInfoSuccess = new NetResponseListeners.SuccessListener<CustomerCardInfo>() {
        @Override
        public void onResponse(CustomerCardInfo response) {
            handleCustomerCardInfo(response);
        }

        public void handleCustomerCardInfo(CustomerCardInfo response) {
            // Stored as-is and passed to PayOnline as a serializable extra.
            customerCardInfo = response;
            getInstalments();
        }
    };

    private NetResponseListeners.ErrorListener onGetCustomerCardInfoError = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            mInfo.setText(error.getMessage());
            loading.dismiss();
        }
    };

    /**
     * Instalment options for the pay amount; filled only by the getInstalments callback.
     */
    private ArrayList<InstalmentModel> instalmentList = new ArrayList<>();

    /**
     * Last chain step, asking for instalment options on the amount the user must pay online.
     */
    private void getInstalments() {
        GetInstalmentsRequestParams param = new GetInstalmentsRequestParams();

        // The base is payToHotel when the order is pay-at-hotel, otherwise needPayAmount, and the
        // online deposit is added unless the deposit is exempt. For example, needPayAmount 300
        // with onlineDeposit 100 gives 400 when not exempt and 300 when exempt.
        float onlinePay = orderInfo.isPayToHotel() ? orderInfo.payToHotel : orderInfo.needPayAmount;
        float payAmount = (orderInfo.isExempteDeposit) ? onlinePay : onlinePay + orderInfo.onlineDeposit;
        param.parameter.payAmount = payAmount;

        Type t = new TypeToken<GetInstalmentsResponse>() {
        }.getType();
        // This request is built with RequestConfig.Builder, with headers from RequestHeaderBuilder
        // and a URL from ApiHelper, and it answers through a NetCallback instead of the listener
        // pairs used by the earlier steps.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.getHeaders(this)).setParams(param)
                .setResponseType(t).setTag(EnumRequestType.GetInstalments).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetInstalments))
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object responseObject, Object rawReponseObject) {
                        GetInstalmentsResponse.GetInstalmentsContent response = (GetInstalmentsResponse.GetInstalmentsContent) responseObject;
                        // addAll appends to whatever the list already holds; GotoPay then passes
                        // the list on.
                        instalmentList.addAll(response.instalmentList);
                        // GotoPay starts PayOnline and finishes this activity before the dialog is
                        // dismissed on the next line.
                        GotoPay();

                        loading.dismiss();
                    }

                    @Override
                    public void onNetError(TJError error, Object rawReponseObject) {
                        mInfo.setText(error.getMessage());
                        loading.dismiss();
                    }
                });
    }

    /**
     * Chooses the next screen from the loaded order. With no order loaded it returns without
     * acting and leaves the dialog as it was.
     */
    private void doRefresh() {
        if (null == orderInfo) {
            return;
        }
        // The order's status value is mapped to an EnumOrderStatus constant, and the switch works
        // on that constant.
        EnumOrderStatus orderStatus = EnumOrderStatus.valueOf(orderInfo.enumOrderStatus);
        switch (orderStatus) {
            // Three unpaid states start the payment chain. WaitCheckIn, PaySuccess and
            // ConfirmOnGoing take the success route, and WaitConfirm takes the wait route.
            case WaitPay:
            case PartialPay:
            case WaitPayDeposit:
                getThirdPaymentType();
                break;
            case WaitCheckIn:
                GotoSuccess();
                break;
            case WaitConfirm:
                GotoWait();
                break;
            case PaySuccess:
                GotoSuccess();
                break;
            case ConfirmOnGoing:
                GotoSuccess();
                break;
            // Any other status keeps the user on this screen and shows the status name in the info
            // view.
            default:
                loading.dismiss();
                mInfo.setText(MessageFormat.format("订单状态: {0}", EnumOrderStatus.valueOf(orderInfo.enumOrderStatus).getName()));
                break;
        }
    }

    /**
     * Hands every value collected by the chain to PayOnline. The order travels as JSON under
     * "order", the same key and form that onCreate accepts.
     */
    private void GotoPay() {
        Intent intent = new Intent(this, PayOnline.class);
        Bundle bundle = new Bundle();
        bundle.putString("order", StringUtils2.toJson(orderInfo));
        bundle.putBoolean("isNewOrder", isNewOrder);
        bundle.putString("productTitle", productTitle);
        bundle.putString("dateCheckInfo", dateCheckInfo);
        bundle.putIntegerArrayList("extra_payment_type", paymentTypeArray);
        bundle.putSerializable("extra_ant_check_later_instalment", instalmentList);
        bundle.putString("extra_ceb_bank_info", cebInfo);
        bundle.putString("extra_china_union_bank_info", chinaunionpayremark);
        bundle.putBoolean("extra_is_user_in_black_list", isUserInBlackList);
        bundle.putSerializable("extra_customer_card_info", customerCardInfo);
        bundle.putBoolean("extra_is_remark", isRemark);
        bundle.putString("extra_city_name", cityName);
        intent.putExtras(bundle);//传递一个Bundle对象
        this.startActivity(intent);
        // Finishing removes this screen, so backing out of PayOnline does not return here.
        finish();

        // Tracking runs after finish and reports only when isRemark is set, counted per city.
        if (isRemark) {
            EventTracker.trackCountedEvent(mContext, "payclick", cityName, 1);
        }
    }

    /**
     * Wait route for orders awaiting confirmation; it counts a "confirmclick" event per city when
     * isRemark is set.
     */
    private void GotoWait() {
        WaitConfirmActivity.startMe(mContext, orderInfo);
        finish();
        if (isRemark) {// 待确认
            EventTracker.trackCountedEvent(mContext, "confirmclick", cityName, 1);
        }
    }

    /**
     * Opens the same WaitConfirmActivity screen as GotoWait and differs only in tracking. The
     * "paysuccess" event is always sent, labelled by isNewOrder, and a per-city count is added
     * when isRemark is set.
     */
    private void GotoSuccess() {
        WaitConfirmActivity.startMe(mContext, orderInfo);
        finish();
        EventTracker.trackEvent(mContext, "paysuccess", isNewOrder ? "新单直接成功" : "支付成功");
        if (isRemark) {
            EventTracker.trackCountedEvent(mContext, "paysuccess", cityName, 1);
        }
    }

    static final long serialVersionUID = -8874756372496711899L;
}
