package bridge;

import org.json.JSONException;
import org.json.JSONObject;

/** An event that native code sends to the page's WebViewJavascriptBridge._android2js. */
public class HybridCallback {

    public static JSONObject create(int callbackId, String handlerName) {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", String.valueOf(callbackId));
            json.put("handlerName", handlerName);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
