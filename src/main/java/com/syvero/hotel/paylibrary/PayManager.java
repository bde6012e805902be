package com.syvero.hotel.paylibrary;

import android.content.Context;

import com.syvero.hotel.paylibrary.model.PaymentParam;

/**
 * The payment library's setup: the app's payment params (channel, app id, host, ids, location,
 * user), which the start hands in and the payment pages read; init also installs the HTTP sender
 * of the cashier requests.
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    private Context context;
    private PaymentParam paymentParam;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, PaymentParam paymentParam) {
        this.context = context.getApplicationContext();
        this.paymentParam = paymentParam;
        // the cashier requests (pay.PayApi) go out through OkHttp
        pay.DefaultHttpSender.setSender(new pay.OkHttpSender(this.context));
    }

    public PaymentParam getPaymentParam() {
        return paymentParam;
    }
}
