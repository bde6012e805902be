package com.syvero.hotel.paylibrary;

import android.app.Activity;
import android.content.Context;

import com.syvero.hotel.paylibrary.model.PaymentResult;

import pay.launch.PayResultListener;

/**
 * Starts the cashier for a pay trade that a page created (the JS bridge's appDoNewPayment): the
 * trade is submitted for the H5 cashier, where the user picks the channel, and the outcome comes
 * back to the listener as one PaymentResult (0 paid, -1 failed, -2 cancelled).
 */
public class PayLauncher {

    private static final PayLauncher INSTANCE = new PayLauncher();

    /** The helper of the running payment: PaymentHandler holds its callback only weakly. */
    private PayHelper payHelper;

    public static PayLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, String payTradeNo, String token, final PayResultListener listener) {
        PayListener toResult = new PayListener() {
            @Override
            public void onPayResult(int resultCode, String message) {
                if (listener != null) {
                    listener.onPayResult(new PaymentResult(resultCode, message));
                }
            }

            @Override
            public void onPayClosed() {
                onPayResult(-2, null);
            }
        };
        // The channels need an activity to start from.
        if (!(context instanceof Activity) || payTradeNo == null || token == null) {
            toResult.onPayResult(-1, "支付数据异常");
            return;
        }
        payHelper = new PayHelper((Activity) context, toResult);
        payHelper.pay(PayHelper.PAY_WAY_H5, payTradeNo);
    }
}
