package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.paylibrary.PayHelper;
import com.syvero.hotel.paylibrary.PayListener;

/**
 * Pays an order's trade (the GUID that PayTogether returns) on a channel through the pay library.
 * The channel codes are the pay library's pay ways (0 Alipay, 1 WeChat, 2 UnionPay, 3 JD, 4 H5,
 * 5 Douyin); the library refuses the others. A cancel comes back as status -2. After release() no
 * result reaches the callback.
 */
public class PayManager {

    private final PayHelper payHelper;
    private PayCallback callback;

    public PayManager(Activity activity, PayCallback payCallback) {
        this.callback = payCallback;
        this.payHelper = new PayHelper(activity, new PayListener() {
            @Override
            public void onPayResult(int resultCode, String msg) {
                if (callback != null) {
                    callback.onPayResult(resultCode, msg);
                    if (resultCode == -2) {
                        callback.onPayCancel();
                    }
                }
            }

            @Override
            public void onPayClosed() {
                if (callback != null) {
                    callback.onPayEnd();
                }
            }
        });
    }

    public void pay(int channel, String tradeNo) {
        payHelper.pay(channel, tradeNo);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        payHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        callback = null;
    }
}
