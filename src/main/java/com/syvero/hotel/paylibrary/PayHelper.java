/*
 * Drives one payment per pay call. pay maps a pay way to a scenario string and submits the trade
 * through PayApi; dispatch then parses the reply on the main thread and hands the scenario's
 * entity to the matching PaymentHandler method. The channel's outcome returns through
 * channelCallback, and every success or failure reaches the listener through report, which posts
 * to the main thread. The owning activity must forward onActivityResult here.
 */
package com.syvero.hotel.paylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.paylibrary.model.SubmitRequestBean;
import com.syvero.hotel.paylibrary.model.SubmitResponseBean;

import net.ResultCallback;
import pay.PayApi;
import pay.launch.PayCallback;
import pay.launch.PaymentHandler;

/**
 * Pays a trade on one channel: submits it to the pay cashier (the PAY host of PayManager's params),
 * hands the signed order that comes back to the channel through PaymentHandler, and reports the
 * outcome to the PayListener on the main thread.
 */
public class PayHelper {

    /**
     * Each value is an index into SCENARIOS, so the order of these constants and of that array
     * must match: PAY_WAY_UNIONPAY (2) gives "sdk_unionpay".
     */
    public static final int PAY_WAY_ALIPAY = 0;
    public static final int PAY_WAY_WECHAT = 1;
    public static final int PAY_WAY_UNIONPAY = 2;
    public static final int PAY_WAY_JDPAY = 3;
    public static final int PAY_WAY_H5 = 4;
    public static final int PAY_WAY_DOUYIN = 5;

    private static final String[] SCENARIOS = {"sdk_alipay", "sdk_tenpay", "sdk_unionpay", "sdk_jdpay", "sdk_h5", "sdk_douyinpay"};

    private final Activity activity;
    private final PayListener listener;
    private final PaymentHandler paymentHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayHelper(Activity activity, final PayListener listener) {
        this.activity = activity;
        this.listener = listener;
        // channelCallback is declared below, but as a field initializer it is assigned before this
        // constructor body runs, so it is non-null here.
        this.paymentHandler = new PaymentHandler(activity, channelCallback);
    }

    /** Held here: PaymentHandler keeps its callback only weakly. */
    private final PayCallback channelCallback = new PayCallback() {
        @Override
        public void onResult(int code, String message) {
            report(code, message);
        }
    };

    /** The scenario of a pay way, or null for one this library doesn't know (-1 included). */
    public static String scenarioOf(int payWay) {
        // Checks both ends: with six scenarios, 5 gives "sdk_douyinpay", while 6 or -1 give null.
        return payWay >= 0 && payWay < SCENARIOS.length ? SCENARIOS[payWay] : null;
    }

    public void pay(int payWay, String payTradeNo) {
        final String scenario = scenarioOf(payWay);
        if (scenario == null) {
            // Nothing is submitted; the listener gets code -1 with a fixed message.
            report(-1, "不支持的支付方式");
            return;
        }
        SubmitRequestBean request = new SubmitRequestBean();
        request.payTradeNo = payTradeNo;
        request.paymentScenario = scenario;
        PaymentParam param = PayManager.getInstance().getPaymentParam();
        // Without payment params, the request goes out with no api version or channel code, and a
        // null host is passed on.
        if (param != null) {
            request.apiVersion = param.getSdkVersion();
            request.chCode = param.getChCode();
        }
        PayApi.requestSubmit(param == null ? null : param.getHost(), request, new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                // report posts to the main thread itself, so this callback may run on any thread.
                report(-1, message);
            }

            @Override
            public void onResult(final String responseJson) {
                // The reply may arrive off the main thread, so dispatch is posted to start the
                // channel from the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(scenario, responseJson);
                    }
                });
            }
        });
    }

    /** Reads the answer (its content, when it comes in an envelope) and starts the channel. */
    void dispatch(String scenario, String responseJson) {
        SubmitResponseBean response;
        try {
            JsonObject tree = JsonParser.parseString(responseJson).getAsJsonObject();
            // A missing errorCode counts as success; only a present non-zero one stops here, with
            // errorMessage or an empty string.
            if (tree.has("errorCode") && tree.get("errorCode").getAsInt() != 0) {
                report(-1, tree.has("errorMessage") ? tree.get("errorMessage").getAsString() : "");
                return;
            }
            // Handles both an enveloped reply ({content: ...}) and a bare one.
            JsonElement body = tree.has("content") ? tree.get("content") : tree;
            response = new Gson().fromJson(body, SubmitResponseBean.class);
        } catch (RuntimeException e) {
            report(-1, "支付数据异常");
            return;
        }
        // A null response or data skips parseData and, like an unknown entity type, ends in the
        // final else branch.
        Object entity = response == null || response.data == null ? null : response.parseData(scenario);
        if (entity instanceof SubmitResponseBean.AlipayEntity) {
            paymentHandler.payByAlipay((SubmitResponseBean.AlipayEntity) entity);
        } else if (entity instanceof SubmitResponseBean.WeiChatPayEntity) {
            paymentHandler.payByWeChat((SubmitResponseBean.WeiChatPayEntity) entity);
        } else if (entity instanceof SubmitResponseBean.UnionPayEntity) {
            paymentHandler.payByUnionPay(false, null, (SubmitResponseBean.UnionPayEntity) entity);
        } else if (entity instanceof SubmitResponseBean.JDPayEntity) {
            paymentHandler.payByJdPay((SubmitResponseBean.JDPayEntity) entity);
        } else if (entity instanceof SubmitResponseBean.DYPayEntity) {
            paymentHandler.payByDouyin((SubmitResponseBean.DYPayEntity) entity);
        } else if (entity instanceof SubmitResponseBean.WebPayEntity) {
            paymentHandler.payByWeb(null, null, null, null, (SubmitResponseBean.WebPayEntity) entity);
        } else {
            report(-1, "支付数据异常");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's onActivityResult for channels that return their
        // result that way.
        paymentHandler.onActivityResult(requestCode, resultCode, data);
    }

    private void report(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener, the outcome is dropped silently.
                if (listener != null) {
                    listener.onPayResult(code, message);
                }
            }
        });
    }
}
