/*
 * Starts a payment in a mode chosen by the page and sends each result back to the page. The first
 * onParsed call builds one PayHelper around one PaymentStatusListener and registers a page status
 * that forwards activity results to it. Every call then points the listener at its own context,
 * stores its parsed params in a field and asks the helper to pay. The listener reads that same
 * field when a result arrives, adds the outcome and sends the whole map back.
 */
package pay.bridge;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.hotel.paylibrary.PayHelper;
import com.syvero.hotel.paylibrary.PayListener;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.webview.HyPageStatus;
import com.syvero.project.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class PaymentPlugin extends JsBridgeHandler<HashMap, Boolean> {

    public static final long serialVersionUID = 7024485528931652885L;
    private PaymentStatusListener callback;
    private HashMap<String, Object> params;
    private PayHelper payHelper;

    /**
     * 解析h5传入的支付方式和token并调起支付，支付结果通过回调返回给h5
     */
    @Override
    @JsMethod(name = "appDoPayment")
    public void onParsed(PluginContext context, HashMap map, String method) throws JSONException {
        JSONObject data = context.params;
        // The helper and its listener are created once per plugin instance. Later calls reuse the
        // listener, pointed at the current call's context.
        if (payHelper == null) {
            callback = new PaymentStatusListener(context);
            // The web view's context must be an Activity or this cast throws.
            payHelper = new PayHelper((Activity) context.webView.getContext(), callback);
            // A page status is registered once so that activity results reach payHelper.
            context.webView.addHyPageStatus(new HyPageStatus() {
                public static final long serialVersionUID = 3255520585993519484L;

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    payHelper.onActivityResult(requestCode, resultCode, data);
                }
            });
        }
        // Only the latest context is kept, so a result from an earlier call is answered on the
        // newest call's callback.
        callback.handler = context;
        params = JsonParser.parse(data.toString(), HashMap.class);
        // Params lacking mode or token are still stored, but no payment starts and no reply is
        // sent.
        if (params != null && params.containsKey("mode") && params.containsKey("token")) {
            // The mode goes through toString and parseDouble, so 3 and "3.0" both work and the
            // cast truncates 3.7 to 3; non-numeric text throws NumberFormatException.
            double paymentType = Double.parseDouble(params.get("mode").toString());
            String payTradeNo = String.valueOf(params.get("token"));

            payHelper.pay(mapPayMode((int) paymentType), payTradeNo);
        }

    }

    // 把h5传入的支付方式转换为支付库使用的支付方式
    private int mapPayMode(int modeVal) {
        // Page modes 1, 2, 3, 4, 5 and 8 become 2, 0, 1, 3, 4 and 5; any other value, such as 6,
        // stays -1 and is still passed to pay.
        int res = -1;
        switch (modeVal) {
            case 1:
                res = 2;
                break;
            case 2:
                res = 0;
                break;
            case 3:
                res = 1;
                break;
            case 4:
                res = 3;
                break;
            case 5:
                res = 4;
                break;
            case 8:
                res = 5;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void onResult(PluginContext context, String event, Boolean aBoolean) {

    }

    public class PaymentStatusListener implements PayListener {

        public static final long serialVersionUID = -4886337980218923225L;
        private PluginContext handler;

        public PaymentStatusListener(PluginContext handler) {
            this.handler = handler;
        }

        @Override
        public void onPayResult(int resultCode, String msg) {
            // This is the map stored by the latest onParsed, so the reply also echoes its mode and
            // token; if that parse gave null, nothing is sent.
            HashMap<String, Object> slient = params;

            if (slient != null) {
                // Code 0 becomes 1 and -1 becomes 2; any other code leaves paymentResult unset or
                // as the page sent it.
                if (resultCode == 0) {
                    slient.put("paymentResult", 1);
                } else if (resultCode == -1) {
                    slient.put("paymentResult", 2);
                }

                slient.put("paymentMessage", msg);

                // 关闭html转义，保留'等字符原样输出
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String silentJson = gson.toJson(slient);

                try {
                    respond(handler, new JSONObject(silentJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPayClosed() {

        }
    }

}
