/*
 * Starts a payment from a web page call and answers that call only on success. onParsed reads
 * payTradeNo and token from the call's params. It hands them to the shared PayLauncher along with
 * a new PayResultForwarder bound to the call's context. When the payment finishes, the forwarder
 * turns the result into JSON and replies through the inherited respond.
 */
package pay.bridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.hotel.paylibrary.PayLauncher;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pay.launch.PayResultListener;

import plugin.base.JsBridgeHandler;

public class NewPaymentPlugin extends JsBridgeHandler<HashMap, Boolean> {

    public static final long serialVersionUID = 5340044421669856729L;

    /**
     * 解析h5传入的支付参数并调起支付，支付成功后把结果回调给h5
     */
    @Override
    @JsMethod(name = "appDoNewPayment")
    public void onParsed(PluginContext context, HashMap map, String method) throws JSONException {
        // The map already parsed by the base class is ignored; the raw params are parsed again
        // here, and a null result ends the call with no reply.
        HashMap contentMap = JsonParser.parse(context.params.toString(), HashMap.class);

        String payTradeNo = null;
        String token = null;
        if (contentMap != null) {
            // Both keys are required; if either is missing, no payment starts and the page gets no
            // reply.
            if (contentMap.containsKey("payTradeNo") && contentMap.containsKey("token")) {
                payTradeNo = contentMap.get("payTradeNo").toString();
                token = contentMap.get("token").toString();
            } else {
                return;
            }
        } else {
            return;
        }
        // A new forwarder per call means each result goes back to the context of the call that
        // started it.
        PayResultForwarder callback = new PayResultForwarder(context);
        PayLauncher.getInstance().launch(context.webView.getContext(), payTradeNo, token, callback);
    }




    public class PayResultForwarder implements PayResultListener {

        public static final long serialVersionUID = 7528292238071036485L;
        private PluginContext handler;

        public PayResultForwarder(PluginContext handler) {
            this.handler = handler;
        }

        @Override
        public void onPayResult(PaymentResult paymentResult) {

            // Only result code 0 produces a reply; for any other code the page hears nothing.
            if (paymentResult.resultCode != 0) {
                return;
            }
            // Both values go out as strings, so success arrives as "paymentResult":"0" rather than
            // a number.
            HashMap<String, String> resultMapJson = new HashMap<String, String>();
            resultMapJson.put("paymentResult", String.valueOf(paymentResult.resultCode));
            resultMapJson.put("paymentMessage", paymentResult.message);

            // 关闭html转义，保留'等字符原样输出
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String resultJson = gson.toJson(resultMapJson);

            try {
                respond(handler, new JSONObject(resultJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
