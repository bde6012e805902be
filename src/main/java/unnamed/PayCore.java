package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.paylibrary.PayHelper;

/**
 * The online pay screen's (PayOnline) channels, paid through PayManager and the pay library. The
 * screen numbers its channels 0 Alipay, 1 Alipay web, 2 credit card, 3 UnionPay, 4 WeChat,
 * 5 YeePay, 6 CEB bank, 7 CMB bank, 8 the phone's UnionPay SE pay; the web and bank channels pay
 * on the cashier's web page, the cards and SE pay through UnionPay. The result comes back to the
 * PayCallback.
 */
public class PayCore {

    private static final int[] PAY_WAYS = {
            PayHelper.PAY_WAY_ALIPAY, PayHelper.PAY_WAY_H5, PayHelper.PAY_WAY_UNIONPAY,
            PayHelper.PAY_WAY_UNIONPAY, PayHelper.PAY_WAY_WECHAT, PayHelper.PAY_WAY_H5,
            PayHelper.PAY_WAY_H5, PayHelper.PAY_WAY_H5, PayHelper.PAY_WAY_UNIONPAY};

    private final PayManager payManager;
    /** The SE pay type that UnionPay's query named for this phone (channel 8). */
    private String seType;

    public PayCore(Activity activity, PayCallback callback) {
        this.payManager = new PayManager(activity, callback);
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    /** Pays the trade (PayTogether's GUID) on a channel; an unknown channel is refused as a failure. */
    public void pay(int channel, String tradeNo) {
        payManager.pay(channel >= 0 && channel < PAY_WAYS.length ? PAY_WAYS[channel] : -1, tradeNo);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        payManager.release();
    }
}
