package com.raltalia.android.shortrent.modules.pay.alipy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays a signed Alipay order through the Alipay SDK. The SDK call blocks until the pay flow ends,
 * so it runs on its own thread; its answer ("resultStatus={…};memo={…};result={…}") goes back to
 * the caller's handler as a message with the caller's code and the answer as obj.
 */
public class MobileSecurePayer {

    /**
     * Starts the payment and returns at once: true when it was started, false when there is
     * nothing to pay or nowhere to answer.
     */
    public boolean pay(final String orderInfo, final Handler callback, final int what, final Activity activity) {
        if (orderInfo == null || callback == null || activity == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = callback.obtainMessage(what, result);
                callback.sendMessage(msg);
            }
        }).start();
        return true;
    }
}
