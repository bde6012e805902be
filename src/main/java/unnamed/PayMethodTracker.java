/*
 * Reports the online pay screen's statistics to Umeng analytics through the Context kept at
 * construction; each public method names one event and hands send its attributes as alternating
 * keys and values.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the online pay screen: unfolding the methods, paying, failures and the exit choice. */
public class PayMethodTracker {

    private final Context context;

    public PayMethodTracker(Context context) {
        this.context = context;
    }

    private void send(String event, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads the arguments in pairs, so a trailing key without a value is dropped and a null
        // value is sent as an empty string: trackPayFailure(null) sends message="".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        MobclickAgent.onEvent(context, event, map);
    }

    public void trackUnfold() {
        send("pay_online_unfold");
    }

    public void trackPay(int payType, String payTypeName, String unitId) {
        send("pay_online_pay", "payType", String.valueOf(payType), "payTypeName", payTypeName, "unitId", unitId);
    }

    public void trackPayFailure(String message) {
        send("pay_online_pay_failure", "message", message);
    }

    public void trackExitChoice(boolean giveUp) {
        send("pay_online_exit", "giveUp", String.valueOf(giveUp));
    }
}
