/*
 * Script bridge for sharing from a web page. share.share takes a non-empty shareInfos array, fills
 * missing title, linkUrl and text fields from the web view, and passes the result to ShareManager
 * as a JSON string. share.shareToPlatform checks shareType against ShareManager's platform list
 * and passes the request data unchanged. Both supply a listener whose callback answers the page
 * with code 1004.
 */
package web.share;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.PluginApi;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.WebViewHost;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends AbstractJsPlugin {

    /**
     * When set, each method of this class hands its arguments to this object and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7223376460958470980L;


    @Override
    @PluginApi(value = "share.share | share.shareToPlatform")
    public void run2(PluginContext pluginContext, JSONObject data, String action) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", this, pluginContext, data, action);
            return;
        }
        if ("share.share".equals(action)) {
            JSONArray srcShareInfos = data.optJSONArray("shareInfos");
            // A missing, non-array or empty shareInfos fails with ERROR_PARAMS_NULL before
            // anything is shared.
            if (srcShareInfos == null || srcShareInfos.length() == 0) {
                sendStatus(pluginContext, StatusCode.ERROR_PARAMS_NULL);
                return;
            }
            JSONArray shareInfos = new JSONArray();
            for (int i = 0; i < srcShareInfos.length(); i++) {
                // An entry that is not an object makes getJSONObject throw JSONException, which
                // run2 passes on to its caller.
                JSONObject shareInfo = srcShareInfos.getJSONObject(i);
                // Entries are filled in place and then collected, so {"title":"A"} becomes
                // {"title":"A","linkUrl":<page URL>,"text":"A"}.
                shareInfos.put(fillShareInfo(shareInfo, pluginContext.webView));
            }
            JSONObject shareData = new JSONObject();
            shareData.put("shareInfos", shareInfos);
            // No image is passed, and the action name goes through as apiName so the callback can
            // tell the two requests apart.
            ShareManager.getInstance().share(pluginContext.webView.getContext(), action, null,
                    shareData.toString(), new ShareResultListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 1373407403281630265L;

                        @Override
                        public void onCallback(Context context, String apiName, JSONObject jsonData) {
                            FlashChange change2 = $flashChange;
                            if (change2 != null) {
                                change2._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lorg/json/JSONObject;)V", this, context, apiName, jsonData);
                                return;
                            }
                            // jsonData is not read: whatever the callback receives, the page gets
                            // code 1004 with the same fixed message.
                            sendResult(pluginContext, 1004, "用户取消分享", null);
                        }
                    });
        } else if ("share.shareToPlatform".equals(action)) {
            String shareType = data.optString("shareType");
            // An absent or empty shareType fails with ERROR_PARAMS_MISS.
            if (TextUtils.isEmpty(shareType)) {
                sendStatus(pluginContext, StatusCode.ERROR_PARAMS_MISS);
                return;
            }
            ShareManager shareManager = ShareManager.getInstance();
            List<String> platforms = shareManager.getPlatforms();
            // Exact match: "QQ" passes, while "qq" gets code -1 with a message naming the type.
            if (!platforms.contains(shareType)) {
                sendResult(pluginContext, -1, "不支持" + shareType + "分享", null);
                return;
            }
            // The whole request object, shareType included, is sent as the JSON string.
            shareManager.share(pluginContext.webView.getContext(), action, null,
                    data.toString(), new ShareResultListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 6996750606955643872L;

                        @Override
                        public void onCallback(Context context, String apiName, JSONObject jsonData) {
                            FlashChange change3 = $flashChange;
                            if (change3 != null) {
                                change3._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lorg/json/JSONObject;)V", this, context, apiName, jsonData);
                                return;
                            }
                            // As in share.share, the reply is always code 1004 with the fixed
                            // message, regardless of jsonData.
                            sendResult(pluginContext, 1004, "用户取消分享", null);
                        }
                    });
        }
    }

    /**
     * Fills blanks from the page in order: title from the web view title, linkUrl from its current
     * URL, then text from the now-filled title. If the web view title is null, put removes "title"
     * and getString then throws JSONException.
     */
    private JSONObject fillShareInfo(JSONObject shareInfo, WebViewHost webViewHost) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (JSONObject) change._access$dispatch("a.(Lorg/json/JSONObject;Lcom/syvero/hy/webview/h;)Lorg/json/JSONObject;", this, shareInfo, webViewHost);
        }
        if (TextUtils.isEmpty(shareInfo.optString("title"))) {
            shareInfo.put("title", webViewHost.getWebViewTitle());
        }
        if (TextUtils.isEmpty(shareInfo.optString("linkUrl"))) {
            shareInfo.put("linkUrl", webViewHost.getUrl());
        }
        if (TextUtils.isEmpty(shareInfo.optString("text"))) {
            shareInfo.put("text", shareInfo.getString("title"));
        }
        return shareInfo;
    }

    @Override
    public void destroy() {
        // No state is held, so destroy has nothing to release beyond the dispatch check.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
    }

    @Override
    public void handleEvent(PluginContext pluginContext, String event, Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, pluginContext, event, data);
            return;
        }
    }
}
