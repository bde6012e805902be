package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.hotel.business.pay.PayOnlineActivity;
import com.syvero.hotel.paylibrary.model.PaymentResult;

/**
 * Pays a new order: opens the cashier (PayOnlineActivity) for the order number and tells the
 * callback once the cashier reports the order paid (message 5 with the order's id). The page that
 * asked may close meanwhile, so the callback passes the result to handlePayResult with the
 * application's context. Only the last order asked for is awaited.
 */
public class PayHelper {

    private static final PayHelper INSTANCE = new PayHelper();
    private static final int EVENT_ORDER_PAID = 5;

    private PayResultCallback pending;
    private long pendingOrderId;

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderNo, long orderId, PayResultCallback callback) {
        pending = callback;
        pendingOrderId = orderId;
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this);
        }
        PayOnlineActivity.start(activity, orderNo);
    }

    public void onEventMainThread(EventBusHelper.EventMessage message) {
        if (message.getType() != EVENT_ORDER_PAID || pending == null
                || message.getBundle().getLong("orderid") != pendingOrderId) {
            return;
        }
        PayResultCallback callback = pending;
        pending = null;
        callback.onPayResult(new PaymentResult(0, "支付成功"));
    }

    /** A failed or cancelled payment shows its message; a paid one was already shown by the cashier. */
    public void handlePayResult(Context context, PaymentResult result) {
        if (result != null && result.resultCode != 0 && !TextUtils.isEmpty(result.message)) {
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
