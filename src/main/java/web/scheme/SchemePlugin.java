/*
 * Script bridge that opens a page-supplied URI, either without waiting or waiting for an activity
 * result. For sendSchemeForResult it stores the PluginContext under a fresh request code,
 * registers a SchemeResultCallback on the web view host, and launches through the current
 * SchemeManager handler. When the result arrives, the callback finds the stored context and turns
 * the Intent extras into JSON through bundleToJson, toJsonValue and arrayToJson. It then answers
 * the page and removes both the pending entry and itself.
 */
package web.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.PluginApi;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.RequestCodeGenerator;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.hy.webview.WebViewHost;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemePlugin extends AbstractJsPlugin {

    /**
     * When set, each method of this class hands its arguments to this object and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6346524944863303618L;

    /**
     * Request code to the page call still waiting for a result; an entry is removed only when
     * onActivityResult sees its code.
     */
    private Map<Integer, PluginContext> pendingCallbacks = new HashMap<Integer, PluginContext>();

    @Override
    @PluginApi(value = "sendScheme|sendSchemeForResult")
    public void run2(PluginContext context, JSONObject data, String action) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, context, data, action);
            return;
        }
        // A missing "scheme" key yields an empty string, which parses with no scheme and fails
        // with ERROR_PARAMS_NULL; "tel:123" passes with scheme "tel".
        String scheme = data.optString("scheme");
        Uri uri = Uri.parse(scheme);
        if (uri.getScheme() == null) {
            sendStatus(context, StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        WebViewHost webViewHost = context.webView;
        // Without a host the method returns with no reply to the page.
        if (webViewHost == null) {
            return;
        }
        // An action other than these two names falls through with no reply.
        if ("sendScheme".equals(action)) {
            SchemeManager.getInstance().getHandler().openScheme(webViewHost.getContext(), scheme);
            // Success is reported as soon as the handler call returns, not when the target screen
            // opens.
            sendSuccess(context, null);
        } else if ("sendSchemeForResult".equals(action)) {
            // The entry is stored before launching so that a result for this code finds its
            // context.
            int requestCode = RequestCodeGenerator.next();
            pendingCallbacks.put(requestCode, context);
            // A new listener is added per call; each one answers whichever pending code arrives
            // first and then unregisters itself.
            webViewHost.addHyPageStatus(new SchemeResultCallback());
            SchemeManager.getInstance().getHandler().openSchemeForResult(webViewHost.getContext(), scheme, requestCode);
        }
    }

    /**
     * Events are ignored apart from the dispatch check.
     */
    @Override
    public void handleEvent(PluginContext context, String event, Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, event, data);
            return;
        }
    }

    /**
     * Page-status listener that delivers one activity result to the page call waiting in
     * pendingCallbacks.
     */
    public class SchemeResultCallback extends HyPageStatusAdapter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6045688744212633129L;

        private SchemeResultCallback() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
            PluginContext pluginContext = pendingCallbacks.get(requestCode);
            if (pluginContext != null) {
                // RESULT_OK sends the extras as JSON, or null when the Intent or its extras are
                // absent; any other result code still reports success, with an empty object.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data != null ? data.getExtras() : null;
                    sendSuccess(pluginContext, bundleToJson(bundle));
                } else {
                    sendSuccess(pluginContext, new JSONObject());
                }
                // Removing the entry after the reply means a later result with the same code finds
                // nothing and is ignored.
                pendingCallbacks.remove(requestCode);
                if (pluginContext.webView != null) {
                    // Unregistering stops this listener from seeing later results.
                    pluginContext.webView.removePageStatus(this);
                }
            }
        }

        // Lets a hotfix patch reach the superclass implementation.
        public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null bundle gives null; otherwise each extra is copied through toJsonValue, and a key
     * whose put throws is logged and skipped.
     */
    private JSONObject bundleToJson(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (JSONObject) change._access$dispatch("a.(Landroid/os/Bundle;)Lorg/json/JSONObject;", this, bundle);
        }
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                // When toJsonValue returns null, JSONObject.put removes the key, so values of
                // unsupported types are left out of the result.
                json.put(key, toJsonValue(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Null becomes "", JSON values pass through, lists and maps are wrapped, arrays go through
     * arrayToJson, and boxed primitives and strings are returned as they are. Other java.* types
     * become their toString. Anything else, and any exception, gives null.
     */
    public static Object toJsonValue(final Object value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", value);
        }
        if (value == null) {
            return "";
        }
        if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }
        try {
            if (value instanceof List) {
                return new JSONArray((List) value);
            }
            // Covers primitive arrays too, e.g. an int[]{1,2} becomes [1,2] element by element.
            if (value.getClass().isArray()) {
                return arrayToJson(value);
            }
            if (value instanceof Map) {
                return new JSONObject((Map) value);
            }
            if (value instanceof Boolean
                    || value instanceof Byte
                    || value instanceof Character
                    || value instanceof Double
                    || value instanceof Float
                    || value instanceof Integer
                    || value instanceof Long
                    || value instanceof Short
                    || value instanceof String) {
                return value;
            }
            // A class whose getPackage() returns null throws NullPointerException here, which the
            // catch turns into null.
            if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Converts any Java array element by element through toJsonValue, so nested arrays recurse and
     * null elements become "". A non-array throws JSONException.
     */
    public static JSONArray arrayToJson(Object arrayLike) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (JSONArray) change._access$dispatch("b.(Ljava/lang/Object;)Lorg/json/JSONArray;", arrayLike);
        }
        JSONArray jsonArray = new JSONArray();
        Class<?> arrayClass = arrayLike.getClass();
        if (!arrayClass.isArray()) {
            throw new JSONException("Not a primitive array: " + arrayClass);
        }
        final int length = Array.getLength(arrayLike);
        for (int i = 0; i < length; ++i) {
            jsonArray.put(toJsonValue(Array.get(arrayLike, i)));
        }
        return jsonArray;
    }

}
